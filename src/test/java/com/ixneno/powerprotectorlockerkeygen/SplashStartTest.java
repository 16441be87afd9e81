/*
 * Checks where SplashActivity sends a user. With no stored account it opens the login; that
 * screen's visible texts are printed and checked for its labels and button, and its rendered
 * window is saved as a PNG. With an AccountID stored it opens the MPIN screen. Native graphics
 * mode and a fixed screen qualifier give the decor view a real size to draw into.
 */
package com.ixneno.powerprotectorlockerkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.keygen.core.util.SharedPrefsHelper;

import com.ixneno.powerprotectorlockerkeygen.activity.LoginActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.MpinSetActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: SplashActivity leads a new user to the login, whose screen is printed and saved as target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashStartTest extends AppTestBase {
    @Test
    public void freshInstallStartsOnTheLogin() throws Exception {
        start(SplashActivity.class);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Starts whatever class the splash chose, with the splash's own intent, so the checked
        // screen is the one a user would reach.
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ":\n" + texts);
        assertTrue(texts.toString().contains("User ID") && texts.toString().contains("Password") && texts.toString().contains("Login"));

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size; at xhdpi's 2x density, a full 360x640dp
        // window would be 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create missing directories, so "target" must exist or this
        // throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void loggedInUserStartsOnTheMpin() {
        SharedPrefsHelper.putString("AccountID", "RT1001", RuntimeEnvironment.getApplication());
        start(SplashActivity.class);
        assertEquals(MpinSetActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped along with all its children, so only on-screen
        // texts are collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field reports its hint instead, which is how the labels of the blank login
            // inputs get in.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) texts.append("  ").append(shown).append('\n');
        }
        // Recurses depth-first in child order, so each parent's text comes before its children's.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
