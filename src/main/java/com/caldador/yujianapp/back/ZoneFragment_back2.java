/*
 * Shows a two-tab page ("推荐" and "最新") backed by two child fragments in a ViewPager, with a
 * floating button that opens FindFabuActivity. It adds an image banner inside an AppBarLayout. The
 * root view is inflated once and cached, and the banner callbacks are set at that first inflation.
 * Tabs, pages and the banner feed are built once, on the first lazyLoad run while visible. The
 * banner shows the attach data from each FindThread event sent through EventPool, and the whole
 * bar is hidden when that list is empty. Tab title sizes change smoothly during a swipe, and the
 * floating button is shown or hidden on lifecycle and scroll callbacks.
 */
package com.caldador.yujianapp.back;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.caldador.yujianapp.fragment.quanzi.FindNewFragment;
import com.caldador.yujianapp.fragment.quanzi.FindRecFragment;
import com.caldador.yujianapp.listener.HideScrollListenner;
import com.wghcwc.eventpool2.EventPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 */

public class ZoneFragment_back2 extends BaseLazyFragment implements HideScrollListenner {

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
    Unbinder unbinder;

    private View v;
    private boolean isPrepared = false;
    private boolean isReqest = false;
    /**
     * Current sp sizes of the tab 0 and tab 1 titles. onPageScrolled updates them during a swipe,
     * and onPageSelected applies them again.
     */
    private float leftSize = 18;
    private float rightSize = 14;
    float dp4;
    float oldOffset;

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    private String[] mTitles = {"推荐", "最新"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuse path: the cached root is detached from any old parent before it is returned,
        // because a View can have only one parent.
        if (v != null) {
            ViewGroup p = (ViewGroup) v.getParent();
            if (p != null) {
                p.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_zone, container, false);
            unbinder = ButterKnife.bind(this, v);
            // Set before lazyLoad so the call below can pass its isPrepared check.
            isPrepared = true;
            initView();
            lazyLoad();
        }

        return v;
    }

    private void initView() {
        fabuThread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FindFabuActivity.class));
            }
        });
        // The banner's transformer and its click and image callbacks are set once, before any data
        // arrives. Later setBannerData calls rely on these callbacks.
        xbZoneBanner.setPageTransformer(Transformer.Default);
        initBanner(xbZoneBanner);
    }

    @Override
    protected void lazyLoad() {
        // Continues only when the view is ready, the fragment is visible and no load has run yet.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;
        initData();
    }

    private void initData() {
        // Converts 4 dp to pixels for the current screen density.
        dp4 = ScreenUtils.dip2px(AppContext.getInstance(),4);
        FindRecFragment mRecFragment = new FindRecFragment();
        FindNewFragment mNewFragment = new FindNewFragment();

        mFragments.add(mRecFragment);
        mFragments.add(mNewFragment);

        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        vpFindcontent.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        ctlFindtype.setTabData(mTabEntities);
        ctlFindtype.getTitleView(0).setTextSize(18f);
        ctlFindtype.getTitleView(1).setTextSize(14f);
        initListener(mRecFragment, mNewFragment);
        // Observes FindThread events with this fragment as the owner. Each event replaces the
        // banner content, and a null or empty attach list hides the whole app bar.
        EventPool.of(FindThread.class).observe(this, res -> {
            List<FindThread.AttachDataBean> attachData = res.getAttachData();
            if (attachData == null || attachData.isEmpty()) {
                abBanner.setVisibility(View.GONE);
            } else {
                abBanner.setVisibility(View.VISIBLE);
                // Auto-play runs only with more than one item. For example, a list of one shows a
                // still image, while a list of three rotates.
                xbZoneBanner.setAutoPlayAble(attachData.size() > 1);
                // Each banner item is inflated from layout_fresco_imageview. The loadImage
                // callback in initBanner casts that view to SimpleDraweeView.
                xbZoneBanner.setBannerData(R.layout.layout_fresco_imageview, attachData);
            }
        });
    }

    private void initListener(FindRecFragment mRecFragment, FindNewFragment mNewFragment) {
        ctlFindtype.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click sets fixed sizes: 18 for the chosen title and 14 for the other. It
                // then moves the pager to that page.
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
                // Skips offsets of 5 px or less, including the resting offset 0, so small jitters
                // leave the sizes as they are.
                if (positionOffsetPixels <= 5) {
                    return;
                }
                // Sizes are interpolated over the swipe. At positionOffset 0.25, left is 17 and
                // right is 15; at 0.5 both are 16; near 1, they approach 14 and 18.
                leftSize = 18 - (4 * positionOffset);
                rightSize = 14 + (4 * positionOffset);

                // The unit is given as sp explicitly. This matches the plain setTextSize(float)
                // calls elsewhere, which also use sp.
                ctlFindtype.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, leftSize);
                ctlFindtype.getTitleView(1).setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
                oldOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                // Applies the sizes last computed in onPageScrolled instead of fixed ones. The
                // result therefore depends on how far the last counted scroll got.
                ctlFindtype.getTitleView(0).setTextSize(leftSize);
                ctlFindtype.getTitleView(1).setTextSize(rightSize);

                if (ctlFindtype != null) {
                    ctlFindtype.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initBanner(XBanner xbZoneBanner) {
        // The model is one of the attachData entries passed to setBannerData, so the cast holds.
        // Its redirect URL is passed to CommonWebActivity as the "url" extra.
        xbZoneBanner.setOnItemClickListener((banner, model, view, position) -> {
            FindThread.AttachDataBean entity = (FindThread.AttachDataBean) model;
            startActivity(new Intent(getActivity(), CommonWebActivity.class)
                    .putExtra("url", entity.getRedirect_url())
            );
        });
        // Sets each banner image from the entry's banner_img string. This works only because the
        // item layout's root view is a SimpleDraweeView.
        xbZoneBanner.loadImage((banner, model, view, position) -> {
            FindThread.AttachDataBean entity = (FindThread.AttachDataBean) model;
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            draweeView.setImageURI(Uri.parse(entity.getBanner_img()));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike ZoneFragment_back, this version only calls show() and does not animate
        // translation or scale.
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
     * Returns pages and titles by the same index, so mFragments and mTitles must match in length
     * and order.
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
    public void onHide() {
        // Called through HideScrollListenner when content scrolls. It has no null check, so the
        // view must be bound at that time.
        fabuThread.hide();
    }

    @Override
    public void onShow() {
        fabuThread.show();
    }

}
