/*
 * Runs a paid real-name verification screen: a three-image carousel, a timer-driven ticker of
 * users fetched from the server, and buttons that open the verification and invite screens.
 * Payment completion is confirmed the same way for both channels, by waiting 2000 ms and then
 * re-fetching the user's profile in getUserInfo. Alipay results travel from a worker thread to
 * mHandler on the main thread. WeChat results arrive as a "com.send.pay" broadcast caught by
 * MyBroadCastReceiver2. initView registers that receiver and starts the user request whose timer
 * drives the ticker, and onDestroy cancels the timer and unregisters the receiver.
 */
package com.caldador.yujianapp.back;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.CountDownTimer;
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
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.AuthActivity.InviteAuthActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayAuthUser;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.payAuthBanner;
import com.caldador.yujianapp.http.Auth_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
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

import org.dync.giftlibrary.GiftControl;
import org.dync.giftlibrary.widget.GiftModel;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PayAuthActivity_back extends BaseActivity {

    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    /**
     * Null until initView creates it; showRandomUsers checks it before showing an entry.
     */
    private GiftControl giftControl = null;
    @BindView(R.id.random_user_show)
    LinearLayout randomUserShow;
    /**
     * Created and started only after a successful, non-empty random-user response, so it may still
     * be null in onDestroy.
     */
    private CountDownTimer cdt;
    /**
     * Index of the next user to show, kept across timer ticks so the ticker cycles through the
     * list.
     */
    private int i = 0;
    @BindView(R.id.payauth_banner)
    XBanner payauthBanner;
    @BindView(R.id.payauth_oriprice)
    TextView payauthOriprice;
    @BindView(R.id.payauth_qa)
    TextView payauthQa;
    @BindView(R.id.payauth_btn)
    ImageView payauthBtn;
    @BindView(R.id.invite_auth)
    TextView inviteAuth;
    /**
     * The what code that marks a message as an Alipay result.
     */
    private static final int PAY_CALLBACK = 4;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views and show toasts for results produced on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_CALLBACK) {
                // msg.obj is the Map returned by PayTask.payV2 in postAliPay.
                PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.d("33", "支付结果:" + resultStatus);
                // Only status "9000" leads to the profile check; any other status, or a null one,
                // dismisses the loading dialog and reports failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功，请求回调确认并获取支付状态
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
    /**
     * Created in setRes; postWeiPay sends its PayReq through it, so setRes must have run first.
     */
    private IWXAPI api;

    @Override
    public void setRes() {
        res = R.layout.activity_pay_auth;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registers APP_ID with WeChat before any request is sent through api.
        api.registerApp(APP_ID);
    }

    @Override
    public void initData() {

    }

    /**
     * Kept in a field so onDestroy can unregister the same instance that initView registered.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    @Override
    public void initView() {
        // Must come first: every line below uses fields that this call fills.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        setToolbar();
        inviteAuth.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Sets the click listener and image adapter before setBannerData so the items render with
        // the adapter.
        initBanner(payauthBanner);
        // Three local drawables, shown in the order they are added.
        payAuthBanner bPayAuth = new payAuthBanner();
        List<payAuthBanner.BannerImgData> list = new ArrayList<>();
        payAuthBanner.BannerImgData bannerImgData1 = new payAuthBanner.BannerImgData();
        bannerImgData1.setImg(R.mipmap.banner_one);
        list.add(bannerImgData1);

        payAuthBanner.BannerImgData bannerImgData2 = new payAuthBanner.BannerImgData();
        bannerImgData2.setImg(R.mipmap.banner_two);
        list.add(bannerImgData2);

        payAuthBanner.BannerImgData bannerImgData3 = new payAuthBanner.BannerImgData();
        bannerImgData3.setImg(R.mipmap.banner_threee);
        list.add(bannerImgData3);

        bPayAuth.setBannerImg(list);
        payauthBanner.setAutoPlayAble(true);
        payauthBanner.setIsClipChildrenMode(true);
        payauthBanner.setBannerData(R.layout.item_payauth, bPayAuth.getBannerImg());

        // Ticker shows entries inside randomUserShow, with 3 passed as its capacity.
        giftControl = new GiftControl(this);
        giftControl.setGiftLayout(randomUserShow, 3).setHideMode(true);

        // Starts the network request; the ticker timer is created only when it succeeds.
        getRandomUser();

        payauthOriprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线


        payauthQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKnowAuthDialog();
            }
        });

        payauthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PayAuthActivity_back.this, AuthActivity.class));
            }
        });

        inviteAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PayAuthActivity_back.this, InviteAuthActivity.class));
            }
        });

        // Listens for the action "com.send.pay"; onDestroy unregisters it, which pairs with this
        // call.
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        IntentFilter intentFilter = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver2, intentFilter);
    }

    /**
     * 微信支付回调广播
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same 2000 ms delay and profile check as the Alipay success path.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getUserInfo();
                }
            }, 2000);

        }
    }


    /**
     * The parameter shadows the field of the same name. The adapter casts each model to
     * BannerImgData and the item view to SimpleDraweeView, so the item layout's root must be that
     * view type.
     */
    private void initBanner(XBanner payauthBanner) {

        // Clicks on banner items do nothing.
        payauthBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });

        payauthBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                payAuthBanner.BannerImgData item = (payAuthBanner.BannerImgData) model;
                ((SimpleDraweeView) view).setImageResource(item.getImg());
            }
        });
    }


    /**
     * 头部状态栏处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen; the event is still passed to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        // Cleared before setSupportActionBar so no title text appears beside the arrow.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, so the up arrow is only enabled when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 实名认证协议
     */
    private void showKnowAuthDialog() {
        // Not cancelable by back or outside touch; only the close icon dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout and the 340 dp width are applied to the window after show(), replacing
        // the dialog's default content.
        window.setContentView(R.layout.dialog_know_auth);
        window.setLayout(CommonUtils.dp2px(this, 340), ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView closeBtn = (ImageView) window.findViewById(R.id.close_authqa);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * 显示一个新加入的用户
     */
    private void displayRecGift(final String img, String name) {
        // Reuses the ticker as a join notice: fixed ids "1", count 0, no combo, and the avatar as
        // both gift picture and sender picture, stamped with the current time.
        GiftModel giftModel = new GiftModel();
        giftModel.setGiftId("1")
                .setGiftName("加入了UNI婚恋")
                .setGiftCount(0)                             //连击数字。
                .setGiftPic(img)
                .setSendUserId("1")
                .setSendUserName(name)
                .setSendUserPic(img)
                .setSendGiftTime(System.currentTimeMillis())
                .setHitCombo(0)
                .setCurrentStart(false);

        giftControl.loadGift(giftModel);
    }

    private void getRandomUser() {
        // The sign is built from the stored user_id, which defaults to "" when none is saved.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getRandomUsers(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //获取用户随机展示，用到了回调包为200代表 成功了。
                        try {
                            String ss = new String(responseBody.bytes());
                            Log.d("33", "获取用户轮播:" + ss);
                            JSONObject object = new JSONObject(ss);
                            String code = object.get("code").toString();
                            // The code is compared as a string, so both 200 and "200" in the JSON
                            // match.
                            if ("200".equals(code)) {
                                PayAuthUser pau = new Gson().fromJson(ss, PayAuthUser.class);
                                // An empty list starts no timer, so nothing is shown.
                                if (pau.getData().size() != 0) {
                                    // 3000000 ms in 3000 ms steps gives about 1000 ticks, one
                                    // entry every 3 seconds for 50 minutes; onFinish does nothing,
                                    // so the ticker then stops.
                                    cdt = new CountDownTimer(3000000, 3000) {
                                        public void onTick(long millisUntilFinished) {
                                            Log.d("33", "下一个");
                                            showRandomUsers(pau.getData());
                                        }

                                        public void onFinish() {

                                        }
                                    };
                                    cdt.start();
                                }
                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse errors are only logged; the user sees nothing.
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


    //显示需要展示的随机用户
    private void showRandomUsers(List<PayAuthUser.DataBean> list) {
        // Index wraps by hand. For a list of 3: i = 0, 1 and 2 show entries 0, 1 and 2, and i then
        // equals 3. The next tick shows entry 0 and sets i to 1, so the order repeats 0, 1, 2, 0.
        // The wrap branch does not check giftControl.
        if (i == list.size()) {
            i = 1;
            displayRecGift(list.get(0).getAvatar(), list.get(0).getUsername());
        } else {
            if (giftControl != null) {
                displayRecGift(list.get(i).getAvatar(), list.get(i).getUsername());
                i += 1;
            }
        }
    }

    /**
     * 实现支付宝支付
     */
    private void postAliPay() {
        // The dialog is closed in onNext or onError, and closed again later by the result handler
        // or by getUserInfo.
        LoadingUtils.showWith("加载中...");
        // sort_id 0, r_type 1 and channel_type 1 choose the Alipay order; the JSON is passed
        // through getSignData before sending.
        Map<String, String> map = new HashMap<>();
        map.put("sort_id", "0");
        map.put("r_type", "1");
        map.put("channel_type", "1");
        String registe = new Gson().toJson(map);
        RetrofitClient.api()
                .postPay(EnctyUtils.getSignData(registe))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String ss = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(ss);
                            String code = object.get("code").toString();
                            if ("200".equals(code)) {

                                ComCallBackPay bean = new Gson().fromJson(ss, ComCallBackPay.class);

                                // payV2 blocks until the user finishes in the Alipay flow, so it
                                // runs on its own thread and hands the result to mHandler.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(PayAuthActivity_back.this);
                                        // bean.getData() is the order string the server returned.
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
                                Log.d("33", "支付接口调用失败11：" + object.get("message").toString());
                                showToastMsg(object.get("message").toString());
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

    //微信app的appId
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private void postWeiPay() {
        LoadingUtils.showWith("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("sort_id", "0");
        map.put("r_type", "1");
        //1是支付宝
        map.put("channel_type", "2");
        String registe = new Gson().toJson(map);
        RetrofitClient.api().postPay(EnctyUtils.getSignData(registe))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String ss = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(ss);
                            String code = object.get("code").toString();
                            if ("200".equals(code)) {
                                WeiPay bean = new Gson().fromJson(ss, WeiPay.class);

                                // Timestamp in seconds, as the WeChat signature string expects.
                                String tm = String.valueOf(System.currentTimeMillis() / 1000);

                                PayReq req = new PayReq();
                                req.appId = bean.getData().getAppid();
                                req.partnerId = bean.getData().getMch_id();
                                req.prepayId = bean.getData().getPrepay_id();
                                // Fixed package value required for app payments.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = bean.getData().getNonce_str();
                                req.timeStamp = tm;
                                //获取签名
                                String stringA = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                                String stringSignTemp = stringA + "&key=YOUR_WECHAT_PAY_KEY";
                                req.sign = md5(stringSignTemp).toUpperCase();

                                // The outcome is not returned here; MyBroadCastReceiver2 handles
                                // the follow-up when the "com.send.pay" broadcast arrives.
                                api.sendReq(req);

                            } else {
                                Log.d("33", "支付接口调用失败：" + object.get("message").toString());
                                showToastMsg(object.get("message").toString());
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
     * Returns the MD5 digest as 64 lowercase hex digits, two per byte. Null or empty input returns
     * "". The string is encoded with the platform default charset.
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
                // & 0xff turns the signed byte into the range 0 to 255. For example, -1 becomes
                // 255, giving "ff", and 10 gives "a", which is padded to "0a" below.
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
        // Reached only when no MD5 provider exists.
        return "";
    }



    /**
     * 在认证接口进行支付回调
     */
    private void getUserInfo() {
        // Used after both payment channels. It re-reads the profile and treats a present authInfo
        // as a completed payment.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closes the loading dialog left open by the payment flow.
                        LoadingUtils.dismiss();
                        //支付成功后，获取数据 判断是否支付成功
                        try {
                            String ss = new String(responseBody.bytes());
                            Log.d("33", "个人信息:" + ss);
                            JSONObject object = new JSONObject(ss);
                            String code = object.get("code").toString();
                            if ("200".equals(code)) {
                                MineInfo mio = new Gson().fromJson(ss, MineInfo.class);

                                // On success, stores user_auth as "2" and opens the verification
                                // screen. A null authInfo is reported as a failed payment.
                                if (mio.getData().getAuthInfo() != null) {
                                    MMKV.defaultMMKV().encode("user_auth", "2");
                                    startActivity(new Intent(PayAuthActivity_back.this, AuthActivity.class));
                                    showToastMsg("付费认证成功！");
                                } else {
                                    showToastMsg("付费认证失败");
                                }

                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Unlike the other handlers, parse errors here are also shown to the
                            // user.
                            showToastMsg(e.toString());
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks that would call displayRecGift after the screen is gone.
        if (cdt != null) {
            cdt.cancel();
        }
        // Without this the registered receiver would outlive the activity.
        if (yBroadCastReceiver2 != null) {
            unregisterReceiver(yBroadCastReceiver2);
        }
    }
}
