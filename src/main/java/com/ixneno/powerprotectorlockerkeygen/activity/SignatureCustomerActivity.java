/*
 * Lets a customer or a retailer add, view and upload a signature image. onCreate reads the intent
 * extras to choose the role and whether the screen can edit or only view. In view mode it loads
 * the stored signature from a remote folder. The add button opens TakeSignatureActivity with
 * request code 13, and onActivityResult keeps the returned file path in imagePath and previews it.
 * Submit checks connectivity and that the file exists, then asks for confirmation. uploadSignature
 * then sends the file as Base64 along with stored credentials, and on success deletes the local
 * file and decides where to go next.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.keygen.core.util.SessionTimer;
import app.keygen.core.util.SharedPrefsHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.api.CommonPost;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

public class SignatureCustomerActivity extends AppCompatActivity {

    public ImageView backImage, signatureImage;
    public TextView titleText, signatureTitle, messageText;
    /**
     * customerId and imei come from the launching intent, and only in customer mode. mpin and
     * accountId are read from shared preferences in onCreate and sent with every upload.
     */
    public String customerId = "", imei = "", mpin = "", accountId = "";
    public AppCompatButton addSignatureButton, submitButton;
    public SessionTimer helper;
    public LinearLayout progressLayout;
    /**
     * imagePath stays null until TakeSignatureActivity returns a path, and Submit treats null as
     * no signature. In customer mode a non-empty productPrice makes a successful upload continue
     * into SessionTimer.startCustomerFlow.
     */
    public String imagePath = null, productPrice = "";
    /**
     * flag holds the retailer "Flag" extra: 0 or 1 allows editing and any other value is
     * view-only. signatureFlag holds the customer "SignatureFlag": 1 allows editing, and 2 is
     * view-only unless BeforeInactive is set.
     */
    public int flag = 0, signatureFlag = 0;
    /**
     * Chooses the dialog title, the upload endpoint and what happens after a successful upload.
     */
    public boolean isRetailer = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 13 with RESULT_OK and a non-null intent is handled; a
        // cancelled or empty result leaves imagePath unchanged, so an earlier signature stays
        // selected.
        if (requestCode != 13 || resultCode != RESULT_OK || intent == null) {
            return;
        }

        // This is the absolute PNG path that TakeSignatureActivity.saveSignature puts in its
        // result intent.
        imagePath = intent.getStringExtra("SignatureImagePath");
        Glide.with(getApplicationContext()).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(signatureImage);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_signature_customer);
        // FLAG_SECURE keeps the signature out of screenshots and out of the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        helper = new SessionTimer();
        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        titleText = findViewById(R.id.Title);
        mpin = SharedPrefsHelper.getString("MPIN", getApplicationContext());
        accountId = SharedPrefsHelper.getString("AccountID", getApplicationContext());
        signatureTitle = findViewById(R.id.SignatureTitle);
        addSignatureButton = findViewById(R.id.AddSignature);
        submitButton = findViewById(R.id.Submit);
        signatureImage = findViewById(R.id.Signature);
        progressLayout = findViewById(R.id.progressLayout);
        messageText = findViewById(R.id.Message);
        // A "Flag" extra selects retailer mode even when CustomerID is also present. If neither
        // extra is present, no branch runs and the buttons keep the visibility set by the layout.
        if (getIntent().hasExtra("Flag")) {
            isRetailer = true;
            flag = getIntent().getIntExtra("Flag", 0);
            signatureTitle.setText(getString(R.string.RetailerSignature));
            Log.e("RESPONSE", "Flag-" + flag);
            // For example, Flag 2 hides both buttons and shows the saved retailer signature, while
            // Flag 0 or 1 shows the add and submit buttons.
            if (flag != 0 && flag != 1) {
                addSignatureButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                titleText.setText(getString(R.string.ViewSignature));
                String signaturePic = SharedPrefsHelper.getString("RETAILER_SIGNATURE_PIC", getApplicationContext());
                // With an empty stored name no remote load is attempted. Otherwise the name is
                // appended to the retailer signature folder, and a failed load shows the
                // ic_signature drawable.
                if (!signaturePic.isEmpty()) {
                    Log.e("RESPONSE", "RETAILER_SIGNATURE_PIC-" + signaturePic);
                    Glide.with(getApplicationContext()).load("https://cdn.example/uploads/files/retailer_signature/" + signaturePic).error(R.drawable.ic_signature).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(signatureImage);
                }
            } else {
                addSignatureButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.AddSignature));
            }
        } else if (getIntent().hasExtra("CustomerID")) {
            isRetailer = false;
            customerId = getIntent().getStringExtra("CustomerID");
            imei = getIntent().getStringExtra("IMEI");
            signatureTitle.setText(getString(R.string.CustomerSignature));
            // Without SignatureFlag the buttons keep the layout's visibility and productPrice
            // stays empty.
            if (getIntent().hasExtra("SignatureFlag")) {
                signatureFlag = getIntent().getIntExtra("SignatureFlag", 0);
                Log.e("RESPONSE", "SignatureFlag-" + signatureFlag);
                productPrice = getIntent().getStringExtra("product_price");
                // Only values 1 and 2 change the screen; a value such as 0 or 3 leaves it as the
                // layout defines.
                if (signatureFlag != 2) {
                    if (signatureFlag == 1) {
                        addSignatureButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        titleText.setText(getString(R.string.AddSignature));
                    }
                } else {
                    // BeforeInactive lets a customer who already has a signature replace it. The
                    // same extra later makes a successful upload return a result to the caller
                    // instead of moving on.
                    if (getIntent().getBooleanExtra("BeforeInactive", false)) {
                        addSignatureButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        titleText.setText(getString(R.string.AddSignature));
                    } else {
                        addSignatureButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        titleText.setText(getString(R.string.ViewSignature));
                    }

                    // The existing customer signature is loaded only when SignatureFlag is 2.
                    if (getIntent().hasExtra("SignaturePath")) {
                        String signaturePath = getIntent().getStringExtra("SignaturePath");
                        if (!signaturePath.isEmpty()) {
                            Log.e("RESPONSE", "SIGNATURE_PIC-" + signaturePath);
                            Glide.with(getApplicationContext()).load("https://cdn.example/uploads/files/customer_signature/" + signaturePath).error(R.drawable.ic_signature).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(signatureImage);
                        }
                    }
                }
            }
        }
        addSignatureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(SignatureCustomerActivity.this, TakeSignatureActivity.class);
                // In retailer mode accountId travels under the "IMEI" key. TakeSignatureActivity
                // names the saved PNG after this value, so redrawing for the same id overwrites
                // the same file.
                intent.putExtra("IMEI", SignatureCustomerActivity.this.getIntent().hasExtra("Flag") ? SignatureCustomerActivity.this.accountId : SignatureCustomerActivity.this.imei);
                startActivityForResult(intent, 13);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String message;
                // The checks run in order: connectivity, then a non-null path, then the file on
                // disk. A missing path and a missing file both end in the PleaseAddSignature
                // toast.
                if (SessionTimer.isConnected(SignatureCustomerActivity.this)) {
                    if (SignatureCustomerActivity.this.imagePath != null) {
                        File file = new File(SignatureCustomerActivity.this.imagePath);
                        if (file.exists()) {
                            Log.e("RESPONSE", "path");
                            // Ask for confirmation before uploading the signature
                            try {
                                // The role-specific text becomes the dialog message, while the
                                // title stays the generic Alert string.
                                String title = isRetailer ? getString(R.string.UploadRetailerSignatureTitle) : getString(R.string.UploadSignatureTitle);
                                AlertDialog.Builder builder = new AlertDialog.Builder(SignatureCustomerActivity.this);
                                builder.setIcon(R.drawable.app_icon);
                                builder.setTitle(getString(R.string.Alert));
                                builder.setMessage(title + " ");
                                // The dialog cannot be cancelled, so only Yes or No closes it.
                                builder.setCancelable(false);
                                builder.setNegativeButton(getString(R.string.No), (dialog, which) -> dialog.dismiss());
                                builder.setPositiveButton(getString(R.string.Yes), (dialog, which) -> {
                                    // Hiding Submit while the progress view shows stops a second
                                    // upload from starting. Each failure path in uploadSignature
                                    // makes Submit visible again.
                                    progressLayout.setVisibility(View.VISIBLE);
                                    submitButton.setVisibility(View.GONE);
                                    uploadSignature(file);
                                });
                                builder.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning here skips the final toast, which shows only when there is
                            // no internet or no usable signature file.
                            return;
                        }
                    }
                    Log.e("RESPONSE", "no path");
                    message = SignatureCustomerActivity.this.getString(R.string.PleaseAddSignature);
                } else {
                    message = SignatureCustomerActivity.this.getString(R.string.NoInternet);
                }
                Toast.makeText(SignatureCustomerActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the whole file into memory and Base64-encodes it, then enqueues the retailer or
     * customer upload call with the file name, an empty string, accountId, mpin and a millisecond
     * timestamp. The customer call also sends customerId. A null file sends an empty name and
     * empty image. Any exception before enqueue, such as a read error, reaches the outer catch,
     * which restores the UI.
     */
    public void uploadSignature(final File file) {
        Call<CommonPost> call;
        String fileName;
        String image = "";
        try {
            if (file == null) {
                fileName = "";
            } else {
                fileName = file.getName();
                // The picture itself goes with its name, as Base64 text.
                try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                    image = source.readByteString().base64();
                }
            }
            // The timestamp comes from SessionTimer and is sent as a decimal string.
            long timestamp = helper.getTimeMillis();
            Log.e("RESPONSE", "update_customer_details");
            if (isRetailer) {
                call = RetrofitClient.getService().update_retailer_signature(fileName, "", accountId, mpin, String.valueOf(timestamp), image);
            } else {
                call = RetrofitClient.getService().update_customer_signature(fileName, "", accountId, customerId, mpin, String.valueOf(timestamp), image);
            }
            call.enqueue(new Callback<CommonPost>() {
                // This runs for network errors or a response that cannot be converted into
                // CommonPost.
                public void onFailure(Call<CommonPost> call, Throwable throwable) {
                    progressLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                }

                public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                    try {
                        // Progress is hidden and Submit restored before the result is checked, so
                        // the screen is usable again whatever the outcome.
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE", response.raw().message());
                        // isSuccessful means an HTTP 2xx status; any other status shows the raw
                        // HTTP status message.
                        if (response.isSuccessful()) {
                            CommonPost body = response.body();
                            Log.e("RESPONSE", body.getResponse());
                            Log.e("RESPONSE", body.getMessage());
                            // The server status is compared to "success" ignoring case. Any other
                            // value only shows the server message and keeps the screen open for
                            // another try.
                            if (body.getResponse().equalsIgnoreCase("success")) {
                                Toast.makeText(SignatureCustomerActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                                if (file.exists()) {
                                    try {
                                        file.delete();
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Customer success has three outcomes: a BeforeInactive caller
                                // gets RESULT_OK with "Flag" true, a non-empty price starts the
                                // customer flow, and otherwise the screen closes. The finish call
                                // after this block runs in every case.
                                if (!isRetailer) {
                                    if (getIntent().getBooleanExtra("BeforeInactive", false)) {
                                        Intent intent = new Intent();
                                        intent.putExtra("Flag", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else if (!productPrice.isEmpty()) {
                                        helper.startCustomerFlow(getApplicationContext(), customerId);
                                    } else {
                                        finish();
                                    }
                                } else {
                                    // Records in shared preferences that the retailer signature
                                    // was updated.
                                    SharedPrefsHelper.putBoolean(getApplicationContext(), "RETAILER_SIGNATURE_UPDATE", true);
                                }
                                finish();
                                return;
                            }
                            Toast.makeText(SignatureCustomerActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(SignatureCustomerActivity.this, response.raw().message(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ignored) {
            progressLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
