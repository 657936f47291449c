package com.caldador.yujianapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldador.yujianapp.LiveDataTag;
import com.caldador.yujianapp.utils.PayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wghcwc.eventpool2.EventPool;

/**
 * 微信支付结果页: WeChat opens it after a payment; the result code (0 = success) goes to the
 * EventPool int "we chat pay" that PayUtils waits on and the broadcast "com.send.pay" goes out,
 * then the page closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayUtils.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventPool.callInt(LiveDataTag.WECHAT_PAY, resp.errCode);
            // the screens that call WeChat themselves refetch the profile on this broadcast
            sendBroadcast(new Intent("com.send.pay"));
        }
        finish();
    }
}
