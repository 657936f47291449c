/*
 * Runs one in-app payment through WeChat Pay or Alipay, started directly from the constructor. The
 * constructor builds request parameters, tags them with a channel_type (2 for WeChat, 1 for
 * Alipay), serializes them to JSON, signs them via EnctyUtils and posts them to the pay endpoint.
 * The server reply then launches the matching SDK. For WeChat, the outcome arrives later as an
 * integer on the "we chat pay" EventPool channel. For Alipay, it comes back from PayTask on a
 * background thread. Either way, the result reaches the PayCallBack through CallBackDelay one
 * second later on the main thread. setCallBac must be called before a result arrives, or the
 * result is dropped.
 */
package com.caldador.yujianapp.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.interfaces.PayCallBack;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.wghcwc.eventpool2.EventPool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PayUtils {

    /**
     * Payment type codes accepted by the constructors. BALANCE_PAY, or any other value, only
     * stores the activity and starts nothing.
     */
    public static final int WX_PAY=0;
    public static final int ALI_PAY=1;
    public static final int BALANCE_PAY=2;

    /**
     * Builds the request from a sort_id with r_type "2". The network call starts before the
     * constructor returns, so the callback is set afterwards but must be set before a result comes
     * back.
     */
    public PayUtils(FragmentActivity fragment,int type, int sort_id) {
        mActivity=fragment;
        if(type==WX_PAY){
            // The WeChat result listener is registered before the request goes out, so a result
            // posted afterwards can be caught.
            initEventListener();
            payForWeChat(sort_id);
        }else if(type==ALI_PAY){
            payForAli(sort_id);
        }
    }

    /**
     * Takes caller-built parameters. The map is modified in place when channel_type is added, so
     * the caller sees that key afterwards.
     */
    public PayUtils(FragmentActivity mActivity, int type, Map<String,String> map) {
        this.mActivity = mActivity;
        if(type== WX_PAY){
            initEventListener();
            payForWeChat(map);
        }else if(type==ALI_PAY){
            payForAli(map);
        }
    }

    public  void setCallBac(PayCallBack backf) {
        callBackDelay = new CallBackDelay(backf);
        callBackDelay.payCallBack = backf;
    }

    /**
     * Holds the caller's PayCallBack and forwards each result after a fixed delay.
     */
    public class CallBackDelay{
        PayCallBack payCallBack;

        public CallBackDelay(PayCallBack backDelay) {
            payCallBack=backDelay;
        }

        public void state(Boolean aBoolean,String msg){
            // Waits 1000 ms on the main thread before reporting. Both the success and error paths
            // of the timer report the same state and message, so the callback fires whether or not
            // the timer itself fails.
            Observable.timer(1000, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Long>() {
                @Override
                protected void onSuccess(Long aLong) {
                    payCallBack.state(aBoolean,msg);
                }

                @Override
                protected void onError(int code, String errorMsg) {
                    payCallBack.state(aBoolean,msg);
                }
            });
        }
    }




    /**
     * Stays null until setCallBac is called. Every result path checks it and silently drops the
     * result while it is null.
     */
    private CallBackDelay callBackDelay;
    private IWXAPI api;
    public static final  String APP_ID = "YOUR_WECHAT_APP_ID";
    private FragmentActivity mActivity;

    private void initEventListener(){
       // The subscription is tied to mActivity's lifecycle. A value of 0 is reported as success;
       // any other integer is reported as failure.
       EventPool.getInt("we chat pay").unSticky(mActivity, integer -> {
           if(callBackDelay==null){
               return;
           }
           if(integer==0){
               callBackDelay.state(true,"支付成功");
           }else {
               callBackDelay.state(false,"支付失败");
           }
       });
    }

    private void payForWeChat(int paraId) {
        Map<String, String> map = new HashMap<>();
        map.put("r_type","2");
        map.put("sort_id",paraId+"");
        payForWeChat(map);

    }

    private void payForWeChat(Map<String, String> map) {
        // Channel type "2" selects WeChat on the server. The signed JSON of the whole map is the
        // request body.
        map.put("channel_type","2");
        String data = GsonUtil.gson().toJson(map);
        RetrofitClient.api().postPay(EnctyUtils.getSignData(data))
                .compose(RetrofitClient.baseTransformer(WeiPay.class))
                .subscribe(new BaseObserver<WeiPay>() {
                    @Override
                    protected void onSuccess(WeiPay weiPay) {

                        // A reply without data shows a toast and never reaches the callback, so
                        // the caller gets no state for this case.
                        if(weiPay.getData()!=null){
                            //成功 调起微信支付
                            wechatPay(weiPay.getData());
                        }else {
                            Toast.makeText(mActivity,"无法获取支付信息",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Network or server errors are only toasted; callBackDelay is not
                        // notified.
                        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
                    }
                });

    }


    private void payForAli(int paraId) {
        Map<String, String> map = new HashMap<>();
        map.put("r_type","2");
        map.put("sort_id",paraId+"");
        payForAli(map);
    }


    private void payForAli(Map<String, String> map) {
        // Channel type "1" selects Alipay. The same signing and posting path as WeChat is used.
        map.put("channel_type","1");
        String data = GsonUtil.gson().toJson(map);
        RetrofitClient.api().postPay(EnctyUtils.getSignData(data))
                .compose(RetrofitClient.baseTransformer(ComCallBackPay.class))
                .subscribe(new BaseObserver<ComCallBackPay>() {
                    @Override
                    protected void onSuccess(ComCallBackPay comCallBackPay) {
                        String callBack=comCallBackPay.getData();
                        // The order string must be non-null and non-empty to start Alipay;
                        // otherwise only a toast is shown.
                        if(callBack!=null&&!callBack.isEmpty()){
                            aliPay(callBack);
                        }else {
                            Toast.makeText(mActivity,"无法获取支付信息",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();

                    }
                });
    }

    private void aliPay(String call_back_para) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on the io scheduler and the
        // result is observed on the main thread.
        Observable.create(new ObservableOnSubscribe<Map<String,String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(call_back_para, true);
                // A null result is turned into an error, which the observer below reports as a
                // failed payment.
                if(result==null){
                    emitter.onError(new NullPointerException());
                    return;
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Map<String, String>>() {
            @Override
            protected void onSuccess(Map<String, String> stringStringMap) {
                PayResults payResults = new PayResults(stringStringMap);
                String resultStatus = payResults.getResultStatus();
                Log.d("33","支付结果:"+resultStatus);
                // Only result status "9000" counts as success; every other status, including user
                // cancel, is reported as failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if(callBackDelay!=null){
                        callBackDelay.state(true,"支付成功");
                    }
                } else {
                    if(callBackDelay!=null) {
                        callBackDelay.state(false,"支付失败");

                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                if(callBackDelay!=null) {
                    callBackDelay.state(false,"支付失败");
                }
            }
        });
    }




    /**
     * 微信支付
     */
    private void wechatPay(WeiPay.DataBean data) {
        // Creates and registers the WeChat API handle with this class's APP_ID. The appId in the
        // request itself comes from the server data.
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
        api.registerApp(APP_ID);
        // WeChat expects the timestamp in whole seconds, so milliseconds are divided by 1000.
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId=data.getMch_id();
        req.prepayId=data.getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getNonce_str();
        req.timeStamp = timeStamp;
        // Sign string fields are appended in ascending key order (appid, noncestr, package,
        // partnerid, prepayid, timestamp). The key is appended last, and the MD5 result is
        // uppercased into req.sign.
        StringBuilder sb = new StringBuilder();
        sb.append("appid=").append(req.appId);
        sb.append("&noncestr=").append(req.nonceStr);
        sb.append("&package=").append(req.packageValue);
        sb.append("&partnerid=").append(req.partnerId);
        sb.append("&prepayid=").append(req.prepayId);
        sb.append("&timestamp=").append(req.timeStamp);
        String string = sb.toString();
        string += "&key=" + "YOUR_WECHAT_PAY_KEY";
        String md5 = md5(string);
        req.sign = md5.toUpperCase();
        api.sendReq(req);
    }


    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or "" for null or empty
     * input or when MD5 is unavailable.
     */
    public String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive, so byte -1 becomes "ff" rather
                // than "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                // Single-digit hex is zero-padded so each byte gives two characters; byte 10
                // becomes "a", then "0a", giving 32 characters in total.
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


}
