/*
 * Base ViewPager page transformer that splits the callback position into ranges and forwards each
 * range to an abstract hook. The exact values -1, 0 and 1 go to the stop hooks. Each open interval
 * between them calls two hooks on the same page, in a fixed order. Positions beyond ±1 go to
 * leftToLeft or rightToRight. The stop hooks fire only on exact float equality, so they run only
 * when a page settles exactly on that value.
 */
package com.caldador.yujianapp.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class VipBasePageTransformer implements ViewPager.PageTransformer {
    float star;

    @Override
    public void transformPage(View page, float position) {

        if (position == 1.0f) {
            stopOnRightPage(page, position);
        }

        if (position == -1.0f) {
            stopOnLeftPage(page, position);
        }

        if (position == 0f) {
            stopOnCenter(page, position);
        }

        // For position -0.5, both centerToLeft and then leftToCenter run. The subclass decides
        // which of the two does any work.
        if (position < 0 && position > -1.0f) {
            centerToLeft(page, position);
            leftToCenter(page, position);
        }

        if (position < -1.0f) {
            leftToLeft(page, position);
        }

        // Same pairing on the right side: centerToRight runs first, then rightToCenter.
        if (position > 0.0f && position < 1) {
            centerToRight(page, position);
            rightToCenter(page, position);
        }
        if (position > 1.0f) {
            rightToRight(page, position);
        }

    }

    protected abstract void centerToLeft(View page, float position);

    protected abstract void centerToRight(View page, float position);

    protected abstract void leftToCenter(View page, float position);

    protected abstract void rightToCenter(View page, float position);

    protected abstract void rightToRight(View page, float position);

    protected abstract void leftToLeft(View page, float position);

    protected abstract void stopOnCenter(View page, float position);

    /**
     * This hook has package access, unlike the protected hooks, so an overriding subclass must sit
     * in this same package.
     */
    abstract void stopOnRightPage(View page, float position);

    protected abstract void stopOnLeftPage(View page, float position);
}
