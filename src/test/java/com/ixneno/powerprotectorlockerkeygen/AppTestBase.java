package com.ixneno.powerprotectorlockerkeygen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.keygen.core.api.ApiResponse;
import app.keygen.core.database.DatabaseHolder;
import app.keygen.core.model.Retailer;
import app.keygen.core.util.SharedPrefsHelper;
import backend.BackendServer;

import com.google.firebase.provider.FirebaseInitProvider;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Runs the app against the back-end stand-in, which starts once and goes back to its seed before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer(0);
            System.setProperty("backend.url", server.url());
        }
        server.reload();
        DatabaseHolder.instance = null;
        // A phone starts the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ixneno.powerprotectorlockerkeygen.firebaseinitprovider");
    }

    /** Idles the main thread until the server's answers have been handled. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bound row at a position, scrolled into view. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Logs the seed retailer in through the app's own calls, as the login screen does, with MPIN 1234. */
    public static Retailer logIn() throws Exception {
        RetrofitClient.getService().loginRetailer("", "retailer1", "secret123", "1").execute();
        ApiResponse<Retailer> body = RetrofitClient.getService().retailerDeviceValidate("", "retailer1", null, "", "", "", "", "", "1").execute().body();
        Retailer retailer = body.getData().get(0);
        SharedPrefsHelper.putString("AccountID", retailer.accountId, RuntimeEnvironment.getApplication());
        SharedPrefsHelper.putString("AuthToken", retailer.authToken, RuntimeEnvironment.getApplication());
        SharedPrefsHelper.putString("Fullname", retailer.fullname, RuntimeEnvironment.getApplication());
        SharedPrefsHelper.putString("MPIN", "1234", RuntimeEnvironment.getApplication());
        return retailer;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
