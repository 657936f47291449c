/*
 * Shows a two-page swipeable screen whose tab strip is kept in step with a ViewPager. initView
 * binds the views, builds the fragment list and the tab entries, and wires the listeners. initData
 * then moves the pager to the page index passed in the launching Intent under "cur". The first
 * page is picked from a membership flag read from MMKV storage, and the second page is always the
 * same list fragment. Tab taps drive the pager, and page swipes drive the tab strip.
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

public class LikeMeActivity extends BaseActivity {

    @BindView(R.id.ctl_seeme)
    CommonTabLayout ctlSeeme;

    @BindView(R.id.vp_seeme)
    ViewPager vpSeeme;

    @BindView(R.id.seeme_back)
    RelativeLayout seemeBack;

    @BindView(R.id.toolbar_seeme)
    Toolbar toolbarSeeme;

    /**
     * Pages in display order. Index i here must line up with mTitles[i] and tab i, because the
     * adapter and the tab strip both look pages up by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String mTitles[] = {"谁喜欢我", "我喜欢谁"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Initial page index taken from the Intent; it stays 0 when "cur" is absent.
     */
    private int pos;

    @Override
    public void setRes() {
        res = R.layout.activity_seeme;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used, since all the listener setup below
        // dereferences those fields.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarSeeme);
        pos = getIntent().getIntExtra("cur", 0);
        Bundle b = new Bundle();
        // The same Bundle instance is handed to every fragment, so each one reads type 1.
        b.putInt("type", 1);
        // A missing key decodes as 0, so a user with no stored flag gets the non-member first
        // page.
        if (MMKV.defaultMMKV().decodeInt("user_isvip") != 0) {
            SeeMeFragment seeMeFragment = new SeeMeFragment();
            seeMeFragment.setArguments(b);
            mFragments.add(seeMeFragment);
        } else {
            SeeMeNoVipFragment seeMeNoVipFragment = new SeeMeNoVipFragment();
            seeMeNoVipFragment.setArguments(b);
            mFragments.add(seeMeNoVipFragment);
        }
        SeeTargetFragment seeTargetFragment = new SeeTargetFragment();
        seeTargetFragment.setArguments(b);
        mFragments.add(seeTargetFragment);

        // One tab entry per title gives two tabs, matching the two fragments added above.
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        vpSeeme.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        ctlSeeme.setTabData(mTabEntities);
        // Reselecting the tab that is already current does nothing.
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
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // This runs in initData, after initView has set the adapter, so the pager already has
        // pages to select. For example, cur=1 opens the second page, and the page listener then
        // highlights tab 1.
        vpSeeme.setCurrentItem(pos);
    }

    /**
     * Serves the prebuilt fragments from mFragments. getItem returns those same instances rather
     * than creating new ones.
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
            // Titles come from mTitles, which has exactly as many entries as mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
