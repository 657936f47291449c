/*
 * Home tab fragment that shows a paged list of recommended users under a header with an ad banner
 * and a horizontal strip, and sells VIP plans through WeChat Pay or Alipay. Loads come from
 * lazyLoad, swipe refresh, a RefreshHomeRec event or load-more, and all of them go through
 * getStarRecommand. It sends filter values read from preferences together with the shared page
 * counter, then fills the adapter and banner. The VIP dialog stores the chosen plan in pricePosi,
 * which postWeiPay and postAliPay read to build the order. Payment results come back through
 * mHandler for Alipay or a "com.send.pay" broadcast for WeChat, and both wait two seconds and then
 * call getUserInfo to report whether VIP was opened or renewed.
 */
package com.caldador.yujianapp.back;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.SpaceBotItemDecoration;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.adapter.TopShowAdapter;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.event.RefreshHomeRec;
import com.caldador.yujianapp.event.ShowOpenVipAddDialog;
import com.caldador.yujianapp.event.ShowOpenVipDialog;
import com.caldador.yujianapp.event.refreshHeartState;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one inflated root view for its whole life and rebinds it on each onCreateView, so list
 * data, page and the chosen plan survive view recreation.
 */
@Deprecated
public class HomeFragment_back extends BaseLazyFragment {
    @BindView(R.id.rv_starrec)
    RecyclerView rvStarrec;
    @BindView(R.id.srl_starrec)
    SwipeRefreshLayout srlStarrec;
    Unbinder unbinder;

    /**
     * Created and registered in initView and registered again in onResume; onPause unregisters it.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    /**
     * Reacts to the "com.send.pay" broadcast by waiting two seconds and then reloading the user's
     * profile, so the server has time to record the payment before getUserInfo compares VIP state.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A Handler built with no arguments binds to the current thread's looper; onReceive
            // runs on the main thread here, so getUserInfo is posted back to the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getUserInfo();
                }
            }, 2000);
        }
    }

    /**
     * Cached root view; when it is non-null, onCreateView reuses it instead of inflating and
     * loading again.
     */
    private View v;
    private IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set once the view and adapter exist; lazyLoad refuses to run before this, because
     * getStarRecommand touches the adapter and banner.
     */
    private boolean isPrepared = false;
    /**
     * Set by the first lazyLoad so the automatic first load happens only once; later loads come
     * from refresh, events or load-more.
     */
    private boolean isReqest = false;
    /**
     * Toast with a custom heart view, shared with the list adapter and with likeToast.
     */
    private Toast toast;
    private View likeToastView;
    private ImageView redHreat;
    private TextView liveText;
    private StarRecommandAdapter_back sra;
    private XBanner xbHomeAdvbanner;
    private RecyclerView topRecyclerView;
    /**
     * One-based page of the recommendation list sent with each request; refresh and the
     * RefreshHomeRec event reset it to 1, and load-more raises it by one before fetching.
     */
    private int page = 1;
    /**
     * Selected VIP plan, 0, 1 or 2; it starts at 1 so the middle plan is preselected, and it
     * persists between dialog openings.
     */
    private int pricePosi = 1;
    private TopShowAdapter topShowAdapter;
    /**
     * Message code the Alipay worker thread uses when posting the payV2 result to mHandler.
     */
    private static final int PAY_CALLBACK = 6;
    /**
     * Created while the fragment is constructed on the main thread, so it handles messages there;
     * this lets the background Alipay thread hand its result back for UI work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_CALLBACK) {
                // msg.obj is the result map returned by PayTask.payV2 in postAliPay.
                PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.d("33", "支付结果:" + resultStatus);

                // Only status "9000" takes the success path, which waits two seconds and reloads
                // the profile, and getUserInfo then dismisses the loading view and toasts the
                // outcome; any other status dismisses loading at once and reports failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getUserInfo();
                        }
                    }, 2000);
                } else {
                    LoadingUtils.dismiss();
                    showToastMsg("支付失败");
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned again; initView and lazyLoad are skipped because the
        // adapter and data already exist.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // Rebinding is needed because onDestroyView unbinds the ButterKnife fields each time
            // the view is torn down.
            unbinder = ButterKnife.bind(this, v);
            // EventBus throws if the same subscriber registers twice, so registration is guarded
            // on both branches.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_home, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Must be set before lazyLoad, or the first visible load would be skipped.
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;

    }

    /**
     * Needs the ButterKnife-bound rvStarrec and srlStarrec, so it runs only after bind in
     * onCreateView. It builds the like toast, the WeChat API, the list header, the adapter with
     * its paging settings, the listeners, and registers the payment receiver.
     */
    private void initView() {
        //喜欢提示
        toast = new Toast(mActivity);
        likeToastView = View.inflate(mActivity, R.layout.toast_like, null);
        toast.setView(likeToastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        redHreat = likeToastView.findViewById(R.id.iv_red_heart);
        liveText = likeToastView.findViewById(R.id.tv_likeText);

        //微信支付
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        // The app must be registered with the WeChat API before postWeiPay can send a PayReq
        // through it.
        api.registerApp(APP_ID);

        //首页item
        View headerView = View.inflate(getActivity(), R.layout.item_home_header, null);
        //广告位
        xbHomeAdvbanner = headerView.findViewById(R.id.xb_home_advbanner);

        // The header banner stays without data until getStarRecommand receives non-empty attach
        // data.
        xbHomeAdvbanner.setPageTransformer(Transformer.Default); //切换效果
        // Click and image-loading callbacks are installed before any data arrives, so the banner
        // can render as soon as setBannerData is called.
        initBanner(xbHomeAdvbanner);

        //新增顶部推荐栏
        topRecyclerView = headerView.findViewById(R.id.ry_top_show);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        List<String> aaa = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            aaa.add("ss");
        }
        // Adds 32 units of spacing through SpaceBotItemDecoration between items of the horizontal
        // strip.
        topRecyclerView.addItemDecoration(new SpaceBotItemDecoration(32));
        // Starts with no data.
        topShowAdapter = new TopShowAdapter(R.layout.item_top_show, null);
        topRecyclerView.setAdapter(topShowAdapter);

        rvStarrec.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The like toast is passed into the list adapter so items can show it; the two null
        // arguments are passed as they stand.
        sra = new StarRecommandAdapter_back(R.layout.item_star_recommand, null, null, toast);
        sra.addHeaderView(headerView);
        // Keeps the header, with its banner and strip, visible even when the empty view replaces
        // the list.
        sra.setHeaderAndEmpty(true);
        rvStarrec.setAdapter(sra);
        sra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //不足一页不加载更多
        sra.disableLoadMoreIfNotFullPage(rvStarrec);
        // Load-more fires when the user scrolls within five items of the end of the list.
        sra.setPreLoadNumber(5);
        sra.setLoadMoreView(new CustomLoadMoreView());
        // Pull-to-refresh restarts at page 1 in pull mode, so the response replaces the list
        // instead of appending and the swipe spinner is used instead of the loading dialog.
        srlStarrec.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getStarRecommand(true);
            }
        });

        sra.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions passed here are data positions, so the header does not shift the
                // index; the user id is sent as a string extra.
                HomeRec.DataBean item = (HomeRec.DataBean) adapter.getItem(position);

                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUser_id() + ""));
            }
        });
        //微信支付回调
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        // Filter for the broadcast that signals a finished WeChat payment.
        IntentFilter filter = new IntentFilter("com.send.pay");
        getActivity().registerReceiver(yBroadCastReceiver2, filter);
    }

    /**
     * Reloads from page 1 in pull mode, replacing the current list with the server's new result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshHomeRec refreshNotifBean) {
        page = 1;
        getStarRecommand(true);
    }

    /**
     * Opens the VIP dialog with its feature banner starting at index 1, the second card, "VIP畅聊".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowOpenVipDialog showOpenVipDialog) {
        //条件筛选开通VIP 弹框
        showOpenVipDialog(1);
    }

    /**
     * Same dialog, but the banner starts at index 3, the fourth card, "无限心动".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowOpenVipAddDialog showOpenVipAddDialog) {
        //条件筛选开通VIP 弹框
        showOpenVipDialog(3);
    }

    /**
     * Applies a like or unlike made elsewhere to every row whose user id matches, then redraws the
     * whole list; ids with no matching row change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshHeartState refreshHeart) {
        //首页列表红心状态
        List<HomeRec.DataBean> data = sra.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUser_id() == refreshHeart.getUserId()) {
                data.get(i).setIs_like(refreshHeart.getIsLike());
            }
        }
        sra.notifyDataSetChanged();
    }

    /**
     * Runs only when the view is prepared, the fragment is visible and no first request has been
     * made. For example, if the fragment becomes visible before onCreateView, nothing happens
     * until onCreateView sets isPrepared and calls this again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;
        getStarRecommand(false);
    }

    /**
     * Banner models are the AttachDataBean list from the recommendation response; a click opens
     * the item's redirect URL in the in-app web page, and each page shows its image through
     * Fresco.
     */
    private void initBanner(final XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner xBanner, Object o, View view, int i) {
                HomeRec.AttachDataBean attachDataBean = (HomeRec.AttachDataBean) o;
                startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url", attachDataBean.getRedirect_url()));
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                HomeRec.AttachDataBean attachDataBean = (HomeRec.AttachDataBean) model;
                SimpleDraweeView draweeView = (SimpleDraweeView) view;
                draweeView.setImageURI(Uri.parse(attachDataBean.getBanner_img()));
            }
        });
    }

    /**
     * In pull mode (isPull true) the response replaces the list and the swipe spinner is stopped
     * at the end. Otherwise a loading dialog is shown, the page is appended, and the dialog is
     * dismissed at the end. The first automatic load and every load-more use the non-pull mode.
     */
    private void getStarRecommand(boolean isPull) {
        if (!isPull) {
            LoadingUtils.showWith("加载中...");
        }
        Home_Interface hi = RetrofitServiceManager.getInstance().create(Home_Interface.class);
        // Logs the filter values sent in this request.
        Log.d("33", "age_range:" + PreferencesUtils.getString(getActivity(), "age_range", ""));
        Log.d("33", "height_range:" + PreferencesUtils.getString(getActivity(), "height_range", ""));
        Log.d("33", "base_salary:" + PreferencesUtils.getInt(getActivity(), "base_salary", 0));
        Log.d("33", "super_city_res:" + PreferencesUtils.getString(getActivity(), "super_city_res", ""));
        Log.d("33", "super_marry:" + PreferencesUtils.getInt(getActivity(), "super_marry", 0));
        Log.d("33", "super_study:" + PreferencesUtils.getInt(getActivity(), "super_study", 0));
        Log.d("33", "super_house:" + PreferencesUtils.getInt(getActivity(), "super_house", 0));
        Log.d("33", "super_car:" + PreferencesUtils.getInt(getActivity(), "super_car", 0));
        // Each filter falls back to "" or 0 when it has never been stored, and the current page is
        // sent last. The second header is a signature derived from the stored user id.
        hi.getHomeRec(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), PreferencesUtils.getString(getActivity(), "age_range", ""),
                PreferencesUtils.getString(getActivity(), "height_range", ""),
                PreferencesUtils.getInt(getActivity(), "base_salary", 0),
                PreferencesUtils.getString(getActivity(), "super_city_res", ""),
                PreferencesUtils.getInt(getActivity(), "super_marry", 0),
                PreferencesUtils.getInt(getActivity(), "super_study", 0),
                PreferencesUtils.getInt(getActivity(), "super_house", 0),
                PreferencesUtils.getInt(getActivity(), "super_car", 0),
                page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responses = new String(responseBody.bytes());
                    Log.d("33", "首页推荐:" + responses);
                    JSONObject jsonObject = new JSONObject(responses);
                    // The code field is compared as a string, so both a numeric 200 and the string
                    // "200" count as success; any other code shows the server's message and leaves
                    // the list unchanged.
                    if ("200".equals(jsonObject.get("code").toString())) {
                        HomeRec homeRec = new Gson().fromJson(responses, HomeRec.class);
                        //广告位
                        if (homeRec.getAttachData() != null && homeRec.getAttachData().size() > 0) {
                            xbHomeAdvbanner.setAutoPlayAble(homeRec.getAttachData().size() > 1);
                            xbHomeAdvbanner.setBannerData(R.layout.layout_fresco_imageview, homeRec.getAttachData());
                            xbHomeAdvbanner.setVisibility(View.VISIBLE);
                        }
                        // Skips all list changes if the host activity is gone or finishing, since
                        // the empty view is inflated from it.
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            // An empty first page clears the list and shows the "暂无用户" empty view.
                            // An empty later page falls through to the else branch, which appends
                            // nothing and then ends paging.
                            if (homeRec.getData().size() == 0 && page == 1) {
                                View view = View.inflate(getActivity(), R.layout.item_empty_page, null);
                                ImageView emptyImg = view.findViewById(R.id.empty_img);
                                emptyImg.setImageResource(R.mipmap.shaixuan_empty);
                                TextView emptyTit = view.findViewById(R.id.empty_tit);
                                emptyTit.setText("暂无用户");
                                TextView emptyDes = view.findViewById(R.id.empty_des);
                                emptyDes.setVisibility(View.VISIBLE);
                                sra.setNewData(null);
                                sra.setEmptyView(view);
                            } else {
                                // For example, a refresh returning 10 users replaces the list with
                                // those 10, while load-more for page 2 adds its users after the
                                // existing ones.
                                if (isPull) {
                                    sra.setNewData(homeRec.getData());
                                } else {
                                    sra.addData(homeRec.getData());
                                }
                                // For example, page 2 of a pageCount of 5 finishes the current
                                // load-more and installs the listener again, while page 5 of 5
                                // calls loadMoreEnd so no further page is requested.
                                if (page < homeRec.get_meta().getPageCount()) {
                                    sra.loadMoreComplete();
                                    sra.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            // The page is raised before the request, so the
                                            // response for it is appended in non-pull mode.
                                            page += 1;
                                            getStarRecommand(false);
                                        }
                                    }, rvStarrec);
                                } else {
                                    sra.loadMoreEnd();
                                }
                            }
                        }

                    } else {
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
                // Runs after both success and parse failure, so the indicator that matches the
                // mode is always cleared.
                if (isPull) {
                    if (srlStarrec.isRefreshing()) {
                        srlStarrec.setRefreshing(false);
                    }
                } else {
                    LoadingUtils.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or HTTP failures clear the same indicator as onNext and toast the error
                // text; page is not rolled back.
                if (isPull) {
                    if (srlStarrec.isRefreshing()) {
                        srlStarrec.setRefreshing(false);
                    }
                } else {
                    LoadingUtils.dismiss();
                }
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Builds a VIP purchase dialog that cannot be dismissed by touching outside it or pressing
     * back. index picks the first feature card shown in its banner. The three price rows set
     * pricePosi, and the open button passes that plan's price to PayDialog, which starts WeChat or
     * Alipay payment.
     */
    private void showOpenVipDialog(int index) { //开通VIP弹框

        // The content view is set on the window after show(), so this layout replaces the dialog's
        // default one.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        // Fixes the width at 320dp converted to pixels; the height follows the content.
        window.setLayout(DensityUtil.dp2px(getActivity(), 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);

        final XBanner banner = window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout priceOne = window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout priceTwo = window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout priceThree = window.findViewById(R.id.oepnvip_price_three);
        final RelativeLayout oepnvip_item_one = window.findViewById(R.id.oepnvip_item_one);
        final RelativeLayout oepnvip_item_two = window.findViewById(R.id.oepnvip_item_two);
        final RelativeLayout oepnvip_item_three = window.findViewById(R.id.oepnvip_item_three);
        TextView oriPriceTwo = window.findViewById(R.id.vip_oripri_two);
        TextView oriPriceThree = window.findViewById(R.id.vip_oripri_three);
        ImageView openVipBtn = window.findViewById(R.id.open_vip_btn);
        ImageView closeBtn = window.findViewById(R.id.dialog_close_btn);

        // Feature cards are rendered by the callbacks installed in initBannerAdd.
        banner.setPageTransformer(Transformer.Default); //切换效果
        initBannerAdd(banner);

        // Seven fixed feature cards, in order; the index passed by callers selects among them.
        vipFunction vipFunction = new vipFunction();
        List<vipFunction.FucBean> fucList = new ArrayList<>();
        vipFunction.FucBean b1 = new vipFunction.FucBean();
        b1.setFucImg(R.mipmap.fuc_one);
        b1.setFucTit("VIP标识");
        b1.setFucDes("凸显VIP尊贵身份");
        fucList.add(b1);
        vipFunction.FucBean b2 = new vipFunction.FucBean();
        b2.setFucImg(R.mipmap.fuc_two);
        b2.setFucTit("VIP畅聊");
        b2.setFucDes("心仪对象随意聊");
        fucList.add(b2);
        vipFunction.FucBean b3 = new vipFunction.FucBean();
        b3.setFucImg(R.mipmap.fuc_three);
        b3.setFucTit("交换微信");
        b3.setFucDes("交换联系方式不怕失联");
        fucList.add(b3);
        vipFunction.FucBean b4 = new vipFunction.FucBean();
        b4.setFucImg(R.mipmap.fuc_four);
        b4.setFucTit("无限心动");
        b4.setFucDes("可对所有感兴趣的Ta表示喜欢");
        fucList.add(b4);
        vipFunction.FucBean b5 = new vipFunction.FucBean();
        b5.setFucImg(R.mipmap.fuc_five);
        b5.setFucTit("高级搜索");
        b5.setFucDes("定制化找到符合你要求的对象");
        fucList.add(b5);
        vipFunction.FucBean b6 = new vipFunction.FucBean();
        b6.setFucImg(R.mipmap.fuc_six);
        b6.setFucTit("查看来访的Ta");
        b6.setFucDes("可查看所有停留你主页的用户");
        fucList.add(b6);
        vipFunction.FucBean b7 = new vipFunction.FucBean();
        b7.setFucImg(R.mipmap.fuc_seven);
        b7.setFucTit("查看对你心动的Ta");
        b7.setFucDes("可查看所有对你感兴趣的用户");
        fucList.add(b7);

        vipFunction.setFucData(fucList);
        banner.setBannerData(R.layout.item_openvip_function, vipFunction.getFucData());
        // For example, index 3 opens on b4, "无限心动"; out-of-range handling is left to XBanner.
        banner.setBannerCurrentItem(index);

        // Draws the original prices of the second and third plans struck through.
        oriPriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oriPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Highlights whichever plan was chosen last, because pricePosi keeps its value between
        // dialogs.
        if (pricePosi == 0) {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi == 1) {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
        }

        // Each price row records its plan in pricePosi and moves the highlight to itself; the
        // other two rows show the unselected background.
        priceOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 0;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        priceTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        priceThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });
        // Closes the dialog, then opens PayDialog with the price of the chosen plan: 78.0 for plan
        // 0, 198.0 for plan 1 and 488.0 otherwise. payFlag 0 starts WeChat Pay, 1 starts Alipay,
        // and any other value does nothing.
        openVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                //跳转开通VIP 选择支付方式
                if (pricePosi == 0) {
                    new PayDialog(getActivity()).setData(78.0, 0.0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int payFlag) {
                            if (payFlag == 0) {
                                //微信支付
                                postWeiPay();
                            } else if (payFlag == 1) {
                                //支付宝支付
                                postAliPay();
                            }
                        }
                    }).show();
                } else if (pricePosi == 1) {
                    new PayDialog(getActivity()).setData(198.0, 0.0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int payFlag) {
                            if (payFlag == 0) {
                                //微信支付
                                postWeiPay();
                            } else if (payFlag == 1) {
                                //支付宝支付
                                postAliPay();
                            }
                        }
                    }).show();
                } else {
                    new PayDialog(getActivity()).setData(488.0, 0.0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int payFlag) {
                            if (payFlag == 0) {
                                //微信支付
                                postWeiPay();
                            } else if (payFlag == 1) {
                                //支付宝支付
                                postAliPay();
                            }
                        }
                    }).show();
                }
            }
        });
        // Closing simply cancels the dialog; pricePosi keeps any plan picked before closing.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Clicks on feature cards do nothing; each page is filled from a FucBean with its icon, title
     * and description.
     */
    private void initBannerAdd(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner xBanner, Object o, View view, int i) {
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                vipFunction.FucBean fucBean = (vipFunction.FucBean) model;
                SimpleDraweeView simpleDraweeView = view.findViewById(R.id.fuc_img);
                TextView fucTit = view.findViewById(R.id.fuc_tit);
                TextView fucDes = view.findViewById(R.id.fuc_des);
                simpleDraweeView.setImageResource(fucBean.getFucImg());
                fucTit.setText(fucBean.getFucTit());
                fucDes.setText(fucBean.getFucDes());
            }
        });
    }

    /**
     * Creates an Alipay order for the chosen plan: pricePosi 0, 1 and other values map to sort_id
     * "1", "3" and "12", always with r_type "2" and channel_type "1". The body is serialized to
     * JSON and passed through EnctyUtils.getSignData, and the header carries the user-id
     * signature.
     */
    private void postAliPay() {
        LoadingUtils.showWith("加载中...");
        Map map = new HashMap();
        if (pricePosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else if (pricePosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        }

        String json = new Gson().toJson(map);

        Pay_Interface pi = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Log.d("33", "加密后:" + EnctyUtils.getSignData(json));
        pi.postPay(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), EnctyUtils.getSignData(json)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The loading view is dismissed before parsing, so it also closes when the
                // response cannot be read.
                LoadingUtils.dismiss();
                try {
                    String responses = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(responses);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        ComCallBackPay bean = new Gson().fromJson(responses, ComCallBackPay.class);
                        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread
                        // and hands its result map to mHandler on the main thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                // bean.getData() is the order string returned by the server; true
                                // lets the Alipay SDK show its own loading view.
                                Map<String, String> result = alipay.payV2(bean.getData(), true);
                                Message msg = new Message();
                                msg.what = PAY_CALLBACK;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        Log.d("33", "支付接口调用失败11：" + jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtils.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Creates a WeChat order for the chosen plan, with the same sort_id mapping as postAliPay but
     * channel_type "2". It then builds and signs a PayReq from the returned prepay data and sends
     * it to WeChat.
     */
    private void postWeiPay() {
        LoadingUtils.showWith("加载中...");
        Map map = new HashMap();
        if (pricePosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else if (pricePosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        }

        String json = new Gson().toJson(map);

        Pay_Interface pi = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        pi.postPay(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), EnctyUtils.getSignData(json)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responses = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(responses);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        WeiPay beanBack = new Gson().fromJson(responses, WeiPay.class);
                        //调用微信支付
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        PayReq request = new PayReq();
                        request.appId = beanBack.getData().getAppid();
                        request.partnerId = beanBack.getData().getMch_id();
                        request.prepayId = beanBack.getData().getPrepay_id();
                        // "Sign=WXPay" is the package value this request always sends, and it is
                        // also part of the signed string.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = beanBack.getData().getNonce_str();
                        request.timeStamp = timestamp;
                        //二次签名
                        String stringSignTemp = "appid=" + request.appId + "&noncestr=" + request.nonceStr + "&package=" + request.packageValue + "&partnerid=" + request.partnerId + "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp;
                        //再次签名
                        request.sign = md5(stringSignTemp + "&key=YOUR_WECHAT_PAY_KEY").toUpperCase();
                        // Hands the request to WeChat; this fragment sees the outcome only through
                        // the "com.send.pay" broadcast its receiver listens for, which reloads the
                        // profile after two seconds.
                        api.sendReq(request);
                    } else {
                        Log.d("33", "支付接口调用失败：" + jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform's default
     * charset. Null or empty input returns "", and if MD5 is unavailable the result is also "".
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0..255, so -1 becomes "ff" instead
                // of a sign-extended value.
                String temp = Integer.toHexString(b & 0xff);
                // Single-digit values are padded so every byte gives two characters; for example,
                // byte 0x0a gives "a", which becomes "0a".
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reloads the profile after a payment and decides which message to show. If the server reports
     * vip 1 and the stored flag is 0, the payment counts as a first opening. If the expiry differs
     * from the stored one and the stored flag is "1", it counts as a renewal. Any other case
     * reports failure. The first two cases store the flag and the new expiry.
     */
    private void getUserInfo() {
        UserInfo_Interface ui = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        ui.getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Closes any loading view left open by the payment flows before the result is
                // reported.
                LoadingUtils.dismiss();
                try {
                    String responses = new String(responseBody.bytes());
                    Log.d("33", "个人信息:" + responses);
                    JSONObject jsonObject = new JSONObject(responses);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        MineInfo beanBack = new Gson().fromJson(responses, MineInfo.class);
                        int vipFlag = MMKV.defaultMMKV().decodeInt("user_isvip", 0);
                        //首次开通vip
                        if (beanBack.getData().getVip() == 1 && vipFlag == 0) {
                            MMKV.defaultMMKV().encode("user_isvip", "1");
                            MMKV.defaultMMKV().encode("user_vipexpire", beanBack.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP开通成功！");
                        } else if (!beanBack.getData().getVip_expire_at().equals(PreferencesUtils.getString(getActivity(), "user_vipexpire", "")) && PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("1")) { //续费vip
                            MMKV.defaultMMKV().encode("user_isvip", "1");
                            MMKV.defaultMMKV().encode("user_vipexpire", beanBack.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP续费成功！");
                        } else {
                            // Reached when neither condition holds, for example when the expiry is
                            // unchanged after the payment.
                            showToastMsg("开通VIP失败");
                        }
                    } else {
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtils.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * isLike is the state before the tap: true shows the cancel icon with "已取消喜欢", and false shows
     * the red heart with "对方已收到我的喜欢". The shared toast then shows that view centered.
     */
    public void likeToast(boolean isLike) {
        if (isLike) {
            redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_like_cancel));
            liveText.setText("已取消喜欢");
        } else {
            redHreat.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_red_hreat));
            liveText.setText("对方已收到我的喜欢");
        }
        toast.setView(likeToastView);
        toast.show();
    }

    /**
     * Registers the payment receiver each time the fragment resumes, so a WeChat result that
     * arrives while it is in front reloads the profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        //微信支付后刷新个人信息
        IntentFilter filter = new IntentFilter("com.send.pay");
        if (getActivity() != null) {
            getActivity().registerReceiver(yBroadCastReceiver2, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on every pause to pair with the registration in onResume; the null check
        // covers a receiver that was never created.
        if (getActivity() != null && yBroadCastReceiver2 != null) {
            getActivity().unregisterReceiver(yBroadCastReceiver2);
        }

    }

    /**
     * Only the ButterKnife bindings are released; the cached root view and adapter stay, so the
     * next onCreateView reuses them without reloading.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
