/*
 * Shows four verification pages as fragments in a ViewPager, with a CommonTabLayout kept in step
 * with the pager. initView builds the fragments, tab entries and adapter and wires the listeners,
 * reading the start page from the "cur" extra. initData then moves the pager to that page, so it
 * relies on initView having run first. Tab clicks move the pager, and page changes move the tab
 * highlight, so either control can drive the other.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.content.Intent;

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
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.bean.TabEntity;
import com.caldador.yujianapp.fragment.auth.CarAuthFragment;
import com.caldador.yujianapp.fragment.auth.EduAuthFragment;
import com.caldador.yujianapp.fragment.auth.HouseAuthFragment;
import com.caldador.yujianapp.fragment.auth.IdAuthFragment;

import java.util.ArrayList;

public class AuthActivity extends BaseTitleBarLogReg {
    @BindView(R.id.ctl_auth)
    CommonTabLayout ctlAuth;
    @BindView(R.id.vp_auth)
    ViewPager vpAuth;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The order of these titles must match the order in which fragments are added to mFragments,
     * because both are read by the same index.
     */
    private String[] mTitles = {"身份认证", "学历认证", "车辆认证", "房产认证"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int current;

    @Override
    public void setRes() {
        res = R.layout.activity_auth;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(toolbar_logreg_container);
        toolbar_title.setText("认证");
        Intent intent = getIntent();
        // If the extra is missing, the value is 0 and the first page is used; ViewPager clamps an
        // out-of-range index to the first or last page.
        current = intent.getIntExtra("cur", 0);

        mFragments.add(new IdAuthFragment());
        mFragments.add(new EduAuthFragment());
        mFragments.add(new CarAuthFragment());
        mFragments.add(new HouseAuthFragment());

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        // The adapter must be set before tl_2 runs, because the page listener added there reports
        // positions from this adapter.
        vpAuth.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tl_2();
    }

    @Override
    public void initData() {
        // For any value other than 0, this fires onPageSelected, which also moves the tab
        // highlight; for 0, both controls are already on the first tab.
        vpAuth.setCurrentItem(current);
    }

    private void tl_2() {
        ctlAuth.setTabData(mTabEntities);

        // This is the tab-to-pager direction of the sync; onTabReselect does nothing, so tapping
        // the current tab has no effect.
        ctlAuth.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpAuth.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpAuth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the pager-to-tab direction; the null check skips the update once the
                // bound view has been cleared.
                if (ctlAuth != null) ctlAuth.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the same prebuilt fragment instances, so the page count always equals the size of
     * mFragments.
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
            // The count comes from mFragments, so mTitles must hold at least as many entries, or
            // this lookup goes past the end of the array.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
