/*
 * Banner view that records where each touch goes down and up, and on release takes the up event
 * away from its children when the finger has moved more than 10 pixels vertically. All three touch
 * methods write the shared downY and upY fields. dispatchTouchEvent also records X, and both of
 * its branches pass the event on to the banner unchanged.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.stx.xhb.xbanner.XBanner;

public class MultipleViewPager extends XBanner {
    /**
     * Threshold in pixels compared with absolute movement; a release exactly 10 pixels away counts
     * as not moved.
     */
    private static final float DISTANCE = 10;
    private float downX;
    private float upX;
    private float downY;
    private float upY;

    public MultipleViewPager(Context context) {
        this(context, null);

    }

    public MultipleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //为了监听手指放开的瞬间坐标。
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取按下时的坐标
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //获取放开时的坐标
                upX = ev.getX();
                upY = ev.getY();
                if (Math.abs(upX - downX) > DISTANCE || Math.abs(upY - downY) > DISTANCE) {
                    return super.dispatchTouchEvent(ev);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取按下时的Y坐标
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //获取放开时的Y坐标
                upY = ev.getY();
                //放开时与按下时的Y轴坐标差距超过了10，则拦截事件
                if (Math.abs(upY - downY) > DISTANCE) {
                    return true;
                }
                break;
        }
        // Down events and short releases fall through here, so the banner's own interception logic
        // still decides them.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                // Both branches call super, so this method only refreshes the recorded Y values
                // shared with the other two.
                if (Math.abs(upY - downY) > DISTANCE) {
                    return super.onTouchEvent(event);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
