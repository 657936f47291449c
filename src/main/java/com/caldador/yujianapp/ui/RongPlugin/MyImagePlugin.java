/*
 * Keeps the inherited image-picking behaviour and only swaps the button icon for the app's photo
 * drawable.
 */
package com.caldador.yujianapp.ui.RongPlugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.caldador.yujianapp.R;

import io.rong.imkit.plugin.ImagePlugin;

public class MyImagePlugin extends ImagePlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.r_icon_photo);
    }
}
