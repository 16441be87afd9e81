/*
 * Shows the retailer's details from shared preferences in a secure window, and opens the signature
 * screen when the signature view is tapped. The Flag extra decides that screen's mode: 2 when a
 * signature is known, 0 otherwise.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.R;

/**
 * The retailer's name, account and number, and the retailer's signature: to add when none is
 * stored or uploaded in this session, else to view.
 */
public class ProfileActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.Title)).setText(getString(R.string.Profile));
        ((TextView) findViewById(R.id.FullName)).setText(SharedPrefsHelper.getString("Fullname", getApplicationContext()));
        ((TextView) findViewById(R.id.AccountNo)).setText(SharedPrefsHelper.getString("AccountID", getApplicationContext()));
        ((TextView) findViewById(R.id.Mobile)).setText(SharedPrefsHelper.getString("RETAILER_NUMBER", getApplicationContext()));
        findViewById(R.id.Signature).setOnClickListener(v -> {
            // Evaluated on each tap rather than at creation, so an upload that finished after this
            // screen opened already counts. Either the update flag or a non-empty stored picture
            // name gives Flag 2; for example, flag false with name sig.png still gives 2.
            boolean stored = SharedPrefsHelper.getBoolean(getApplicationContext(), "RETAILER_SIGNATURE_UPDATE")
                    || !SharedPrefsHelper.getString("RETAILER_SIGNATURE_PIC", getApplicationContext()).isEmpty();
            startActivity(new Intent(this, SignatureCustomerActivity.class).putExtra("Flag", stored ? 2 : 0));
        });
    }
}
