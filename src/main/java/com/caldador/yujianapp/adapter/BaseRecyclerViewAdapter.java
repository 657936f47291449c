/*
 * Base adapter whose holders bind themselves: onBindViewHolder only forwards the position to the
 * holder's onBindView. The adapter keeps its context and, while attached, the RecyclerView, which
 * the inner ViewHolder uses as the parent when inflating a layout id.
 */
package com.caldador.yujianapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类: each holder inflates its own layout and binds itself by position.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;

    /**
     * Set only between attach and detach; it is null otherwise.
     */
    private RecyclerView mRecyclerView;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * An inner, non-static class so its constructors can reach mContext and mRecyclerView.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(int id) {
            // The list is given as parent so the item's layout params are resolved against it,
            // with attach false because the RecyclerView adds the view itself.
            this(LayoutInflater.from(mContext).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);
    }
}
