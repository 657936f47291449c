/*
 * Builds the home tab: an ad banner, a horizontal row of recommended users, and a two-page tab
 * pager, all under a collapsing app bar inside a pull-to-refresh layout. Data comes from a
 * HomeFragmentViewModel scoped to the host activity. getHomeRecommends feeds the banner and the
 * recommended row, and getHomeData loads the list for the selected page, whose index is kept in
 * flag. The spinner starts before each request and stops when top info or a completion signal
 * arrives, or when the app bar collapses. The noobLoad and sameLoad flags track which page's list
 * is current, so a filter reloads the visible page and marks the other one to reload on its next
 * selection.
 */
package com.caldador.yujianapp.fragment.homepage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.SpaceBotItemDecoration;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.adapter.FragmentAdapter;
import com.caldador.yujianapp.adapter.TopShowAdapter;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.RecommendsBean;
import com.wghcwc.eventpool2.EventPool;

import java.util.ArrayList;

public class HomeFragment extends BaseLazyFragment {

    @BindView(R.id.iv_top_label)
    ImageView ivTopLabel;
    @BindView(R.id.iv_apply_push)
    ImageView ivApplyPush;
    @BindView(R.id.recommend_group)
    Group recommendGroup;
    @BindView(R.id.ry_top_show)
    RecyclerView ryTopShow;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.ab_header)
    AppBarLayout abHeader;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    Unbinder unbinder;
    @BindView(R.id.sf_home)
    SwipeRefreshLayout sfHome;
    @BindView(R.id.xb_home_advbanner)
    XBanner xbHomeAdvbanner;

    private TopShowAdapter topShowAdapter;
    private HomeFragmentViewModel homeViewMode;
    /**
     * Tab text view currently styled as selected; onPageSelected restyles it back when another tab
     * is chosen.
     */
    private TextView old;

    private View v;
    Unbinder unbinder1;
    /**
     * True once page 1's list has been requested since the last filter change.
     */
    private boolean noobLoad;
    /**
     * Same as noobLoad, but for page 0.
     */
    private boolean sameLoad;
    /**
     * Target of the push button. It is replaced by the server's recommend_pay_url whenever the
     * recommended list is non-empty.
     */
    private String recUrl = "https://recommend.example/app-web/recommend-pay";
    /**
     * Index of the selected pager page, passed to getHomeData. 0 is SameCityFragment and 1 is
     * NoobPageFragment, following the order they were added.
     */
    private int flag = 0;
    private boolean isPrepared = false;
    private boolean isReqest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialization, data requests and listener setup run only when the root view is first
        // inflated; a reused view keeps all of them.
        if (v != null) {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
        }else {
            v = inflater.inflate(R.layout.item_home_header, container, false);
            unbinder = ButterKnife.bind(this, v);
            /**初始化的代码写到这里*/
            initView();
            initData();
            lazyLoad();
        }
        unbinder1 = ButterKnife.bind(this, v);
        return v;
    }

    private void initView() {


        xbHomeAdvbanner.setPageTransformer(Transformer.Default); //横向左右切换
        initBanner(xbHomeAdvbanner);
        ryTopShow.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // The decoration (presumably in pixels) spaces the items of the horizontal row.
        ryTopShow.addItemDecoration(new SpaceBotItemDecoration(32));
        // Starts with no data; setTopShowdata fills it with setNewData.
        topShowAdapter = new TopShowAdapter(R.layout.item_top_show, null);
        ryTopShow.setAdapter(topShowAdapter);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(SameCityFragment.newInstance());
        fragments.add(NoobPageFragment.newInstance());

        ArrayList<String> names = new ArrayList<>();
        names.add("同城推荐");
        names.add("新人专区");

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, names);
        vpHome.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps both page fragments alive, so switching tabs does
        // not recreate them.
        vpHome.setOffscreenPageLimit(fragments.size());
        viewPagerTab.setViewPager(vpHome);

        // The page-change listener restyles tabs only when the selection changes, so the initially
        // selected first tab is styled by hand here.
        old = (TextView) viewPagerTab.getTabAt(0);
        old.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        old.getPaint().setTypeface(Typeface.DEFAULT_BOLD);

        TextView childAt = (TextView) viewPagerTab.getTabAt(1);
        childAt.getPaint().setTypeface(Typeface.DEFAULT);
    }

    private void initData() {

        // Activity scope means any fragment fetching this class from the same activity gets the
        // same instance.
        homeViewMode = ViewModelProviders.of(mActivity).get(HomeFragmentViewModel.class);

        initListener();

        // The initial load starts the spinner, requests page 0's list (flag is 0) and the header
        // data, then marks page 0 as loaded.
        sfHome.setRefreshing(true);
        getStarRecommend();
        homeViewMode.getHomeRecommends();
        sameLoad = true;
        addDataObserver();
        addEventObserver();
    }

    private void initListener() {
        // The cast picks the OnOffsetChangedListener overload for the lambda.
        abHeader.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> loadIntercept(layout, verticalOffset));
        sfHome.setOnRefreshListener(() -> refreshTop());
        topShowAdapter.setOnItemClickListener((adapter, view, position) -> clickTopShow(adapter, position));
        ivApplyPush.setOnClickListener(v -> startActivity(new Intent(getActivity(), CommonWebActivity.class)
                .putExtra("url", recUrl)));
        viewPagerTab.setOnPageChangeListener(pageChangeListener());
    }

    private void addDataObserver() {
        homeViewMode.getHomeTopInfo().observe(this, recommendsBean -> setBannerAndTopShow(recommendsBean));
        homeViewMode.getComplete().observe(this, s -> loadComplete());
    }

    private void addEventObserver() {
        EventPool.getTag("筛选")
                .observe(this, o -> {
                    // A filter change reloads only the visible page and marks the other page
                    // stale, so it reloads the next time it is selected.
                    if (vpHome.getCurrentItem() == 0) {
                        noobLoad = false;
                    } else {
                        sameLoad = false;
                    }
                    sfHome.setRefreshing(true);
                    getStarRecommend();
                });
        // An external trigger that reloads only the banner and the recommended row.
        EventPool.getTag("首页推荐")
                .observe(this, o-> homeViewMode.getHomeRecommends());
    }

    private void loadComplete() {
        if (sfHome.isRefreshing()) {
            sfHome.setRefreshing(false);
        }
    }

    private void setBannerAndTopShow(RecommendsBean.DataBean data) {
        loadComplete();
        // A null or empty banner list hides the banner entirely.
        if(data.getBanner() == null || data.getBanner().isEmpty()){
            xbHomeAdvbanner.setVisibility(View.GONE);
        }else {
            // Auto-play is on only with two or more banner items.
            xbHomeAdvbanner.setAutoPlayAble(data.getBanner().size() > 1); //设置自动轮播
            xbHomeAdvbanner.setBannerData(R.layout.layout_banner_imageview, data.getBanner());
            xbHomeAdvbanner.setVisibility(View.VISIBLE);
        }
        setTopShowdata(data);
    }

    private void setTopShowdata(RecommendsBean.DataBean data) {

        // A null or empty list hides the recommend group and leaves recUrl unchanged.
        if(data.getRecommend_list() == null || data.getRecommend_list().isEmpty()){
            recommendGroup.setVisibility(View.GONE);
        }else {
            recommendGroup.setVisibility(View.VISIBLE);
            topShowAdapter.setNewData(data.getRecommend_list());
            recUrl = data.getRecommend_pay_url();
            // is_recommend 0 shows the apply image and keeps the button clickable. Any other value
            // shows the already-recommended image and disables clicks.
            if(data.getIs_recommend() == 0){
                ivApplyPush.setClickable(true);
                ivApplyPush.setImageResource(R.mipmap.icon_push_top_before);
            }else {
                ivApplyPush.setImageResource(R.mipmap.icon_already_rec);
                ivApplyPush.setClickable(false);
            }
        }
    }

    private void clickTopShow(BaseQuickAdapter adapter, int position) {
        // Assumes every adapter item is a RecommendListBean and opens that user's detail page by
        // user_id.
        RecommendsBean.DataBean.RecommendListBean data = (RecommendsBean.DataBean.RecommendListBean) adapter.getData().get(position);
        startActivity(new Intent(mActivity, UserDetailActivity.class).putExtra("userId" , data.getUser_id()));
    }

    private void refreshTop() {
        // Pull-to-refresh reloads the header and the currently selected page's list.
        homeViewMode.getHomeRecommends();
        getStarRecommend();
    }

    /**
     * 头部完全展开时才允许下拉刷新
     */
    private void loadIntercept(AppBarLayout layout, int verticalOffset) {
        // An offset of 0 means the header is fully expanded. Any scroll up, for example -120,
        // disables pull-to-refresh and stops a running spinner.
        if (verticalOffset >= 0) {
            sfHome.setEnabled(true);
        } else {
            loadComplete();
            sfHome.setEnabled(false);
        }
    }

    private void getStarRecommend() {
        // Only flag varies between calls, selecting which page's list is loaded.
        homeViewMode.getHomeData(true, 1, flag);
    }

    @Override
    protected void lazyLoad() {
        // Requests only when the fragment is prepared and visible and has not yet requested;
        // isReqest limits this path to a single load.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
            isReqest = true;
            getStarRecommend();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 设置轮播监听
     *
     * @param topBanner
     */
    private void initBanner(XBanner topBanner) {
        topBanner.setOnItemClickListener((banner, model, view, position) -> {
            RecommendsBean.DataBean.BannerBean messageInfo = (RecommendsBean.DataBean.BannerBean) model;

            startActivity(new Intent(getActivity(), CommonWebActivity.class)
                    .putExtra("url", messageInfo.getRedirect_url()));
        });

        // Each banner page loads its banner_img into the provided ImageView with Glide, tied to
        // the activity.
        topBanner.loadImage((banner, model, view, position) -> {
            RecommendsBean.DataBean.BannerBean messageInfo = (RecommendsBean.DataBean.BannerBean) model;
            ImageView imageView = (ImageView) view;
            Glide.with(mActivity).asBitmap().load(messageInfo.getBanner_img()).into(imageView);

        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (old != null) {
                    old.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    old.getPaint().setTypeface(Typeface.DEFAULT);
                }
                TextView childAt = (TextView) viewPagerTab.getTabAt(i);
                childAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                childAt.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                old = childAt;
                // flag is updated before any reload so getStarRecommend loads the newly selected
                // page.
                flag = i;
                // After a filter on page 0, noobLoad is false, so selecting page 1 reloads it once
                // and sets noobLoad. Returning to page 0 does not reload, because sameLoad stayed
                // true.
                if (!noobLoad && i == 1) {
                    sfHome.setRefreshing(true);
                    getStarRecommend();
                    noobLoad = true;
                }
                if (!sameLoad && i == 0) {
                    sfHome.setRefreshing(true);
                    getStarRecommend();
                    sameLoad = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
    }


}
