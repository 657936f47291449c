/*
 * A GridView that measures itself to show all of its rows and tells a listener about releases that
 * hit no cell. Apart from that report, every touch still goes to GridView as usual.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Picture grid inside a list row: it takes the full height of its rows and reports taps that hit
 * no item.
 */
public class BlankClickGridView extends GridView {

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    private OnTouchBlankPositionListener blankListener;

    public BlankClickGridView(Context context) {
        super(context);
    }

    public BlankClickGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        blankListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with a very large AT_MOST, so GridView measures every row and
        // takes their full height instead of scrolling. The shift by 2 keeps the size within the
        // 30 bits that a MeasureSpec leaves beside its mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts, and only when pointToPosition finds no item under it, such as a
        // gap or the space after the last cell.
        if (blankListener != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            blankListener.onTouchBlank(event);
        }
        // Always passed on to GridView, so a blank tap is reported without stopping normal
        // handling.
        return super.onTouchEvent(event);
    }
}
