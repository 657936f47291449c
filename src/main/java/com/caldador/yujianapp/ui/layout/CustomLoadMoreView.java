package com.caldador.yujianapp.ui.layout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.caldador.yujianapp.R;

/**
 * The lists' load-more footer: "正在加载...", a retry line on failure, "没有更多了" at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
