/*
 * Shows a VIP membership screen: cached profile and VIP values pick the tip panel and button
 * image, and the user picks one of three price tiers, held in priPosi. The open button shows a
 * PayDialog whose choice sends a signed order request for either WeChat Pay or Alipay, with the
 * tier as sort_id. The Alipay result returns through mHandler, while any "com.send.pay" broadcast
 * triggers the same check. Both wait 1.5 seconds and call getUserInfoAdd, which compares the
 * server profile with the stored VIP flag and expiry to decide between an opened, renewed or
 * failed message. initData separately loads the profile and the list of VIP privileges.
 */
package com.caldador.yujianapp.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.VipFunc;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.event.UpdateUserInfo;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.http.Vip_Interface;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通vip页
 */
public class VipCenterActivity_back extends BaseActivity {

    /**
     * View fields below are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.vip_avatar)
    SimpleDraweeView vipAvatar;
    @BindView(R.id.vip_username)
    TextView vipUsername;
    @BindView(R.id.no_vip_tip)
    LinearLayout noVipTip;
    @BindView(R.id.yes_vip_tip)
    LinearLayout yesVipTip;
    @BindView(R.id.vip_expire)
    TextView vipExpire;
    @BindView(R.id.vip_expire_one)
    TextView vipExpireOne;
    @BindView(R.id.vip_count_one)
    TextView vipCountOne;
    @BindView(R.id.vip_currpri_one)
    TextView vipCurrpriOne;
    /**
     * The oepnvipItem layouts only show selection through their background; the matching
     * oepnvipPrice layouts are the click targets.
     */
    @BindView(R.id.oepnvip_item_one)
    RelativeLayout oepnvipItemOne;
    @BindView(R.id.oepnvip_price_one)
    RelativeLayout oepnvipPriceOne;
    @BindView(R.id.vip_expire_two)
    TextView vipExpireTwo;
    @BindView(R.id.vip_count_two)
    TextView vipCountTwo;
    @BindView(R.id.vip_oripri_two)
    TextView vipOripriTwo;
    @BindView(R.id.vip_currpri_two)
    TextView vipCurrpriTwo;
    @BindView(R.id.oepnvip_item_two)
    RelativeLayout oepnvipItemTwo;
    @BindView(R.id.oepnvip_price_two)
    RelativeLayout oepnvipPriceTwo;
    @BindView(R.id.vip_expire_three)
    TextView vipExpireThree;
    @BindView(R.id.vip_count_three)
    TextView vipCountThree;
    @BindView(R.id.vip_oripri_three)
    TextView vipOripriThree;
    @BindView(R.id.vip_currpri_three)
    TextView vipCurrpriThree;
    @BindView(R.id.oepnvip_item_three)
    RelativeLayout oepnvipItemThree;
    @BindView(R.id.oepnvip_price_three)
    RelativeLayout oepnvipPriceThree;
    @BindView(R.id.open_vip_btn)
    ImageView openVipBtn;
    @BindView(R.id.vipfunc_container)
    LinearLayout vipfuncContainer;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    /**
     * Set in initView and reused by getVipFunc to inflate one privilege row per server entry.
     */
    private LayoutInflater inflater;
    // 选中的价格档位：0、1、2
    private int priPosi = 1;

    /***************微信支付*****************/
    private IWXAPI api;
    /**
     * Used both to create the WeChat API object and to register the app with it in setRes.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /***************支付宝支付*****************/
    private static final int PAY_CALLBACK = 4;

    /**
     * Besides choosing the layout, this creates the IWXAPI instance that postWeiPay later calls
     * sendReq on, so it must have run before any WeChat payment.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_vipcenter;
        // The third argument true asks the WeChat SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

    }

    @Override
    public void initView() {
        // Must come before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        setToolbar();
        inflater = LayoutInflater.from(this);

        // The flag is stored as the string "1" or "0", and the "0" default makes a missing value
        // count as a non-member.
        if (PreferencesUtils.getString(this, "user_isvip", "0").equals("1")) {
            noVipTip.setVisibility(View.GONE);
            vipAvatar.setImageURI(Uri.parse(MMKV.defaultMMKV().decodeString("user_avatar", "")));
            vipUsername.setText(MMKV.defaultMMKV().decodeString("user_name", ""));
            String vipExp = PreferencesUtils.getString(this, "user_vipexpire", "");
            // Requires user_vipexpire to hold a numeric string whenever user_isvip is "1"; an
            // empty or non-numeric value makes parseLong throw NumberFormatException.
            vipExpire.setText(CommonUtils.getDate2String(Long.parseLong(vipExp), "yyyy-MM-dd") + "到期");
            yesVipTip.setVisibility(View.VISIBLE);
            openVipBtn.setImageResource(R.mipmap.xuvip_btn);
        } else {
            yesVipTip.setVisibility(View.GONE);
            noVipTip.setVisibility(View.VISIBLE);
            openVipBtn.setImageResource(R.mipmap.openvip_btn);
            vipAvatar.setImageURI(Uri.parse(MMKV.defaultMMKV().decodeString("user_avatar", "")));
            vipUsername.setText(MMKV.defaultMMKV().decodeString("user_name", ""));
        }
        // Draws the original prices of tiers two and three struck through, next to their current
        // prices.
        vipOripriTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vipOripriThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Each of the three tier click handlers sets priPosi and repaints all three item
        // backgrounds, so exactly one item shows openvip_yes afterwards.
        oepnvipPriceOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priPosi = 0;
                oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvipPriceTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priPosi = 1;
                oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvipPriceThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priPosi = 2;
                oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });

        // The amount passed to the dialog follows priPosi: 0 gives 78.0, 1 gives 198.0, and
        // anything else gives 488.0. The same value later picks the sort_id in the order request.
        openVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (priPosi == 0) {
                    new PayDialog(VipCenterActivity_back.this)
                            .setData(78.0, 0.0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int position) {
                                    // Dialog position 0 starts WeChat Pay and 1 starts Alipay; any
                                    // other position does nothing.
                                    switch (position) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;

                                    }
                                }
                            }).show();
                } else if (priPosi == 1) {
                    new PayDialog(VipCenterActivity_back.this)
                            .setData(198.0, 0.0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int position) {
                                    switch (position) {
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
                    new PayDialog(VipCenterActivity_back.this)
                            .setData(488.0, 0.0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int position) {
                                    switch (position) {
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

        /*注册广播*/
        IntentFilter intentFilter;
        // Each broadcast with this action starts a delayed profile re-check through
        // MyBroadCastReceiver2. A new receiver instance is registered every time initView runs.
        intentFilter = new IntentFilter("com.send.pay");
        registerReceiver(new MyBroadCastReceiver2(), intentFilter);

    }

    /**
     * The two requests run independently and their responses can arrive in either order.
     * getUserInfo overwrites the avatar, name and expiry that initView filled from the cache.
     */
    @Override
    public void initData() {
        getUserInfo();
        getVipFunc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the call to super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty title keeps the action bar from showing a default label, and home-as-up adds the
     * back arrow handled in onOptionsItemSelected.
     */
    private void setToolbar() {
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        //显示返回按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 获取Vip特权
     */
    private void getVipFunc() {
        // The header sign is derived from the cached user_id. The request runs on the io scheduler
        // and its callbacks run on the main thread, so the views can be changed directly in
        // onNext.
        RetrofitServiceManager.getInstance().create(Vip_Interface.class)
                .getVipFunc(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String data = new String(value.bytes());
                            Log.d("33", "vip特权:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            // The code value is compared through toString, so both a numeric 200
                            // and the string "200" pass. A missing "code" key throws
                            // JSONException, which is caught below.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                VipFunc vipFuncList = gson.fromJson(data, VipFunc.class);
                                // Each privilege becomes one item_vipfunc row appended to
                                // vipfuncContainer, so calling this again adds the rows a second
                                // time. If inflater is still null, getLayoutInflater supplies one
                                // first; both branches then build the row the same way.
                                for (int i = 0; i < vipFuncList.getData().size(); i++) {
                                    if (inflater == null) {
                                        inflater = getLayoutInflater();
                                        // Passing the container with attachToRoot false gives the
                                        // row the container's layout params, and addView below
                                        // attaches it.
                                        View ua = inflater.inflate(R.layout.item_vipfunc, vipfuncContainer, false);
                                        SimpleDraweeView icon = ua.findViewById(R.id.iv_vipfunc);
                                        icon.requestLayout();
                                        icon.setImageURI(Uri.parse(vipFuncList.getData().get(i).getIcon()));
                                        TextView title = ua.findViewById(R.id.tv_vipfunc);
                                        title.setText(vipFuncList.getData().get(i).getTitle());
                                        TextView des = ua.findViewById(R.id.des_vipfunc);
                                        des.setText(vipFuncList.getData().get(i).getDes());
                                        vipfuncContainer.addView(ua);
                                    } else {
                                        View ua = inflater.inflate(R.layout.item_vipfunc, vipfuncContainer, false);
                                        SimpleDraweeView icon = ua.findViewById(R.id.iv_vipfunc);
                                        icon.requestLayout();
                                        icon.setImageURI(Uri.parse(vipFuncList.getData().get(i).getIcon()));
                                        TextView title = ua.findViewById(R.id.tv_vipfunc);
                                        title.setText(vipFuncList.getData().get(i).getTitle());
                                        TextView des = ua.findViewById(R.id.des_vipfunc);
                                        des.setText(vipFuncList.getData().get(i).getDes());
                                        vipfuncContainer.addView(ua);
                                    }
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
                        // A network or parse failure inside RxJava shows the throwable's text as a
                        // toast.
                        showToastMsg(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // The loading indicator is dismissed in onNext or onError, whichever runs.
        LoadingUtils.showWith("加载中...");

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        try {
                            String data = new String(value.bytes());
                            Log.d("33", "个人信息:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                MineInfo userInfo = gson.fromJson(data, MineInfo.class);
                                Log.d("33", "头像地址:" + userInfo.getData().getAvatar());
                                vipAvatar.setImageURI(Uri.parse(userInfo.getData().getAvatar()));
                                vipUsername.setText(userInfo.getData().getUsername());
                                // The expiry is shown whether or not the user is a member, so
                                // vip_expire_at must parse as a long, or parseLong throws
                                // NumberFormatException.
                                vipExpire.setText(CommonUtils.getDate2String(Long.parseLong(userInfo.getData().getVip_expire_at()), "yyyy-MM-dd") + "到期");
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
     * 支付宝支付接口
     */
    private void postAliPay() {
        // The tier picks sort_id: priPosi 0 gives "1", 1 gives "3", and anything else gives "12".
        // r_type is always "2", and channel_type "1" marks this as the Alipay request, while
        // postWeiPay sends "2". For example, priPosi 1 serializes to a JSON object with sort_id
        // "3", r_type "2" and channel_type "1", with keys in HashMap iteration order. That JSON is
        // then passed through EnctyUtils.getSignData to form the request body.
        LoadingUtils.showWith("加载中...");
        Map<String, String> map = new HashMap<>();
        if (priPosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else if (priPosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        }
        Gson gson = new Gson();
        String data = gson.toJson(map);

        Pay_Interface payInterface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        // Logs the same signed payload that postPay sends below.
        Log.d("33", "加密后:" + EnctyUtils.getSignData(data));

        payInterface.postPay(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), EnctyUtils.getSignData(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        Log.d("33", "关闭支付加载框11");
                        // The loader closes as soon as the order response arrives, before the
                        // Alipay page opens.
                        LoadingUtils.dismiss();
                        Log.d("33", "关闭支付加载框22");
                        try {
                            String data = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                ComCallBackPay bean = gson.fromJson(data, ComCallBackPay.class);
                                // payV2 blocks until the user leaves the Alipay flow, so it runs
                                // on its own thread. Its result map is handed back through
                                // mHandler with what set to PAY_CALLBACK, so the result is handled
                                // on the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(VipCenterActivity_back.this);
                                        // bean.getData() is the order string returned by the
                                        // server, and true lets the Alipay SDK show its own
                                        // loading view.
                                        Map<String, String> result = alipay.payV2(bean.getData(), true);
                                        Message msg = Message.obtain();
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
     * 微信支付接口
     */
    private void postWeiPay() {
        // Same tier-to-sort_id mapping as postAliPay; only channel_type differs, being "2" for
        // WeChat Pay.
        LoadingUtils.showWith("加载中...");
        Map<String, String> map = new HashMap<>();
        if (priPosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else if (priPosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        }
        Gson gson = new Gson();
        String data = gson.toJson(map);

        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), EnctyUtils.getSignData(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        try {
                            String data = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                WeiPay bean = gson.fromJson(data, WeiPay.class);
                                // WeChat's timestamp field is in seconds, so the milliseconds
                                // value is divided by 1000.
                                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);

                                PayReq request = new PayReq();
                                request.appId = bean.getData().getAppid();
                                request.partnerId = bean.getData().getMch_id();
                                request.prepayId = bean.getData().getPrepay_id();
                                // WeChat app payments use the fixed package value "Sign=WXPay".
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = bean.getData().getNonce_str();
                                request.timeStamp = timeStamp;

                                // The fields are joined in ascending key order, which the
                                // signature check needs. For example, the string reads
                                // appid=...&noncestr=...&package=Sign=WXPay&partnerid=...&prepayid=...&timestamp=<seconds>.
                                // Changing the order or any value gives a different signature.
                                String stringA = "appid=" + request.appId +
                                        "&noncestr=" + request.nonceStr +
                                        "&package=" + request.packageValue +
                                        "&partnerid=" + request.partnerId +
                                        "&prepayid=" + request.prepayId +
                                        "&timestamp=" + request.timeStamp;

                                // The key is appended last, and the uppercase MD5 hex of the whole
                                // string becomes request.sign.
                                String stringSignTemp = stringA + "&key=" + "YOUR_WECHAT_PAY_API_KEY";
                                String appSign = md5(stringSignTemp).toUpperCase();

                                request.sign = appSign;
                                // sendReq hands the request to the WeChat app and returns without
                                // the outcome. This screen re-checks the profile only when a
                                // "com.send.pay" broadcast arrives.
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
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Returns the digest as 32 lowercase hex characters, or an empty string for null or empty
     * input. The input is encoded with the platform default charset, which is UTF-8 on Android.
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
                // Masking with 0xff turns a negative byte into 0–255, and single digits are
                // zero-padded. For example, byte -1 gives "ff" and byte 10 gives "a", which is
                // padded to "0a".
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
     * 支付宝支付结果回调
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // the worker thread's PAY_CALLBACK message is handled on the main thread. resultStatus
        // "9000" counts as success; any other status, including a null one, dismisses the loader
        // and shows a failure toast.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_CALLBACK:
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    Log.d("33", "支付结果:" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Waits 1500 ms before re-reading the profile, giving the server time to
                        // record the payment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUserInfoAdd();
                            }
                        }, 1500);

                    } else {
                        LoadingUtils.dismiss();
                        showToastMsg("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 再次获取个人信息
     */
    private void getUserInfoAdd() {
        // Decides the outcome by comparing the fresh profile with stored values. Server vip 1 with
        // stored flag "0" means newly opened. A stored flag of "1" with a changed expiry means
        // renewed. Everything else shows the failure toast. For example, stored "1" with the same
        // expiry as the server gives "开通VIP失败".
        LoadingUtils.showWith("加载中...");

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        try {
                            String data = new String(value.bytes());
                            Log.d("33", "个人信息:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                MineInfo userInfo = gson.fromJson(data, MineInfo.class);
                                // Both success paths post UpdateUserInfo on EventBus and set the
                                // "update user info" EventPool value, so other screens can
                                // refresh. They then store the flag and expiry in MMKV and switch
                                // the screen to the member layout.
                                if (userInfo.getData().getVip() == 1 && PreferencesUtils.getString(VipCenterActivity_back.this, "user_isvip", "0").equals("0")) {
                                    EventBus.getDefault().post(new UpdateUserInfo());
                                    EventPool.of(String.class, "update user info").setValue("");
                                    MMKV.defaultMMKV().encode("user_isvip", "1");
                                    MMKV.defaultMMKV().encode("user_vipexpire", userInfo.getData().getVip_expire_at());
                                    noVipTip.setVisibility(View.GONE);
                                    vipExpire.setText(CommonUtils.getDate2String(Long.parseLong(userInfo.getData().getVip_expire_at()), "yyyy-MM-dd") + "到期");
                                    yesVipTip.setVisibility(View.VISIBLE);
                                    openVipBtn.setImageResource(R.mipmap.xuvip_btn);
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else {
                                    // Reached when the server does not report vip 1 or the stored
                                    // flag is already "1". A renewal is counted only if the stored
                                    // flag is "1" and the server expiry differs from the stored
                                    // one.
                                    if (!userInfo.getData().getVip_expire_at().equals(PreferencesUtils.getString(VipCenterActivity_back.this, "user_vipexpire", ""))
                                            && PreferencesUtils.getString(VipCenterActivity_back.this, "user_isvip", "0").equals("1")) {
                                        EventBus.getDefault().post(new UpdateUserInfo());
                                        EventPool.of(String.class, "update user info").setValue("");
                                        MMKV.defaultMMKV().encode("user_isvip", "1");
                                        MMKV.defaultMMKV().encode("user_vipexpire", userInfo.getData().getVip_expire_at());
                                        noVipTip.setVisibility(View.GONE);
                                        vipExpire.setText(CommonUtils.getDate2String(Long.parseLong(userInfo.getData().getVip_expire_at()), "yyyy-MM-dd") + "到期");
                                        yesVipTip.setVisibility(View.VISIBLE);
                                        openVipBtn.setImageResource(R.mipmap.xuvip_btn);
                                        showToastMsg("恭喜，VIP续费成功！");
                                    } else {
                                        showToastMsg("开通VIP失败");
                                    }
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
     * 支付结果回调广播
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {

        /**
         * The intent's contents are ignored, and any matching broadcast triggers the same delayed
         * re-check as an Alipay success. onReceive runs on the main thread, so the Handler created
         * here posts back to the main thread after 1500 ms.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserInfoAdd();
                }
            }, 1500);

        }
    }
}
