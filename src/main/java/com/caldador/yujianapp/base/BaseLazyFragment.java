package com.caldador.yujianapp.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the ViewPager pages that load their data only once shown. The pager reports the shown
 * page through setUserVisibleHint; isVisible follows it and each showing calls onVisible, which
 * runs lazyLoad. Subclasses keep their own isPrepared flag, set when their view is made, and call
 * lazyLoad then as well.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisible;
    protected FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();
}
