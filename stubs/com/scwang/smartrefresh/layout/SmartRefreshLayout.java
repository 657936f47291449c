// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull-down refresh (SwipeRefreshLayout) plus load-more when its list is scrolled to the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows the refresh spinner and refreshes, once the layout is on screen. */
    public boolean autoRefresh() {
        post(() -> {
            setRefreshing(true);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
        return true;
    }

    /**
     * finishRefresh only hides the SwipeRefreshLayout spinner. The library also plays its header's
     * finish animation.
     */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** Ends a load-more after the given delay in milliseconds. */
    public void finishLoadMore(int delayed) {
        postDelayed(() -> loadingMore = false, delayed);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Load-more is noticed only when a RecyclerView added straight to this layout is scrolled
        // to its end, and no footer is shown. The library also triggers it when its footer is
        // pulled up.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && !loadingMore
                            && !isRefreshing() && loadMoreListener != null) {
                        loadingMore = true;
                        loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }
}
