/*
 * Runs a one-to-one chat screen. It reads the partner id and title from the launching URI, loads
 * the partner's name and avatar into the IM user cache, swaps the toolbar title while the partner
 * is typing, and offers a popup menu to exchange WeChat contacts, open the partner's profile or
 * clear the history. A user whose stored VIP flag is not "1" gets a VIP purchase dialog instead of
 * the exchange. The tier chosen there, held in pricePosi, drives both the amount given to
 * PayDialog and the fields of the payment request. WeChat orders are signed locally and sent
 * through IWXAPI, and Alipay orders run PayTask on a worker thread. After an Alipay "9000" result,
 * or after any "com.send.pay" broadcast, getUserInfo runs two seconds later and compares the
 * server's VIP state with the stored preferences.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the base activity's setRes, initView and initData hooks. initView needs the intent to
 * carry a data URI with targetId and title query parameters.
 */
public class ChatActivity_back extends BaseNoImmerActivity {
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;

    /**
     * Used in setRes to create and register the IWXAPI instance. That same api object later sends
     * the signed PayReq in postWeiPay.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    /**
     * Built once in userManage and shown again on each tap of the manage container. The click
     * listeners on its rows are attached a single time.
     */
    private EasyPopup chatMamagerPopup;
    /**
     * Holds the last code returned by switchWeChat, and showChatJustify branches on it. The empty
     * default matches no branch and would lead to the "not initialized yet" toast.
     */
    private String code = "";
    /**
     * targetId is expected to hold a one-character prefix before a numeric user id. Several
     * methods strip it with substring(1), and showChatJustify parses the rest with
     * Integer.parseInt. For example, "u123" becomes 123.
     */
    private String targetId, targetName;

    /**
     * Selected VIP tier: 0, 1, or anything else, which is treated as the third tier. It is a
     * field, so a dialog opened later starts on the tier chosen last. The default 1 preselects the
     * middle tier.
     */
    private int pricePosi = 1;
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    /**
     * Message.what value for the Alipay result map. It is kept apart from 1 to 3, which mHandler
     * uses for typing-status titles.
     */
    private static final int PAY_CALLBACK = 4;
    @Override
    public void setRes() {

        res = R.layout.activity_chat;
        // The API instance is created before initView runs, so the pay callbacks can rely on api
        // being non-null.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public void initView() {
        // Binding must come before setToolbar and userManage, because both use the bound toolbar
        // and container views.
        ButterKnife.bind(this);
        setToolbar();
        // getIntent().getData() is used without a null check. targetId must be read before
        // userManage and findUserById, which both depend on it.
        targetId = getIntent().getData().getQueryParameter("targetId");
        targetName=getIntent().getData().getQueryParameter("title");
        userManage();
        toolbarTitle.setText(targetName);
        findUserById();
        // The typing listener is static on RongIMClient, which is why onDestroy sets it back to
        // null. The callback only forwards a what code to mHandler, so the toolbar is changed in
        // handleMessage rather than on whatever thread logs its name here.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                                              Collection<TypingStatus> typingStatusSet) {
                Log.d("ss", "onTypingStatusChanged: "+Thread.currentThread().getName());
                // Events are ignored unless they come from a private conversation with this
                // screen's partner. A group or another chat's typing therefore never changes this
                // title.
                if (type.equals(Conversation.ConversationType.PRIVATE)&&targetId.equals(ChatActivity_back.this.targetId)) {
                    // count 表示当前会话中正在输入的用户数量, 目前只支持单聊,所以判断大于 0 就可以给予显示了
                    int count = typingStatusSet.size();
                    if (count > 0) {
                        // 当有用户正在输入的时候, 获取当前会话正在输入的用户列表
                        Iterator iterator = typingStatusSet.iterator();
                        // 因为只支持单聊, 所以拿第一个就可以了
                        TypingStatus status = (TypingStatus) iterator.next();
                        // The typing content type is compared with the MessageTag value declared
                        // on TextMessage and VoiceMessage. Text selects what 1 and voice selects
                        // what 2. Any other type sends nothing and leaves the title unchanged.
                        String typingContentType = status.getTypingContentType();
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        if (typingContentType.equals(textTag.value())) {
                            Message message=new Message();
                            message.what=1;
                            mHandler.sendMessage(message);
                        } else if (typingContentType.equals(voiceTag.value())) {
                            Message message=new Message();
                            message.what=2;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        // An empty status set means the partner stopped typing. what 3 restores
                        // targetName in the title.
                        Message message=new Message();
                        message.what=3;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
        // The receiver is registered here for the "com.send.pay" action and unregistered in
        // onDestroy. The null guard there covers a destroy that happens before this line ran.
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        IntentFilter filter1 = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver2, filter1);
    }

    /**
     * On any "com.send.pay" broadcast, it waits 2000 ms and then calls getUserInfo to reread the
     * VIP state. onReceive of a receiver registered without a handler runs on the main thread, so
     * the Handler created here posts to the main looper.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();
                }
            }, 2000);
        }
    }

    /**
     * itemPosi picks the first banner page shown. userManage passes 2, which opens on the third
     * card built below, the WeChat exchange feature. The dialog only writes pricePosi; payment
     * starts from the open button.
     */
    private void showOpenVipDialog(int itemPosi) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(ChatActivity_back.this, R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Outside touches and back are both disabled, so only the close button or the open button
        // dismisses the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is set after show(), because AlertDialog installs its own content
        // while showing. The findViewById calls below only work once this layout is in place.
        window.setContentView(R.layout.dialog_openvip);
        // The width is fixed at 320 dp converted to pixels, and the height follows the content.
        window.setLayout(DensityUtil.dp2px(ChatActivity_back.this, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);

        XBanner openVipFuBanner = window.findViewById(R.id.openvip_fuc_banner);

        RelativeLayout oepnvip_price_one = window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout oepnvip_price_two = window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout oepnvip_price_three = window.findViewById(R.id.oepnvip_price_three);

        RelativeLayout oepnvip_item_one = window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two = window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three = window.findViewById(R.id.oepnvip_item_three);

        TextView vip_oripri_two = window.findViewById(R.id.vip_oripri_two);
        TextView vip_oripri_three = window.findViewById(R.id.vip_oripri_three);
        ImageView open_vip_btn = window.findViewById(R.id.open_vip_btn);
        ImageView dialog_close_btn = window.findViewById(R.id.dialog_close_btn);
        openVipFuBanner.setPageTransformer(Transformer.Default);
        // Installs the page binder that casts each model to vipFunction.FucBean. That cast matches
        // the list given to setBannerData below.
        initBanner(openVipFuBanner);
        vipFunction vipFuc = new vipFunction();
        // Seven cards at positions 0 to 6. Each card carries an image resource, a title and a
        // description.
        List<vipFunction.FucBean> fucBeanList = new ArrayList<>();
        vipFunction.FucBean fucBean_one = new vipFunction.FucBean();
        fucBean_one.setFucImg(R.mipmap.fuc_one);
        fucBean_one.setFucTit("VIP标识");
        fucBean_one.setFucDes("凸显VIP尊贵身份");
        fucBeanList.add(fucBean_one);

        vipFunction.FucBean fucBean_two = new vipFunction.FucBean();
        fucBean_two.setFucImg(R.mipmap.fuc_two);
        fucBean_two.setFucTit("VIP畅聊");
        fucBean_two.setFucDes("心仪对象随意聊");
        fucBeanList.add(fucBean_two);

        vipFunction.FucBean fucBean_three = new vipFunction.FucBean();
        fucBean_three.setFucImg(R.mipmap.fuc_three);
        fucBean_three.setFucTit("交换微信");
        fucBean_three.setFucDes("交换联系方式不怕失联");
        fucBeanList.add(fucBean_three);

        vipFunction.FucBean fucBean_four = new vipFunction.FucBean();
        fucBean_four.setFucImg(R.mipmap.fuc_four);
        fucBean_four.setFucTit("无限心动");
        fucBean_four.setFucDes("可对所有感兴趣的Ta表示喜欢");
        fucBeanList.add(fucBean_four);

        vipFunction.FucBean fucBean_five = new vipFunction.FucBean();
        fucBean_five.setFucImg(R.mipmap.fuc_five);
        fucBean_five.setFucTit("高级搜索");
        fucBean_five.setFucDes("定制化找到符合你要求的对象");
        fucBeanList.add(fucBean_five);

        vipFunction.FucBean fucBean_six = new vipFunction.FucBean();
        fucBean_six.setFucImg(R.mipmap.fuc_six);
        fucBean_six.setFucTit("查看来访的Ta");
        fucBean_six.setFucDes("可查看所有停留你主页的用户");
        fucBeanList.add(fucBean_six);

        vipFunction.FucBean fucBean_seven = new vipFunction.FucBean();
        fucBean_seven.setFucImg(R.mipmap.fuc_seven);
        fucBean_seven.setFucTit("查看对你心动的Ta");
        fucBean_seven.setFucDes("可查看所有对你感兴趣的用户");
        fucBeanList.add(fucBean_seven);

        vipFuc.setFucData(fucBeanList);
        openVipFuBanner.setBannerData(R.layout.item_openvip_function, vipFuc.getFucData());
        openVipFuBanner.setBannerCurrentItem(itemPosi);
        // Adds a strike-through to the original-price labels of the second and third tiers.
        vip_oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip_oripri_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The initial highlight follows the current pricePosi. Exactly one of the three items gets
        // the openvip_yes background, and any value other than 0 or 1 highlights the third.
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

        // Each price tap stores its tier in pricePosi and repaints all three backgrounds. This
        // keeps exactly one item marked, whatever was marked before.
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

        // Closes the VIP dialog and opens PayDialog with a first argument chosen by tier: 0 gives
        // 78, 1 gives 198 and any other value gives 488. Position 0 from PayDialog starts
        // postWeiPay and position 1 starts postAliPay. Other positions do nothing. The three
        // branches differ only in that number.
        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if (pricePosi == 0) {
                    PayDialog dialog = new PayDialog(ChatActivity_back.this).setData(78, 0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int postion) {
                            switch (postion) {
                                case 0:
                                    postWeiPay();
                                    break;
                                case 1:
                                    postAliPay();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                } else if (pricePosi == 1) {
                    PayDialog dialog = new PayDialog(ChatActivity_back.this).setData(198, 0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int postion) {
                            switch (postion) {
                                case 0:
                                    postWeiPay();
                                    break;
                                case 1:
                                    postAliPay();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                } else {
                    PayDialog dialog = new PayDialog(ChatActivity_back.this).setData(488, 0).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int postion) {
                            switch (postion) {
                                case 0:
                                    postWeiPay();
                                    break;
                                case 1:
                                    postAliPay();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * The item click listener is left empty, so tapping a card does nothing. The adapter fills
     * fuc_img, fuc_tit and fuc_des of each item_openvip_function page from its FucBean.
     */
    private void initBanner(XBanner mBanner) {
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                vipFunction.FucBean bean = (vipFunction.FucBean) model;
                SimpleDraweeView fuc_img = view.findViewById(R.id.fuc_img);
                TextView fuc_tit = view.findViewById(R.id.fuc_tit);
                TextView fuc_des = view.findViewById(R.id.fuc_des);
                fuc_img.setImageResource(bean.getFucImg());
                fuc_tit.setText(bean.getFucTit());
                fuc_des.setText(bean.getFucDes());
            }
        });

    }

    /**
     * Builds the order fields from pricePosi: sort_id is "1", "3" or "12" for tiers 0, 1 and
     * other. r_type is always "2", and channel_type is "1", which separates this path from
     * postWeiPay's "2". The fields are serialized with Gson and passed through
     * EnctyUtils.getSignData. The stored user_id goes through getSign.
     */
    private void postAliPay() {
        LoadingUtils.showWith("加载中...");
        Map<String, String> addVipMap = new HashMap<String, String>();
        if (pricePosi == 0) {
            addVipMap.put("sort_id", "1");
            addVipMap.put("r_type", "2");
            addVipMap.put("channel_type", "1");
        } else if (pricePosi == 1) {
            addVipMap.put("sort_id", "3");
            addVipMap.put("r_type", "2");
            addVipMap.put("channel_type", "1");
        } else {
            addVipMap.put("sort_id", "12");
            addVipMap.put("r_type", "2");
            addVipMap.put("channel_type", "1");
        }

        Gson gson = new Gson();
        final String jsonVipMap1 = gson.toJson(addVipMap);

        Pay_Interface pay_interface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Log.d("33", "加密后:" + EnctyUtils.getSignData(jsonVipMap1));
        pay_interface.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(ChatActivity_back.this, "user_id", ""))
                , EnctyUtils.getSignData(jsonVipMap1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody s) {
                // The loading indicator shown at the start is dismissed as soon as any response
                // body arrives, before parsing. A parse failure therefore does not leave it up.
                LoadingUtils.dismiss();
                try {
                    String str = new String(s.bytes());
                    JSONObject jsonObject = new JSONObject(str);
                    // The code is compared as text, so a numeric 200 and a string "200" in the
                    // JSON both pass.
                    if ("200".equals(jsonObject.get("code").toString())) {
                        // The order string in ComCallBackPay's data is handed to payV2 as is. The
                        // resulting status map is posted to mHandler under PAY_CALLBACK, because
                        // the worker thread must not touch views.
                        ComCallBackPay callBackPay = new Gson().fromJson(str, ComCallBackPay.class);
                        final ComCallBackPay finalCallBackPay = callBackPay;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ChatActivity_back.this);
                                Map<String, String> result = alipay.payV2(finalCallBackPay.getData(), true);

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
     * Uses the same tier mapping as postAliPay, with sort_id "1", "3" or "12" and r_type "2", but
     * channel_type "2". The response carries the prepay fields that are assembled into a PayReq
     * below.
     */
    private void postWeiPay() {
        LoadingUtils.showWith("加载中...");
        Map<String, String> weiPayVipMap = new HashMap<String, String>();
        if (pricePosi == 0) {
            weiPayVipMap.put("sort_id", "1");
            weiPayVipMap.put("r_type", "2");
            weiPayVipMap.put("channel_type", "2");
        } else if (pricePosi == 1) {
            weiPayVipMap.put("sort_id", "3");
            weiPayVipMap.put("r_type", "2");
            weiPayVipMap.put("channel_type", "2");
        } else {
            weiPayVipMap.put("sort_id", "12");
            weiPayVipMap.put("r_type", "2");
            weiPayVipMap.put("channel_type", "2");
        }

        Gson gson = new Gson();
        final String weiPayVipMap1 = gson.toJson(weiPayVipMap);
        Pay_Interface pay_interface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        pay_interface.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(ChatActivity_back.this, "user_id", ""))
                , EnctyUtils.getSignData(weiPayVipMap1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody s) {
                // On a "200" response this path leaves the loading indicator up. getUserInfo
                // dismisses it when the "com.send.pay" broadcast triggers a refresh.
                try {
                    String str = new String(s.bytes());
                    JSONObject jsonObject = new JSONObject(str);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        WeiPay weiPay = new Gson().fromJson(str, WeiPay.class);
                        // The timestamp is in whole seconds, with the remainder dropped. For
                        // example, 12345678 ms becomes "12345".
                        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        PayReq req = new PayReq();
                        req.appId = weiPay.getData().getAppid();
                        req.partnerId = weiPay.getData().getMch_id();
                        req.prepayId = weiPay.getData().getPrepay_id();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = weiPay.getData().getNonce_str();
                        req.timeStamp = timeStamp;

                        // The signature source lists the six fields in ascending key order (appid,
                        // noncestr, package, partnerid, prepayid, timestamp) joined by "&". A key
                        // parameter is appended last, and the whole string is hashed with md5 and
                        // upper-cased into req.sign.
                        String stringA = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                        String stringSignTemp = stringA + "&key=YOUR_WECHAT_PAY_KEY";
                        req.sign = md5(stringSignTemp).toUpperCase();
                        api.sendReq(req);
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
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits. A null or
     * empty input, or a missing MD5 algorithm, returns "".
     */
    public static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(s.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes into 0 to 255 before hex formatting. For
                // example, byte -1 becomes 255, giving "ff", and byte 10 gives "a", which is
                // padded to "0a" so every byte takes two characters.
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
        return "";
    }

    /**
     * Rereads the current user's profile after a payment and reports the outcome by comparing it
     * with the stored user_isvip and user_vipexpire preferences. Both preferences are updated only
     * on success.
     */
    private void getUserInfo() {
        UserInfo_Interface ui = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        ui.getMineInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(ChatActivity_back.this, "user_id", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody s) {
                // This dismissal also closes the indicator left open by postWeiPay's success path
                // when the refresh was triggered by the broadcast.
                LoadingUtils.dismiss();
                try {
                    String str = new String(s.bytes());
                    Log.d("33", "个人信息:" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        MineInfo info = new Gson().fromJson(str, MineInfo.class);

                        // Activation: the server reports vip 1 while the stored flag is still "0".
                        // Renewal: the stored flag is "1" and the server's expiry string differs
                        // from the stored one. Any other case toasts failure. That includes a
                        // stored "1" with an unchanged expiry, so a second refresh after a
                        // successful renewal also reports failure.
                        if (info.getData().getVip() == 1 && PreferencesUtils.getString(ChatActivity_back.this, "user_isvip", "0").equals("0")) {//开通
                            PreferencesUtils.putString(ChatActivity_back.this, "user_isvip", "1");
                            PreferencesUtils.putString(ChatActivity_back.this, "user_vipexpire", info.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP开通成功！");
                        } else if (!info.getData().getVip_expire_at().equals(PreferencesUtils.getString(ChatActivity_back.this, "user_vipexpire", "")) && PreferencesUtils.getString(ChatActivity_back.this, "user_isvip", "0").equals("1")) {//续费
                            PreferencesUtils.putString(ChatActivity_back.this, "user_isvip", "1");
                            PreferencesUtils.putString(ChatActivity_back.this, "user_vipexpire", info.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP续费成功！");
                        } else {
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

    @Override
    public void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        //toolbar
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds the manage popup and wires its three rows: contact exchange, profile and clear
     * history. Visibility depends on targetId. "u10000" hides only the exchange row, while
     * "u10003" and "u10004" hide both the exchange and profile rows. The clear-history row is
     * always shown.
     */
    private void userManage() {
        chatMamagerPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_chatmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // Replaces the popup's arrow view background with a TriangleDrawable
                        // filled with #303132.
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        TextView chat_bubble_one = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        TextView chat_bubble_two = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_two);
        TextView chat_bubble_three = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_three);

        LinearLayout chat_one_con = (LinearLayout) chatMamagerPopup.findViewById(R.id.chat_one_con);
        LinearLayout chat_two_con = (LinearLayout) chatMamagerPopup.findViewById(R.id.chat_two_con);
        LinearLayout chat_three_con = (LinearLayout) chatMamagerPopup.findViewById(R.id.chat_three_con);

        if (targetId.equals("u10003") || targetId.equals("u10000") || targetId.equals("u10004")) {
            chat_one_con.setVisibility(View.GONE);
        }
        if (targetId.equals("u10003") || targetId.equals("u10004")) {
            chat_two_con.setVisibility(View.GONE);
        }

        chat_one_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                // Only a stored VIP flag of "1" proceeds to the server check in switchWeChat. Any
                // other value, including a missing one read as "0", opens the VIP dialog on banner
                // page 2.
                if (PreferencesUtils.getString(ChatActivity_back.this, "user_isvip", "0").equals("1")) {
                    switchWeChat();
                } else {
                    showOpenVipDialog(2);
                }
            }
        });

        chat_two_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                // Passes targetId without its first character as the userId extra. For example,
                // "u123" is sent as "123".
                startActivity(new Intent(ChatActivity_back.this, UserDetailActivity.class).putExtra("userId", targetId.substring(1, targetId.length())));
            }
        });

        chat_three_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                // The conversation for "u10004" is cleared as a SYSTEM conversation and every
                // other id as PRIVATE. In both branches cleanHistoryMessages only runs after
                // clearMessages succeeds. It uses the current time as the cutoff, and each step
                // reports its own error text in a toast.
                if (targetId.equals("u10004")) {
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
                        public void onError(RongIMClient.ErrorCode e) {
                            showToastMsg("程序开了小差 !" + e.getMessage());
                        }
                    });
                } else {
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
                        public void onError(RongIMClient.ErrorCode e) {
                            showToastMsg("程序开了小差 !" + e.getMessage());
                        }
                    });
                }

            }
        });

        userManageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vertical offset centres the popup against the icon inside its container. For
                // example, a 56 px container with a 24 px icon gives (56 - 24) / 2 = 16.
                int chat_if = (userManageContainer.getHeight() - ivUserManage.getHeight()) / 2;
                chatMamagerPopup.showAtAnchorView(ivUserManage, 2, 4, 0, chat_if);
            }
        });
        // The container becomes visible only after the popup and its listeners are ready, so a tap
        // always finds a built popup.
        userManageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Acts on the code set by switchWeChat. "200" sends the exchange request, "2005" asks the user
     * to fill in their own WeChat id and "2006" records that the partner has none. Any other code
     * only shows a wait toast.
     */
    private void showChatJustify() {
        if (code.equals("200")) {
            TipOneMessageSend one = new TipOneMessageSend();
            // Both ids must be decimal integers: the stored user_id as is and targetId after its
            // first character. Otherwise Integer.parseInt throws a NumberFormatException here.
            one.setFromUserId(Integer.parseInt(PreferencesUtils.getString(ChatActivity_back.this, "user_id", "")));
            one.setToUserId(Integer.parseInt(targetId.substring(1, targetId.length())));
            // The string argument is the push content shown for this custom message. The success
            // callback is empty, so nothing changes in the UI when sending succeeds.
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, one, "有人想要和你交换微信,快来看看", null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onSuccess(Integer integer) {

                }

                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    showToastMsg("发送提示消息失败:" + errorCode.getMessage());
                }
            });
        } else if (code.equals("2005")) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ChatActivity_back.this);
            // The positive button opens EditProfileActivity with isWeChat set to "1". Both buttons
            // call builder.create().cancel().
            builder.setTitle("提示").setMessage("您的微信号为空，请先填写后交换联系方式 ").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().cancel();
                    //使用PutExtra函数传入一下参数
                    startActivity(new Intent(ChatActivity_back.this, EditProfileActivity.class).putExtra("isWeChat", "1"));
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().cancel();
                }
            });
            builder.create().show();
        } else if (code.equals("2006")) {
            InformationNotificationMessage messagef = InformationNotificationMessage.obtain("对方未填写微信联系方式");
            // Inserts the notice into the conversation as an outgoing message already marked SENT.
            // Unlike the "200" branch, it does not go through sendMessage.
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId
                    , io.rong.imlib.model.Message.SentStatus.SENT, messagef, null);
            showToastMsg("对方未填写微信联系方式");
        } else {
            showToastMsg("微信号状态未初始化完成,请稍后");
        }
    }

    /**
     * Asks the server whether WeChat ids are filled in, sending the partner's numeric id appended
     * to the request path. It does not check for "200" itself: every response code is stored in
     * the code field and handled by showChatJustify.
     */
    private void switchWeChat() {
        LoadingUtils.showWith("加载中...");
        UserInfo_Interface ui = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        ui.getWeChat(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(ChatActivity_back.this, "user_id", ""))
                , "https://api.chatapp.example/v1/judge-wms/" + targetId.substring(1, targetId.length())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody s) {
                LoadingUtils.dismiss();
                try {
                    String userStr = new String(s.bytes());
                    Log.d("33", "判断微信号填写:" + userStr);
                    JSONObject jsonObject = new JSONObject(userStr);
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
     * Created during field initialisation on the main thread, so handleMessage runs there. It is
     * the one place where the typing listener and the Alipay thread change views.
     */
    private Handler mHandler = new Handler() {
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
                    // PayResults wraps the status map from payV2. Only a status of "9000"
                    // schedules a getUserInfo refresh after 2000 ms. Every other status dismisses
                    // the loading indicator and toasts a failure.
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.d("33", "支付结果:" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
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
        }
    };

    /**
     * 根据UserId查找User并设置会话用户信息
     */
    private void findUserById() {
        // The request uses the id without its first character, but the UserInfo is keyed by the
        // full targetId. The cached name and avatar therefore match the conversation id used by
        // the IM library. A non-"200" response only shows the server message.
        UserInfo_Interface ui = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        ui.getUserInfoById(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(ChatActivity_back.this, "user_id", ""))
                , "https://api.chatapp.example/v1/r-user-infos/" + targetId.substring(1, targetId.length())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody s) {
                try {
                    String str = new String(s.bytes());
                    Log.d("33", "根据用户Id查找用户信息:" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        AvatarNameBean avatarNameBean = new Gson().fromJson(str, AvatarNameBean.class);
                        UserInfo info = new UserInfo(targetId, avatarNameBean.getData().getUsername(), Uri.parse(avatarNameBean.getData().getAvatar()));
                        RongIM.getInstance().refreshUserInfoCache(info);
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

    /**
     * Clears the static typing listener, so later typing events no longer reach this destroyed
     * screen. It also unregisters the pay broadcast receiver that initView registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIMClient.setTypingStatusListener(null);
        if (yBroadCastReceiver2 != null) {
            unregisterReceiver(yBroadCastReceiver2);
        }
    }

}
