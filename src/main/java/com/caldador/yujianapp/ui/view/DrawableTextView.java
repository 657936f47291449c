package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text row with its icons/arrow as compound drawables; empty values show "未填写".
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoNoneText(String text) {
        setText(text == null || text.trim().isEmpty() ? "未填写" : text);
    }
}
