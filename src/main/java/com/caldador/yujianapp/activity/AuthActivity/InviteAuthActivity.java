/*
 * Lets a user verify their account with an invite code, or fetch a customer-service WeChat id to
 * ask for one. initView wires two click paths. The image button checks that the field is non-empty
 * and calls inviteAuth. The underlined link calls getWeChat, whose successful reply opens a dialog
 * through showGetInviteDialog. Both requests are signed from the user_id held in MMKV, run on the
 * io scheduler and report back on the main thread, where the loading indicator is dismissed first.
 * The WeChat API object created in setRes is shared with the dialog so it can launch WeChat.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.bean.consultWeChat;
import com.caldador.yujianapp.http.Auth_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteAuthActivity extends BaseTitleBarLogReg {
    @BindView(R.id.edit_invitenum)
    EditText editInvitenum;
    @BindView(R.id.invite_btn)
    ImageView inviteBtn;
    @BindView(R.id.tv_getinvite)
    TextView tvGetinvite;

    /**
     * WeChat app id, used both to create the IWXAPI instance and to register the app with it.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";      // app_id
    private IWXAPI api;
    /**
     * Holds request subscriptions so onDestroy can dispose them; getWeChat adds its subscription
     * in onSubscribe.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs before the views are bound. It hands the layout id to the base class through res and
     * registers with WeChat, so api is ready by the time the dialog's add button calls openWXApp.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_inviteauth;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * ButterKnife.bind must come first, because the listeners below dereference the bound fields.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);

        mImmersionBar = ImmersionBar
                .with(this)
                .titleBar(toolbar_logreg_container);
        toolbar_title.setText("邀请码认证");

        tvGetinvite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; a code made of spaces passes and is sent as
                // typed.
                if(editInvitenum.getText().toString().length() == 0){
                    showToastMsg("邀请码不能为空哦");
                }else {
                    inviteAuth();
                }
            }
        });
        tvGetinvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWeChat();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Clearing before super disposes any pending getWeChat call, so a late reply cannot touch the
     * loader or open a dialog on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Shows a 340dp-wide dialog with the service WeChat id and three image buttons. Each button
     * cancels the dialog first, then copies the id, opens WeChat or does nothing more.
     */
    private void showGetInviteDialog(String wechat){
        AlertDialog alertDialog = new AlertDialog.Builder(InviteAuthActivity.this,R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_get_invite);
        window.setLayout(CommonUtils.dp2px(this, 340), WindowManager.LayoutParams.WRAP_CONTENT);

        TextView consultWechat = window.findViewById(R.id.consult_wechat);//客服微信
        ImageView inviteNo = window.findViewById(R.id.invite_no);//复制微信号
        ImageView inviteYes = window.findViewById(R.id.invite_yes);//去添加
        ImageView closeAuthqa = window.findViewById(R.id.close_authqa);//关闭弹窗

        consultWechat.setText(wechat);

        inviteNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(wechat);
                showToastMsg("已成功复制微信号，现在就去添加微信客服吧");
            }
        });
        inviteYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // Launches WeChat through the instance registered in setRes; the id is not passed
                // along, so copying it with the other button is the user's step.
                api.openWXApp();
            }
        });
        closeAuthqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * 获取客服微信
     */
    private void getWeChat() {
        // The loader shown here is dismissed in onNext or onError, before any parsing, so a parse
        // failure still hides it.
        LoadingUtils.showWith();
        // A missing user_id yields an empty string, which is still signed and sent.
        String userId = MMKV.defaultMMKV().decodeString("user_id","");
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getWeChat(HeaderConfig.system, EnctyUtils.getSign(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            // The body is read once and decoded with the platform charset, UTF-8
                            // on Android. The same string is then parsed twice: as a JSONObject
                            // for the code and by Gson for the payload.
                            String data = new String(responseBody.bytes());
                            Log.d("33","获取客服微信:"+data);
                            JSONObject json = new JSONObject(data);
                            // Comparing text lets either a numeric or a string code match:
                            // {"code":200} gives Integer 200, whose toString is "200". A missing
                            // code key throws JSONException, which is only printed.
                            String code = json.get("code").toString();
                            if("200".equals(code)){
                                consultWeChat weChatBean = new Gson().fromJson(data,consultWeChat.class);
                                showGetInviteDialog(weChatBean.getData().getWx());
                            }else {
                                showToastMsg(json.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // Network and HTTP failures are shown as the throwable's toString, class
                        // name included.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Submits the typed invite code with the signed user id. The field is read when the request is
     * built, so edits made after tapping do not affect it.
     */
    private void inviteAuth() {
        LoadingUtils.showWith();
        String userId = MMKV.defaultMMKV().decodeString("user_id","");
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getInviteAuth(HeaderConfig.system, EnctyUtils.getSign(userId),editInvitenum.getText().toString())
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
                            String data = new String(responseBody.bytes());
                            Log.d("33","邀请码认证:"+data);
                            JSONObject json = new JSONObject(data);
                            String code = json.get("code").toString();
                            // The server message is toasted for every parsed reply, success or
                            // not, before the code is checked.
                            showToastMsg(json.get("message").toString());
                            if("200".equals(code)){
                                // On code "200" the value "2" is stored under user_auth in the
                                // default MMKV; other codes leave it unchanged.
                                MMKV.defaultMMKV().encode("user_auth", "2");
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
}
