/*
 * Implements a password-reset screen. The user enters a phone number, a verification code and a
 * new password, and a text watcher restyles the controls from all three fields after every edit.
 * Clicks are routed by view id through onViewClicked. The code button requests a code, and the
 * finish button validates the input and posts the reset. Both network calls build a Retrofit
 * request that runs on an IO thread, with results delivered on the main thread. The server's
 * "message" is shown as a toast, and the screen closes only when the reset response's code is
 * "200".
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.ui.view.TimeButton;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseTitleBarLogReg {
    /**
     * These fields stay null until ButterKnife.bind runs in initView, and anything that touches
     * them must come after that call.
     */
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_delnum)
    RelativeLayout loginDelnum;
    @BindView(R.id.login_vercode)
    EditText loginVercode;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.getvercode_btn)
    TimeButton getvercodeBtn;
    @BindView(R.id.login_pwd_ishidden)
    CheckBox loginPwdIshidden;
    @BindView(R.id.finish_btn)
    ImageView finishBtn;

    @Override
    public void setRes() {
        res = R.layout.activity_forgetpwd;
    }

    @Override
    public void initView() {
        // Must come before any use of the bound fields below. Binding throws if the layout lacks
        // one of the required ids.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbar_logreg_container);
        toolbar_title.setText("找回密码");

        // The same watcher type is attached to all three fields because afterTextChanged
        // recomputes the whole UI from every field, whichever field changed.
        loginPhone.addTextChangedListener(new EdtListener());
        loginVercode.addTextChangedListener(new EdtListener());
        loginPwd.addTextChangedListener(new EdtListener());

        // The code button starts with flag 2, the same value that clearing the phone restores. A
        // code request switches it to 1.
        getvercodeBtn.setiFlag(2);

    }

    @Override
    public void initData() {
        //自动打开键盘
        loginPhone.setFocusable(true);
        loginPhone.setFocusableInTouchMode(true);
        // Focus is requested before the delayed keyboard call, so the keyboard opens on the phone
        // field after 500 ms.
        loginPhone.requestFocus();
        CommonUtils.showSoftInputDelay(ForgetPwdActivity.this, 500);
    }

    @OnClick({R.id.getvercode_btn, R.id.login_delnum, R.id.finish_btn, R.id.login_pwd_ishidden})
    public void onViewClicked(View view) {
        // Only the four ids listed in @OnClick arrive here, and any other id falls through without
        // action.
        switch (view.getId()) {
            case R.id.login_delnum:
                // Clearing the text also fires afterTextChanged, which hides this delete button.
                // The lines below then reset the code button's flag and its look.
                loginPhone.setText("");
                getvercodeBtn.setiFlag(2);
                getvercodeBtn.setBackgroundResource(R.drawable.bg_getvercode_one);
                getvercodeBtn.setTextColor(Color.WHITE);
                break;
            case R.id.finish_btn:
                // Checks stop at the first failure and show one toast. Example: phone
                // "13800000000", code "1234" and password "abc" pass the three emptiness checks,
                // then fail the under-6 length check. Lengths are measured after trimming, but
                // forgetpwd sends the untrimmed text.
                if (loginPhone.getText().toString().trim().length() == 0) {
                    showToastMsg("手机号不能为空");
                } else if (loginVercode.getText().toString().trim().length() == 0) {
                    showToastMsg("验证码不能为空");
                } else if (loginPwd.getText().toString().trim().length() == 0) {
                    showToastMsg("密码不能为空");
                } else if (loginPwd.getText().toString().trim().length() < 6) {
                    showToastMsg("请输入6位以上密码");
                } else {
                    forgetpwd();
                }
                break;
            case R.id.getvercode_btn:
                // Only emptiness of the raw text is checked here, so a number of any length, or
                // one made only of spaces, still triggers the request.
                if (TextUtils.isEmpty(loginPhone.getText())) {
                    showToastMsg("手机号码不能为空");
                } else {
                    // Focus, flag and style change before the request is sent, and neither
                    // response callback changes them back.
                    loginVercode.requestFocus();
                    getvercodeBtn.setiFlag(1);
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_three));
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));

                    getVerCode();
                }
                break;
            case R.id.login_pwd_ishidden:
                // By the time the click listener runs, the checkbox has already toggled. Checked
                // means the password is shown as plain text, and unchecked masks it again.
                if (loginPwdIshidden.isChecked()) {
                    loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * The signature is computed from the "user_id" stored in MMKV, with an empty string used when
     * none is saved.
     */
    private void getVerCode() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .sendCode(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), loginPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the loader closes even if reading or
                        // parsing the body throws.
                        LoadingUtils.dismiss();

                        try {
                            // bytes() reads the whole body, and new String decodes it with the
                            // platform default charset.
                            String s = new String(responseBody.bytes());
                            Log.d("33", "发送忘记密码验证码:" + s);

                            JSONObject object = new JSONObject(s);
                            // Whatever message the server returns is shown, for success and
                            // failure alike. A body without "message" throws JSONException
                            // instead.
                            showToastMsg(object.get("message").toString());

                        } catch (JSONException | IOException e) {
                            // Read and parse failures are only logged, and the user sees no toast
                            // for them.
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

    private void forgetpwd() {
        LoadingUtils.showWith("加载中...");
        // Sends the phone, the code and the new password together with the same system header and
        // user_id signature as the code request.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postForgetPwd(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), loginPhone.getText().toString(), loginVercode.getText().toString(), loginPwd.getText().toString())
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
                            String s = new String(responseBody.bytes());
                            Log.d("33", "找回密码:" + s);

                            JSONObject object = new JSONObject(s);
                            // Reading the code through toString lets a numeric 200 and a string
                            // "200" compare the same way. For example, an Integer 200 becomes
                            // "200".
                            String code = object.get("code").toString();
                            showToastMsg(object.get("message").toString());

                            // Any other code leaves the screen open, with the server's message
                            // already shown, so the user can correct the input.
                            if ("200".equals(code)) {
                                finish();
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
     * Holds no state of its own. Each instance recomputes visibility and images from the current
     * text of all three fields.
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
            // With phone "13800000000" (11 characters after trimming), the delete button shows and
            // the code button gets the second background in the vercode_canget colour. With
            // "1380000" (7 characters), it gets the first background in white.
            if (loginPhone.getText().toString().trim().length() > 0) {
                loginDelnum.setVisibility(View.VISIBLE);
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

            // The show/hide toggle appears only while the password field holds non-blank text.
            if (loginPwd.getText().toString().trim().length() > 0) {
                loginPwdIshidden.setVisibility(View.VISIBLE);
            } else {
                loginPwdIshidden.setVisibility(View.GONE);
            }

            // The image switches to finish_btn only when all three trimmed fields are non-empty.
            // This is purely visual, and the finish click still runs its own checks.
            if (loginPhone.getText().toString().trim().length() == 0 || loginPwd.getText().toString().trim().length() == 0 || loginVercode.getText().toString().trim().length() == 0) {
                finishBtn.setImageResource(R.mipmap.unfinish_btn);
            } else {
                finishBtn.setImageResource(R.mipmap.finish_btn);
            }
        }
    }
}
