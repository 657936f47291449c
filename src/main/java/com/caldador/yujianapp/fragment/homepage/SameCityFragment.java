/*
 * Shows a paged list of recommended users in a RecyclerView and lets the user open a profile, like
 * or unlike someone, or start a private chat. Requests go through the activity-scoped
 * HomeFragmentViewModel with this fragment's flag, and their results come back through LiveData
 * observers that update the adapter; like results also arrive through an EventPool event keyed by
 * the tag field. The page field is shared by three parts: loadMore raises it before each request,
 * the error observer lowers it again, and setData resets it on a first page and ends paging once
 * it reaches the page count. The root view is cached across onCreateView calls, so list and
 * observer setup run only for the first view.
 */
package com.caldador.yujianapp.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.adapter.StarRecommandAdapter;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.ChatInfo;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.bean.LikeData;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 同城
 */
public class SameCityFragment extends BaseLazyFragment {


    /**
     * Root view kept across view re-creation; onCreateView reuses it instead of inflating again,
     * so initView and initData run only for the first view.
     */
    private View v;

    @BindView(R.id.rv_starrec)
    RecyclerView rvStarrec;

    /**
     * Passed to every view-model request.
     */
    private int flag = 0;

    private StarRecommandAdapter sra;
    /**
     * Obtained with ViewModelProviders.of(mActivity), so any fragment of the same activity asking
     * for this class gets the same instance.
     */
    private HomeFragmentViewModel homeViewMode;

    /**
     * Number of the page last requested or loaded. loadMore adds one before requesting, so the
     * filter event sets it to 0 to request page 1.
     */
    private int page = 1;
    /**
     * Set once the view is built; lazyLoad checks it together with isReqest, so its guarded step
     * passes at most once.
     */
    private boolean isPrepared = false;
    private boolean isReqest = false;

    Unbinder unbinder;
    private Toast toast;
    private View likeToastView;
    private ImageView redHreat;
    private TextView liveText;
    /**
     * True while a like toast is on screen; likeToast ignores calls until the timer clears it,
     * which keeps toasts from stacking.
     */
    private boolean show;
    /**
     * Key of the LikeData event observed in addEventObserver and value of the "tag" extra sent to
     * UserDetailActivity.
     */
    private String tag = "smaePostLike";

    public static Fragment newInstance() {

        SameCityFragment fragment = new SameCityFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reused view: it is detached from its previous parent, since a view can have only one
        // parent, and the fields are bound to it again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);

        } else {
            // First creation: inflate and bind, then build the list and observers; lazyLoad runs
            // last so isPrepared is already set.
            v = inflater.inflate(R.layout.fragment_home_pager, null);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;

            initView();
            initData();
            lazyLoad();
        }
        return v;
    }

    private void initView() {
        initToast();
        //RecyclerView
        rvStarrec.setLayoutManager(new LinearLayoutManager(getActivity()
                , RecyclerView.VERTICAL, false));
        sra = new StarRecommandAdapter(mActivity, R.layout.item_star_recommand, null);
        rvStarrec.setAdapter(sra);
        ((SimpleItemAnimator) rvStarrec.getItemAnimator()).setSupportsChangeAnimations(false);
        sra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //如果Recyclerview不整页显示的话,那么自定义的LoadMoreView不会显示
        sra.disableLoadMoreIfNotFullPage(rvStarrec);
        //只有最后两个的时候再次进行加载
        sra.setPreLoadNumber(2);

        sra.setLoadMoreView(new CustomLoadMoreView());
        initListener();
    }

    private void initListener() {

        sra.setOnLoadMoreListener(this::loadMore, rvStarrec);
        sra.setOnItemClickListener((adapter, view, position) -> {
            // 跳转细节
            skipToUserDetail(adapter, position);
        });
        sra.setOnItemChildClickListener((adapter, view, position) -> {
            itemChildClick(adapter, view, position);
        });
    }


    private void initData() {
        homeViewMode = ViewModelProviders.of(mActivity).get(HomeFragmentViewModel.class);
        addDataObserver();
        addEventObserver();
    }

    private void addEventObserver() {
        // A filter change restarts from page 1: page is set to 0 because loadMore adds one before
        // requesting, and the load-more listener is attached again since setData removes it after
        // the last page.
        EventPool.getTag("筛选").observe(this, b -> {
            page = 0;
            loadMore();
            sra.setOnLoadMoreListener(this::loadMore, rvStarrec);
        });

        // Like results posted under this fragment's tag go through the same handler as the
        // view-model like result.
        EventPool.of(LikeData.class, tag).observe(this, likeData -> {
            likeClick(likeData);
        });
    }

    private void addDataObserver() {
        homeViewMode.getSameNoUser().observe(this, s -> {
            emptyDataShow();
        });

        homeViewMode.getComplete().observe(this, s -> {
            loadComplete();
        });

        homeViewMode.getSmaePostLike().observe(this, likeData -> {
            likeClick(likeData);
        });

        homeViewMode.getSameChatInfoData().observe(this, chatInfo -> {
            RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, "u" + chatInfo.getUid(), chatInfo.getName());
        });

        homeViewMode.getSameCityData().observe(this, h -> {
            setData(h);
        });
        // Only error code 0 is handled. The page raised by loadMore is lowered again so the next
        // load-more retries the same page, e.g. a failed request for page 3 leaves page at 2.
        homeViewMode.loadError.observe(this, integer -> {
            if (integer != 0) return;
            if (page > 1) page = page - 1;
            sra.loadMoreFail();
            LoadingUtils.dismiss();
        });

    }

    private void setData(HomeRec data) {
        sra.loadMoreComplete();
        LoadingUtils.dismiss();
        // A first page (a refresh or a reload) starts the paging again.
        if (data.get_meta().getCurrentPage() == 1) {
            page = 1;
            sra.setOnLoadMoreListener(this::loadMore, rvStarrec);
        }
        // Covers a reply with no further page, for example pageCount 0 on a first page while page
        // is 1: loading ends and the listener is removed so scrolling requests nothing more.
        if (page > data.get_meta().getPageCount()) {
            sra.loadMoreEnd();
            sra.setOnLoadMoreListener(null, rvStarrec);
        } else {
            // A response whose current page is 1 replaces the list and any later page is
            // appended; on the last page loading ends.
            if (data.get_meta().getCurrentPage() == 1) {
                sra.setNewData(data.getData());
            } else {
                sra.addData(data.getData());
            }
            // With pageCount 3, the response for page 3 makes page equal the count, so its rows
            // are shown and loading ends.
            if (page == data.get_meta().getPageCount()) {
                sra.loadMoreEnd();
                sra.setOnLoadMoreListener(null, rvStarrec);
            }
        }
    }

    private void loadComplete() {
        sra.loadMoreComplete();
        LoadingUtils.dismiss();
    }

    /**
     * Clears the rows and installs an empty view with the filter-empty image and a "no users"
     * title; the description view is made visible with the text the layout gives it.
     */
    private void emptyDataShow() {
        View emptyView = View.inflate(getActivity(), R.layout.item_empty_page, null);
        ImageView ivEmptyText = emptyView.findViewById(R.id.empty_img);
        ivEmptyText.setImageResource(R.mipmap.shaixuan_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.empty_tit);
        tvEmpty.setText("暂无用户");
        TextView tvEmptyTips = emptyView.findViewById(R.id.empty_des);
        tvEmptyTips.setVisibility(View.VISIBLE);
        sra.setNewData(null);
        sra.setEmptyView(emptyView);
    }


    /**
     * Child clicks only start requests; results come back through the view-model observers, the
     * greeting check through getSameChatInfoData, which opens the chat, and likes through
     * getSmaePostLike, which calls likeClick. Other child ids are ignored.
     */
    private void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomeRec.DataBean hb = (HomeRec.DataBean) adapter.getData().get(position);
        // 点击打招呼
        switch (view.getId()) {
            case R.id.bot_view:
                homeViewMode.getIsFriend(new ChatInfo("" + hb.getUser_id(), hb.getNickname()), flag);
                break;
            case R.id.iv_like:
                //点赞
                if (hb.getIs_like() == 0) {
                    // LikeData carries the row position so likeClick can update that row when the
                    // result arrives; is_like 0 means not yet liked, so the click likes.
                    homeViewMode.postLike(new LikeData(hb, position), flag);
                } else {
                    homeViewMode.cancelLike(new LikeData(hb, position), flag);
                }
                break;
        }
    }

    private void skipToUserDetail(BaseQuickAdapter adapter, int position) {
        HomeRec.DataBean dataBean = (HomeRec.DataBean) adapter.getItem(position);
        startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId"
                , "" + dataBean.getUser_id()).putExtra("position", position).putExtra("tag", tag));
    }

    /**
     * Writes the new is_like into the row at the given position and redraws only that row. A like
     * shows the confirmation toast and an unlike the cancel toast, unless the LikeData bans
     * toasts. Nothing happens while the list is empty.
     */
    private void likeClick(LikeData likeData) {
        if (Utils.checkEmpty(sra.getData())) return;
        if (likeData.isLike()) {
            sra.getData().get(likeData.getPosition()).setIs_like(1);
            if (!likeData.isBanToast()) {
                likeToast(false);
            }
        } else {
            sra.getData().get(likeData.getPosition()).setIs_like(0);
            if (!likeData.isBanToast()) {
                likeToast(true);
            }
        }
        sra.notifyItemChanged(likeData.getPosition());
    }


    /**
     * Raises page before requesting it, so a failure must lower it again, which the loadError
     * observer does. The loading indicator is dismissed by setData, the complete observer or the
     * error observer.
     */
    private void loadMore() {
        page = page + 1;
        LoadingUtils.showWith("加载中..");
        homeViewMode.getHomeData(false, page, flag);
    }

    private void initToast() {
        likeToastView = View.inflate(mActivity, R.layout.toast_like, null);
        redHreat = (ImageView) likeToastView.findViewById(R.id.iv_red_heart);
        liveText = (TextView) likeToastView.findViewById(R.id.tv_likeText);
    }

    @Override
    protected void lazyLoad() {
        // The guarded step runs only once the view is built, the fragment is visible and it has
        // not run before; it only marks isReqest.
        if (!isPrepared
                || !isVisible
                || isReqest) {
            return;
        }
        isReqest = true;

    }

    /**
     * isCancel picks the cancel icon and text over the liked ones. The same inflated view goes
     * into a new Toast each time, shown 200 pixels above the centre.
     */
    public void likeToast(boolean isCancel) {
        if (show) {
            return;
        }
        show = true;
        try {
            toast = new Toast(mActivity);//实例化
            toast.setDuration(Toast.LENGTH_SHORT);//设置显示时间
            toast.setView(likeToastView);//设置显示的view
            toast.setGravity(Gravity.CENTER, 0, -200);  //Toast居中显示
            if (isCancel) {
                redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_like_cancel));
                liveText.setText("已取消喜欢");
            } else {
                redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_red_hreat));
                liveText.setText("对方已收到我的喜欢");
            }
            toast.setView(likeToastView);//设置显示的view
            toast.show();//显示
            // After 1500 ms a Timer thread cancels the toast, clears show so the next like can
            // show a toast, and stops its own thread.
            final Timer likeTimer = new Timer();
            likeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.cancel();
                    show = false;
                    likeTimer.cancel();
                }
            }, 1500);
        } catch (Exception e) {
            // If building or showing the toast throws, a short "too frequent" text toast is shown
            // instead.
            Toast.makeText(mActivity, "操作过于频繁..", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound field; v itself is kept so the next onCreateView can reuse it.
        unbinder.unbind();
    }
}
