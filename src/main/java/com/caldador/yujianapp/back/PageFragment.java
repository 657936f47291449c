/*
 * Shows a paged vertical list of recommended users fed by a view model shared across the activity,
 * and lets the user open a profile, start a private chat or toggle a like on each row.
 * onCreateView inflates and binds the layout once, initView sets up the adapter, toast, broadcast
 * receiver and click listeners, and initData picks one of two observer sets from flag. Scrolling
 * near the end increments page and asks the view model for that page, and the page observers
 * compare page with the response's page count to replace, append or stop loading. The "筛选" event
 * resets page to 1 and reattaches the load-more listener. The observer set is chosen from flag
 * only when the view is first inflated.
 */
package com.caldador.yujianapp.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.adapter.StarRecommandAdapter;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.ChatInfo;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.bean.LikeData;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.fragment.homepage.HomeFragmentViewModel;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Map;

@Deprecated
public class PageFragment extends BaseLazyFragment {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";



    Unbinder unbinder;
    @BindView(R.id.rv_starrec)
    RecyclerView rvStarrec;
    /**
     * The inflated root is kept across view recreation so onCreateView can detach and reuse it;
     * the reuse path skips initView, initData and lazyLoad.
     */
    private View v;
    private StarRecommandAdapter sra;
    private IWXAPI api;
    /**
     * Set true only after the first inflation, and checked by lazyLoad.
     */
    private boolean isPrepared = false;
    /**
     * 判断是否加载过
     */
    private boolean isReqest = false;
    private HomeFragmentViewModel homeViewMode;
    private Toast toast;
    private View likeToastView;
    private ImageView redHreat;

    private TextView liveText;
    /**
     * 0 routes initData to the same-city observers in addDataObserver1, while any other value uses
     * addDataObserver, which observes page data only when flag is 1; flag is also passed with
     * every like, chat and page request.
     */
    private int flag = 1;
    /**
     * Last page requested: it starts at 1, is incremented before each load-more request and is
     * reset to 1 by the filter event.
     */
    private int page = 1;
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    public static Fragment newInstance() {
        PageFragment fragment = new PageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // Rebinding is needed because onDestroyView unbinds and leaves rvStarrec null, even
            // though the view itself is reused.
            unbinder = ButterKnife.bind(this, v);
            return v;
        } else {
            // A null parent keeps the view unattached; the container attaches it once it is
            // returned.
            v = inflater.inflate(R.layout.fragment_home_pager, null);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
        }
        initView();
        initData();
        lazyLoad();
        return v;
    }


    private void initView() {
        initToast();
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        api.registerApp(APP_ID);
        rvStarrec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows arrive later through setNewData or addData in the
        // page observers.
        sra = new StarRecommandAdapter(mActivity, R.layout.item_star_recommand, null);
        rvStarrec.setAdapter(sra);
        ((SimpleItemAnimator) rvStarrec.getItemAnimator()).setSupportsChangeAnimations(false);
        sra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more does not fire while the first page does not fill the list, and the preload
        // number starts it five items before the end.
        sra.disableLoadMoreIfNotFullPage(rvStarrec);
        sra.setPreLoadNumber(5);
        sra.setLoadMoreView(new CustomLoadMoreView());
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        IntentFilter filter = new IntentFilter("com.send.pay");
        //注册广播
        mActivity.registerReceiver(yBroadCastReceiver2, filter);
        registerListener();
    }


    private void registerListener() {
        setLoadMoreListener();
        // The user id is passed as a string extra under "userId".
        sra.setOnItemClickListener((adapter, view, i) -> {
            HomeRec.DataBean item = (HomeRec.DataBean) adapter.getItem(i);
            startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUser_id() + ""));
        });
        sra.setOnItemChildClickListener((adapter, view, i) -> {
            HomeRec.DataBean bean = (HomeRec.DataBean) adapter.getData().get(i);
            switch (view.getId()) {
                case R.id.bot_view://聊天
                    // The chat itself is started by the chat-info observer once the view model
                    // posts its result.
                    homeViewMode.getIsFriend(new ChatInfo(bean.getUser_id() + "", bean.getNickname()), flag);
                    break;
                case R.id.iv_like://喜欢
                    // An is_like of 0 posts a like and anything else cancels it; LikeData carries
                    // the row position so the observer can refresh only that row.
                    if (bean.getIs_like() == 0) {
                        homeViewMode.postLike(new LikeData(bean, i), flag);
                    } else {
                        homeViewMode.cancelLike(new LikeData(bean, i), flag);
                    }
                    break;
            }
        });

    }

    private void initData() {
        // The "home" key and the activity scope give every fragment in this activity the same view
        // model instance and LiveData.
        homeViewMode = ViewModelProviders.of(mActivity).get("home", HomeFragmentViewModel.class);
        if (flag == 0) {
            addDataObserver1();
        } else {
            addDataObserver();
        }
    }


    private void addDataObserver() {
        //首页数据
        homeViewMode.getNoobNoUser().observe(this, s -> {
            // When the view model reports no users, the list is cleared and this empty page is
            // shown in its place.
            View empty = View.inflate(getActivity(), R.layout.item_empty_page, null);
            ImageView rootViewById = empty.findViewById(R.id.empty_img);
            rootViewById.setImageResource(R.mipmap.shaixuan_empty);
            TextView tit = empty.findViewById(R.id.empty_tit);
            tit.setText("暂无用户");
            TextView font = empty.findViewById(R.id.empty_des);
            font.setVisibility(View.VISIBLE);
            sra.setNewData(null);
            sra.setEmptyView(empty);
        });
        // Every completed request ends the load-more footer and dismisses the loading dialog
        // opened in setLoadMoreListener.
        homeViewMode.getComplete().observe(this, s -> {
            sra.loadMoreComplete();
            LoadingUtils.dismiss();
        });
        homeViewMode.getNoobPostLike().observe(this, data -> {
            // A successful like sets is_like to 1 and shows the "received" toast; otherwise
            // is_like is set to 0 and the cancel toast is shown. The bean held by LikeData is
            // changed directly.
            if (data.isLike()) {
                data.getData().setIs_like(1);
                likeToast(false);
            } else {
                data.getData().setIs_like(0);
                likeToast(true);
            }
            sra.notifyItemChanged(data.getPosition());
        });
        // The peer id is the uid prefixed with "u"; for example, uid 42 gives "u42".
        homeViewMode.getNoobChatInfoData().observe(this, info -> RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, "u" + info.getUid(), info.getName()));
        //筛选
        EventPool.getTag("筛选").observe(this, o -> {
            // The listener is reattached because it may have been removed when the last page
            // arrived; no request is issued here.
            page = 1;
            setLoadMoreListener();
        });
        if (flag == 0) {
            homeViewMode.getSameCityData().observe(this, rec -> this.addDataObserver(rec));
        } else if (flag == 1) {
            homeViewMode.getNoobData().observe(this, rec -> this.addDataObserver(rec));
        }
    }

    /**
     * For a page count of 3: page 1 with currentPage 1 replaces the list, page 2 appends and
     * loading continues, and page 3 appends and ends loading. A page count of 0 with page 1 takes
     * the first branch, so nothing is shown. The fragment's page decides whether loading ends, and
     * currentPage decides replace or append.
     */
    private void addDataObserver(HomeRec rec) {
        if (page > rec.get_meta().getPageCount()) {
            sra.loadMoreEnd();
            // Without a listener, no further requests are made until the filter event reattaches
            // it.
            sra.setOnLoadMoreListener(null, rvStarrec);
        } else if (page == rec.get_meta().getPageCount()) {
            if (rec.get_meta().getCurrentPage() == 1) {
                sra.setNewData(rec.getData());
            } else {
                sra.addData(rec.getData());
            }
            sra.loadMoreEnd();
            sra.setOnLoadMoreListener(null, rvStarrec);
        } else {
            if (rec.get_meta().getCurrentPage() == 1) {
                sra.setNewData(rec.getData());
            } else {
                sra.addData(rec.getData());
            }
        }
    }

    private void setLoadMoreListener() {
        // Each trigger increments page before the request, so the first load-more asks for page 2.
        sra.setOnLoadMoreListener(() -> {
            page++;
            LoadingUtils.showWith("加载中...");
            homeViewMode.getHomeData(false, page, flag);
        }, rvStarrec);
    }


    /**
     * This has to be called before the view is created to change which observers initData
     * registers.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }


    /**
     * 初始化Toast
     */
    private void initToast() {
        // A single toast with a custom view is built here and reused; likeToast only swaps its
        // image and text.
        toast = new Toast(mActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        likeToastView = View.inflate(mActivity, R.layout.toast_like, null);
        toast.setView(likeToastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        redHreat = likeToastView.findViewById(R.id.iv_red_heart);
        liveText = likeToastView.findViewById(R.id.tv_likeText);
    }

    @Override
    protected void lazyLoad() {
        // The check passes only once: after isReqest is set, later calls return at once. No
        // request is issued here.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;
    }


    /**
     * 喜欢提示
     */
    public void likeToast(boolean cancelCanLike) {
        // A true argument means the like was cancelled.
        if (cancelCanLike) {
            redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_like_cancel));
            liveText.setText("已取消喜欢");
        } else {
            redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_red_hreat));
            liveText.setText("对方已收到我的喜欢");
        }
        toast.setView(likeToastView);
        toast.show();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The receiver for "com.send.pay" is registered on each resume and unregistered in
        // onPause.
        IntentFilter filter = new IntentFilter("com.send.pay");
        if (getActivity() != null) {
            getActivity().registerReceiver(yBroadCastReceiver2, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && yBroadCastReceiver2 != null) {
            getActivity().unregisterReceiver(yBroadCastReceiver2);
        }
    }

    /**
     * The message what value that mHandler treats as a payment result.
     */
    private static final int PAY_CALLBACK = 6;

    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 2000);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

//支付完成的回调
    private Handler mHandler = new Handler() {
        // msg.obj must be a Map<String, String> for PayResults; any other object makes the cast
        // throw ClassCastException.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_CALLBACK:
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    Log.d("33", "支付结果:" + resultInfo);
                    // TextUtils.equals handles null, so a missing status takes the failure branch;
                    // only exactly "9000" takes the first branch.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                            }
                        }, 2000);

                    } else {
                        showToastMsg("支付失败");
                    }
                default:
                    break;
            }
        }

    };


    /**
     * The same-city counterpart of addDataObserver, used when flag is 0. The like observer updates
     * the adapter's current row at the given position, not the bean inside LikeData.
     */
    private void addDataObserver1() {
        //首页数据
        homeViewMode.getSameNoUser().observe(this, s -> {
            View empty = View.inflate(getActivity(), R.layout.item_empty_page, null);
            ImageView rootViewById = empty.findViewById(R.id.empty_img);
            rootViewById.setImageResource(R.mipmap.shaixuan_empty);
            TextView tit = empty.findViewById(R.id.empty_tit);
            tit.setText("暂无用户");
            TextView font = empty.findViewById(R.id.empty_des);
            font.setVisibility(View.VISIBLE);
            sra.setNewData(null);
            sra.setEmptyView(empty);
        });
        homeViewMode.getComplete().observe(this, s -> {
            sra.loadMoreComplete();
            LoadingUtils.dismiss();
        });
        homeViewMode.getSmaePostLike().observe(this, data -> {
            if (data.isLike()) {
                sra.getData().get(data.getPosition()).setIs_like(1);
                likeToast(false);
            } else {
                sra.getData().get(data.getPosition()).setIs_like(0);
                likeToast(true);
            }
            sra.notifyItemChanged(data.getPosition());
        });
        homeViewMode.getSameChatInfoData().observe(this, info -> RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, "u" + info.getUid(), info.getName()));
        //筛选
        EventPool.getTag("筛选").observe(this, o -> {
            page = 1;
            setLoadMoreListener();
        });
        // Uses the same page logic as addDataObserver(HomeRec), written inline.
        homeViewMode.getSameCityData().observe(this, rec -> {
            if (page > rec.get_meta().getPageCount()) {
                sra.loadMoreEnd();
                sra.setOnLoadMoreListener(null, rvStarrec);
            } else if (page == rec.get_meta().getPageCount()) {
                if (rec.get_meta().getCurrentPage() == 1) {
                    sra.setNewData(rec.getData());
                } else {
                    sra.addData(rec.getData());
                }
                sra.loadMoreEnd();
                sra.setOnLoadMoreListener(null, rvStarrec);
            } else {
                if (rec.get_meta().getCurrentPage() == 1) {
                    sra.setNewData(rec.getData());
                } else {
                    sra.addData(rec.getData());
                }
            }
        });
    }

}
