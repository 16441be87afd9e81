/*
 * Stand-in for the PasscodeView of com.hanks.passcodeview, which no registry here serves: a line of
 * dots and a digit keypad (each key tagged with its text). Set mode asks for the passcode twice and
 * hands it on when both match; check mode compares it with the local passcode. Only the members
 * the app calls.
 */
package com.hanks.passcodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasscodeView extends LinearLayout {
    public interface PasscodeViewType {
        int TYPE_SET_PASSCODE = 0;
        int TYPE_CHECK_PASSCODE = 1;
    }

    public interface PasscodeViewListener {
        void onFail();

        void onSuccess(String number);
    }

    private int length = 4, type = PasscodeViewType.TYPE_SET_PASSCODE;
    private String localPasscode = "", firstEntry = null;
    private final StringBuilder typed = new StringBuilder();
    private PasscodeViewListener listener;
    private final TextView hint, dots;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        hint = new TextView(context);
        dots = new TextView(context);
        dots.setTextSize(28);
        addView(hint);
        addView(dots);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                button.setTag(key);
                button.setOnClickListener(v -> press(key));
                button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        show();
    }

    public PasscodeView setPasscodeLength(int length) {
        this.length = length;
        show();
        return this;
    }

    public PasscodeView setLocalPasscode(String localPasscode) {
        this.localPasscode = localPasscode;
        return this;
    }

    public PasscodeView setPasscodeType(int type) {
        this.type = type;
        show();
        return this;
    }

    public PasscodeView setListener(PasscodeViewListener listener) {
        this.listener = listener;
        return this;
    }

    private void press(String key) {
        if (key.equals("Del")) {
            if (typed.length() > 0) typed.deleteCharAt(typed.length() - 1);
        } else if (typed.length() < length) {
            typed.append(key);
        }
        if (typed.length() == length) {
            String entered = typed.toString();
            typed.setLength(0);
            if (type == PasscodeViewType.TYPE_CHECK_PASSCODE) {
                finish(entered.equals(localPasscode), entered);
            } else if (firstEntry == null) {
                firstEntry = entered;
            } else {
                boolean same = entered.equals(firstEntry);
                firstEntry = null;
                finish(same, entered);
            }
        }
        show();
    }

    private void finish(boolean success, String entered) {
        if (listener == null) return;
        if (success) listener.onSuccess(entered);
        else listener.onFail();
    }

    private void show() {
        hint.setText(type == PasscodeViewType.TYPE_CHECK_PASSCODE ? "Enter passcode" : firstEntry == null ? "Enter a new passcode" : "Enter it again");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(i < typed.length() ? "\u25CF " : "\u25CB ");
        dots.setText(text.toString().trim());
    }
}
