/*
 * Shows a clear icon at the end of an edit text while it has focus and holds text. A text watcher
 * and the focus callback both call updateIcon, which rebuilds the end drawable. onTouchEvent
 * treats a release over the icon's strip as a request to empty the field. The emptying goes back
 * through the watcher and hides the icon again.
 */
package com.caldador.yujianapp.ui.text;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.caldador.yujianapp.R;

/**
 * EditText with a clear button at its end, shown while it has focus and text; a tap on it empties
 * the field.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.clear_edit_text_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set once
        // here, at the icon's intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        // Runs once at construction. The view has no focus yet, so the end slot starts empty.
        updateIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        // Both focus and at least one character are required. Losing focus hides the icon even
        // when text remains.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Only the end slot changes. The start, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone runs from the icon's left edge to the view's right edge. With a width of
        // 300, right padding of 20 and a 40 px icon, any release at x of 240 or more clears the
        // field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            // The release is consumed, so the base class does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
