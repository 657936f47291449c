/*
 * Converts dp to pixels with the app's display metrics. The cast truncates, so 3 dp at density 1.5
 * gives 4.5, which becomes 4.
 */
package com.caldador.yujianapp.utils;

import android.util.TypedValue;

import com.caldador.yujianapp.base.AppContext;

public class ViewUtils {
    /**
     * dp转px
     *
     * @param dp 单位为dp
     */
    public static int dp2Px(int dp) {
        return (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, dp,
                        AppContext.getInstance().getResources().getDisplayMetrics());
    }
}
