/*
 * Runs a resend countdown on a text view. start saves the current background and text colors,
 * disables the button and creates a CountDownTimer whose ticks rewrite the text each second;
 * onFinish restores the saved look. The timer field is the shared state: non-null means a
 * countdown is running, which start checks to avoid a second one and which stop cancels on reset
 * or detach.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "获取验证码" button. Flag 1 (code requested) starts a 60 s countdown during which the button
 * can't be pressed; at its end the look it had before is restored. Flag 2 resets it.
 */
public class TimeButton extends AppCompatTextView {
    private static final long TOTAL = 60 * 1000;
    private static final String TEXT = "获取验证码";

    private CountDownTimer timer;
    private Drawable savedBackground;
    private ColorStateList savedTextColor;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Text given in the layout is kept; only an empty label gets the default.
        if (getText().length() == 0) {
            setText(TEXT);
        }
    }

    public void setiFlag(int iFlag) {
        if (iFlag == 1) {
            start();
        } else {
            // Any flag other than 1 resets, not only 2; stop runs first so no later tick rewrites
            // the reset text.
            stop();
            setText(TEXT);
            setEnabled(true);
        }
    }

    /**
     * Starts the countdown unless it is already running.
     */
    public void start() {
        if (timer != null) {
            return;
        }
        savedBackground = getBackground();
        savedTextColor = getTextColors();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms left shows "60s后重新获取", 58000 shows
                // "58s后重新获取".
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Cleared first so a later start can begin a new countdown.
                timer = null;
                setText("重新获取");
                setEnabled(true);
                setBackground(savedBackground);
                setTextColor(savedTextColor);
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the timer from updating, and holding on to, a view that has left
        // the window.
        stop();
        super.onDetachedFromWindow();
    }
}
