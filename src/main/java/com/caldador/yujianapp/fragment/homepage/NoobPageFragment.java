/*
 * Shows a paged list of recommended users for flag 1 of the shared HomeFragmentViewModel, and
 * handles the like, unlike, chat and detail actions on its items. The root view is inflated once
 * and kept in v, so later onCreateView calls only detach and rebind it, and observers are set up
 * on the first inflation only. A filter event resets paging, and loadMore asks the ViewModel for
 * the next page. setData, loadComplete and the loadError observer then settle the adapter's
 * load-more state and dismiss the loading dialog. Like results arrive through LiveData or
 * EventPool and update the item at the stored position, with a custom toast.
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

public class NoobPageFragment extends BaseLazyFragment {
    @BindView(R.id.rv_starrec)
    RecyclerView rvStarrec;
    Unbinder unbinder;
    /**
     * isPrepared is set once the view exists; lazyLoad checks it together with isReqest, so its
     * body runs only once while visible.
     */
    private boolean isPrepared = false;
    private boolean isReqest = false;
    /**
     * Holds the last page requested. loadMore increments it before asking, so the filter event
     * sets it to 0 to ask for page 1 again.
     */
    private int page = 1;
    /**
     * Selects the noob LiveData in every ViewModel call.
     */
    private int flag = 1;
    private StarRecommandAdapter sra;
    private View v;
    /**
     * EventPool key for LikeData and the tag extra given to the detail screen.
     */
    private String tag = "noobPostLike";
    private View likeToastView;
    private ImageView redHreat;
    private TextView liveText;
    private Toast toast;
    private HomeFragmentViewModel homeViewMode;
    /**
     * True while a like toast is showing; likeToast ignores calls until the timer clears it.
     */
    private boolean show;


    public static Fragment newInstance() {
        return new NoobPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            //缓存的rootview需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(v);
            }
            // The cached view keeps its state, so only the bindings are renewed.
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_home_pager, null);
            unbinder = ButterKnife.bind(this, v);
            // Initialization runs only here, so observers and listeners are registered once per
            // fragment instance.
            isPrepared = true;
            initView();
            initData();
            lazyLoad();
        }
        return v;
    }

    private void initView() {
        initToast();
        rvStarrec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        sra = new StarRecommandAdapter(mActivity, R.layout.item_star_recommand, null);
        rvStarrec.setAdapter(sra);
        ((SimpleItemAnimator) rvStarrec.getItemAnimator()).setSupportsChangeAnimations(false);
        sra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sra.disableLoadMoreIfNotFullPage(rvStarrec);
        // Load-more starts when two items remain past the visible end, and not while the list
        // doesn't fill the screen.
        sra.setPreLoadNumber(2);
        sra.setLoadMoreView(new CustomLoadMoreView());
        initListener();
    }

    private void initListener() {
        sra.setOnLoadMoreListener(() -> loadMore(), rvStarrec);
        sra.setOnItemClickListener((adapter, view, position) -> skipUserDetail(adapter, position));
        sra.setOnItemChildClickListener((adapter, view, position) -> itemClick(adapter, view, position));

    }

    private void initData() {
        // Scoped to the activity, so sibling list fragments share the instance and tell their
        // results apart by flag.
        homeViewMode = ViewModelProviders.of(mActivity).get(HomeFragmentViewModel.class);
        addDataObserver();
        addEventObserver();
    }

    private void addEventObserver() {
        EventPool.getTag("筛选").observe(this, o -> {
            // Zero plus loadMore's increment requests page 1. The listener is set again because
            // reaching the last page removes it.
            page = 0;
            loadMore();
            sra.setOnLoadMoreListener(() -> loadMore(), rvStarrec);
        });
        EventPool.of(LikeData.class, tag).observe(this, likeData -> likeClick(likeData));
    }

    private void addDataObserver() {
        homeViewMode.getNoobNoUser().observe(this, s -> emptyDataShow());
        homeViewMode.getComplete().observe(this, s -> loadComplete());
        homeViewMode.getNoobPostLike().observe(this, likeData -> likeClick(likeData));
        homeViewMode.getNoobChatInfoData().observe(this, chatInfo -> {
            RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, "u" + chatInfo.getUid(), chatInfo.getName());
        });

        homeViewMode.getNoobData().observe(this, this::setData);
        homeViewMode.loadError.observe(this, integer -> {
            // Only this list's failures count. Stepping page back makes the next load-more ask for
            // the failed page again: a failed page 3 leaves page at 2, and the retry requests 3.
            // Page 1 is not lowered.
            if (integer==1){
                if (page>1){
                    page=page-1;
                }
                sra.loadMoreFail();
                LoadingUtils.dismiss();
            }
        });
    }

    private void setData(HomeRec rec) {
        sra.loadMoreComplete();
        LoadingUtils.dismiss();
        // A first page (a refresh or a reload) starts the paging again.
        if (rec.get_meta().getCurrentPage() == 1) {
            page = 1;
            sra.setOnLoadMoreListener(() -> loadMore(), rvStarrec);
        }
        // A page past pageCount adds nothing and ends loading. Otherwise page 1 replaces the list
        // and later pages append: with pageCount 3, the reply to page 3 is appended and the check
        // below then ends load-more.
        if (page > rec.get_meta().getPageCount()) {
            sra.loadMoreEnd();
            sra.setOnLoadMoreListener(null, rvStarrec);
            return;
        } else if (rec.get_meta().getCurrentPage() == 1) {
            sra.setNewData(rec.getData());
        } else sra.addData(rec.getData());
        // The last page ends loading.
        if (page == rec.get_meta().getPageCount()) {
            sra.loadMoreEnd();
            sra.setOnLoadMoreListener(null, rvStarrec);
        }
    }

    private void loadComplete() {
        sra.loadMoreComplete();
        LoadingUtils.dismiss();
    }

    private void emptyDataShow() {
        View emptyView = View.inflate(getActivity(), R.layout.item_empty_page, null);
        ImageView emptyImg = emptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.mipmap.shaixuan_empty);
        TextView empty_tit = emptyView.findViewById(R.id.empty_tit);
        empty_tit.setText("暂无用户");
        TextView empty_des = emptyView.findViewById(R.id.empty_des);
        empty_des.setVisibility(View.VISIBLE);
        // The list is cleared so that the empty view is what shows.
        sra.setNewData(null);
        sra.setEmptyView(emptyView);
    }

    private void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are HomeRec.DataBean; a null entry is skipped.
        HomeRec.DataBean dataBean = (HomeRec.DataBean) adapter.getData().get(position);
        if (dataBean == null) return;
        int id = view.getId();
        if (id == R.id.iv_like) {
            // is_like 0 means not liked, so the tap likes; any other value cancels. The item
            // changes only when likeClick gets the server's answer.
            if (dataBean.getIs_like() == 0) {
                //点赞，切换为用户喜欢，加positon，然后更新单个item
                homeViewMode.postLike(new LikeData(dataBean, position), flag);
            } else {
                homeViewMode.cancelLike(new LikeData(dataBean, position), flag);
            }
        } else if (id == R.id.bot_view) {
            // The server decides whether a chat may start. On success, the observer above opens a
            // private RongIM conversation with the id "u" plus the user id.
            homeViewMode.getIsFriend(new ChatInfo("" + dataBean.getUser_id(), dataBean.getNickname()), flag);
        }
    }

    private void skipUserDetail(BaseQuickAdapter adapter, int position) {
        HomeRec.DataBean dataBean = (HomeRec.DataBean) adapter.getItem(position);

        if (dataBean == null) return;
        // position and tag go along with the user id, matching the position and EventPool key that
        // likeClick uses.
        startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", "" + dataBean.getUser_id()).putExtra("position", position).putExtra("tag", tag));
    }

    private void likeClick(LikeData likeData) {
        // An empty list leaves nothing to update. The stored position is read against sra's
        // current data, so it must still point at the same user; isBanToast suppresses the toast.
        if (Utils.checkEmpty(sra.getData())) return;
        if (likeData.isLike()) {
            sra.getData().get(likeData.getPosition()).setIs_like(1);
            if(!likeData.isBanToast())likeToast(false);
        } else {
            sra.getData().get(likeData.getPosition()).setIs_like(0);
            if(!likeData.isBanToast())likeToast(true);
        }
        sra.notifyItemChanged(likeData.getPosition());
    }

    private void loadMore() {
        // Incremented before the request, and loadError steps it back on failure. The loading
        // dialog stays up until setData, loadComplete or the error observer dismisses it.
        page++;
        LoadingUtils.showWith("加载中...");
        homeViewMode.getHomeData(false, page, flag);
    }

    private void initToast() {
        likeToastView = View.inflate(mActivity, R.layout.toast_like, null);
        redHreat = (ImageView) likeToastView.findViewById(R.id.iv_red_heart);
        liveText = (TextView) likeToastView.findViewById(R.id.tv_likeText);
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseLazyFragment; when all checks pass, the method only marks the
        // request as made.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;

    }

    /*
     * 这里是显示喜欢/取消喜欢的toast
     * */
    public void likeToast(boolean isConcelLike) {
        // One toast view is reused, so a second call within 1500 ms is dropped rather than
        // changing the toast already showing.
        if (show) return;
        show = true;
        try {
            toast = new Toast(mActivity);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(likeToastView);
            // Centered, then shifted 200 pixels up.
            toast.setGravity(Gravity.CENTER, 0, -200);

            if (isConcelLike) {
                redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_like_cancel));
                liveText.setText("已取消喜欢");
            } else {
                redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_red_hreat));
                liveText.setText("对方已收到我的喜欢");
            }
            toast.setView(likeToastView);
            toast.show();
            final Timer timer = new Timer();
            // After 1500 ms the timer's own thread cancels the toast, clears show and stops the
            // timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.cancel();
                    show = false;
                    timer.cancel();
                }
            }, 1500);
        } catch (Exception e) {
            // Shown when building or showing the custom toast throws.
            Toast.makeText(mActivity, "操作过于频繁..", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvStarrec; v is kept, so the next onCreateView binds it again.
        unbinder.unbind();
    }
}
