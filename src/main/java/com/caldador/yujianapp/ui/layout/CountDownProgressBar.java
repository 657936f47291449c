/*
 * Draws a round skip button as a translucent disc, a white progress ring and centred text.
 * setDuration drives a linear animator from 0 to 1. Each animation frame stores the value in
 * progress and redraws, and onDraw turns progress into the sweep of the ring. A cancel flag shared
 * with the end callback makes sure stopAnim(), a new setDuration or detaching from the window
 * suppresses the finish callback.
 */
package com.caldador.yujianapp.ui.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round "跳过" button whose ring fills over a set duration, then tells its listener.
 */
public class CountDownProgressBar extends View {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private ValueAnimator animator;
    /**
     * Fraction of the ring drawn, from 0 to 1. It keeps its last value after the animation stops.
     */
    private float progress;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Translucent black: the alpha byte 0x99 gives roughly 60 percent opacity.
        circlePaint.setColor(0x99000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Sizes are in dp, scaled by density: at density 3 the stroke is 6 px and the text is 36
        // px.
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts the countdown; the listener runs once the ring is full, unless stopAnim() came first.
     */
    public void setDuration(int duration, OnFinishListener listener) {
        // Cancels any earlier countdown first, so its listener cannot also fire.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Duration is in milliseconds, for example 3000 fills the ring in three seconds.
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel() calls onAnimationCancel and then onAnimationEnd. This flag
            // lets the end callback tell a cancel apart from a finished run.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown when the view leaves the window, so the listener never runs for a
        // detached view.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = ringPaint.getStrokeWidth() / 2;
        // The stroke is centred on the radius, so half its width is subtracted to keep the ring
        // inside the bounds. For a 120 px square with a 6 px stroke: cx is 60 and radius is 57.
        float radius = Math.min(cx, cy) - half;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. A progress of 0.25
        // draws 90 degrees.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average moves the baseline
        // until the text is centred vertically on cy.
        canvas.drawText("跳过", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
