/*
 * An auth entry whose look follows setState: verified turns on the selected state and the done
 * color, and unverified sets the hint color.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.caldador.yujianapp.R;

/**
 * An auth entry (身份/学历/车辆/房产): it looks selected once verified.
 */
public class AuthDrawableTextView extends DrawableTextView {
    /**
     * False until setState is called.
     */
    private boolean auth;

    public AuthDrawableTextView(Context context) {
        super(context);
    }

    public AuthDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean auth) {
        this.auth = auth;
        // The selected state lets any state-based drawable or background switch along with the
        // text color.
        setSelected(auth);
        setTextColor(ContextCompat.getColor(getContext(), auth ? R.color.ui_auth_done : R.color.ui_text_hint));
    }

    public boolean isAuth() {
        return auth;
    }
}
