/*
 * Fetches the customers with an instalment due and lists them, reusing the list screen's setup,
 * stored credentials and callback. setupList must run before the request, because it fills
 * accountId, authToken and mpin and binds the views that the callback changes.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.os.Bundle;

import app.keygen.core.model.customer.Customer;
import app.ui.CustomerAdapter;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;

import java.util.ArrayList;

/**
 * The customers with an instalment due, as the server finds them.
 */
public class EmiDueListActivity extends ListScreenActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList(R.layout.activity_list, R.string.EmiDue);
        RetrofitClient.getService().emi_due_list("", accountId, authToken, mpin, time()).enqueue(new ListCallback<Customer>() {
            @Override
            public void show(ArrayList<Customer> rows) {
                list.setAdapter(new CustomerAdapter(EmiDueListActivity.this, rows));
            }
        });
    }
}
