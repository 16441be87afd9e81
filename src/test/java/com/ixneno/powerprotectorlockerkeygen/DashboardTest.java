/*
 * Drives DashboardActivity through its network load and checks what it shows, where each tile,
 * menu row and header button leads, the two-step logout, and how an expired session leaves the
 * balance tiles at zero. loaded() is the shared entry point: it logs in, starts the screen and
 * blocks until both balances and banners have arrived. opened() then pops the most recently
 * started intent, so each click must be followed by one read to keep launches and checks in step.
 */
package com.ixneno.powerprotectorlockerkeygen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.keygen.core.dialog.LoadingDialog;
import app.keygen.core.util.SharedPrefsHelper;
import app.ui.HorizontalItemClickListener;

import com.ixneno.powerprotectorlockerkeygen.activity.AddCustomerActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.AdvertisementActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.CustomerListActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.DashboardActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.EmiDueListActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.HelpActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MpinSetActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MultipleLockUnlockList;
import com.ixneno.powerprotectorlockerkeygen.activity.NotificationActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.ProfileActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.QrCodeSecondActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.SplashActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.TopUpHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTestBase {
    /**
     * The wait uses reference comparison, not contents: it ends once subtitles is any array object
     * other than placeholderBalances and bannerItems is non-empty, so every test reads both lists
     * after they were filled.
     */
    static DashboardActivity loaded() throws Exception {
        logIn();
        DashboardActivity dashboard = start(DashboardActivity.class);
        waitFor(() -> dashboard.horizontalAdapter.subtitles != dashboard.placeholderBalances && !dashboard.bannerItems.isEmpty());
        return dashboard;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
     * return consecutive launches; if nothing was started it returns null and this line throws
     * NullPointerException.
     */
    static String opened(DashboardActivity dashboard) {
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void showsTheNameTheServersBalancesTheMenuAndTheBanners() throws Exception {
        DashboardActivity dashboard = loaded();
        assertEquals("Sharma Mobile Store", dashboard.retailerNameView.getText().toString());
        assertArrayEquals(new String[]{"25", "3", "6", "3", "3", "2", "2"}, dashboard.horizontalAdapter.subtitles);
        // Nine menu rows, matching the nine destinations checked in the navigation test below.
        assertEquals(9, dashboard.verticalRecycler.getAdapter().getItemCount());
        assertEquals("https://image.banners.example/image/Offer_01.png", dashboard.bannerItems.get(0).url);
        assertEquals(3, dashboard.bannerItems.size());
        // Tapping the first banner shows a LoadingDialog, which must be the latest dialog and
        // still showing.
        dashboard.sliderView.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachMenuRowTileAndButtonOpensItsScreen() throws Exception {
        DashboardActivity dashboard = loaded();
        Class<?>[] menu = {AddCustomerActivity.class, CustomerListActivity.class, MultipleLockUnlockList.class, TopUpHistoryActivity.class,
                AdvertisementActivity.class, ProfileActivity.class, MpinSetActivity.class, HelpActivity.class, HelpActivity.class};
        // Rows are clicked in adapter order, each followed by opened() so the queue stays aligned;
        // findViewHolderForAdapterPosition returns null for rows not laid out, so all nine rows
        // must fit on the screen.
        for (int i = 0; i < menu.length; i++) {
            dashboard.verticalRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(menu[i].getName(), opened(dashboard));
        }
        // Index-aligned with values: tile 0 opens top-up history with no extra checked, and the
        // other tiles open the customer list with an "index" or "lockindex" int, e.g. tile 3 must
        // carry lockindex 1. The -1 default makes a missing extra fail instead of reading as 0.
        String[] extras = {null, "index", "index", "lockindex", "lockindex", "index", "index"};
        int[] values = {0, 0, 1, 1, 0, 2, 3};
        for (int tile = 0; tile < extras.length; tile++) {
            // The listener is built directly with a tile position instead of tapping the
            // horizontal row, so only that position decides where the click leads.
            new HorizontalItemClickListener(dashboard.horizontalAdapter, tile).onClick(dashboard.horizontalRecycler);
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals((tile == 0 ? TopUpHistoryActivity.class : CustomerListActivity.class).getName(), next.getComponent().getClassName());
            if (extras[tile] != null) assertEquals(values[tile], next.getIntExtra(extras[tile], -1));
        }
        // notificationButton opens the EMI due list and notificationKeygenButton opens the
        // notification list.
        dashboard.qrFab.performClick();
        assertEquals(QrCodeSecondActivity.class.getName(), opened(dashboard));
        dashboard.notificationButton.performClick();
        assertEquals(EmiDueListActivity.class.getName(), opened(dashboard));
        dashboard.notificationKeygenButton.performClick();
        assertEquals(NotificationActivity.class.getName(), opened(dashboard));
    }

    @Test
    public void logoutAsksFirstThenClearsTheAccount() throws Exception {
        DashboardActivity dashboard = loaded();
        // The first round cancels with the negative button, and AccountID is unchanged afterwards,
        // so logout needs confirmation. The second round confirms: account id and MPIN both read
        // back empty, the splash screen is launched and the dashboard finishes.
        dashboard.logoutButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("RT1001", SharedPrefsHelper.getString("AccountID", RuntimeEnvironment.getApplication()));

        dashboard.logoutButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", SharedPrefsHelper.getString("AccountID", RuntimeEnvironment.getApplication()));
        assertEquals("", SharedPrefsHelper.getString("MPIN", RuntimeEnvironment.getApplication()));
        assertEquals(SplashActivity.class.getName(), opened(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageAndKeepsZeros() throws Exception {
        logIn();
        // Logs in, then overwrites the stored AuthToken with a value the server refuses, so the
        // balance request fails with the session message.
        SharedPrefsHelper.putString("AuthToken", "stale", RuntimeEnvironment.getApplication());
        DashboardActivity dashboard = start(DashboardActivity.class);
        // String.valueOf turns a missing toast (null) into "null", so the lambda can run before
        // any toast exists without throwing.
        waitFor(() -> "Session expired, please log in again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the failure the seven tiles stay at zero.
        assertArrayEquals(new String[]{"0", "0", "0", "0", "0", "0", "0"}, dashboard.horizontalAdapter.subtitles);
    }
}
