/*
 * Renders a tab label whose selected flag drives both its text color and its weight. The
 * constructor centers the text, sets the background and paints the unselected look; changeState
 * flips the View selected flag and repaints.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.caldador.yujianapp.R;

/**
 * A tab label; each changeState() call toggles it between selected and not (like PriceView).
 */
public class ClickTabTextView extends AppCompatTextView {

    public ClickTabTextView(Context context) {
        this(context, null);
    }

    public ClickTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.click_tab_text_view);
        // This runs once here so the label starts with the normal color and typeface instead of
        // the theme defaults.
        showState();
    }

    public void changeState() {
        // The flag flips first because showState reads isSelected() to choose color and typeface.
        setSelected(!isSelected());
        showState();
    }

    private void showState() {
        setTextColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.ui_tab_selected : R.color.ui_text_normal));
        setTypeface(null, isSelected() ? Typeface.BOLD : Typeface.NORMAL);
    }
}
