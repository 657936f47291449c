/*
 * Adds the same fixed gap, in pixels, to the right edge of every RecyclerView item, with the gap
 * given once at construction.
 */
package com.caldador.yujianapp;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceBotItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the right edge is set, so the last item also gets a gap; the other edges keep the
        // values from the super call.
        outRect.right = mSpace;
    }

    public SpaceBotItemDecoration(int space) {
        mSpace = space;
    }
}
