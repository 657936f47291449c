/*
 * ViewPager page transformer that works independently of the base class hierarchy. Pages more than
 * one width away get a fixed alpha of 0.5, a scale of 0.8 and no lift. Within [-1, 1], |position|
 * is clamped to 0.2, so the scale falls from 1 to 0.8 and the alpha from 1 to 0.6. Pages with
 * |position| ≤ 0.2 are also lifted by 35 pixels.
 */
package com.caldador.yujianapp.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VipCenterPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.8f;

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {


        // Positions beyond one page width on either side get the same fixed look.
        if (position < -1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setTranslationY(0);
        } else if (position <= 1) {
            if (position < 0) {
                if (position < -0.2f) {
                    // Example: position -0.1 gives alpha 0.8, scale 0.9 and the lift. Position
                    // -0.6 is clamped to -0.2, giving alpha 0.6, scale 0.8 and no lift.
                    position = (float) -0.2;
                    page.setTranslationY(0);
                } else {
                    page.setTranslationY(-35);
                }
                page.setAlpha(1 + position * 2);
                page.setScaleX(1 + position);
                page.setScaleY(1 + position);
            } else {
                // Example: position 0.5 is clamped to 0.2, giving alpha 0.6 and scale 0.8.
                // Position 0.1 gives alpha 0.8, scale 0.9 and the -35 lift.
                if (position > 0.2) {
                    position = (float) 0.2;
                    page.setTranslationY(0);
                }else {
                    page.setTranslationY(-35);
                }
                page.setAlpha(1 - position * 2);
                page.setScaleX(1 - position);
                page.setScaleY(1 - position);
            }
        } else {


            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setTranslationY(0);


        }

    }

}
