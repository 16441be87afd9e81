/*
 * Sets or verifies a four-digit MPIN on a screen kept out of screenshots. The MPIN stored in
 * SharedPrefsHelper, or an "Mpin" intent extra that replaces it, picks the mode. Set mode appears
 * when the value is empty and saves the confirmed entry; verify mode appears otherwise and checks
 * entries against the value. The "ChangeMpin" extra chains the two modes: a successful check opens
 * a fresh instance in set mode, and that instance saves the new MPIN without opening the
 * dashboard. Every success finishes the current screen.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.keygen.core.util.SessionTimer;
import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.hanks.passcodeview.PasscodeView;

public class MpinSetActivity extends AppCompatActivity {
    public PasscodeView passcodeView;
    public LinearLayout progressLayout;
    public TextView messageView, titleView;

    public SessionTimer utils;
    public String mpin = "", accountId = "", authToken = "";
    /**
     * changeMpin is read once in onCreate and decides where each success goes next.
     */
    public boolean changeMpin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_set);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        mpin = SharedPrefsHelper.getString("MPIN", getApplicationContext());
        accountId = SharedPrefsHelper.getString("AccountID", getApplicationContext());
        authToken = SharedPrefsHelper.getString("AuthToken", getApplicationContext());

        // With ChangeMpin a verified user goes on to set a new MPIN, which then returns to the
        // dashboard.
        changeMpin = getIntent().getBooleanExtra("ChangeMpin", false);
        // Any "Mpin" extra replaces the stored value, and an empty one forces set mode. This is
        // how the change flow starts its second instance.
        if (getIntent().hasExtra("Mpin")) {
            mpin = getIntent().getStringExtra("Mpin");
        }

        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        titleView = findViewById(R.id.Title);
        passcodeView = findViewById(R.id.passcodeview);

        // Each entry is four digits long in both modes.
        passcodeView.setPasscodeLength(4);
        if (!mpin.isEmpty()) {
            // an existing MPIN must consist of digits only; it is handed to the view for verification
            for (int i = 0; i < mpin.length(); i++) {
                char digit = mpin.charAt(i);
                // A value such as "12a4" throws here, which ends onCreate before the listener is
                // attached.
                if (digit < '0' || digit > '9') {
                    throw new RuntimeException("must be number digit");
                }
            }
            passcodeView.setLocalPasscode(mpin);
            passcodeView.setPasscodeType(PasscodeView.PasscodeViewType.TYPE_CHECK_PASSCODE);
            titleView.setText(getString(R.string.VerifyMPIN));
        } else {
            titleView.setText(getString(R.string.SetMPIN));
        }

        utils = new SessionTimer();
        // Set mode stores the MPIN entered twice; verify mode has checked it against the stored
        // one. Either way the user goes on to the dashboard, or to set a new MPIN when changing it.
        final boolean setMode = mpin.isEmpty();
        passcodeView.setListener(new PasscodeView.PasscodeViewListener() {
            @Override
            public void onFail() {
                // In set mode a failure means the confirming entry differed from the first. In
                // verify mode it means the entry differed from the current MPIN.
                Toast.makeText(MpinSetActivity.this, getString(setMode ? R.string.MpinNotMatched : R.string.WrongMPIN), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String password) {
                if (setMode) {
                    // The entry is saved under the same MPIN key read in onCreate, so the next
                    // plain launch opens in verify mode.
                    SharedPrefsHelper.putString("MPIN", password, getApplicationContext());
                    // When changing, no dashboard is started, so finish shows whatever screen is
                    // below in the back stack.
                    if (!changeMpin) {
                        startActivity(new Intent(MpinSetActivity.this, DashboardActivity.class));
                    }
                } else if (changeMpin) {
                    startActivity(new Intent(MpinSetActivity.this, MpinSetActivity.class).putExtra("ChangeMpin", true).putExtra("Mpin", ""));
                } else {
                    startActivity(new Intent(MpinSetActivity.this, DashboardActivity.class));
                }
                // Every success path finishes this screen, so pressing back never returns to this
                // entry.
                finish();
            }
        });

    }


}
