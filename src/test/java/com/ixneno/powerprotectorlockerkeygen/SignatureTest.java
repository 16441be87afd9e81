/*
 * Covers signatures end to end. Drawing on TakeSignatureActivity saves a PNG named after the IMEI
 * or id it was given, and SignatureCustomerActivity uploads that file for a customer or for the
 * retailer and then deletes it. drawAndSave returns the saved file, and submitAndConfirm hands it
 * to the signature screen through onActivityResult, submits, confirms the dialog and waits for the
 * screen to finish. The flag extra chooses the mode: 0 or 1 allow adding, and 2 opens view-only
 * with no add or submit button.
 */
package com.ixneno.powerprotectorlockerkeygen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.keygen.core.model.Retailer;
import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.activity.ProfileActivity;
import com.ixneno.powerprotectorlockerkeygen.api.RetrofitClient;
import com.ixneno.powerprotectorlockerkeygen.activity.SignatureCustomerActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.TakeSignatureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SignatureTest extends AppTestBase {
    /**
     * BeforeInactive is true exactly when flag is 1; every customer here uses the same IMEI.
     */
    static Intent customer(String id, int flag) {
        return new Intent(RuntimeEnvironment.getApplication(), SignatureCustomerActivity.class)
                .putExtra("CustomerID", id).putExtra("IMEI", "356900000010006").putExtra("SignatureFlag", flag).putExtra("BeforeInactive", flag == 1);
    }

    /** Draws a stroke and saves it, as the user does; returns the saved file. */
    static File drawAndSave(String imei) {
        // Both storage permissions are granted before the screen starts, so the save is not held
        // up by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TakeSignatureActivity take = start(TakeSignatureActivity.class, new Intent(RuntimeEnvironment.getApplication(), TakeSignatureActivity.class).putExtra("IMEI", imei));
        // One down, move and up gesture, all with the same timestamp t, drawn from (20,20) to
        // (120,80).
        long t = SystemClock.uptimeMillis();
        View pad = take.signatureView;
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 80, 0));
        take.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        // The result intent carries the absolute path of the saved image.
        return new File(shadowOf(take).getResultIntent().getStringExtra("SignatureImagePath"));
    }

    static void submitAndConfirm(SignatureCustomerActivity screen, File file) {
        // Calls onActivityResult directly with request code 13 and the saved path, in place of
        // returning from TakeSignatureActivity.
        screen.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("SignatureImagePath", file.getAbsolutePath()));
        screen.submitButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void aDrawnSignatureIsSavedAsAPng() throws Exception {
        File file = drawAndSave("356900000010006");
        byte[] png = Files.readAllBytes(file.toPath());
        // A PNG file starts with byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3 must
        // read "PNG".
        assertEquals("PNG", new String(png, 1, 3));
        assertTrue(file.getName().startsWith("356900000010006"));
    }

    @Test
    public void submitNeedsASignatureThenUploadsItForTheCustomer() throws Exception {
        Retailer retailer = logIn();
        SignatureCustomerActivity screen = start(SignatureCustomerActivity.class, customer("C1007", 1));
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.PleaseAddSignature), ShadowToast.getTextOfLatestToast());

        File file = drawAndSave("356900000010006");
        byte[] png = Files.readAllBytes(file.toPath());
        submitAndConfirm(screen, file);
        // The server received exactly the bytes that were on disk, keyed by file name, and the
        // local copy was deleted afterwards.
        assertArrayEquals(png, server.signatureImages.get(file.getName()));
        assertFalse(file.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("Flag", false));
        // Reads the customer back through the API with a name search; its signature field now
        // holds the uploaded file name.
        assertEquals(file.getName(), RetrofitClient.getService().getCustomerListSearchPage("", "RT1001", retailer.authToken, "", "Imran", "1", "1")
                .execute().body().getCustomers().get(0).signature);
    }

    @Test
    public void theRetailersSignatureIsAddedFromTheProfileThenOnlyViewed() throws Exception {
        logIn();
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.Signature).performClick();
        Intent add = shadowOf(profile).getNextStartedActivity();
        // With no retailer signature yet, the profile opens the screen with Flag 0 to add one.
        assertEquals(0, add.getIntExtra("Flag", -1));
        SignatureCustomerActivity screen = start(SignatureCustomerActivity.class, add);
        File file = drawAndSave("RT1001");
        submitAndConfirm(screen, file);
        // Calling logIn() again returns the retailer record, which now carries the file name as
        // signaturePic.
        assertEquals(file.getName(), logIn().signaturePic);
        assertTrue(SharedPrefsHelper.getBoolean(RuntimeEnvironment.getApplication(), "RETAILER_SIGNATURE_UPDATE"));

        // Now that a signature exists, the same click opens it with Flag 2, view-only.
        profile.findViewById(R.id.Signature).performClick();
        Intent stored = shadowOf(profile).getNextStartedActivity();
        assertEquals(2, stored.getIntExtra("Flag", -1));
        SignatureCustomerActivity view = start(SignatureCustomerActivity.class, stored);
        assertEquals(View.GONE, view.addSignatureButton.getVisibility());
        assertEquals(View.GONE, view.submitButton.getVisibility());
    }

    @Test
    public void aSignedCustomerOpensViewOnly() {
        // A customer launched with flag 2 and an existing SignaturePath opens with the
        // ViewSignature title and nothing to add or submit.
        SignatureCustomerActivity screen = start(SignatureCustomerActivity.class, customer("C1001", 2).putExtra("SignaturePath", "sig_C1001.png"));
        assertEquals(screen.getString(R.string.ViewSignature), screen.titleText.getText().toString());
        assertEquals(View.GONE, screen.addSignatureButton.getVisibility());
        assertEquals(View.GONE, screen.submitButton.getVisibility());
    }
}
