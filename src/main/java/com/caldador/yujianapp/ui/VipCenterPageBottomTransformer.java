/*
 * Lifts the centered page by 35 pixels and lowers pages that have moved away from center. Only the
 * stop hooks and the two center-to-side hooks set anything; the other hooks leave the page
 * unchanged. Moving off center, a page keeps its lift until its position passes 0.2 on either
 * side.
 */
package com.caldador.yujianapp.ui;

import android.view.View;

public class VipCenterPageBottomTransformer extends VipBasePageTransformer {
    float orginY;
    boolean startright;
    boolean startLeft;
    public static final float MIN_SCALE = 0.8f;

    private static final float MIN_ALPHA = 0.5f;

    @Override
    protected void centerToRight(View page, float position) {
        // Example: at position 0.15 the page stays lifted at -35. At 0.3 it drops to 0.
        if (position > 0.2f) {
            page.setTranslationY(0);
        } else {
            page.setTranslationY(-35);
        }
    }

    @Override
    protected void centerToLeft(View page, float position) {
        // Mirror of centerToRight: -0.1 keeps the lift, and -0.5 drops it.
        if (position < -0.2f) {
            page.setTranslationY(0);
        } else {
            page.setTranslationY(-35);
        }
    }

    @Override
    protected void stopOnCenter(View page, float position) {
        page.setTranslationY(-35);
    }

    @Override
    protected void stopOnLeftPage(View page, float position) {
        page.setTranslationY(0);
    }

    @Override
    void stopOnRightPage(View page, float position) {
        page.setTranslationY(0);
    }

    @Override
    protected void leftToCenter(View page, float position) {
    }

    @Override
    protected void leftToLeft(View page, float position) {
    }

    @Override
    protected void rightToCenter(View page, float position) {
    }

    @Override
    protected void rightToRight(View page, float position) {
    }

    /**
     * Sets a fixed alpha of 0.5 and a scale of 0.8, regardless of position. None of the hooks here
     * call it.
     */
    public void scale(View page) {
        page.setAlpha(MIN_ALPHA);
        page.setScaleX(MIN_SCALE);
        page.setScaleY(MIN_SCALE);
    }
}
