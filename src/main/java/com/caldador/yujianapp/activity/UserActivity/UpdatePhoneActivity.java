/*
 * Screen for changing the account's phone number: the user types a new number, requests a
 * verification code, then submits the number and code together. Text watchers keep the clear icon,
 * the code button's look and the submit image in step with the two fields, and onViewClicked
 * routes the three bound clicks. getVerCode and forgetpwd each show the shared progress HUD and
 * send a request signed from the stored user_id on an IO thread. They handle the reply on the main
 * thread and dismiss the HUD on both the reply and the error path.
 */
package com.caldador.yujianapp.activity.UserActivity;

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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.common.BaseTitleBarLogReg;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.MyButton.TimeButton;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends BaseTitleBarLogReg{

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
    /**
     * One HUD serves both requests: each request shows it, and every callback path that ends a
     * request dismisses it.
     */
    private SVProgressHUD mSVProgressHUD;


    @Override
    public void setRes() {
        // The layout id is stored in the inherited res field instead of being inflated here.
        res= R.layout.activity_update_phone;
    }

    @Override
    public void initView() {
        // Binding must come first, because every later line in this method uses a bound field.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("修改手机号");
        mSVProgressHUD=new SVProgressHUD(this);

        // Each field gets its own watcher instance, but every instance re-reads both fields, so it
        // does not matter which field fired.
        loginPhone.addTextChangedListener(new EdtListener());
        loginVercode.addTextChangedListener(new EdtListener());

        //设置可以获取验证码的样式
        getvercodeBtn.setiFlag(2);
    }


    @Override
    public void initData() {

    }

    /**
     * Recomputes the whole visual state from the current text after every edit; only
     * afterTextChanged does any work.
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
            // Lengths are measured after trim, so a field holding only spaces counts as empty. An
            // 11-character entry gets the bg_getvercode_two background, and 10 or 12 characters
            // fall back to bg_getvercode_one with white text.
            if (loginPhone.getText().toString().trim().length() > 0) {
                loginDelnum.setVisibility(View.VISIBLE);
                if(loginPhone.getText().toString().trim().length()==11){
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_two));
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));
                }else{
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_one));
                    getvercodeBtn.setTextColor(getResources().getColor(android.R.color.white));
                }
            } else {
                loginDelnum.setVisibility(View.GONE);
            }

            //只要发生改变，均检测两个editext的数量，如果都有的话，就提交按钮变按钮变亮
            if (loginPhone.getText().toString().trim().length() == 0||loginVercode.getText().toString().trim().length() == 0) {
                finishBtn.setImageResource(R.mipmap.unfinish_btn);
            } else {
                finishBtn.setImageResource(R.mipmap.finish_btn);
            }

        }
    }

    /**
     * One handler serves all three bound views, and the switch on the view id picks the action.
     */
    @OnClick({R.id.login_delnum, R.id.getvercode_btn, R.id.finish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_delnum:
                // Clearing the text fires the watchers, which then hide this clear icon and reset
                // the submit image.
                loginPhone.setText("");
                break;
            case R.id.getvercode_btn:
                // Only emptiness is checked here; the 11-character length changes the button's
                // look but does not block the request.
                if(TextUtils.isEmpty(loginPhone.getText())){
                    showToastMsg("手机号码不能为空");
                }else {
                    // Focus moves to the code field, and the button is switched to its no-request
                    // style before the request starts.
                    loginVercode.requestFocus();
                    //设置为不可获取验证码
                    getvercodeBtn.setiFlag(1);
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_three));
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));
                    getVerCode();
                }
                break;
            case R.id.finish_btn:
                // Checks run in order, phone first and then code, and the first empty one is
                // reported; forgetpwd is called only when both hold text.
                if(loginPhone.getText().toString().trim().length()==0){
                    showToastMsg("手机号不能为空");
                }else
                if(loginVercode.getText().toString().trim().length()==0){
                    showToastMsg("验证码不能为空");
                }else{
                    forgetpwd();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        mSVProgressHUD.showWithStatus("加载中...");
        // The sign is computed from the stored user_id, or from an empty string when none is
        // stored. The phone text is sent as typed, without trimming.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).sendCode(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id","")),loginPhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            // The body is decoded with the platform default charset and is
                            // expected to be a JSON object.
                            String str=new String(value.bytes());
                            Log.e("33","发送忘记密码验证码:"+str);
                            JSONObject jsonObject=new JSONObject(str);
                            // The server's message field is shown whatever the outcome; if that
                            // field is missing, JSONException is thrown and its text is shown
                            // instead.
                            showToastMsg(jsonObject.get("message").toString());
                        } catch (JSONException | IOException e) {
                            // If the body can't be read or parsed, a stack trace is printed
                            // and the error is shown to the user.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and errors raised by the stream end here, and
                        // dismissing the HUD keeps it from staying on screen.
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 修改手机号
     */
    private void forgetpwd() {
        mSVProgressHUD.showWithStatus("加载中...");
        // Phone and code are sent as typed, without trimming, and are signed the same way as in
        // getVerCode.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserPhone(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id","")),loginPhone.getText().toString(),loginVercode.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String str=new String(value.bytes());
                            Log.e("33","修改手机号:"+str);
                            JSONObject jsonObject=new JSONObject(str);
                            // Success is judged by code alone. toString lets both a numeric 200
                            // and a string "200" match, and success closes the screen with
                            // finish().
                            if("200".equals(jsonObject.get("code").toString())){
                                showToastMsg("修改手机号成功!");
                                finish();
                            }else{
                                // Any other code shows the server's message and keeps the screen
                                // open for another try.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
