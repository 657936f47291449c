/*
 * Shows a two-tab editor for the user's profile. One page holds BaseProfileFragment, which
 * receives the incoming "isWeChat" intent extra as an argument, and the other holds
 * LoveStandFragment. initView builds the fragment list and tab entities and attaches
 * MyPagerAdapter to the ViewPager. tl_2 then links the tab bar and the pager both ways, so
 * selecting a tab moves the page and swiping to a page highlights its tab. The save button and the
 * toolbar's home arrow both just close the screen.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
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
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.TabEntity;
import com.caldador.yujianapp.fragment.BaseProfileFragment;
import com.caldador.yujianapp.fragment.LoveStandFragment;

import java.util.ArrayList;

/**
 * 编辑自己的界面
 */
public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.edit_save)
    RelativeLayout editSave;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.ctl_editprofile)
    CommonTabLayout ctlEditprofile;
    @BindView(R.id.vp_editprofile)
    ViewPager vpEditprofile;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * getPageTitle and the tab bar match titles to mFragments by index, so the two lists must keep
     * the same length and order.
     */
    private String[] mTitles = {"个人资料", "恋爱标准"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_edit_profile;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        setToolbar();
        BaseProfileFragment baseProfileFragment = new BaseProfileFragment();
        Bundle bundle = new Bundle();
        // The extra is passed on unchanged; if the caller did not set it, the fragment receives a
        // null string.
        bundle.putString("isWeChat",getIntent().getStringExtra("isWeChat"));
        baseProfileFragment.setArguments(bundle);
        mFragments.add(baseProfileFragment);
        mFragments.add(new LoveStandFragment());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        vpEditprofile.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 3 keeps both fragments alive while switching, so neither
        // is rebuilt.
        vpEditprofile.setOffscreenPageLimit(3);
        tl_2();
        editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * 设置tablayout选中的界面
     */
    private void tl_2() {
        ctlEditprofile.setTabData(mTabEntities);
        ctlEditprofile.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpEditprofile.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpEditprofile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The null check covers callbacks that arrive after the bound view field has been
                // cleared.
                if (ctlEditprofile != null) {
                    ctlEditprofile.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the first tab, the personal profile page.
        vpEditprofile.setCurrentItem(0);
    }

    /**
     * 加载内容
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the up arrow enabled in setToolbar, closes the screen; the event still goes to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        // Empty title, so the toolbar shows no activity label once it becomes the action bar.
        toolbarContainer.setTitle("");
        // 设置支持ToolBar
        setSupportActionBar(toolbarContainer);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 显示默认应用图标旁边的"返回箭头"图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
