/*
 * Signs a retailer in on a screen kept out of screenshots. A tap checks connectivity and that both
 * fields are filled, takes one timestamp from SessionTimer, and queues a login request whose
 * result goes to LoginCallback. validateDevice is the device check step. It gathers the OS
 * release, the SessionTimer device id, the brand, the manufacturer and the Google Services
 * Framework id from getGsfAndroidId, then queues a validation request answered by
 * DeviceValidateCallback. Both steps show a progress layout with a message and hide the button,
 * and both put the button back and show an error toast if queuing throws.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.callback.DeviceValidateCallback;
import app.shared.core.callback.LoginCallback;
import app.keygen.core.util.SessionTimer;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;
import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity extends AppCompatActivity {
    /**
     * These fields are public so the static validateDevice can update them through the instance
     * passed in.
     */
    public TextInputEditText userIdInput, passwordInput;
    public AppCompatButton loginButton;
    public LinearLayout progressLayout;
    public TextView messageView;

    public SessionTimer utils;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        userIdInput = findViewById(R.id.et_userId);
        passwordInput = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.login);

        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);

        utils = new SessionTimer();

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: connectivity, then user id, then password. The first
                // failure shows its toast and nothing is sent.
                if (SessionTimer.isConnected(LoginActivity.this)) {
                    if (!userIdInput.getText().toString().equalsIgnoreCase("")) {

                        if (!passwordInput.getText().toString().equalsIgnoreCase("")) {

                            // One timestamp is sent with the login request and is also given to
                            // LoginCallback along with this activity.
                            long time = utils.getTimeMillis();
                            String userIdText = userIdInput.getText().toString();
                            String password = passwordInput.getText().toString();
                            try {
                                messageView.setText(getString(R.string.PleaseWaitLogging));
                                // Progress shows and the button hides before the request, so the
                                // button cannot be tapped again while the request is pending.
                                progressLayout.setVisibility(View.VISIBLE);
                                loginButton.setVisibility(View.GONE);
                                RetrofitClient.getService().loginRetailer("", userIdText, password, String.valueOf(time))
                                        .enqueue(new LoginCallback(LoginActivity.this, time));
                            } catch (Exception e) {
                                // Only exceptions thrown while building or queuing the request
                                // land here. The result of the network call itself is handled in
                                // LoginCallback.
                                progressLayout.setVisibility(View.GONE);
                                loginButton.setVisibility(View.VISIBLE);
                                Toast.makeText(LoginActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, getString(R.string.EnterPassword), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.EnterUserName), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    /**
     * This method is static but works on one LoginActivity, reading its fields and methods through
     * the context argument. It sends the user id, GSF id, OS text, device id, brand, manufacturer
     * and timestamp, and passes the activity, user id and GSF id to DeviceValidateCallback.
     */
    public static void validateDevice(LoginActivity context, String userIdText, long time) {

        try {
            context.messageView.setText(context.getString(R.string.PleaseWaitValidating));

            // This can be null when the GSF provider is missing or returns no usable row. The log
            // call gets it as text, and the request leaves the field out.
            String androidId = context.getGsfAndroidId();
            Log.e("GsfAndroidId", String.valueOf(androidId));
            String ostype = "Android " + android.os.Build.VERSION.RELEASE;
            String deviceid = context.utils.getDeviceId();
            String brand = Build.BRAND;
            String manufacture = Build.MANUFACTURER;

            RetrofitClient.getService().retailerDeviceValidate("", userIdText, androidId, "", ostype, deviceid, brand, manufacture, String.valueOf(time))
                    .enqueue(new DeviceValidateCallback(context, userIdText, androidId));
        } catch (Exception e) {
            context.progressLayout.setVisibility(View.GONE);
            context.loginButton.setVisibility(View.VISIBLE);
            Toast.makeText(context, context.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    // Reads the Google Services Framework id and returns it as hex, or null if unavailable
    public final String getGsfAndroidId() {
        String GSF_ID_URI = "content://com.google.android.gsf.gservices";
        String ANDROID_ID = "android_id";
        Uri URI = Uri.parse(GSF_ID_URI);
        String[] params = {ANDROID_ID};
        // The name to look up goes in the selection arguments. No projection or selection string
        // is passed.
        Cursor cursor = getContentResolver().query(URI, null, null, params, null);

        if (null == cursor)
            return null;
        // The value is read from column 1, so a row with fewer than two columns counts as no row.
        // The cursor is closed before returning null.
        if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
        try {
            // The decimal text is turned into hex; for example, "255" becomes "ff". A null or
            // non-numeric string throws, is caught and gives null, and finally closes the cursor
            // in every case.
            return Long.toHexString(Long.parseLong(cursor.getString(1)));
        } catch (Exception e) {
            return null;
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
