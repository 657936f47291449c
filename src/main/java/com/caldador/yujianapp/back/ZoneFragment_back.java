/*
 * Shows a two-tab page ("推荐" and "最新"), each tab backed by its own child fragment in a ViewPager.
 * There is also a floating button that opens FindFabuActivity. The root view is inflated once and
 * cached; when the view is created again, that same root is detached from its old parent and
 * rebound. Child fragments, tabs and listeners are built only once, and only after the view exists
 * and isVisible is true. The tab strip and the pager keep each other in step, and the selected
 * title is drawn at 18 while the other is drawn at 14. The floating button is animated back into
 * place on resume and when visible, and hidden or shown through HideScrollListenner callbacks.
 */
package com.caldador.yujianapp.back;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindFabuActivity;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.TabEntity;
import com.caldador.yujianapp.fragment.quanzi.FindNewFragment;
import com.caldador.yujianapp.fragment.quanzi.FindRecFragment;
import com.caldador.yujianapp.listener.HideScrollListenner;

import java.util.ArrayList;

/**
 * 圈子
 */

public class ZoneFragment_back extends BaseLazyFragment implements HideScrollListenner {

    /**
     * These bound views are assigned by ButterKnife.bind in onCreateView and are null before that.
     */
    @BindView(R.id.ctl_findtype)
    CommonTabLayout ctlFindtype;
    @BindView(R.id.vp_findcontent)
    ViewPager vpFindcontent;
    @BindView(R.id.fabu_thread)
    FloatingActionButton fabuThread;
    /**
     * Holds the binding from the latest ButterKnife.bind call.
     */
    Unbinder unbinder;

    /**
     * Cached root view, kept across view recreation so the layout is inflated only once per
     * fragment instance.
     */
    private View v;
    /**
     * Becomes true after the first inflation. lazyLoad refuses to run until then.
     */
    private boolean isPrepared = false;
    /**
     * Set once initData has started, so the fragments and tabs are never added a second time.
     */
    private boolean isReqest = false;

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Index order must match mFragments: 0 is FindRecFragment and 1 is FindNewFragment. The size
     * code assumes exactly two tabs.
     */
    private String[] mTitles = {"推荐", "最新"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuse path. A View can have only one parent, so the cached root is removed from its old
        // container before it is returned for attachment again.
        if (v != null) {
            ViewGroup p = (ViewGroup) v.getParent();
            if (p != null) {
                p.removeView(v);
            }
            // Only rebinds here. The click listener and the data setup are not repeated, because
            // the cached views still carry them.
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_zone, container, false);
            unbinder = ButterKnife.bind(this, v);
            // Set before lazyLoad so the call just below can pass the isPrepared check.
            isPrepared = true;
            initView();
            // If the fragment is not visible yet, this returns without work, and loading waits for
            // a later lazyLoad call made while isVisible is true.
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
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view exists, the fragment is visible and no load has happened yet.
        // Any one of these failing skips the load.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        // Flagged before initData so that a repeated call during setup also returns early.
        isReqest = true;
        initData();
    }

    private void initData() {

        FindRecFragment mRecFragment = new FindRecFragment();
        FindNewFragment mNewFragment = new FindNewFragment();

        mFragments.add(mRecFragment);
        mFragments.add(mNewFragment);

        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        // Uses the child fragment manager because the pages live inside this fragment, not
        // directly in the activity.
        vpFindcontent.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        ctlFindtype.setTabData(mTabEntities);
        // getTitleView works only after setTabData has made the two tabs. Tab 0 starts as selected
        // at 18 and tab 1 at 14.
        ctlFindtype.getTitleView(0).setTextSize(18f);
        ctlFindtype.getTitleView(1).setTextSize(14f);
        ctlFindtype.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click enlarges the chosen title, then moves the pager. The page listener
                // below applies the same sizes when the page changes.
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
            }

            @Override
            public void onPageSelected(int position) {
                // Swipe path: the page now showing gets the 18 title, and the tab strip is moved
                // to the same position.
                if (position == 0) {
                    ctlFindtype.getTitleView(0).setTextSize(18);
                    ctlFindtype.getTitleView(1).setTextSize(14);
                } else {
                    ctlFindtype.getTitleView(0).setTextSize(14);
                    ctlFindtype.getTitleView(1).setTextSize(18);
                }

                if (ctlFindtype != null) {
                    ctlFindtype.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fabuThread != null) {
            // Returns the button to translation 0 and scale 1 with a decelerating curve (factor
            // 3). This undoes any earlier move or shrink of the button.
            fabuThread.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3))
                    .scaleXBy(0)
                    .scaleYBy(0)
                    .scaleX(1)
                    .scaleY(1);
        }
    }

    @Override
    protected void onVisible() {
        // Same restore as onResume, done when the lazy fragment base reports this fragment as
        // visible.
        super.onVisible();
        if (fabuThread != null) {
            fabuThread.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3))
                    .scaleXBy(0)
                    .scaleYBy(0)
                    .scaleX(1)
                    .scaleY(1);
        }
    }

    /**
     * Serves pages and titles by the same position from mFragments and mTitles. Those two lists
     * must stay equal in length and in the same order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 until initData fills mFragments, so the pager stays empty before the lazy
            // load.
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
        // Called through HideScrollListenner. It uses fabuThread with no null check, so the view
        // must be bound at that time.
        fabuThread.hide();
    }


    @Override
    public void onShow() {
        // Brings the button back when HideScrollListenner reports showing again. Like onHide, it
        // requires the view to be bound.
        fabuThread.show();
    }

}
