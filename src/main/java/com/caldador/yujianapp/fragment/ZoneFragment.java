/*
 * Hosts a two-page feed with a tab strip above a ViewPager, plus a floating post button that opens
 * FindFabuActivity. The inflated view is cached in rootView and reused when the view is
 * re-created, so setup runs only after the first inflation. lazyLoad builds the pages at most
 * once, and only when the inherited isVisible flag is set. Tab taps and page swipes each update
 * the other and enlarge the selected title. onHide and onShow, from HideScrollListenner, slide the
 * button out and back in.
 */
package com.caldador.yujianapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindFabuActivity;
import com.caldador.yujianapp.bean.TabEntity;
import com.caldador.yujianapp.common.BaseLazyFragment;
import com.caldador.yujianapp.listener.HideScrollListenner;

import java.util.ArrayList;

public class ZoneFragment extends BaseLazyFragment implements HideScrollListenner{
    /**
     * Set once the view is inflated and bound; lazyLoad returns early until then.
     */
    private boolean isPrepared=false;
    /**
     * Set before initData runs, so the pages, tab entities and listeners are added only once per
     * instance.
     */
    private boolean isReqest=false;

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.ctl_findtype)
    CommonTabLayout ctlFindtype;
    @BindView(R.id.vp_findcontent)
    ViewPager vpFindcontent;
    @BindView(R.id.fabu_thread)
    ImageView fabuThread;

    /**
     * getCount reads this list while getPageTitle indexes mTitles, so both must keep the same
     * length and order.
     */
    private  ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"推荐","最新"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    public ZoneFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // A cached view may still be attached to the previous container; it is detached first
      // because a view can have only one parent.
      if(rootView!=null){
          ViewGroup parent = (ViewGroup) rootView.getParent();//得到父控件
          if(parent!=null){
              parent.removeView(rootView);
          }
          // Rebinding restores the view fields on the reused view, while initView and lazyLoad are
          // skipped because listeners and pages already exist.
          unbinder=ButterKnife.bind(this,rootView);
      }else{
          // Inflate the layout for this fragment
          rootView= inflater.inflate(R.layout.fragment_zone, container, false);

          unbinder=ButterKnife.bind(this,rootView);

          // Must be set before the lazyLoad call below, which would otherwise return without
          // building the pages.
          isPrepared=true;
          initView();
          lazyLoad();
      }

        return rootView;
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
        // 如果Fragment或页面没有准备好，或者已经请求过数据，就不作在继续了
        if (!isPrepared||!isVisible){

            return;
        }
        // A repeat call after the first load returns here without adding a second pair of pages
        // and tab entries.
        if(!isReqest){
            isReqest=true;
           initData();
        }
    }

    private void initData() {
            //初始化的时候 显示推荐
        FindRecFragment findRecFragment=new FindRecFragment();
        FindNewFragment findNewFragment=new FindNewFragment();
        // Index 0 is the recommended page and index 1 the newest, matching the order of mTitles.
        mFragments.add(findRecFragment);
        mFragments.add(findNewFragment);

        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }

        // Pages are registered with this fragment's child manager.
        vpFindcontent.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // The selected title is size 18 and the other 14; tab 0 starts selected, so these sizes
        // match the first page shown.
        ctlFindtype.setTabData(mTabEntities);
        ctlFindtype.getTitleView(0).setTextSize(18);
        ctlFindtype.getTitleView(1).setTextSize(14);

        ctlFindtype.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only two tabs exist, so any position other than 0 is treated as tab 1.
                if(position==0){
                    ctlFindtype.getTitleView(0).setTextSize(18);
                    ctlFindtype.getTitleView(1).setTextSize(14);
                }else{
                    ctlFindtype.getTitleView(0).setTextSize(14);
                    ctlFindtype.getTitleView(1).setTextSize(18);
                }
                // When the position changes, the pager fires onPageSelected below, which applies
                // the same sizing.
                vpFindcontent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpFindcontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    ctlFindtype.getTitleView(0).setTextSize(18);
                    ctlFindtype.getTitleView(1).setTextSize(14);
                }else{
                    ctlFindtype.getTitleView(0).setTextSize(14);
                    ctlFindtype.getTitleView(1).setTextSize(18);
                }
                // Moves the strip's selection to match a page reached by swiping.
                if (ctlFindtype != null) {
                    ctlFindtype.setCurrentTab( position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(fabuThread!=null){
        // Returns the button to no offset and full scale, reversing onHide, and re-enables clicks;
        // the null check covers a call while views are unbound.
        fabuThread.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.f))
                .scaleXBy(0)
                .scaleYBy(0)
                .scaleX(1)
                .scaleY(1);
        fabuThread.setClickable(true);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if(fabuThread!=null){
            // Restores only the button's look; clickability is left unchanged, so a button
            // disabled by onHide stays unclickable here.
            fabuThread.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.f))
                    .scaleXBy(0)
                    .scaleYBy(0)
                    .scaleX(1)
                    .scaleY(1);
        }
    }

    @Override
    public void onHide() {
        // The cast requires the button's parent to be a RelativeLayout; any other layout type
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fabuThread.getLayoutParams();
        // Moving down by its height plus its bottom margin puts the button fully past the bottom
        // edge; for example, 56 px tall with a 16 px margin slides 72 px.
        fabuThread.animate()
                .scaleXBy(1)
                .scaleYBy(1)
                .scaleX(0)
                .scaleY(0)
                .translationY(fabuThread.getHeight()+layoutParams.bottomMargin)
                .setInterpolator(new AccelerateInterpolator(3.f));
        // Clicks stay disabled while the button is hidden, until onShow or onResume runs.
        fabuThread.setClickable(false);
    }

    @Override
    public void onShow() {
        // Same end state as onResume: no offset, scale 1, decelerating in.
        fabuThread.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .scaleXBy(0)
                .scaleYBy(0)
                .scaleX(1)
                .scaleY(1);
        fabuThread.setClickable(true);
    }

    /**
     * Serves the fragments already created by initData from mFragments; getItem creates no new
     * instances.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager mgr) {
            super(mgr);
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


}
