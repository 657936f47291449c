/*
 * Lets the signed-in user change their phone number: they type a new number, request a
 * verification code, then submit the number and the code together. A text watcher on both fields
 * keeps the clear icon, the code button's style and the finish image in step with the input.
 * onViewClicked routes taps to getVerCode or forgetpwd. Each of those shows a loading overlay,
 * calls the server on an IO thread and handles the JSON reply on the main thread.
 */
package com.caldador.yujianapp.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.view.TimeButton;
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

public class UpdatePhoneActivity extends BaseTitleBarLogReg {
    /**
     * These fields are assigned by the generated binding when initView calls ButterKnife.bind.
     * They stay null before that call and after unbind.
     */
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_delnum)
    RelativeLayout loginDelnum;
    @BindView(R.id.login_vercode)
    EditText loginVercode;
    @BindView(R.id.getvercode_btn)
    TimeButton getvercodeBtn;
    @BindView(R.id.finish_btn)
    ImageView finishBtn;
    @Override
    public void setRes() {
        res = R.layout.activity_update_phone;
    }

    @Override
    public void initView() {
        // Must run first, because binding is what assigns loginPhone and the other fields used
        // just below.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("修改手机号");
        // One listener class serves both fields, and it reads both fields directly. An edit to
        // either field therefore refreshes every dependent view.
        loginPhone.addTextChangedListener(new UpdatePhoneActivity.EdtListener());
        loginVercode.addTextChangedListener(new UpdatePhoneActivity.EdtListener());

        getvercodeBtn.setiFlag(2);
    }

    @OnClick({R.id.login_delnum, R.id.getvercode_btn, R.id.finish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_delnum:
                // Clearing the text fires the watcher, which hides this clear icon again and
                // resets the finish image to its unfinished state.
                loginPhone.setText("");
                break;
            case R.id.getvercode_btn:
                if (TextUtils.isEmpty(loginPhone.getText())) {
                    showToastMsg("手机号码不能为空");
                } else {
                    // Moves the cursor to the code field and restyles the button before sending.
                    // The watcher overrides this style on the next edit to either field.
                    loginVercode.requestFocus();
                    getvercodeBtn.setiFlag(1);
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_three));
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));
                    getVerCode();
                }

                break;
            case R.id.finish_btn:
                // Both fields are trimmed, so whitespace-only input counts as empty. The number is
                // checked first, so only one toast appears per tap.
                if (loginPhone.getText().toString().trim().length() == 0) {
                    showToastMsg("手机号不能为空");
                } else if (loginVercode.getText().toString().trim().length() == 0) {
                    showToastMsg("验证码不能为空");
                } else {
                    forgetpwd();
                }
                break;
        }
    }

    /**
     * Sends the typed number to the code endpoint with the platform header and a signature built
     * from the user_id stored in the default MMKV store. The reply message is only shown, and no
     * state is changed.
     */
    private void getVerCode() {
        LoadingUtils.showWith("加载中...");
        // Callbacks are moved to the main thread because they dismiss the overlay, touch views and
        // show toasts.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).sendCode(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), loginPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // Dismissed before the body is read, so the overlay closes even when
                        // reading or parsing throws below.
                        LoadingUtils.dismiss();
                        try {
                            String s = new String(responseBody.bytes());

                            Log.d("33", "发送忘记密码验证码:" + s);

                            JSONObject jsonObject = new JSONObject(s);
                            // The server message is shown whatever the response code. A body
                            // without "message" throws, and the error is shown instead.
                            showToastMsg(jsonObject.get("message").toString());
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures end here. The overlay closes and the error
                        // text is shown, with no retry.
                        LoadingUtils.dismiss();

                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }










    /**
     * Submits the number and the code together, signed the same way as getVerCode.
     */
    private void forgetpwd() {
        LoadingUtils.showWith("加载中...");

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserPhone(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), loginPhone.getText().toString(), loginVercode.getText().toString())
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
                            Log.d("33", "修改手机号:" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            // Success only when "code" reads as the string "200", and the screen
                            // then closes. A missing "code" key throws, and the error is shown.
                            if (("200").equals(jsonObject.get("code").toString())) {
                                showToastMsg("修改手机号成功!");
                                // No result is set before finishing, so success is seen only
                                // through the toast and the closed screen.
                                finish();

                            } else {
                                // Any other code leaves the screen open with the server's message,
                                // so the user can correct the input and submit again.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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
    /**
     * The Editable passed in is ignored. Each check reads the current field contents, so the
     * result is the same whichever field changed.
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
            if (loginPhone.getText().toString().trim().length() > 0) {
                loginDelnum.setVisibility(View.VISIBLE);
                // Exactly 11 trimmed characters selects the second background with the can-get
                // colour. Any other non-zero length gets the first background with white text. For
                // example, typing the 11th character switches the style, and deleting one switches
                // it back.
                if (loginPhone.getText().toString().trim().length() == 11) {
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_two));
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));
                } else {
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_one));
                    getvercodeBtn.setTextColor(getResources().getColor(android.R.color.white));
                }
            } else {
                // A blank number only hides the clear icon. The button keeps whatever style it had
                // last.
                loginDelnum.setVisibility(View.GONE);
            }

            // The image only reflects whether both fields are non-blank. The finish click
            // re-checks the same condition itself, so the image does not block submission.
            if (loginPhone.getText().toString().trim().length() == 0 || loginVercode.getText().toString().trim().length() == 0) {
                finishBtn.setImageResource(R.mipmap.unfinish_btn);
            } else {
                finishBtn.setImageResource(R.mipmap.finish_btn);
            }

        }
    }
    @Override
    public void initData() {

    }

}
