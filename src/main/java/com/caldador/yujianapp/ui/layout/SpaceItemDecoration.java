/*
 * Adds a bottom gap to the right gap of the parent decoration, so grid items are spaced both ways.
 */
package com.caldador.yujianapp.ui.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.yujianapp.SpaceBotItemDecoration;

/**
 * Grid spacing: the right gap of SpaceBotItemDecoration plus the same gap below every item.
 */
public class SpaceItemDecoration extends SpaceBotItemDecoration {
    /**
     * The same pixel gap given to the parent, kept here for the bottom offset.
     */
    private final int space;

    public SpaceItemDecoration(int space) {
        super(space);
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Set after the parent call, so it replaces whatever bottom offset the parent wrote. With
        // space 10, every item gets 10 px below it.
        outRect.bottom = space;
    }
}
