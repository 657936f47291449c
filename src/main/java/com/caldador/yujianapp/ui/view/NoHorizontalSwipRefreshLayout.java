/*
 * Pull-to-refresh layout that gives up a gesture once the finger has moved far enough sideways,
 * leaving horizontal swipes to its children; only the XML constructor exists.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NoHorizontalSwipRefreshLayout extends SwipeRefreshLayout {
    private int mTouchSlop;//判断滑动的最小距离
    private float mPrevX;//按下的位置

    public NoHorizontalSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // Threshold is the system touch slop plus 60 pixels, e.g. a slop of 24 gives 84;
                // returning false keeps the move with the child instead of starting a refresh
                // pull.
                if (xDiff >(mTouchSlop+60)) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);

    }
}
