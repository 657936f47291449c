// Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow built from a layout and shown next to an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    // Vertical places (yGravity) and horizontal places (xGravity) of showAtAnchorView.
    private static final int CENTER = 0;
    private static final int ABOVE = 1;
    private static final int BELOW = 2;
    private static final int ALIGN_TOP = 3;
    private static final int ALIGN_BOTTOM = 4;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int ALIGN_LEFT = 3;
    private static final int ALIGN_RIGHT = 4;

    private Context context;
    private int layoutId;
    private int animationStyle = -1;
    private boolean focusAndOutsideEnable;
    private OnViewListener onViewListener;
    private View contentView;
    private PopupWindow popupWindow;

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    /** Focusable, and a touch outside the popup closes it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    /** Inflates the content view and builds the window; views can be looked up from here on. */
    public EasyPopup apply() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        if (onViewListener != null) {
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    /**
     * Shows the popup placed against anchor (yGravity: 0 centre, 1 above, 2 below, 3 top edges
     * aligned, 4 bottom edges aligned; xGravity: 0 centre, 1 left of, 2 right of, 3 left edges
     * aligned, 4 right edges aligned), then moved by x and y pixels.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // showAsDropDown measures from the anchor's bottom-left corner.
        int yOff;
        switch (yGravity) {
            case ABOVE:
                yOff = -(anchorHeight + height);
                break;
            case BELOW:
                yOff = 0;
                break;
            case ALIGN_TOP:
                yOff = -anchorHeight;
                break;
            case ALIGN_BOTTOM:
                yOff = -height;
                break;
            case CENTER:
            default:
                yOff = -(anchorHeight + height) / 2;
                break;
        }
        int xOff;
        switch (xGravity) {
            case LEFT:
                xOff = -width;
                break;
            case RIGHT:
                xOff = anchorWidth;
                break;
            case ALIGN_LEFT:
                xOff = 0;
                break;
            case ALIGN_RIGHT:
                xOff = anchorWidth - width;
                break;
            case CENTER:
            default:
                xOff = (anchorWidth - width) / 2;
                break;
        }
        popupWindow.showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
