/*
 * Base for screens that fetch one list from the server and show it in a RecyclerView. A subclass
 * calls setupList first, which binds the views, reads the credentials from shared preferences and
 * makes the window secure. It then enqueues a request with a ListCallback subclass, whose show
 * method receives the non-empty rows after the progress and empty views are hidden. Every other
 * outcome goes through showEmpty, which puts a message in place of the list.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keygen.core.api.ApiResponse;
import app.keygen.core.util.SessionTimer;
import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * A screen with a back button, a title and one list; with no rows it says why.
 */
public class ListScreenActivity extends AppCompatActivity {
    public RecyclerView list;
    public TextView emptyText;
    public LinearLayout progressLayout;
    public SessionTimer timeProvider = new SessionTimer();
    public String mpin = "", accountId = "", authToken = "";

    public final void setupList(int layout, int title) {
        setContentView(layout);
        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ((TextView) findViewById(R.id.Title)).setText(getString(title));
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.Empty);
        progressLayout = findViewById(R.id.progressLayout);
        // The credentials are read once, here; until setupList runs, the fields keep their empty
        // defaults.
        mpin = SharedPrefsHelper.getString("MPIN", getApplicationContext());
        accountId = SharedPrefsHelper.getString("AccountID", getApplicationContext());
        authToken = SharedPrefsHelper.getString("AuthToken", getApplicationContext());
    }

    /**
     * The value for the request's time field: the session timer's milliseconds as a decimal
     * string.
     */
    public final String time() {
        return String.valueOf(timeProvider.getTimeMillis());
    }

    public final void showEmpty(String message) {
        progressLayout.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the server's rows, or its message when there are none.
     */
    public abstract class ListCallback<T> implements Callback<ApiResponse<T>> {
        public abstract void show(ArrayList<T> rows);

        @Override
        public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
            ApiResponse<T> body = response.body();
            // A failed HTTP response has no parsed body, so the status line's reason text is shown
            // instead.
            if (!response.isSuccessful()) {
                showEmpty(response.raw().message());
            } else if ("success".equalsIgnoreCase(body.getStatus()) && body.getData() != null && !body.getData().isEmpty()) {
                progressLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                show(body.getData());
            } else {
                showEmpty(body.getMessage());
            }
        }

        @Override
        public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
            // A network or parsing failure shows the generic message, not the exception text.
            showEmpty(getString(R.string.Something_Went_Wrong));
        }
    }
}
