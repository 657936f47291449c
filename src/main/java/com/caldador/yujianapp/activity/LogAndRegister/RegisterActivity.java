/*
 * Drives account creation: the user enters a phone number, requests a verification code and
 * chooses a password, then moves on to the profile screen. Taps and text changes update the button
 * states locally. Network calls go through RegisterViewModel, and their results come back as
 * LiveData values that this activity observes. A successful code request starts the code button,
 * and a code meaning the number is already registered opens a login prompt. A successful
 * registration saves the phone number and code, then opens the profile screen with the password
 * passed along.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.ui.dialog.MessageDialog;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.view.TimeButton;
import com.caldador.yujianapp.utils.CommonUtils;

public class RegisterActivity extends BaseTitleBarLogReg {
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
    @BindView(R.id.is_accept)
    CheckBox is_accept;
    @BindView(R.id.yinsi_txt)
    TextView yinsi_txt;
    @BindView(R.id.xieyi_txt)
    TextView xieyi_txt;

    /**
     * Mirrors the agreement checkbox: 1 when checked, 0 when not. It starts at 1 because initData
     * checks the box before the change listener is attached, so that first change never reaches
     * the listener.
     */
    private int deal = 1;

    private RegisterViewModel viewModel;

    @Override
    public void setRes() {
        res = R.layout.activity_register;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Pads the title bar of the logreg toolbar container through ImmersionBar; the resulting
        // bar object is kept in the base class field.
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);

        // Scoped to this activity, so the same view model and its LiveData survive a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);

    }

    @Override
    public void initData() {
        toolbar_title.setText("创建账号");
        getvercodeBtn.setiFlag(2);
        // Runs before initListener adds the change listener, so deal keeps its initial value of 1
        // here.
        is_accept.setChecked(true);

        loginPhone.setFocusable(true);
        loginPhone.setFocusableInTouchMode(true);
        loginPhone.requestFocus();
        // Opens the soft keyboard after a delay so the phone field, which has just taken focus,
        // receives the input.
        CommonUtils.showSoftInputDelay(this, 500);

        // Both calls need viewModel and the bound views, which initView set up.
        initDataObserver();
        initListener();
    }

    private void initListener() {
        // Each field gets its own watcher, but every watcher re-evaluates all three fields, so the
        // typing order does not matter.
        loginPhone.addTextChangedListener(new EdtListener());
        loginVercode.addTextChangedListener(new EdtListener());
        loginPwd.addTextChangedListener(new EdtListener());

        is_accept.setOnCheckedChangeListener(( buttonView,  isChecked) -> {
            if(isChecked) {
                deal = 1;
            }
            else{
                deal = 0;
            }
        });
    }

    private void initDataObserver() {
        // Only 200 (code sent) and 2002 (number already registered) are handled; any other value
        // is ignored.
        viewModel.sendTypeData.observe(this, integer -> {
            switch (integer) {
                case 200:
                    loginVercode.requestFocus();
                    // Switches the button to flag 1 and restyles it before calling start, the
                    // reverse of the flag 2 reset used by the clear button and the dialog's cancel
                    // path.
                    getvercodeBtn.setiFlag(1);
                    getvercodeBtn.setTextColor(getResources().getColor(R.color.vercode_canget));
                    getvercodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_getvercode_three));
                    getvercodeBtn.start();
                    break;
                case 2002:
                    showNoticeDialog();
                    break;
            }
        });

        // The posted value itself is unused; its arrival alone means registration succeeded.
        viewModel.registerData.observe(this,value ->{
            MMKV.defaultMMKV().encode("user_phone",loginPhone.getText().toString());
            MMKV.defaultMMKV().encode("user_code",loginVercode.getText().toString());
            // The password never goes to the register call, only phone and code; it reaches the
            // next screen as the user_pwd extra.
            startActivity(new Intent(this,RegInfoActivity.class).putExtra("user_pwd",loginPwd.getText().toString()));
        });
    }

    @OnClick({R.id.login_delnum, R.id.getvercode_btn, R.id.login_pwd_ishidden, R.id.finish_btn, R.id.xieyi_txt,R.id.yinsi_txt,R.id.goto_login})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.goto_login:
                startActivity(new Intent(this, PwdLoginActivity.class));
                break;
            case R.id.xieyi_txt:
                startActivity(new Intent(this, DealAboutActivity.class));
                break;
            case R.id.yinsi_txt:
                startActivity(new Intent(this, SecretAboutActivity.class));
                break;
            case R.id.login_delnum:
                // Clearing the phone also resets the code button to flag 2 with the first
                // background and white text, the same reset used when the dialog is cancelled.
                loginPhone.setText("");
                getvercodeBtn.setiFlag(2);
                getvercodeBtn.setBackgroundResource(R.drawable.bg_getvercode_one);
                getvercodeBtn.setTextColor(Color.WHITE);
                break;
            case R.id.getvercode_btn:
                // Guards only against an empty field; no length check happens before sendCode is
                // called.
                if (TextUtils.isEmpty(loginPhone.getText())) {
                    showToastMsg("手机号码不能为空");
                    return;
                }
                viewModel.sendCode(loginPhone.getText().toString());
                break;
            case R.id.login_pwd_ishidden:
                if (loginPwdIshidden.isChecked()) {
                    //设置EditText的密码为可见的
                    loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置密码为隐藏的
                    loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.finish_btn:
                // The checks run in this order and stop at the first failure, so only one message
                // shows per tap.
                if(deal == 0){
                    showToastMsg("请先勾选注册协议");
                    return;
                }

                if(loginPhone.getText().toString().trim().length() == 0){
                    showToastMsg("手机号不能为空");
                    return;
                }
                if(loginVercode.getText().toString().trim().length() == 0){
                    showToastMsg("验证码不能为空");
                    return;
                }
                if(loginPwd.getText().toString().trim().length() == 0){
                    showToastMsg("密码不能为空");
                    return;
                }
                // Lengths are measured after trimming: "  abc12 " trims to 5 characters and is
                // rejected, although the untrimmed text is what would be passed on.
                if(loginPwd.getText().toString().trim().length() < 6){
                    showToastMsg("请输入6位以上密码");
                    return;
                }

                viewModel.register(loginPhone.getText().toString(),loginVercode.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the whole form state after any edit: visibility of the clear button and the eye
     * toggle, the code button style, and the finish image.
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
                // Exactly 11 trimmed characters switches the code button to the second background;
                // for example, 10 or 12 digits keep the first background with white text.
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

            if (loginPwd.getText().toString().trim().length() > 0) {
                loginPwdIshidden.setVisibility(View.VISIBLE);
            } else {
                loginPwdIshidden.setVisibility(View.GONE);
            }

            // Phone "13800000000", code "1234" and password "abcdef" (trimmed length 6) give
            // next_regster; a password of "abc12" gives next_unregister.
            if(loginPhone.getText().toString().trim().length() == 0 ||
                    loginPwd.getText().toString().trim().length() < 6 || loginVercode.getText().toString().trim().length() == 0){
                finishBtn.setImageResource(R.mipmap.next_unregister);
            }
            else{
                finishBtn.setImageResource(R.mipmap.next_regster);
            }
        }
    }

    /**
     * Shown when the server reports the number as already registered; confirm opens password login
     * with the entered phone as the user_phone extra.
     */
    public void showNoticeDialog() {
        new MessageDialog.Builder(this)
                .setTitle("提示")
                .setMessage("该手机号已注册，是否直接登录？")
                .setCancel("取消")
                .setConfirm("登录")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        startActivity(new Intent(RegisterActivity.this,PwdLoginActivity.class).putExtra("user_phone",loginPhone.getText().toString()));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                        // Cancel empties the phone, resets the code button to flag 2 and reopens
                        // the keyboard so another number can be typed.
                        loginPhone.setText("");
                        loginPhone.requestFocus();
                        getvercodeBtn.setiFlag(2);
                        getvercodeBtn.setBackgroundResource(R.drawable.bg_getvercode_one);
                        getvercodeBtn.setTextColor(Color.WHITE);
                        CommonUtils.showSoftInputDelay(RegisterActivity.this, 100);
                    }
                })
                .show();
    }
}
