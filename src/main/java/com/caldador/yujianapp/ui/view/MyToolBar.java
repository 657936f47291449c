/*
 * Title bar built by inflating a fixed layout into this FrameLayout, then styling its title, left
 * button, right button and right text from XML attributes. Inflating must come before init,
 * because init looks up the four child views inside the inflated layout and returns early without
 * it. Afterwards callers change the bar through the exposed child views or the listener setters,
 * which use the views found by init.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.AppContext;

public class MyToolBar extends FrameLayout {
    private View view;
    private TextView title;
    private TextView rightText;
    private ImageView leftIcon;
    private int actionBarSize;
    private int leftIconPaddingH;
    private int leftIconPaddingW;
    private ImageView rightIcon;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MyToolBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        view = View.inflate(context, R.layout.toolbar_my_base_toolbar, this);
        TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.MyToolBar);
        init(t);
        // init has already recycled the first array, so t is only reused here for a separate theme
        // lookup.
        t = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Theme action bar height in pixels; a theme without that attribute gives 0.
        actionBarSize = (int) t.getDimension(0, 0);
        t.recycle();
    }

    private void init(TypedArray a) {
        if (null == view) return;

        title = view.findViewById(R.id.toolbar_title);
        rightText = view.findViewById(R.id.toolbar_right_text);
        leftIcon = view.findViewById(R.id.toolbar_left_bt);
        rightIcon = view.findViewById(R.id.toolbar_right_bt);
        // Only attributes present in the XML are visited, each case number being that attribute's
        // position in the MyToolBar styleable array.
        int cnt = a.getIndexCount();
        for (int i = 0; i < cnt; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    leftIcon.setImageDrawable(a.getDrawable(attr));
                    break;
                case 1:
                    leftIconPaddingH = a.getDimensionPixelSize(attr, 0);
                    // Cases 1 and 2 each apply both stored values, so their order does not matter:
                    // height 8 and width 12 end as padding (12, 8, 12, 8) either way.
                    leftIcon.setPadding(leftIconPaddingW, leftIconPaddingH, leftIconPaddingW, leftIconPaddingH);
                    break;
                case 2:
                    leftIconPaddingW = a.getDimensionPixelSize(attr, 0);
                    leftIcon.setPadding(leftIconPaddingW, leftIconPaddingH, leftIconPaddingW, leftIconPaddingH);
                    break;
                case 3:
                    rightIcon.setImageDrawable(a.getDrawable(attr));
                    // The right icon is made visible here, only when a drawable attribute is
                    // given.
                    rightIcon.setVisibility(VISIBLE);
                    break;
                case 4:
                    rightText.setText(a.getString(attr));
                    break;
                case 5:
                    rightText.setTextColor(a.getColor(attr, 0XFF000000));
                    break;

                case 6:
                    // getDimension already returns pixels, so the size is applied as PX; the 14
                    // and 16 fallbacks are pixels too.
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(attr, 14));
                    break;
                case 7:

                    title.setText(a.getString(attr));
                    break;
                case 9:
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(attr, 16));
                    break;
                case 8:
                    title.setTextColor(a.getColor(attr, 0XFF000000));
                    break;
            }

        }
        a.recycle();
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setTitle(String t) {
        title.setText(t);
    }

    public void setLeftIconListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setRightTextListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightIconListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    protected int dp2px(float v) {
        // Uses the app-wide display metrics rather than this view's context; 10 dp on a density of
        // 2 gives 20, with fractions truncated by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, AppContext.getInstance().getResources().getDisplayMetrics());
    }
    public void setVisible(View v, int visible) {
        // Works on any view passed in, not only this bar's children.
        v.setVisibility(visible);
    }
}
