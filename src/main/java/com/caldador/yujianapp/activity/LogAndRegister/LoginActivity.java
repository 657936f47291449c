/*
 * Lets a user sign in with a phone number and an SMS code. A shared TextWatcher restyles the code
 * button, the clear icon and the login image from the contents of both fields after every edit.
 * onViewClicked dispatches the six bound clicks: clearing the phone field, requesting a code
 * through getVerCode, opening the password, forgot-password or register screens, or validating
 * input and calling verCodeLogin. On success, verCodeLogin stores the returned profile in the
 * default MMKV store, rebuilds the global request header from the saved user id, closes all
 * activities and opens either PayAuthActivity or HomeActivity.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.base.AppContext;
import com.caldador.yujianapp.base.AppManager;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.net2.Observer.ProcessObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.view.TimeButton;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.HuaweiUtils;
import com.caldador.yujianapp.utils.User;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseTitleBarLogReg {

    /**
     * Filled by LoginActivity_ViewBinding, which also routes the clicks of six of these views to
     * onViewClicked.
     */
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_delnum)
    RelativeLayout loginDelnum;
    @BindView(R.id.login_vercode)
    EditText loginVercode;
    @BindView(R.id.getvercode_btn)
    TimeButton getvercodeBtn;
    @BindView(R.id.forgetpwd_btn)
    TextView forgetpwdBtn;
    @BindView(R.id.vercode_login_btn)
    ImageView vercodeLoginBtn;
    @BindView(R.id.switchphonelog_btn)
    TextView switchphonelogBtn;
    @BindView(R.id.goto_register)
    LinearLayout gotoRegister;


    @Override
    public void setRes() {
        res = R.layout.activity_login;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Pads toolbar_logreg_container for the status bar; toolbar_logreg_container and
        // toolbar_title come from BaseTitleBarLogReg.
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbar_logreg_container);

        toolbar_title.setText("登录");

        // Each field gets its own EdtListener, but both instances read both fields, so an edit in
        // either one recomputes the whole button state.
        loginPhone.addTextChangedListener(new EdtListener());
        loginVercode.addTextChangedListener(new EdtListener());

        // Flag 2 is the same state that is restored when the phone field is cleared; flag 1 is set
        // once a code is requested.
        getvercodeBtn.setiFlag(2);
    }


    @Override
    public void initData() {
        /**
         * 默认聚焦手机号输入框
         */
        loginPhone.setFocusable(true);
        loginPhone.setFocusableInTouchMode(true);
        loginPhone.requestFocus();
        // Shows the soft keyboard through CommonUtils with a delay of 500, after focus has moved
        // to the phone field.
        CommonUtils.showSoftInputDelay(this, 500);

    }


    /**
     * Only afterTextChanged does any work. It reads the two fields directly instead of the
     * Editable passed in, which is why one class can serve both inputs.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入号码
            if (loginPhone.getText().toString().trim().length() > 0) {
                loginDelnum.setVisibility(View.VISIBLE);
                // Exactly 11 trimmed characters switch the code button to its highlighted style.
                // For example, 10 or 12 characters keep the white text, and the characters are not
                // checked to be digits.
                if (loginPhone.getText().toString().trim().length() == 11) {
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_two));
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));
                } else {
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_one));
                    getvercodeBtn.setTextColor(getResources().getColor(android.R.color.white));
                }

            } else {
                loginDelnum.setVisibility(View.GONE);
            }

            // The login image turns active only when both trimmed fields are non-empty, so a code
            // made only of spaces counts as empty.
            if (loginPhone.getText().toString().trim().length() != 0 && loginVercode.getText().toString().trim().length() != 0) {
                vercodeLoginBtn.setImageResource(R.mipmap.login_btn);

            } else {
                vercodeLoginBtn.setImageResource(R.mipmap.unlogin_btn);
            }
        }
    }

    @OnClick({R.id.login_delnum, R.id.getvercode_btn, R.id.forgetpwd_btn, R.id.switchphonelog_btn, R.id.goto_register, R.id.vercode_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_delnum:
                // Setting empty text fires afterTextChanged, which hides the clear icon and resets
                // the login image; the lines below then restore the code button's idle flag and
                // style.
                loginPhone.setText("");
                getvercodeBtn.setiFlag(2);
                getvercodeBtn.setBackgroundResource(R.drawable.bg_getvercode_one);
                getvercodeBtn.setTextColor(Color.WHITE);
                break;
            case R.id.getvercode_btn:
                //获取验证码
                if (TextUtils.isEmpty(loginPhone.getText())) {
                    showToastMsg("手机号码不能为空");
                } else {
                    loginVercode.requestFocus();
                    // Flag 1 and the pressed style are applied before the request is made, so they
                    // stay set even if the request fails.
                    getvercodeBtn.setiFlag(1);
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_three));
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));

                    //接口  发送获取验证码
                    getVerCode();
                }

                break;
            case R.id.switchphonelog_btn:
                startActivity(new Intent(LoginActivity.this, PwdLoginActivity.class));
                break;
            case R.id.forgetpwd_btn:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.vercode_login_btn:
                //验证码登录
                if (loginPhone.getText().toString().trim().length() == 0) {
                    showToastMsg("手机号不能为空");
                } else if (loginVercode.getText().toString().trim().length() == 0) {
                    showToastMsg("验证码不能为空");
                } else {
                    verCodeLogin();
                }

                break;
            case R.id.goto_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 发送获取验证码请求
     */
    private void getVerCode() {
        // The loading indicator is dismissed in onNext and in onError; onComplete leaves it alone.
        LoadingUtils.showWith("加载中...");
        // The header is whatever HeaderConfig.system holds at this moment. The sign is built from
        // the stored user_id, which falls back to the empty default before any login.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .sendCode(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")), loginPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        String back = "";
                        try {
                            // The body is decoded with the platform default charset and must be
                            // JSON with a message key. Otherwise the exception is only printed and
                            // no toast appears, though the loading indicator is already gone.
                            back = new String(responseBody.bytes());
                            Log.d("33", "发送登陆验证码:" + back);

                            JSONObject rec_back = new JSONObject(back);
                            showToastMsg(rec_back.get("message").toString());

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // Any error from the request chain is shown to the user as the exception's
                        // toString text.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 验证码登录
     */
    private void verCodeLogin() {
        // The arguments are the untrimmed phone, the constants "2" and an empty string, the typed
        // code, and the stored xiaomi_regid, which is empty if none was saved; only the success
        // path is handled here.
        RetrofitClient.api()
                .login(loginPhone.getText().toString(),"2","",loginVercode.getText().toString(),
                        MMKV.defaultMMKV().decodeString("xiaomi_regid",""))
                .subscribe(new ProcessObserver<RegInfo>() {
                    @Override
                    protected void onSuccess(RegInfo bean) {
                        //编码保存信息
                        MMKV.defaultMMKV().encode("user_id",bean.getData().getUser_id());

                        //登录时将 User类静态方法初始化
                        User.init();

                        String deviceString = Build.BRAND;
                        deviceString = deviceString.toLowerCase();
                        //连接华为Push服务器
                        HuaweiUtils.connectAndToken(LoginActivity.this);

                        //服务器返回Token
                        MMKV.defaultMMKV().encode("user_token", bean.getData().getAuth_key());
                        //服务器返回头像地址
                        MMKV.defaultMMKV().encode("user_avatar", bean.getData().getAvatar());
                        //用户名称
                        MMKV.defaultMMKV().encode("user_name", bean.getData().getUsername());
                        //用户城市
                        MMKV.defaultMMKV().encode("user_city", bean.getData().getCity());
                        //用户出生日期
                        MMKV.defaultMMKV().encode("user_birthday", bean.getData().getBirthday());
                        //用户身高
                        MMKV.defaultMMKV().encode("user_height", bean.getData().getHeight());

                        //用户是否是VIP
                        MMKV.defaultMMKV().encode("user_isvip", bean.getData().getVip());
                        //VIP过期时间
                        MMKV.defaultMMKV().encode("user_vipexpire", bean.getData().getVip_expire_at());
                        //用户电话号码
                        MMKV.defaultMMKV().encode("user_phone", bean.getData().getCellphone());
                        //用户微信
                        MMKV.defaultMMKV().encode("we_chat", bean.getData().getWechat());
                        //判断当前用户是否认证
                        if (bean.getData().getAuthInfo() != null) {
                            // The flag is only ever set to 1 here; when authInfo is null, any
                            // earlier user_auth value is left as it was.
                            MMKV.defaultMMKV().encode("user_auth", "1");
                        }

                        //后续接口header中添加的参数
                        HeaderConfig.system = "{\"uid\":\"" + MMKV.defaultMMKV().decodeString("user_id","") + "\",\"platform\":\"" + "4" + "\",\"version\":\"" + CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext()) + "\",\"model\":\"" + Build.BRAND + "\"}";
                        //关闭所有页面
                        AppManager.AppManager.finishAllActivity();

                        // A value of 1 sends the user to PayAuthActivity with no extras and no
                        // toast; any other value shows the success toast and opens HomeActivity
                        // with the token and isLogin "1".
                        if (bean.getData().getIs_auth_servive_open() == 1) {
                            startActivity(new Intent(LoginActivity.this, PayAuthActivity.class));
                        } else {
                            showToastMsg("登陆成功!");
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class)
                                    .putExtra("token", bean.getData().getAuth_key())
                                    .putExtra("isLogin", "1"));
                        }
                    }
                });
    }
}
