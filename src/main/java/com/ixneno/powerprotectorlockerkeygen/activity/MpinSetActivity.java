package com.ixneno.powerprotectorlockerkeygen.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.c.e_2;

import app.shared.core.util.SessionTimer;
import app.shared.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.hanks.passcodeview.PasscodeView;

public class MpinSetActivity extends e_2 {
    public PasscodeView passcodeView;
    public LinearLayout progressLayout;
    public TextView messageView, titleView;

    public SessionTimer utils;
    public String mpin = "", accountId = "", authToken = "";
    public boolean changeMpin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_set);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Stored values are loaded first. An "Mpin" intent extra then replaces the stored MPIN.
        mpin = SharedPrefsHelper.getValue("MPIN", getApplicationContext());
        accountId = SharedPrefsHelper.getValue("AccountID", getApplicationContext());
        authToken = SharedPrefsHelper.getValue("AuthToken", getApplicationContext());

        // The ChangeMpin extra defaults to false and is read here but not otherwise used in this
        // method.
        changeMpin = getIntent().getBooleanExtra("ChangeMpin", false);
        if (getIntent().hasExtra("Mpin")) {
            mpin = getIntent().getStringExtra("Mpin");
        }

        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        titleView = findViewById(R.id.Title);
        passcodeView = findViewById(R.id.passcodeview);

        passcodeView.B = 4;
        // A non-empty MPIN puts the screen in verify mode; an empty one means the user is setting
        // a new MPIN.
        if (!mpin.isEmpty()) {
            // an existing MPIN must consist of digits only; it is handed to the view for verification
            for (int i = 0; i < mpin.length(); i++) {
                char digit = mpin.charAt(i);
                // Any character other than 0-9 in the MPIN throws and ends onCreate. For example,
                // "12a4" fails on 'a'.
                if (digit < '0' || digit > '9') {
                    throw new RuntimeException("must be number digit");
                }
            }
            passcodeView.d = mpin;
            passcodeView.G = 1;
            titleView.setText(getString(R.string.VerifyMPIN));
        } else {
            titleView.setText(getString(R.string.SetMPIN));
        }

        utils = new SessionTimer();
        // Both the fail and success callbacks are empty, so entering a passcode has no effect
        // beyond the view itself.
        passcodeView.e = new PasscodeView.a_2() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(String password) {
            }
        };

    }


}
