package com.ixneno.powerprotectorlockerkeygen.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.keygen.core.util.SharedPrefsHelper;

/**
 * The start: a retailer not yet logged in goes to the login, one who is to the MPIN.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = !SharedPrefsHelper.getString("AccountID", getApplicationContext()).isEmpty();
        startActivity(new Intent(this, loggedIn ? MpinSetActivity.class : LoginActivity.class));
        finish();
    }
}
