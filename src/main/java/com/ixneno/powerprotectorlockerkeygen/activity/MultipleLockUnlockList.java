/*
 * Lists the customers whose devices can be locked or unlocked, tracks which ones are ticked
 * through the adapter's selection callback, and posts the ticked ids with the chosen state. The
 * Lock and Unlock buttons both go through lockUnlock. After a successful post it sets the shared
 * Refresh flag and reloads the list, so the shown states match the server. The adapter stays null
 * until the first load succeeds, and lockUnlock checks for that before it reads the selection.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.keygen.core.model.customer.CustomerItem;
import app.keygen.core.util.SharedPrefsHelper;
import app.ui.LockUnlockAdapter;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.CommonPost;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * The customers with their devices' last state; the selected ones are locked or unlocked together.
 */
public class MultipleLockUnlockList extends ListScreenActivity implements LockUnlockAdapter.SelectionListener {
    public LockUnlockAdapter adapter;
    public TextView selectedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList(R.layout.activity_lock_unlock, R.string.LockUnlock);
        selectedText = findViewById(R.id.SelectedCount);
        findViewById(R.id.Lock).setOnClickListener(v -> lockUnlock("1"));
        findViewById(R.id.Unlock).setOnClickListener(v -> lockUnlock("0"));
        // Each load shows the progress layout; the ListCallback hides it again for both rows and
        // messages.
        loadCustomers();
    }

    public final void loadCustomers() {
        progressLayout.setVisibility(View.VISIBLE);
        RetrofitClient.getService().lock_unlock_list("", accountId, authToken, mpin, time()).enqueue(new ListCallback<CustomerItem>() {
            @Override
            public void show(ArrayList<CustomerItem> rows) {
                adapter = new LockUnlockAdapter(MultipleLockUnlockList.this, rows);
                list.setAdapter(adapter);
                // Refreshes the count label from the new adapter, because the old adapter's
                // selection is dropped along with it.
                onSelectionChanged();
            }
        });
    }

    @Override
    public void onSelectionChanged() {
        // Called by show after each load and by the adapter through SelectionListener; it relies
        // on adapter being set.
        selectedText.setText(getString(R.string.SelectedCount, adapter.getSelected().size()));
    }

    /**
     * Sends the selected customers with the device status to set: "1" locks, "0" unlocks. The
     * dashboard reloads its counts afterwards.
     */
    public final void lockUnlock(String lockStatus) {
        if (adapter == null || adapter.getSelected().isEmpty()) {
            Toast.makeText(this, getString(R.string.SelectCustomers), Toast.LENGTH_SHORT).show();
            return;
        }
        // Joins the selected ids with commas into one customer_ids value; for example, ids C1001
        // and C1003 give "C1001,C1003".
        String ids = adapter.getSelected().stream().map(c -> c.id).collect(Collectors.joining(","));
        progressLayout.setVisibility(View.VISIBLE);
        RetrofitClient.getService().lock_unlock_customers("", accountId, authToken, mpin, ids, lockStatus, time()).enqueue(new Callback<CommonPost>() {
            @Override
            public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                progressLayout.setVisibility(View.GONE);
                // On an HTTP error the body is null, so only the status reason is shown and the
                // list is not reloaded.
                if (!response.isSuccessful()) {
                    Toast.makeText(MultipleLockUnlockList.this, response.raw().message(), Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(MultipleLockUnlockList.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                // The server's message is shown whatever the outcome. Only a response of
                // "success", in any letter case, sets Refresh and reloads this list, so a refused
                // change leaves the rows as they were.
                if ("success".equalsIgnoreCase(response.body().getResponse())) {
                    SharedPrefsHelper.putBoolean(getApplicationContext(), "Refresh", true);
                    loadCustomers();
                }
            }

            @Override
            public void onFailure(Call<CommonPost> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(MultipleLockUnlockList.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
