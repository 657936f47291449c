/*
 * Shows a paged, pull-to-refresh list of users fetched from a user-likes endpoint and handles the
 * actions on each row: opening a profile, toggling a like, and starting a private chat whose
 * access depends on auth and VIP flags kept in preferences. The first load waits in lazyLoad until
 * the view is built and visible. Paging state lives in page, which refresh resets, load-more
 * advances and failures roll back. When the chat check reports a paid feature, a VIP dialog stores
 * the chosen tier in pricePosi, which then picks the amount and order parameters sent for WeChat
 * or Alipay payment. Alipay results return through mHandler and WeChat completion arrives as a
 * com.send.pay broadcast; both wait two seconds and call getUserInfo, which compares the server's
 * VIP state with the stored flags.
 */
package com.caldador.yujianapp.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.UserActivity.UserDetailActivity;
import com.caldador.yujianapp.adapter.SeeTargetAdapter;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.common.BaseLazyFragment;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.Msg_Interface;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseLazyFragment for the isVisible flag read in lazyLoad and for showToastMsg, which
 * every network callback here uses to report messages and errors.
 */
public class SeeTargetFragment extends BaseLazyFragment {
    @BindView(R.id.rv_seetarget)
    RecyclerView rvSeetarget;
    @BindView(R.id.srl_seetarget)
    SwipeRefreshLayout srlSeetarget;
    /**
     * Replaced on each onCreateView, both on first inflation and when the cached view is reused.
     */
    Unbinder unbinder;
    /**
     * Cached root view. On later onCreateView calls it is reattached instead of inflated again, so
     * initView (adapter, listeners, receiver registration) runs once for the fragment instance.
     */
    private View v;

    /**
     * Set only after inflation and initView, so lazyLoad cannot touch the adapter or the progress
     * HUD before they exist.
     */
    private boolean isPrepared = false;
    /**
     * Guards the first automatic load so lazyLoad fetches once; later fetches come only from
     * pull-to-refresh or load-more.
     */
    private boolean isReqest = false;

    private SeeTargetAdapter sta;
    /**
     * One-based page number sent with each list request. Refresh sets it back to 1, each load-more
     * adds 1, and a failed non-refresh load above page 1 subtracts 1 so the same page is requested
     * again.
     */
    private int page = 1;

    private SVProgressHUD mSVProgressHUD;
    private MyBroadCastReceiver2 yBroadCastReceiver2;
    /**
     * Tier index 0, 1 or 2 shared by showOpenVipDialog, postAliPay and postWeiPay. Because it is a
     * field, the last tier picked is still selected the next time the dialog opens.
     */
    private int pricePosi = 1;    // 默认选择第二个价格


    // 微信支付
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in initView; postWeiPay sends its PayReq through it, so initView must
     * run before any WeChat payment.
     */
    private IWXAPI api;

    //支付宝支付
    private static final int PAY_CALLBACK = 4;

    /**
     * Built on the thread that creates the fragment, so messages posted from the Alipay worker
     * thread are handled on that thread's looper, where the HUD and toasts can be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // Only PAY_CALLBACK is handled; any other message is ignored.
            switch (msg.what) {
                case PAY_CALLBACK:
                    // msg.obj is the Map returned by PayTask.payV2 in postAliPay; PayResults reads
                    // the status out of it.
                    PayResults payResults = new PayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResults.getResultStatus();
                    Log.e("33", "支付结果:" + resultStatus);
                    // Only the status string "9000" counts as success. Any other value, for
                    // example a user cancel that returns a different code, dismisses the HUD and
                    // shows the failure toast without asking the server.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The two-second delay gives the server time to record the payment before
                        // getUserInfo reads the VIP state back; the same delay is used by the
                        // broadcast receiver.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                getUserInfo();
                            }
                        }, 2000);
                    } else {
                        mSVProgressHUD.dismiss();
                        showToastMsg("支付失败");
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path. A View may have only one parent, so the cached root is detached from its old
        // container before it is returned; otherwise the framework would throw when adding it
        // again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
            // Rebinds the cached view so the @BindView fields and unbinder point at a fresh
            // binding, without repeating initView.
            unbinder = ButterKnife.bind(this, v);
        } else {
            // First creation: inflate, bind, mark prepared, build the list, then try the first
            // load. initView must come before lazyLoad because getSeeMe uses the adapter and HUD
            // that initView creates.
            v = inflater.inflate(R.layout.fragment_seetarget, container, false);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    private void initView() {
        // The app id is registered with the WeChat SDK here; postWeiPay depends on api being
        // non-null.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        api.registerApp(APP_ID);

        mSVProgressHUD = new SVProgressHUD(getActivity());
        rvSeetarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; getSeeMe fills it with setNewData on refresh or addData on the
        // first and later pages.
        sta = new SeeTargetAdapter(R.layout.item_seeme, null);
        rvSeetarget.setAdapter(sta);

        sta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off while the first page does not fill the screen. Preload number 5
        // starts the next request when the user scrolls within five items of the end.
        sta.disableLoadMoreIfNotFullPage(rvSeetarget);
        sta.setPreLoadNumber(5);
        sta.setLoadMoreView(new CustomLoadMoreView());

        // Pull-to-refresh restarts from page 1 and passes true, so the response replaces the list
        // and the HUD is not shown over the swipe spinner.
        srlSeetarget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSeeMe(true);
            }
        });

        sta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's model supplies the user id passed to the profile screen under
                // the "userId" extra.
                SeeMe.DataBean smdb = (SeeMe.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), UserDetailActivity.class)
                        .putExtra("userId", smdb.getUserInfo().getUser_id()));
            }
        });

        sta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SeeMe.DataBean item = (SeeMe.DataBean) adapter.getItem(position);
                // The like button toggles state. The icon and label of this row are looked up by
                // position so the callbacks can update them in place, and i_like on the model
                // decides the direction: 1 means already liked, so the tap cancels.
                if (view.getId() == R.id.like_btn) {//取消/喜欢
                    ImageView iv_like = (ImageView) adapter.getViewByPosition(rvSeetarget, position, R.id.iv_like);
                    TextView tv_like = (TextView) adapter.getViewByPosition(rvSeetarget, position, R.id.tv_like);
                    if (item.getI_like() == 1) {
                        postUserCancelLike(iv_like, tv_like, item);
                    } else {
                        postUserLike(iv_like, tv_like, item);
                    }
                } else if (view.getId() == R.id.chat_btn) {//聊天
                    //查看用户是VIP还是普通用户
                    if (PreferencesUtils.getString(getActivity(), "user_auth", "0").equals("1") &&
                            PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("0")) {  //普通用户
                        // The daily-limit notice appears once: confirming it stores
                        // first_chatlimit as "1" and then runs the chat check, so later taps skip
                        // the dialog.
                        if (PreferencesUtils.getString(getActivity(), "first_chatlimit", "0").equals("0")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提示").setMessage("非VIP用户可每日主动聊天3位用户,VIP用户不限次数")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                            PreferencesUtils.putString(getActivity(), "first_chatlimit", "1");
                                            getIsFriend(item.getUserInfo().getUser_id(), item.getUserInfo().getUsername());
                                        }
                                    });
                            builder.create().show();
                        } else {
                            getIsFriend(item.getUserInfo().getUser_id(), item.getUserInfo().getUsername());
                        }
                    } else {
                        if (PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("1")) {  //VIP用户。
                            // Conversation targets are formed as "u" plus the user id, the same
                            // format getIsFriend uses after a successful check.
                            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u" + item.getUserInfo().getUser_id(), item.getUserInfo().getUsername());
                        } else {  //普通用户。开通VIP。
                            // Reached when user_isvip is not "1" and user_auth is not "1".
                            startActivity(new Intent(getActivity(), PayAuthActivity.class));
                        }
                    }
                }
            }
        });

        //注册自定义广播接收器
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        // Registered on the hosting activity for the com.send.pay action and unregistered in
        // onDestroy. Because initView runs once per cached view, the receiver is registered once
        // per fragment instance.
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.send.pay");//一个用于意图筛选的动作
        getActivity().registerReceiver(yBroadCastReceiver2, intentFilter2);
    }

    @Override
    protected void lazyLoad() {
        // Both the view (isPrepared) and visibility (isVisible from the base class) are required.
        // Otherwise the call is skipped and a later call retries.
        if (!isPrepared || !isVisible) {
            return;
        }
        // isReqest is set before the request starts, so a failed first load is not retried here;
        // the user can pull to refresh instead.
        if (!isReqest) {
            isReqest = true;
            getSeeMe(false);
        }
    }

    /**
     * Fetches one page of the list for the current page value. isRefresh selects the indicator
     * (swipe spinner or HUD) and whether results replace or extend the adapter data.
     */
    private void getSeeMe(final boolean isRefresh) {
        // A non-refresh load shows the HUD; the matching dismiss is in the non-refresh branch of
        // onNext and of onError.
        if (!isRefresh)
            mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getSeeMe(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "https://app.example/v1/user-likes/2", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read into a string first, so it can be logged,
                            // checked for the code field and then parsed again by Gson.
                            String json_data = new String(responseBody.bytes());
                            Log.e("33", "谁看了我:" + json_data);
                            JSONObject jsonObject = new JSONObject(json_data);
                            // The code is compared as a string, so both numeric 200 and "200" in
                            // the JSON match.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                SeeMe sm = new Gson().fromJson(json_data, SeeMe.class);
                                // The adapter is touched only while the host activity is alive,
                                // because the response can arrive after the user has left the
                                // screen.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    if (isRefresh) {
                                        sta.setNewData(sm.getData());
                                    } else {
                                        sta.addData(sm.getData());
                                    }
                                    // For example, with pageCount 3: pages 1 and 2 complete the
                                    // load and re-register the listener, while page 3 calls
                                    // loadMoreEnd, which stops further load-more requests.
                                    if (page < sm.get_meta().getPageCount()) {
                                        sta.loadMoreComplete();
                                        sta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                // Advanced before the request; the failure paths
                                                // roll it back so the same page is asked for again
                                                // on retry.
                                                page++;
                                                getSeeMe(false);
                                            }
                                        }, rvSeetarget);
                                    } else {
                                        sta.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-200 code marks load-more as failed. For example, a failed
                                // load of page 3 resets page to 2, so the next load-more requests
                                // page 3 again.
                                sta.loadMoreFail();
                                if (!isRefresh && page > 1) page--;
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse or read failure is handled like a server error, but no toast
                            // is shown.
                            sta.loadMoreFail();
                            if (!isRefresh && page > 1) page--;
                        }
                        // Stops whichever indicator this request started, whether or not parsing
                        // succeeded.
                        if (isRefresh) {
                            if (srlSeetarget.isRefreshing())
                                srlSeetarget.setRefreshing(false);
                        } else {
                            mSVProgressHUD.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or transport failure rolls back the page, stops the matching
                        // indicator and shows the exception text.
                        sta.loadMoreFail();
                        if (!isRefresh && page > 1) page--;
                        if (isRefresh) {
                            if (srlSeetarget.isRefreshing())
                                srlSeetarget.setRefreshing(false);
                        } else {
                            mSVProgressHUD.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //喜欢某人
    private void postUserLike(ImageView iv_like, TextView tv_like, SeeMe.DataBean smdb) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Home_Interface.class)
                .postUserLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        smdb.getUserInfo().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing so the HUD closes even when the body cannot be
                        // read or parsed.
                        mSVProgressHUD.dismiss();
                        try {
                            String json_data = new String(responseBody.bytes());
                            Log.e("33", "喜欢某人:" + json_data);
                            JSONObject jsonObject = new JSONObject(json_data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Updating the model keeps the next tap consistent:
                                // onItemChildClick reads i_like, so it will now take the cancel
                                // branch.
                                smdb.setI_like(1);
                                iv_like.setImageResource(R.mipmap.heart_press);
                                tv_like.setText("已心动");
                                showToastMsg("喜欢成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //取消喜欢喜欢某人
    private void postUserCancelLike(ImageView iv_like, TextView tv_like, SeeMe.DataBean smdb) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Home_Interface.class)
                .postUserCancelLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "https://app.example/v1/user-likes/" + smdb.getUserInfo().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        try {
                            String json_data = new String(responseBody.bytes());
                            Log.e("33", "取消喜欢某人:" + json_data);
                            JSONObject jsonObject = new JSONObject(json_data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Sets the model back to not liked so the next tap sends a like
                                // again.
                                smdb.setI_like(0);
                                iv_like.setImageResource(R.mipmap.heart_unpress);
                                tv_like.setText("心动");
                                showToastMsg("取消喜欢成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //开通vip
    private void showOpenVipDialog(int index) {
        // Not dismissable by outside taps or the back key, so the close button or the buy button
        // are the only ways out.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        dialog.setCanceledOnTouchOutside(false); //设置点击屏幕Dialog不消失
        dialog.setCancelable(false);//设置点击物理返回键Dialog不消失
        dialog.show();
        // The default dialog layout is replaced by dialog_openvip through the window after show(),
        // and every view below is looked up from that window.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        //设置大小
        window.setLayout(DensityUtil.dp2px(getActivity(), 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);//设置窗口弹出动画

        XBanner openvip_fuc_banner = (XBanner) window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout oepnvip_price_one = (RelativeLayout) window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout oepnvip_price_two = (RelativeLayout) window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout oepnvip_price_three = (RelativeLayout) window.findViewById(R.id.oepnvip_price_three);
        RelativeLayout oepnvip_item_one = (RelativeLayout) window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two = (RelativeLayout) window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three = (RelativeLayout) window.findViewById(R.id.oepnvip_item_three);
        TextView vip_oripri_two = (TextView) window.findViewById(R.id.vip_oripri_two);
        TextView vip_oripri_three = (TextView) window.findViewById(R.id.vip_oripri_three);
        ImageView open_vip_btn = (ImageView) window.findViewById(R.id.open_vip_btn);
        ImageView dialog_close_btn = (ImageView) window.findViewById(R.id.dialog_close_btn);

        openvip_fuc_banner.setPageTransformer(Transformer.Default);
        // The banner adapter is attached before data is set, so each page is bound by initBanner's
        // loadBanner.
        initBanner(openvip_fuc_banner);
        // Seven feature pages are built in a fixed order. The index argument chooses the first
        // page shown; getIsFriend passes 1, which opens on the second entry, the VIP chat feature.
        vipFunction vf = new vipFunction();
        List<vipFunction.FucBean> dataBeanList = new ArrayList<>();
        vipFunction.FucBean vfb1 = new vipFunction.FucBean();
        vfb1.setFucImg(R.mipmap.fuc_one);
        vfb1.setFucTit("VIP标识");
        vfb1.setFucDes("凸显VIP尊贵身份");
        dataBeanList.add(vfb1);
        vipFunction.FucBean vfb2 = new vipFunction.FucBean();
        vfb2.setFucImg(R.mipmap.fuc_two);
        vfb2.setFucTit("VIP畅聊");
        vfb2.setFucDes("心仪对象随意聊");
        dataBeanList.add(vfb2);
        vipFunction.FucBean vfb3 = new vipFunction.FucBean();
        vfb3.setFucImg(R.mipmap.fuc_three);
        vfb3.setFucTit("交换微信");
        vfb3.setFucDes("交换联系方式不怕失联");
        dataBeanList.add(vfb3);
        vipFunction.FucBean vfb4 = new vipFunction.FucBean();
        vfb4.setFucImg(R.mipmap.fuc_four);
        vfb4.setFucTit("无限心动");
        vfb4.setFucDes("可对所有感兴趣的Ta表示喜欢");
        dataBeanList.add(vfb4);
        vipFunction.FucBean vfb5 = new vipFunction.FucBean();
        vfb5.setFucImg(R.mipmap.fuc_five);
        vfb5.setFucTit("高级搜索");
        vfb5.setFucDes("定制化找到符合你要求的对象");
        dataBeanList.add(vfb5);
        vipFunction.FucBean vfb6 = new vipFunction.FucBean();
        vfb6.setFucImg(R.mipmap.fuc_six);
        vfb6.setFucTit("查看来访的Ta");
        vfb6.setFucDes("可查看所有停留你主页的用户");
        dataBeanList.add(vfb6);
        vipFunction.FucBean vfb7 = new vipFunction.FucBean();
        vfb7.setFucImg(R.mipmap.fuc_seven);
        vfb7.setFucTit("查看对你心动的Ta");
        vfb7.setFucDes("可查看所有对你感兴趣的用户");
        dataBeanList.add(vfb7);
        vf.setFucData(dataBeanList);
        openvip_fuc_banner.setBannerData(R.layout.item_openvip_function, vf.getFucData());
        openvip_fuc_banner.setBannerCurrentItem(index);

        // Strikes through the original-price labels of the second and third tiers.
        vip_oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip_oripri_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Restores the highlight for the tier already stored in pricePosi, since the field
        // survives between dialog openings.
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
        // Each price area both stores its tier index and moves the single highlighted background
        // to itself; the payment calls read pricePosi later, not the views.
        oepnvip_price_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 0;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });

        // Closes this dialog, then opens a PayDialog priced by tier: 0 gives 78.00, 1 gives 198.00
        // and anything else gives 488.00. In every tier, choice 0 starts WeChat payment and choice
        // 1 starts Alipay.
        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onClick(View v) {
                //关闭 弹框
                dialog.cancel();
                //开通vip
                if (pricePosi == 0) {
                    new PayDialog(getActivity()).setData(78.00, 0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int i) {
                            switch (i) {
                                case 0:
                                    postWeiPay();
                                    break;
                                case 1:
                                    postAliPay();
                                    break;
                            }
                        }
                    }).show();
                } else if (pricePosi == 1) {
                    new PayDialog(getActivity()).setData(198.00, 0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int i) {
                            switch (i) {
                                case 0:
                                    postWeiPay();
                                    break;
                                case 1:
                                    postAliPay();
                                    break;
                            }
                        }
                    }).show();
                } else {
                    new PayDialog(getActivity()).setData(488.00, 0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int i) {
                            switch (i) {
                                case 0:
                                    postWeiPay();
                                    break;
                                case 1:
                                    postAliPay();
                                    break;
                            }
                        }
                    }).show();
                }
            }
        });

        // Closing without buying leaves pricePosi at the last tier clicked.
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭 弹框
                dialog.cancel();
            }
        });
    }

    /**
     * Item clicks on the feature banner do nothing. Each page is bound from its FucBean, whose
     * image, title and description fill the three views in item_openvip_function.
     */
    private void initBanner(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // This local sta shadows the adapter field of the same name inside this method
                // only.
                vipFunction.FucBean sta = (vipFunction.FucBean) model;
                SimpleDraweeView iv_vip = (SimpleDraweeView) view.findViewById(R.id.fuc_img);
                TextView fuc_tit = (TextView) view.findViewById(R.id.fuc_tit);
                TextView fuc_des = (TextView) view.findViewById(R.id.fuc_des);
                iv_vip.setImageResource(sta.getFucImg());
                fuc_tit.setText(sta.getFucTit());
                fuc_des.setText(sta.getFucDes());
            }
        });
    }

    //支付宝购买vip
    private void postAliPay() {
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String, String> map = new HashMap<>();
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
        // The map is serialized to JSON and passed through EnctyUtils.getSignData. The header
        // value is built from the stored user id with EnctyUtils.getSign, as in the other requests
        // here.
        String postData = new Gson().toJson(map);

        Pay_Interface pi = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Log.e("33", "加密后:" + EnctyUtils.getSignData(postData));
        pi.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), EnctyUtils.getSignData(postData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The HUD closes once the order response arrives, before the Alipay screen
                        // opens.
                        mSVProgressHUD.dismiss();
                        try {
                            String json_data = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json_data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // res.getData() holds the order string that payV2 receives below.
                                ComCallBackPay res = new Gson().fromJson(json_data, ComCallBackPay.class);
                                // payV2 blocks until the payment flow ends. Its result map is
                                // handed back as a PAY_CALLBACK message to mHandler, which checks
                                // the status on the handler's thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(res.getData(), true);
                                        Message msg = new Message();
                                        msg.what = PAY_CALLBACK;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                Log.e("33", "支付接口调用失败11：" + jsonObject.get("message").toString());
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //微信支付
    private void postWeiPay() {
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String, String> map = new HashMap<>();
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
        String postData = new Gson().toJson(map);

        Pay_Interface pi = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        pi.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), EnctyUtils.getSignData(postData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json_data = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json_data);
                            if ("200".equals(jsonObject.get("code").toString())) {

                                WeiPay res = new Gson().fromJson(json_data, WeiPay.class);
                                // The timestamp is the current time in whole seconds since the
                                // epoch, as a string.
                                String nonceStr_again = String.valueOf(System.currentTimeMillis() / 1000);
                                PayReq request = new PayReq();
                                request.appId = res.getData().getAppid();
                                request.partnerId = res.getData().getMch_id();
                                request.prepayId = res.getData().getPrepay_id();
                                request.packageValue = "Sign=WXPay";
                                // The nonce is taken from the server response, while the timestamp
                                // is generated locally.
                                request.nonceStr = res.getData().getNonce_str();
                                request.timeStamp = nonceStr_again;
                                // The signature base string lists the six fields as key=value
                                // pairs joined with &, with keys in ascending alphabetical order:
                                // appid, noncestr, package, partnerid, prepayid, timestamp.
                                String signParams = "appid=" + request.appId + "&noncestr=" + request.nonceStr +
                                        "&package=" + request.packageValue + "&partnerid=" + request.partnerId +
                                        "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp;
                                // The key parameter is appended last and the digest is hashed with
                                // md5; its lowercase hex output is uppercased, so "0a1b..."
                                // becomes "0A1B...".
                                request.sign = md5(signParams + "&key=YOUR_WECHAT_PAY_API_KEY").toUpperCase();
                                // Hands the request to WeChat; no result comes back on this path.
                                // This fragment refreshes VIP state when it receives the
                                // com.send.pay broadcast.
                                api.sendReq(request);
                            } else {
                                Log.e("33", "支付接口调用失败：" + jsonObject.get("message").toString());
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

    //md5生成32位加密(小写)
    public static String md5(String string) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest matches other MD5
            // implementations only for text encoded the same way.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes "ff". A
                // single digit such as 10 gives "a", which is padded to "0a", so the result is
                // always 32 lowercase hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * Reads the user's profile after a payment and reconciles it with the stored user_isvip and
     * user_vipexpire preferences; the toast tells the user whether the payment opened or renewed
     * VIP.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closes the HUD that was shown when the payment started.
                        mSVProgressHUD.dismiss();
                        try {
                            String json_data = new String(responseBody.bytes());
                            Log.e("33", "个人信息:" + json_data);
                            JSONObject jsonObject = new JSONObject(json_data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                MineInfo mineInfo = new Gson().fromJson(json_data, MineInfo.class);

                                // First purchase: the server reports vip "1" while the stored flag
                                // is still "0". The flag and the expiry are stored and success is
                                // reported.
                                if (mineInfo.getData().getVip().equals("1") && PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("0")) {
                                    PreferencesUtils.putString(getActivity(), "user_isvip", "1");
                                    PreferencesUtils.putString(getActivity(), "user_vipexpire", mineInfo.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else if (!mineInfo.getData().getVip_expire_at().equals(PreferencesUtils.getString(getActivity(), "user_vipexpire", "")) &&
                                        PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("1")) {
                                    PreferencesUtils.putString(getActivity(), "user_isvip", "1");
                                    PreferencesUtils.putString(getActivity(), "user_vipexpire", mineInfo.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP续费成功！");
                                } else {
                                    // Reached when neither case applies. One example is a VIP
                                    // whose server expiry still equals the stored one.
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
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //判断是否可以进行聊天
    private void getIsFriend(final String userId, final String username) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getIsFriend(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        try {
                            String json_data = new String(responseBody.bytes());
                            Log.e("33", "判断是否能够聊天:" + json_data);
                            JSONObject jsonObject = new JSONObject(json_data);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // The conversation id uses the same "u" plus user id format as the
                                // direct VIP path in onItemChildClick.
                                String userInfo = "u" + userId;
                                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, userInfo, username);
                            } else if ("2002".equals(code)) { //付费聊天(会员功能)
                                showOpenVipDialog(1);
                            } else {
                                CommonUtils.ToastMessage(getActivity(), jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each com.send.pay broadcast schedules getUserInfo two seconds later. The intent's contents
     * are not read, so any broadcast with that action triggers the refresh.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread for a receiver registered without a handler, so
            // this Handler posts the delayed call to the main looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getUserInfo();
                }
            }, 2000);
        }
    }

    /**
     * Unregisters the receiver added in initView. If the view was never created, the receiver
     * field is null and the call is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && yBroadCastReceiver2 != null) getActivity().unregisterReceiver(yBroadCastReceiver2);
    }
}
