/*
 * Hosts a two-page pager (recommended and newest lists) under a collapsible banner, with
 * pull-to-refresh and a button to post a thread. onCreateView inflates once and caches the root,
 * and initView wires the banner and button. lazyLoad then runs initData a single time, which
 * builds the pages, tabs and banner observer and calls initListener. Tab taps, page swipes and the
 * app bar offset keep the tab text sizes, the current page and the refresh switch in step. Refresh
 * requests and their completion pass through a ZoneFragmentViewModel shared at activity scope.
 */
package com.caldador.yujianapp.fragment.quanzi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.luck.picture.lib.tools.ScreenUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindFabuActivity;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.base.AppContext;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.FindThread;
import com.caldador.yujianapp.bean.TabEntity;
import com.caldador.yujianapp.listener.HideScrollListenner;
import com.caldador.yujianapp.ui.view.NoHorizontalSwipRefreshLayout;
import com.wghcwc.eventpool2.EventPool;

import java.util.ArrayList;
import java.util.List;

public class ZoneFragment extends BaseLazyFragment implements HideScrollListenner {
    // 找圈界面的fragment 主要用来 管理位于他 下面的线程列表的fragment 的刷新展示问题
    private View v;
    Unbinder unbinder;
    @BindView(R.id.ctl_findtype)
    CommonTabLayout ctlFindtype;
    @BindView(R.id.vp_findcontent)
    ViewPager vpFindcontent;
    @BindView(R.id.fabu_thread)
    FloatingActionButton fabuThread;
    @BindView(R.id.ab_banner)
    AppBarLayout abBanner;
    @BindView(R.id.xb_zone)
    XBanner xbZoneBanner;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.sf_parent)
    NoHorizontalSwipRefreshLayout sfParent;
    private ViewGroup.LayoutParams layoutParams;
    private CoordinatorLayout.LayoutParams corParam;
    private ZoneFragmentViewModel viewModel;
    /**
     * These hold the current sp sizes of the two tab titles, updated while swiping and reapplied
     * when a page settles.
     */
    private float leftSize = 18f;
    private float rightSize = 14f;
    /**
     * isPrepared marks the views as bound, and isReqest ensures initData runs only on the first
     * lazyLoad that finds the fragment both prepared and visible.
     */
    private boolean isPrepared = false;
    private boolean isReqest = false;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"推荐", "最新"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int i = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse, the cached root is detached from its old parent, since a view can have only
        // one parent, and the views are rebound. initView and lazyLoad run only for the first
        // inflation.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_zone, container, false);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    private void initView() {
        // The view model is scoped to the hosting activity, so the same instance is shared with
        // any other fragment of that activity that requests it.
        viewModel = ViewModelProviders.of(mActivity).get(ZoneFragmentViewModel.class);
        fabuThread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FindFabuActivity.class));
            }
        });
        xbZoneBanner.setPageTransformer(Transformer.Default); //横向移动
        initBanner(xbZoneBanner);
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            // The flag is set before initData so that later visibility changes do not add the
            // pages and tabs a second time.
            if (!isReqest) {
                isReqest = true;
                initData();
            }
        }
    }


    float dp4;

    private void initData() {
        dp4 = ScreenUtils.dip2px(AppContext.getInstance(), 4);
        FindRecFragment findRecFragment = new FindRecFragment();
        FindNewFragment findNewFragment = new FindNewFragment();
        // The page order must match mTitles: index 0 is the recommended list and index 1 the
        // newest.
        mFragments.add(findRecFragment);
        mFragments.add(findNewFragment);
        for (String s : mTitles) {
            mTabEntities.add(new TabEntity(s));
        }
        vpFindcontent.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        ctlFindtype.setTabData(mTabEntities);
        // Tab 0 starts selected, so its title is enlarged to 18 and the other kept at 14, matching
        // the initial leftSize and rightSize.
        ctlFindtype.getTitleView(0).setTextSize(18);
        ctlFindtype.getTitleView(1).setTextSize(14);
        initListener();
        layoutParams = abBanner.getLayoutParams();
        corParam = (CoordinatorLayout.LayoutParams) llParent.getLayoutParams();
        EventPool.of(FindThread.class).observe(this, findThread -> {
            List<FindThread.AttachDataBean> attachData = findThread.getAttachData();
            // With no attachments, the app bar shrinks to zero height and is hidden, and the
            // content loses its scrolling behaviour so it no longer sits below the bar.
            if (attachData == null || attachData.isEmpty()) {
                layoutParams.height = 0;
                abBanner.setLayoutParams(layoutParams);
                corParam.setBehavior(null);
                abBanner.setVisibility(View.GONE);
            } else {
                layoutParams.height = ScreenUtils.dip2px(AppContext.getInstance(), 100);
                abBanner.setLayoutParams(layoutParams);
                corParam.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                abBanner.setVisibility(View.VISIBLE);
                // Auto-play is on only when there is more than one banner, so a single attachment
                // stays still.
                xbZoneBanner.setAutoPlayAble(attachData.size() > 1);
                xbZoneBanner.setBannerData(R.layout.layout_fresco_imageview, attachData);
            }
        });
    }

    private void initListener() {
        ctlFindtype.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    ctlFindtype.getTitleView(0).setTextSize(18);
                    ctlFindtype.getTitleView(1).setTextSize(14);
                } else {
                    ctlFindtype.getTitleView(0).setTextSize(14);
                    ctlFindtype.getTitleView(1).setTextSize(18);
                }
                vpFindcontent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpFindcontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offsets of five pixels or less are ignored, which skips the near-rest callbacks
                // and keeps the sizes from the last real swipe.
                if (positionOffsetPixels <= 5) {
                    return;
                }
                // The sizes shift linearly by 4 sp across a swipe: at positionOffset 0.5 both
                // titles are 16 sp, and near 1.0 they approach 14 and 18.
                leftSize = 18f - positionOffset * 4;
                rightSize = 14f + positionOffset * 4;
                ctlFindtype.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, leftSize);
                ctlFindtype.getTitleView(1).setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
                oldOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // The last sizes computed while swiping are reapplied, and any refresh in progress
                // is stopped, since it was started for the previous page.
                ctlFindtype.getTitleView(0).setTextSize(leftSize);
                ctlFindtype.getTitleView(1).setTextSize(rightSize);
                if (ctlFindtype != null) {
                    ctlFindtype.setCurrentTab(position);
                }
                pagePosition = position;
                if (sfParent.isRefreshing()) {
                    sfParent.setRefreshing(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        abBanner.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> {
            // An offset of 0 means the app bar is fully expanded, and only then may
            // pull-to-refresh start. Otherwise a running refresh is stopped and the gesture is
            // disabled so it does not compete with scrolling the bar.
            if (i >= 0) {
                sfParent.setEnabled(true);
            } else {
                if (sfParent.isRefreshing()) {
                    sfParent.setRefreshing(false);
                }
                sfParent.setEnabled(false);
            }
        });
        // A refresh publishes the current page index (0 or 1) into the shared view model for its
        // observers to act on.
        sfParent.setOnRefreshListener(() -> viewModel.mutableLiveData.setValue(pagePosition));
        // Completion values are applied only while a refresh is running, and posting false stops
        // the spinner.
        viewModel.sfFinishLiveData.observe(mActivity, aBoolean -> {
            if (sfParent.isRefreshing()) {
                sfParent.setRefreshing(aBoolean);
            }
        });
    }

    private void initBanner(XBanner xbZoneBanner) {
        xbZoneBanner.setOnItemClickListener((banner, model, view, position) -> {
            FindThread.AttachDataBean bean = (FindThread.AttachDataBean) model;
            // Tapping a banner opens the web page at its redirect URL, passed as the url extra.
            startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url", bean.getRedirect_url()));
        });
        xbZoneBanner.loadImage((banner, model, view, position) -> {
            FindThread.AttachDataBean bean = (FindThread.AttachDataBean) model;
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            // Each banner page is a Fresco image stretched with FIT_XY to fill the banner area.
            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            draweeView.setImageURI(Uri.parse(bean.getBanner_img()));
        });
    }

    private int pagePosition;
    float oldOffset;

    /**
     * The adapter serves the prebuilt fragments from mFragments, and getPageTitle indexes mTitles
     * by the same position, so both lists must stay the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The post button is shown again whenever the fragment resumes or becomes visible, undoing
        // an earlier onHide.
        if (fabuThread != null) {
            fabuThread.show();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (fabuThread != null) {
            fabuThread.show();
        }
    }


    /**
     * onHide and onShow are the HideScrollListenner callbacks, and they only toggle the post
     * button.
     */
    @Override
    public void onHide() {
        fabuThread.hide();
    }

    @Override
    public void onShow() {
        fabuThread.show();
    }
}
