/*
 * Fills a triangle that spans the whole bounds. Its base lies on one edge and its tip sits at the
 * middle of the opposite edge, chosen by the direction passed in. The color and direction are
 * fixed at construction, and alpha and the color filter go straight to the paint.
 */
package com.caldador.yujianapp.ui.layout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled triangle over the whole bounds, its tip pointing the given way (the popup arrow).
 */
public class TriangleDrawable extends Drawable {
    /**
     * Only compared in draw(). Any other value leaves the path empty, so nothing is drawn.
     */
    public static final int TOP = 12;
    public static final int BOTTOM = 13;
    public static final int LEFT = 14;
    public static final int RIGHT = 15;

    private final int arrowDirection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int arrowDirection, int color) {
        this.arrowDirection = arrowDirection;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Built anew on every draw from the current bounds, so a change of bounds needs no extra
        // handling.
        Path path = new Path();
        switch (arrowDirection) {
            case TOP:
                // Base along the bottom and tip at the top centre. For bounds 0,0,20,10 the points
                // are (0,10), (10,0) and (20,10).
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.exactCenterX(), b.top);
                path.lineTo(b.right, b.bottom);
                break;
            case BOTTOM:
                path.moveTo(b.left, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                path.lineTo(b.right, b.top);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.left, b.exactCenterY());
                path.lineTo(b.right, b.bottom);
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.exactCenterY());
                path.lineTo(b.left, b.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the corners beside the triangle stay transparent whatever the paint
        // color.
        return PixelFormat.TRANSLUCENT;
    }
}
