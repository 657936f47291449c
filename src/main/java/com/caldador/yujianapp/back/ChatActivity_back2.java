/*
 * Runs a one-to-one chat screen and sells VIP membership from it. initView reads the peer's id and
 * name from the launch URI, builds the manage popup, loads the peer's name and avatar into the
 * RongIM cache, and sends typing-status changes through mHandler to swap the toolbar title. The
 * popup's exchange-WeChat option runs only for VIP users; everyone else gets the VIP dialog, whose
 * tier choice is kept in pricePosi and read again by postAliPay and postWeiPay. Alipay results
 * return to mHandler as PAY_CALLBACK, and WeChat success arrives through the "com.send.pay"
 * broadcast. Both success paths wait 2000 ms and then call getUserInfo, which updates the stored
 * VIP flag and expiry.
 */
package com.caldador.yujianapp.back;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.EditProfileActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.base.BaseNoImmerActivity;
import com.caldador.yujianapp.bean.AvatarNameBean;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.RongMessage.TipOneMessageSend;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.everyshowing.LoadingUtils;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners made in initView and in the dialogs read targetId, targetName, pricePosi and code
 * later, so these are fields rather than locals.
 */
public class ChatActivity_back2 extends BaseNoImmerActivity {
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;

    /**
     * Holds the raw id from the URI. REST paths, the profile extra and the tip message drop its
     * first character, so "u10000" becomes "10000". The RongIM calls use it unchanged.
     */
    private String targetId;
    /**
     * Comes from the URI's "title" parameter. mHandler case 3 puts it back in the toolbar when the
     * peer stops typing.
     */
    private String targetName;

    /**
     * Built once in userManage and shown again each time the manage container is tapped.
     */
    private EasyPopup chatMamagerPopup;

    /**
     * Registered at the end of initView. It is unregistered in onDestroy only if that registration
     * happened.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    //选中的价格档位：0、1、2
    private int pricePosi=1;

    //微信支付相关
    private IWXAPI api;
    /**
     * Stores the last "code" returned by the WeChat-number check in switchWeChat. The empty start
     * value matches none of "200", "2005" or "2006".
     */
    private String code = "";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Uses 4 so it cannot collide with the typing codes 1 to 3 that mHandler also handles.
     */
    private static final int PAY_CALLBACK = 4;//支付回调
    /**
     * Sets the layout resource and creates the WeChat API handle. The app id is registered here so
     * that api.sendReq in postWeiPay can open WeChat.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_chat;

        //微信开放平台SDK分配好的APPID
        api = WXAPIFactory.createWXAPI(this, APP_ID, true); // 第一步 初始化微信api
        // 第二步：将应用的appid注册到微信
        api.registerApp(APP_ID);

    }

    /**
     * Order matters here. Views must be bound before setToolbar touches toolbarContainer, and
     * targetId must be read before userManage and findUserById use it.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        setToolbar();
        //对方的id
        targetId = getIntent().getData().getQueryParameter("targetId");
        targetName=getIntent().getData().getQueryParameter("title");

        userManage();
        toolbarTitle.setText(targetName);

        findUserById();

        // The listener is set statically on RongIMClient and cleared in onDestroy. It only posts
        // what-codes to mHandler, so the toolbar is always changed on the handler's thread and
        // never inside the callback.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType conversationType, String s, Collection<TypingStatus> collection) {
                //对方id
                String targetId = s;
                //当前会话的类型是单聊
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)&&targetId.equals(ChatActivity_back2.this.targetId)){
                    // A non-empty collection means the peer is typing, and only the first status's
                    // content type is checked. An empty collection means typing stopped, so case 3
                    // restores the name.
                    if (collection.size() > 0) {
                        //获得消息的类型（key值）
                        String objectName = collection.iterator().next().getTypingContentType();
                        //MessageTag注解：过滤某一信息的方法（value为文字或语音）
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);//文字
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);//语音
                        //要发送文字
                        if (objectName.equals(textTag.value())) {
                            // what 1 shows "typing" and what 2 shows "speaking". Other content
                            // types post nothing, so the title stays as it is.
                            Message message = new Message();
                            message.what = 1;

                            mHandler.sendMessage(message);
                        } else if (objectName.equals(voiceTag.value())) {//要发送语音
                            Message message = new Message();
                            message.what = 2;

                            mHandler.sendMessage(message);
                        }
                    } else {//当用户不在当前会话显示内容时显示标题
                        Message message = new Message();
                        message.what = 3;//显示好友名称

                        mHandler.sendMessage(message);
                    }
                }

            }
        });

        //注册广播接收者
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter("com.send.pay");
        //注册广播
        registerReceiver(yBroadCastReceiver2, intentFilter);
    }

    /**
     * Left empty. All setup happens in initView.
     */
    @Override
    public void initData() {


    }




    /**
     * posi is the starting page of the feature banner. userManage passes 2, which is the third
     * entry built below, "交换微信".
     */
    private void showOpenVipDialog(int posi) {
        // setContentView is called after show() so the custom layout replaces the content the
        // dialog installs when it is first shown.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();//创建AlertDialog;
        // Touching outside and pressing back are both disabled, so only the pay button or the
        // close button can dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);//点击空白处是否关闭、消失
        dialog.setCancelable(false);//是能通过back返回键取消、关闭                         
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        // The width is 320 dp converted to pixels for this screen's density, and the height wraps
        // the content.
        window.setLayout(DensityUtil.dp2px(this, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);


        XBanner fucBanner = window.findViewById(R.id.openvip_fuc_banner);

        RelativeLayout layout_one=window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout layout_two=window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout layout_three=window.findViewById(R.id.oepnvip_price_three);

        RelativeLayout oepnvip_item_one=window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two=window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three=window.findViewById(R.id.oepnvip_item_three);

        TextView vip_oripri_one=window.findViewById(R.id.vip_oripri_two);
        TextView vip_oripri_two=window.findViewById(R.id.vip_oripri_three);


        ImageView open_vip_btn=window.findViewById(R.id.open_vip_btn);
        ImageView dialog_close_btn=window.findViewById(R.id.dialog_close_btn);

        fucBanner.setPageTransformer(Transformer.Default);
        initBanner(fucBanner);

        // Seven features are added in a fixed order. Their list index is what posi and
        // setBannerCurrentItem refer to, so reordering them changes which page callers land on.
        vipFunction vipFunction = new vipFunction();
        List<vipFunction.FucBean> fucBeanList = new ArrayList<>();
        vipFunction.FucBean fucBean = new vipFunction.FucBean();
        fucBean.setFucImg(R.mipmap.fuc_one);
        fucBean.setFucTit("VIP标识");
        fucBean.setFucDes("凸显VIP尊贵身份");
        fucBeanList.add(fucBean);

        fucBean = new vipFunction.FucBean();
        fucBean.setFucImg(R.mipmap.fuc_two);
        fucBean.setFucTit("VIP畅聊");
        fucBean.setFucDes("心仪对象随意聊");
        fucBeanList.add(fucBean);

        fucBean = new vipFunction.FucBean();
        fucBean.setFucImg(R.mipmap.fuc_three);
        fucBean.setFucTit("交换微信");
        fucBean.setFucDes("交换联系方式不怕失联");
        fucBeanList.add(fucBean);

        fucBean = new vipFunction.FucBean();
        fucBean.setFucImg(R.mipmap.fuc_four);
        fucBean.setFucTit("无限心动");
        fucBean.setFucDes("可对所有感兴趣的Ta表示喜欢");
        fucBeanList.add(fucBean);

        fucBean = new vipFunction.FucBean();
        fucBean.setFucImg(R.mipmap.fuc_five);
        fucBean.setFucTit("高级搜索");
        fucBean.setFucDes("定制化找到符合你要求的对象");
        fucBeanList.add(fucBean);

        fucBean = new vipFunction.FucBean();
        fucBean.setFucImg(R.mipmap.fuc_six);
        fucBean.setFucTit("查看来访的Ta");
        fucBean.setFucDes("可查看所有停留你主页的用户");
        fucBeanList.add(fucBean);

        fucBean = new vipFunction.FucBean();
        fucBean.setFucImg(R.mipmap.fuc_seven);
        fucBean.setFucTit("查看对你心动的Ta");
        fucBean.setFucDes("可查看所有对你感兴趣的用户");
        fucBeanList.add(fucBean);

        vipFunction.setFucData(fucBeanList);

        fucBanner.setBannerData(R.layout.item_openvip_function, vipFunction.getFucData());
        fucBanner.setBannerCurrentItem(posi);

        //加上删除的线
        vip_oripri_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip_oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //按当前选中的档位设置背景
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
        // Each tier click sets pricePosi and makes its own item the only highlighted one.
        // postAliPay and postWeiPay read that value later.
        layout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 0;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        layout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        layout_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);

            }
        });

        // Closes the VIP dialog and opens PayDialog with the amount for the chosen tier: 0 gives
        // 78.0, 1 gives 198.0, any other value gives 488.0. In every tier, payType 0 starts WeChat
        // pay, 1 starts Alipay, and other values do nothing.
        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                //开通支付
                if (pricePosi == 0) {
                    new PayDialog(ChatActivity_back2.this)
                            .setData(78.0, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    switch (payType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            })
                            .show();
                } else if (pricePosi == 1) {
                    new PayDialog(ChatActivity_back2.this)
                            .setData(198.0, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    switch (payType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            })
                            .show();
                } else {
                    new PayDialog(ChatActivity_back2.this)
                            .setData(488.0, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {

                                    switch (payType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;

                                    }
                                }
                            })
                            .show();
                }

            }
        });
        // Closes the dialog without paying and leaves pricePosi at the last tier picked.
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    //banner
    private void initBanner(XBanner banner) {
        // Banner clicks are ignored. The cast in loadBanner holds because the only data given to
        // this banner is the FucBean list from showOpenVipDialog.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                vipFunction.FucBean bean = (vipFunction.FucBean) model;

                SimpleDraweeView fuc_img = view.findViewById(R.id.fuc_img);
                TextView fuc_tit = view.findViewById(R.id.fuc_tit);
                TextView fuc_des = view.findViewById(R.id.fuc_des);

                // setImageResource takes a drawable id, which is what getFucImg holds, because the
                // beans are filled with R.mipmap ids.
                fuc_img.setImageResource(bean.getFucImg());
                fuc_tit.setText(bean.getFucTit());
                fuc_des.setText(bean.getFucDes());

            }
        });
    }



    //输入状态标题与支付宝支付结果
    private Handler mHandler = new Handler() {
        // Cases 1 to 3 come from the typing listener. PAY_CALLBACK comes from the Alipay worker
        // thread in postAliPay, with the payV2 result map in msg.obj.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    toolbarTitle.setText("对方正在输入");
                    break;
                case 2:
                    toolbarTitle.setText("对方正在讲话");
                    break;
                case 3:
                    toolbarTitle.setText(targetName);
                    break;
                case PAY_CALLBACK:
                    // The cast relies on postAliPay putting payV2's Map<String, String> result
                    // into msg.obj.
                    Map<String, String> payresults = (Map<String, String>) msg.obj;
                    PayResults payResults = new PayResults(payresults);

                    String resultStatus = payResults.getResultStatus();
                    Log.d("33","支付结果:"+resultStatus);
                    // Only resultStatus "9000" counts as paid. getUserInfo then runs 2000 ms later
                    // and dismisses the loading indicator when its response arrives; any other
                    // status dismisses it now and reports failure.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                getUserInfo();
                            }
                        }, 2000);

                    } else {
                        LoadingUtils.dismiss();
                        showToastMsg("支付失败");
                    }
                    break;
            }
        };
    };


    /**
     * Builds the Alipay order request. Tier 0 maps to sort_id "1", tier 1 to "3" and tier 2 to
     * "12". r_type is "2" and channel_type is "1"; postWeiPay differs only in channel_type "2".
     */
    private void postAliPay() {
        LoadingUtils.showWith("加载中...");
        Map<String,String> map=new HashMap<>();
        if (pricePosi==0){
            map.put("sort_id","1");
            map.put("r_type","2");
            map.put("channel_type","1");
        }else if (pricePosi==1){
            map.put("sort_id","3");
            map.put("r_type","2");
            map.put("channel_type","1");
        }else {
            map.put("sort_id","12");
            map.put("r_type","2");
            map.put("channel_type","1");
        }

        // Gson turns the map into a JSON object string. For tier 1 that is the three pairs sort_id
        // "3", r_type "2" and channel_type "1", in HashMap order.
        String params = new Gson().toJson(map);
        io.reactivex.Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody homeBean) {



                // The indicator is dismissed before the code is checked, so it is gone whether or
                // not the order was accepted.
                LoadingUtils.dismiss();
                try {
                    String result = new String(homeBean.bytes());
                    JSONObject jsonObject=new JSONObject(result);

                    final String s=jsonObject.get("code").toString();

                    // On code "200", ComCallBackPay's data is the order string handed to payV2.
                    // payV2 blocks until the user finishes paying, so it runs on a new thread, and
                    // its result goes back to mHandler for UI work.
                    if ("200".equals(s)){

                        ComCallBackPay callBackPay=new Gson().fromJson(result,ComCallBackPay.class);

                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ChatActivity_back2.this);
                                Map<String, String> result = alipay.payV2(callBackPay.getData(), true);

                                Message msg = new Message();
                                msg.what = PAY_CALLBACK;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }else {
                        // On a non-200 code the server's "message" text is logged and shown as the
                        // toast.
                        Log.d("33","支付接口调用失败11："+jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());

                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network or HTTP failures dismiss the indicator and show the throwable's text.
                LoadingUtils.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        // The request runs on the io scheduler and reports on the main thread, so onNext and
        // onError can touch views and show toasts.
        Pay_Interface payInterface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Log.d("33","加密后:"+EnctyUtils.getSignData(params));
        // The encoded JSON body goes in as the third argument. The second is getSign of the stored
        // user_id, which is "" if none is saved.
        payInterface.postPay(HeaderConfig.system,
                EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id","")),
                EnctyUtils.getSignData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //微信支付
    private void postWeiPay() {
        // Same request as postAliPay except that channel_type is "2" and the reply holds WeChat
        // prepay fields instead of an order string.
        LoadingUtils.showWith("加载中...");
        Map<String,String> map=new HashMap<>();
        if (pricePosi==0){
            map.put("sort_id","1");
            map.put("r_type","2");
            map.put("channel_type","2");
        }else if (pricePosi==1){
            map.put("sort_id","3");
            map.put("r_type","2");
            map.put("channel_type","2");
        }else {
            map.put("sort_id","12");
            map.put("r_type","2");
            map.put("channel_type","2");
        }

        String params = new Gson().toJson(map);
        io.reactivex.Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody homeBean) {


                try {
                    String s = new String(homeBean.bytes());
                    JSONObject jsonObject = new JSONObject(s);

                    String code = jsonObject.get("code").toString();

                    if ("200".equals(code)) {

                        WeiPay weiPay = new Gson().fromJson(s, WeiPay.class);
                        //调户微信支付
                        String currentTimeMillis = String.valueOf(System.currentTimeMillis() / 1000);
                        PayReq req = new PayReq();

                        //需要填充的是微信开放平台-审核通过的应用APPID（切记不要写错）
                        req.appId = weiPay.getData().getAppid();
                        //商户号
                        req.partnerId = weiPay.getData().getMch_id();
                        //预支付Id
                        req.prepayId = weiPay.getData().getPrepay_id();
                        //固定值"Sign=WXPay"
                        req.packageValue = "Sign=WXPay";
                        //随机字符串
                        req.nonceStr = weiPay.getData().getNonce_str();
                        //时间戳
                        req.timeStamp = currentTimeMillis;
                        //加密sign
                        String signParams = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue +
                                "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                        req.sign = md5(signParams + "&key=" + "YOUR_WECHAT_PAY_KEY").toUpperCase();


                        //调起支付
                        api.sendReq(req);

                    } else {
                        Log.d("33","支付接口调用失败："+jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());

                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                // Shows the throwable's text, the same as postAliPay's error path.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        Pay_Interface payInterface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        payInterface.postPay(HeaderConfig.system,
                EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                EnctyUtils.getSignData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 生成签名之MD5过程
     */

    public static String md5(String content) {

        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. The strings signed here are ASCII, so
            // the bytes are the same under common defaults.
            byte[] bytes = digest.digest(content.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255. Byte -1 becomes 255 and
                // then "ff"; byte 10 becomes "a" and is padded to "0a", so 16 bytes always give 32
                // lowercase hex characters.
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
        // Reached only when MD5 is unavailable, in which case the signature is "".
        return "";

    }


    //支付完成调用f5接口
    private void getUserInfo() {

        // Fetches the current user's own profile after a payment and compares its VIP fields with
        // the values stored in PreferencesUtils.
        UserInfo_Interface userInfoInterface = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);

        userInfoInterface.getMineInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id",""))).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                // Closes the indicator left open by the payment flow, whether Alipay or WeChat.
                LoadingUtils.dismiss();
                try {
                    String s = new String(responseBody.bytes());
                    Log.d("33","个人信息:"+s);

                    JSONObject jsonObject = new JSONObject(s);

                    if ("200".equals(jsonObject.get("code").toString())) {

                        MineInfo info = new Gson().fromJson(s, MineInfo.class);

                        // There are three outcomes. A local flag of "0" with server vip 1 counts
                        // as a new VIP. A local flag of "1" with a server expiry different from
                        // the stored one counts as a renewal. Anything else is failure, so a
                        // stored "1" with an unchanged expiry reports "开通VIP失败".
                        if (info.getData().getVip()==1&&PreferencesUtils.getString(ChatActivity_back2.this,"user_isvip","0").equals("0")){//开通vip

                            PreferencesUtils.putString(ChatActivity_back2.this,"user_isvip","1");
                            PreferencesUtils.putString(ChatActivity_back2.this,"user_vipexpire",info.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP开通成功！");


                        }else if (!info.getData().getVip_expire_at().equals(PreferencesUtils.getString(ChatActivity_back2.this,"user_vipexpire",""))&&PreferencesUtils.getString(ChatActivity_back2.this,"user_isvip","0").equals("1")){//续费vip
                            PreferencesUtils.putString(ChatActivity_back2.this,"user_isvip","1");
                            PreferencesUtils.putString(ChatActivity_back2.this,"user_vipexpire",info.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP续费成功！");

                        }else {
                            showToastMsg("开通VIP失败");
                        }

                    }else {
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
     * The toolbar's up arrow, enabled in setToolbar, arrives as android.R.id.home and closes the
     * chat. The item is still passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is set to empty so that only the custom toolbarTitle TextView shows the peer's
     * name.
     */
    private void setToolbar() {
        //使用toolbar替换ActionBAr，并使用返回按钮
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds the manage popup once. Its arrow view gets a TriangleDrawable in the same dark colour
     * as the popup.
     */
    private void userManage() {
        chatMamagerPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_chatmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        View v_arrow = view.findViewById(R.id.v_arrow);
                        v_arrow.setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        TextView chat_bubble_one = chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        TextView chat_bubble_two = chatMamagerPopup.findViewById(R.id.chat_bubble_two);
        TextView chat_bubble_three = chatMamagerPopup.findViewById(R.id.chat_bubble_three);

        LinearLayout chat_one_con=chatMamagerPopup.findViewById(R.id.chat_one_con);
        LinearLayout chat_two_con=chatMamagerPopup.findViewById(R.id.chat_two_con);
        LinearLayout chat_three_con=chatMamagerPopup.findViewById(R.id.chat_three_con);

        // Fixed ids turn off popup options. The exchange option is hidden for all three listed ids
        // and the profile option only for u10003 and u10004, so u10000 still shows the profile
        // option.
        if (targetId.equals("u10003")||targetId.equals("u10000")||targetId.equals("u10004")){//隐藏交换微信选项
            chat_one_con.setVisibility(View.GONE);
        }
        if (targetId.equals("u10003")||targetId.equals("u10004")){//隐藏查看主页选项
            chat_two_con.setVisibility(View.GONE);
        }

        //交换微信联系方式
        chat_one_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                // Access is gated on the stored "user_isvip" flag, which getUserInfo updates.
                // Non-VIP users get the VIP dialog opened on the WeChat-exchange feature page,
                // index 2.
                if (PreferencesUtils.getString(ChatActivity_back2.this,"user_isvip","0").equals("1")){
                    switchWeChat();
                }else {
                    showOpenVipDialog(2);
                }
            }
        });
        //查看对方主页
        chat_two_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                // UserDetailActivity receives the numeric part of the id, so "u10000" is passed as
                // "10000".
                startActivity(new Intent(ChatActivity_back2.this, UserDetailActivity.class)
                        .putExtra("userId", targetId.substring(1,targetId.length()))
                );
            }
        });
        //清空聊天记录
        chat_three_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                // u10004's conversation is cleared as SYSTEM type and every other peer as PRIVATE.
                // Local messages are cleared first, and history up to the current time is removed
                // only after that succeeds.
                if (targetId.equals("u10004")){
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean bool) {

                            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.SYSTEM, targetId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    showToastMsg("清空历史记录成功!");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    showToastMsg("程序开了小差 !" + errorCode.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            showToastMsg("程序开了小差 !" + errorCode.getMessage());
                        }
                    });
                }else {
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean bool) {

                            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    showToastMsg("清空历史记录成功!");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    showToastMsg("程序开了小差 !" + errorCode.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            showToastMsg("程序开了小差 !" + errorCode.getMessage());
                        }
                    });
                }


            }
        });

        userManageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // y is half the height gap between the container and the icon. A 56 px container
                // with a 24 px icon gives 16 px as the popup's vertical offset.
                int y = (userManageContainer.getHeight() - ivUserManage.getHeight()) / 2;
                chatMamagerPopup.showAtAnchorView(ivUserManage, 2, 4, 0, y);
            }
        });
        // The container is shown only after the popup and its listeners exist, so a tap cannot
        // reach a null popup.
        userManageContainer.setVisibility(View.VISIBLE);
    }


    //发送提醒自己消息
    private void showChatJustify() {

        // code "200" means the user has a WeChat number on file, so a tip message is sent to the
        // peer. Both ids go through Integer.parseInt, so the stored user_id and targetId minus its
        // first character must be decimal integers.
        if (code.equals("200")){
//                用户已填写微信联系方式
            TipOneMessageSend tipOneMessageSend = new TipOneMessageSend();
            tipOneMessageSend.setFromUserId(Integer.parseInt(PreferencesUtils.getString(this,"user_id","")));
            tipOneMessageSend.setToUserId(Integer.parseInt(targetId.substring(1,targetId.length())));
            //发送
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, tipOneMessageSend, "有人想要和你交换微信,快来看看", null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                    showToastMsg("发送提示消息失败:"+e.getMessage());
                }

                @Override
                public void onSuccess(Integer integer) {
                }
            });

        }else if (code.equals("2005")){
//                用户未填写微信联系方式

            androidx.appcompat.app.AlertDialog.Builder builder  = new androidx.appcompat.app.AlertDialog.Builder(ChatActivity_back2.this );
            // code "2005" means the user has no WeChat number yet. Confirming opens
            // EditProfileActivity with isWeChat "1".
            builder.setTitle("提示")
                    .setMessage("您的微信号为空，请先填写后交换联系方式 ")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                            startActivity(new Intent(ChatActivity_back2.this,EditProfileActivity.class)
                                    .putExtra("isWeChat","1")
                            );
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                        }
                    });
            builder.create().show();


        }else if (code.equals("2006")){

            // code "2006" means the peer has no number. A notification is inserted locally into
            // this conversation as a sent message, and the same text is shown as a toast.
            InformationNotificationMessage information = InformationNotificationMessage.obtain("对方未填写微信联系方式");
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, io.rong.imlib.model.Message.SentStatus.SENT,information,null);
            showToastMsg("对方未填写微信联系方式");

        }else {
            // Any other value, including the initial "", is treated as the check not having
            // finished.
            showToastMsg("微信号状态未初始化完成,请稍后");
        }


    }


    //交换微信
    private void switchWeChat() {

        // Stays visible until onNext or onError dismisses it.
        LoadingUtils.showWith("加载中...");

        UserInfo_Interface userInfoInterface = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);

        // Asks the server whether a WeChat number is on file, using a path that ends in the peer's
        // numeric id.
        userInfoInterface.getWeChat(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                "https://api.example/v1/judge-wms/" +targetId.substring(1,targetId.length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {
                    String s = new String(responseBody.bytes());
                    Log.d("33","判断微信号填写:"+s);

                    JSONObject jsonObject = new JSONObject(s);
                    // code is stored before showChatJustify reads it. If parsing fails,
                    // showChatJustify is not called and code keeps its previous value.
                    code = jsonObject.get("code").toString();

                    showChatJustify();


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
     * Looks up the peer's name and avatar and puts them into RongIM's user-info cache under the
     * full targetId, prefix included, so the chat can show them.
     */
    private void findUserById() {
        UserInfo_Interface userInfoInterface = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);

        userInfoInterface.getUserInfoById(HeaderConfig.system,
                EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                "https://api.example/v1/r-user-infos/" + targetId.substring(1,targetId.length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    String result = new String(responseBody.bytes());
                    Log.d("33", "根据用户Id查找用户信息:" + result);

                    JSONObject jsonObject = new JSONObject(result);

                    if ("200".equals(jsonObject.get("code").toString())) {

                        AvatarNameBean nameBean = new Gson().fromJson(result, AvatarNameBean.class);

                        //借助InforProvider刷新当前用户信息
                        io.rong.imlib.model.UserInfo  yRongUserInfo = new io.rong.imlib.model.UserInfo(targetId,nameBean.getData().getUsername(),Uri.parse(nameBean.getData().getAvatar()));

                        // Refreshing the cache lets the RongIM UI show the new name and avatar
                        // without this activity touching its views.
                        RongIM.getInstance().refreshUserInfoCache(yRongUserInfo);

                    } else {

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

    //支付完成广播
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        /**
         * Waits 2000 ms, as the Alipay path does, before getUserInfo checks and stores the new VIP
         * state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    getUserInfo();
                }
            }, 2000);
        }
    }

    /**
     * Unregisters the receiver and clears the static typing listener so neither can reach this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (yBroadCastReceiver2 != null) {
            unregisterReceiver(yBroadCastReceiver2);
        }
        RongIMClient.setTypingStatusListener(null);
    }

}
