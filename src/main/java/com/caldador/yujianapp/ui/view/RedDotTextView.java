/*
 * Draws a count badge: the constructor fixes white 10 sp centered text, the background and a 16 dp
 * minimum square, and setNum alone decides the text and whether the badge shows.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.caldador.yujianapp.R;

/**
 * Red unread badge: hidden at 0, "99+" above 99.
 */
public class RedDotTextView extends AppCompatTextView {

    public RedDotTextView(Context context) {
        this(context, null);
    }

    public RedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.red_dot_text_view);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // 16 dp in pixels; at a density of 3.0 this is 48 px, and the int cast truncates any
        // fraction.
        int minSize = (int) (16 * getResources().getDisplayMetrics().density);
        setMinWidth(minSize);
        setMinHeight(minSize);
    }

    public void setNum(int num) {
        // Zero and negative counts hide the badge with GONE, so it takes no layout space, and the
        // old text is left in place.
        if (num <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(num > 99 ? "99+" : String.valueOf(num));
        setVisibility(VISIBLE);
    }
}
