package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag rows of the tag editing page: a TagLayout holding TagTextViews.
 */
public class TagEditLayout extends TagLayout {

    public TagEditLayout(Context context) {
        super(context);
    }

    public TagEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
