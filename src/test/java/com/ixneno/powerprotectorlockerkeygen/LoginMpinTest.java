/*
 * Covers login and the MPIN screen: empty fields are refused locally, a wrong password shows the
 * server's text, and the full path runs from login through setting a four-digit MPIN, entered
 * twice and required to match, to verifying it, followed by the change-MPIN flow. tryLogin fills
 * both fields and clicks, type() taps keypad keys found by their digit tag, and stored() reads
 * shared preferences. MpinSetActivity's mode depends on how it is launched: the intent from login
 * gives SetMPIN, and a plain launch after an MPIN is stored gives VerifyMPIN.
 */
package com.ixneno.powerprotectorlockerkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.activity.DashboardActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.LoginActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MpinSetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginMpinTest extends AppTestBase {
    static LoginActivity tryLogin(String userId, String password) {
        LoginActivity login = start(LoginActivity.class);
        login.userIdInput.setText(userId);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        return login;
    }

    static void type(MpinSetActivity screen, String digits) {
        // Each key is found by a view tag equal to its digit as a string; a digit with no tagged
        // key makes findViewWithTag return null and the click throw.
        for (char digit : digits.toCharArray()) screen.passcodeView.findViewWithTag(String.valueOf(digit)).performClick();
    }

    static String stored(String key) {
        return SharedPrefsHelper.getString(key, RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        // The user id is checked before the password: this attempt has a password but still gets
        // EnterUserName.
        LoginActivity login = tryLogin("", "secret123");
        assertEquals(login.getString(R.string.EnterUserName), ShadowToast.getTextOfLatestToast());
        login = tryLogin("retailer1", "");
        assertEquals(login.getString(R.string.EnterPassword), ShadowToast.getTextOfLatestToast());
        // The progress layout stays hidden and the button stays visible, meaning neither attempt
        // started a request.
        assertEquals(View.GONE, login.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = tryLogin("retailer1", "wrong");
        // The button reappears when the reply is handled, so this waits for the server; a failed
        // login stores no AccountID, which reads back as an empty string.
        waitFor(() -> login.loginButton.getVisibility() == View.VISIBLE);
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored("AccountID"));
    }

    @Test
    public void loginThenMpinSetTwiceThenVerified() {
        LoginActivity login = tryLogin("retailer1", "secret123");
        // The login screen finishes only after the reply is handled, and by then the account
        // fields, name, number and token are stored.
        waitFor(login::isFinishing);
        assertEquals("RT1001", stored("AccountID"));
        assertEquals("Sharma Mobile Store", stored("Fullname"));
        assertEquals("9876543210", stored("RETAILER_NUMBER"));
        assertFalse(stored("AuthToken").isEmpty());
        Intent next = nextStarted();
        assertEquals(MpinSetActivity.class.getName(), next.getComponent().getClassName());

        MpinSetActivity set = start(MpinSetActivity.class, next);
        assertEquals(set.getString(R.string.SetMPIN), set.titleView.getText().toString());
        // A mismatched pair (1234 then 4321) gives MpinNotMatched and the screen takes a new pair;
        // 1234 twice then stores it and launches the dashboard.
        type(set, "1234");
        type(set, "4321");
        assertEquals(set.getString(R.string.MpinNotMatched), ShadowToast.getTextOfLatestToast());
        type(set, "1234");
        type(set, "1234");
        assertEquals("1234", stored("MPIN"));
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With an MPIN stored, a plain launch asks to verify: a wrong code (9999) toasts WrongMPIN
        // and keeps the screen open, and the stored code finishes it and opens the dashboard.
        MpinSetActivity verify = start(MpinSetActivity.class);
        assertEquals(verify.getString(R.string.VerifyMPIN), verify.titleView.getText().toString());
        type(verify, "9999");
        assertEquals(verify.getString(R.string.WrongMPIN), ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        type(verify, "1234");
        assertTrue(verify.isFinishing());
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changeMpinVerifiesTheOldOneThenStoresTheNewOne() {
        // Change flow: with 1234 stored and ChangeMpin true, entering the old code opens a second
        // MpinSetActivity in set mode.
        SharedPrefsHelper.putString("MPIN", "1234", RuntimeEnvironment.getApplication());
        Intent change = new Intent(RuntimeEnvironment.getApplication(), MpinSetActivity.class).putExtra("ChangeMpin", true);
        MpinSetActivity verify = start(MpinSetActivity.class, change);
        type(verify, "1234");
        Intent next = nextStarted();
        assertEquals(MpinSetActivity.class.getName(), next.getComponent().getClassName());

        MpinSetActivity set = start(MpinSetActivity.class, next);
        assertEquals(set.getString(R.string.SetMPIN), set.titleView.getText().toString());
        type(set, "5678");
        type(set, "5678");
        assertEquals("5678", stored("MPIN"));
        assertTrue(set.isFinishing());
        // After the new MPIN is saved the screen finishes and launches nothing, so nextStarted()
        // returns null.
        assertEquals(null, nextStarted());
    }
}
