/*
 * Shows one tag whose chosen flag is kept in its own field and mirrored to the View selected state
 * and the text color. The constructor sets padding, text size and background, then calls
 * choose(false), so each tag starts unchosen.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.caldador.yujianapp.R;

/**
 * A tag that can be chosen or not.
 */
public class TagTextView extends AppCompatTextView {
    /**
     * choose() is the only writer in this class, so the field and isSelected() change together.
     */
    private boolean choose;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        int v = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setBackgroundResource(R.drawable.tag_text_view);
        choose(false);
    }

    public void choose(boolean choose) {
        this.choose = choose;
        setSelected(choose);
        // White text when chosen, the normal text color otherwise.
        setTextColor(ContextCompat.getColor(getContext(), choose ? android.R.color.white : R.color.ui_text_normal));
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * Flips the choice; returns +1 when now chosen, -1 when not, to add to a chosen count.
     */
    public int changChoose() {
        choose(!choose);
        // Summing these returns over taps keeps a running count of chosen tags: choose, choose,
        // unchoose gives 1 + 1 - 1 = 1.
        return choose ? 1 : -1;
    }
}
