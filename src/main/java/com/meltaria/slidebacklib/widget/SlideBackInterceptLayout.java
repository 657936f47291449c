/*
 * A FrameLayout that takes over a touch gesture when it starts within sideSlideLength pixels of
 * the screen's left edge; other gestures pass to its children. The width defaults to 0 and is set
 * through setSideSlideLength.
 */
package com.meltaria.slidebacklib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 描述:    用于拦截滑动事件的自定义控件
 */
public class SlideBackInterceptLayout extends FrameLayout {
    private float sideSlideLength = 0;

    public SlideBackInterceptLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBackInterceptLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SlideBackInterceptLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 如果按下位置的rawX不大于设定的值则拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, and rawX is a screen coordinate; with a width of 40, a press
        // at x 25 is intercepted, while a press at x 60 reaches the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getRawX() <= sideSlideLength)
            return true;

        return false;
    }

    public void setSideSlideLength(float sideSlideLength) {
        this.sideSlideLength = sideSlideLength;
    }
}
