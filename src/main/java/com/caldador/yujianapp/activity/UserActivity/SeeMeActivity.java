/*
 * Hosts a two-tab screen whose tabs and ViewPager pages stay in step: tapping a tab moves the
 * pager, and swiping the pager selects the matching tab. initView picks the first page from the
 * user_isvip value in MMKV, using SeeMeFragment when it is non-zero and SeeMeNoVipFragment
 * otherwise. SeeTargetFragment is always added as the second page, and both pages get a Bundle
 * with type 0. initData then opens the page named by the cur extra, which defaults to 0.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.TabEntity;
import com.caldador.yujianapp.fragment.looklike.SeeMeFragment;
import com.caldador.yujianapp.fragment.looklike.SeeMeNoVipFragment;
import com.caldador.yujianapp.fragment.looklike.SeeTargetFragment;

import java.util.ArrayList;

public class SeeMeActivity extends BaseActivity {


    @BindView(R.id.ctl_seeme)
    CommonTabLayout ctlSeeme;
    @BindView(R.id.vp_seeme)
    ViewPager vpSeeme;
    @BindView(R.id.seeme_back)
    RelativeLayout seemeBack;
    @BindView(R.id.toolbar_seeme)
    Toolbar toolbarSeeme;

    /**
     * Pages in tab order. The adapter reads this list and mTitles by the same position, so both
     * must keep matching order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"谁看过我", "我看过谁"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Start page index from the cur extra, applied in initData; 1 opens the second tab.
     */
    private int pos;

    @Override
    public void setRes() {
        res = R.layout.activity_seeme;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarSeeme);
        pos = getIntent().getIntExtra("cur", 0);
        // The same Bundle, carrying type 0, is given to both fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        if (MMKV.defaultMMKV().decodeInt("user_isvip") != 0) {
            SeeMeFragment vipSeeme = new SeeMeFragment();
            vipSeeme.setArguments(bundle);
            mFragments.add(vipSeeme);
        } else {
            SeeMeNoVipFragment noVipSeeme = new SeeMeNoVipFragment();
            noVipSeeme.setArguments(bundle);
            mFragments.add(noVipSeeme);
        }


        SeeTargetFragment targetF = new SeeTargetFragment();
        targetF.setArguments(bundle);
        mFragments.add(targetF);


        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        vpSeeme.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Tab entries are built from mTitles, so tab i and page i show the same title.
        ctlSeeme.setTabData(mTabEntities);
        ctlSeeme.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpSeeme.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        vpSeeme.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ctlSeeme != null) {
                    ctlSeeme.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        seemeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A non-zero pos moves the pager, and onPageSelected then moves the tab indicator to
        // match.
        vpSeeme.setCurrentItem(pos);
    }

    /**
     * Serves pages and titles straight from mFragments and mTitles by position. getCount follows
     * the fragment list, so mTitles needs at least as many entries.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
