/*
 * Collects a new customer's details, checks the required ones locally, then posts them with the
 * stored account id, auth token and MPIN through add_customer. While the call runs the progress
 * layout replaces the submit button, and both callbacks swap them back. A success with at least
 * one customer returned starts the signature screen for that customer with the entered price and
 * closes the form.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.keygen.core.model.customer.Customer;
import app.keygen.core.model.customer.CustomerListResponse;
import app.keygen.core.util.SessionTimer;
import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The new customer form. The server uses one of the retailer's keys for it; the caller gets
 * RESULT_OK with Flag and the customer's signature opens next.
 */
public class AddCustomerActivity extends AppCompatActivity {
    public EditText nameInput, mobileInput, emailInput, imeiInput, priceInput;
    public AppCompatButton submitButton;
    public LinearLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // FLAG_SECURE keeps the screen out of screenshots and the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.Title)).setText(getString(R.string.AddCustomer));
        nameInput = findViewById(R.id.Name);
        mobileInput = findViewById(R.id.Mobile);
        emailInput = findViewById(R.id.Email);
        imeiInput = findViewById(R.id.IMEI);
        priceInput = findViewById(R.id.ProductPrice);
        progressLayout = findViewById(R.id.progressLayout);
        submitButton = findViewById(R.id.Submit);
        submitButton.setOnClickListener(v -> addCustomer());
    }

    public final void addCustomer() {
        // Fields are checked in this order and only the first blank one is reported; email is
        // optional. The two arrays pair by index, so a new required field needs an entry in both.
        EditText[] required = {nameInput, mobileInput, imeiInput, priceInput};
        int[] messages = {R.string.EnterName, R.string.EnterMobile, R.string.EnterIMEI, R.string.EnterProductPrice};
        for (int i = 0; i < required.length; i++) {
            // trim makes a field holding only spaces count as blank.
            if (required[i].getText().toString().trim().isEmpty()) {
                Toast.makeText(this, getString(messages[i]), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Read once so the same trimmed price goes to the server and to the signature screen.
        final String price = priceInput.getText().toString().trim();
        progressLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        // Stored values missing from preferences go out as empty strings, since getString defaults
        // to empty; the time is the current clock in milliseconds as text.
        RetrofitClient.getService().add_customer("", SharedPrefsHelper.getString("AccountID", getApplicationContext()),
                SharedPrefsHelper.getString("AuthToken", getApplicationContext()), SharedPrefsHelper.getString("MPIN", getApplicationContext()),
                nameInput.getText().toString().trim(), mobileInput.getText().toString().trim(), emailInput.getText().toString().trim(),
                imeiInput.getText().toString().trim(), price, String.valueOf(new SessionTimer().getTimeMillis())).enqueue(new Callback<CustomerListResponse>() {
            @Override
            public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
                // Restored before any check so every path below leaves the button usable again.
                progressLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                CustomerListResponse body = response.body();
                // Fails on an HTTP error, a status other than success, or no customer rows; the
                // toast shows the server's message when HTTP succeeded, else the raw HTTP status
                // text.
                if (!response.isSuccessful() || !"success".equalsIgnoreCase(body.getStatus()) || body.getCustomers() == null || body.getCustomers().isEmpty()) {
                    Toast.makeText(AddCustomerActivity.this, response.isSuccessful() ? body.getMessage() : response.raw().message(), Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(AddCustomerActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                // Only the first returned customer is used; its id and IMEI go to the signature
                // screen with SignatureFlag 1, as for an unsigned customer.
                Customer customer = body.getCustomers().get(0);
                // setResult has to come before finish to reach the calling screen.
                setResult(RESULT_OK, new Intent().putExtra("Flag", true));
                startActivity(new Intent(AddCustomerActivity.this, SignatureCustomerActivity.class).putExtra("CustomerID", customer.id)
                        .putExtra("IMEI", customer.imei).putExtra("SignatureFlag", 1).putExtra("product_price", price));
                finish();
            }

            @Override
            public void onFailure(Call<CustomerListResponse> call, Throwable t) {
                // A network failure restores the button and shows the generic message; the entered
                // values stay in the form for another try.
                progressLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                Toast.makeText(AddCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
