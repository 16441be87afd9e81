/*
 * Loads the retailer's QR image by appending the stored file name to a fixed upload path and
 * showing the result with Glide, in a secure window. If the image cannot be loaded, Glide shows
 * the app icon instead.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.keygen.core.util.SharedPrefsHelper;

import com.bumptech.glide.Glide;
import com.ixneno.powerprotectorlockerkeygen.R;

/**
 * The retailer's QR picture, in the view the dashboard's QR button turns into (transition_fab).
 */
public class QrCodeSecondActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // FLAG_SECURE keeps the QR code out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.Title)).setText(getString(R.string.RetailerQR));
        String qrPic = SharedPrefsHelper.getString("RETAILER_QR_PIC", getApplicationContext());
        Glide.with(this).load("https://cdn.example/uploads/files/retailer_qr/" + qrPic).error(R.drawable.app_icon).into((ImageView) findViewById(R.id.QrImage));
    }
}
