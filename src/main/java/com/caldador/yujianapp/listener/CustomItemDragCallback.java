/*
 * Limits drag-to-reorder in a draggable adapter so that items swap only with items of the same
 * view type and never across a boundary position kept in allIndex. Callers must keep allIndex in
 * step with inserts and removals through addItem and removeItem.
 */
package com.caldador.yujianapp.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

public class CustomItemDragCallback extends ItemDragAndSwipeCallback {
    private int allIndex = 0;

    public CustomItemDragCallback(BaseItemDraggableAdapter adapter, int allPosition) {
        super(adapter);

        this.allIndex = allPosition;
    }

    /**
     * 判断拖拽的item是否可以交换它自己的位置
     *
     * @param srcViewHolder  拖动项
     * @param targetViewHolder 触及的项
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        //allIndex 和 allIndex - 1 位置的项不参与交换（allIndex 为 9 时不限制 allIndex 位置）
        if ((srcViewHolder.getLayoutPosition() == allIndex ||
                targetViewHolder.getLayoutPosition() == allIndex) && allIndex != 9
        ) {
            return false;
        }
        // Position allIndex - 1 is always locked. For example, allIndex 5 locks positions 4 and 5,
        // while allIndex 9 locks only position 8.
        return (targetViewHolder.getLayoutPosition() != allIndex - 1 && srcViewHolder.getLayoutPosition() != allIndex - 1)
                && srcViewHolder.getItemViewType() == targetViewHolder.getItemViewType();

    }


    public void addItem(int index) {
        allIndex += index;
    }

    public void removeItem(int index) {
        allIndex -= index;
    }
}
