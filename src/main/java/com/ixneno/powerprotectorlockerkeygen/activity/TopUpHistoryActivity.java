/*
 * Fetches the retailer's top-up transactions and lists them through the shared list screen, which
 * also handles errors and the empty case. setupList runs first because it loads the stored
 * credentials that the request sends.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.os.Bundle;

import app.keygen.core.api.history.TransactionItem;
import app.ui.TopHistoryAdapter;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;

import java.util.ArrayList;

/**
 * The retailer's top-up history: credits and debits of keys.
 */
public class TopUpHistoryActivity extends ListScreenActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList(R.layout.activity_list, R.string.TopUpHistory);
        RetrofitClient.getService().topup_history("", accountId, authToken, mpin, time()).enqueue(new ListCallback<TransactionItem>() {
            @Override
            public void show(ArrayList<TransactionItem> rows) {
                // Reached only for a success answer with a non-empty list; every other answer is
                // shown as a message instead.
                list.setAdapter(new TopHistoryAdapter(TopUpHistoryActivity.this, rows));
            }
        });
    }
}
