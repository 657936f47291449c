/*
 * Signs a user in with a phone number and password. initView binds the views and attaches one text
 * watcher to both fields; if MMKV already holds a non-empty user_id, it opens HomeActivity.
 * initData then prefills the phone passed in the intent and sets focus. The bound click handler
 * checks the input and calls verCodeLogin. Its success callback stores the returned profile in
 * default MMKV, rebuilds HeaderConfig.system from the stored user_id, closes activities through
 * AppManager, and opens either PayAuthActivity or HomeActivity.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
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
import com.caldador.yujianapp.net2.Observer.ProcessObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.HuaweiUtils;
import com.caldador.yujianapp.utils.User;
import com.caldador.yujianapp.utils.Utils;

public class PwdLoginActivity extends BaseTitleBarLogReg {
    @BindView(R.id.login_delnum)
    RelativeLayout loginDelnum;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.login_pwd_ishidden)
    CheckBox loginPwdIshidden;
    @BindView(R.id.forgetpwd_btn)
    TextView forgetpwdBtn;
    @BindView(R.id.vercode_login_btn)
    ImageView vercodeLoginBtn;
    @BindView(R.id.switchvercodelog_btn)
    TextView switchvercodelogBtn;
    @BindView(R.id.goto_register)
    LinearLayout gotoRegister;
    /**
     * Phone number from the launching intent's user_phone extra. It is read in initView, so
     * initData only sees it once initView has run.
     */
    private String phone;

    @Override
    public void setRes() {
        res = R.layout.activity_pwdlogin;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields and wires the @OnClick handler from the window's views; every
        // later use of those fields depends on this having run first.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("登录");
        // Each field gets its own watcher instance, but every instance re-checks both fields, so
        // editing either one updates all three indicators.
        loginPhone.addTextChangedListener(new EdtListener());
        loginPwd.addTextChangedListener(new EdtListener());
        phone = getIntent().getStringExtra("user_phone");
        // decodeString returns the empty default when no id is stored, so only a saved non-empty
        // user_id opens HomeActivity here.
        if(!MMKV.defaultMMKV().decodeString("user_id", "").equals("")) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public void initData() {
        // A non-empty phone from the intent goes into the phone field and focus moves to the
        // password. Otherwise the phone field is made focusable and takes focus. In both cases the
        // soft keyboard is shown with a delay of 500.
        if (!Utils.checkEmpty(phone)) {
            loginPhone.setText(phone);
            loginPwd.requestFocus();
        } else {
            loginPhone.setFocusable(true);
            loginPhone.setFocusableInTouchMode(true);
            loginPhone.requestFocus();
        }
        CommonUtils.showSoftInputDelay(this,500);
    }

    @OnClick({R.id.forgetpwd_btn, R.id.login_delnum,R.id.switchvercodelog_btn,R.id.login_pwd_ishidden,R.id.vercode_login_btn,R.id.goto_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switchvercodelog_btn:startActivity(new Intent(this,LoginActivity.class));break;
            case R.id.login_delnum:loginPhone.setText("");break;
            case R.id.forgetpwd_btn: startActivity(new Intent(this,ForgetPwdActivity.class));break;
            case R.id.vercode_login_btn:
                // Both fields are checked after trimming, so whitespace-only input shows the
                // empty-field toast. The request itself sends the untrimmed text.
                if (loginPhone.getText().toString().trim().length()==0){showToastMsg("手机号不能为空");}
                else if (loginPwd.getText().toString().trim().length()==0){showToastMsg("密码不能为空");}
                else verCodeLogin();break;
            case R.id.login_pwd_ishidden:
                // Checked shows the password as plain text; unchecked masks it again.
                if (loginPwdIshidden.isChecked()) loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.goto_register: startActivity(new Intent(this,RegisterActivity.class));break;
        }
    }
    //密码登录
    private void verCodeLogin() {
        // Arguments in order: the phone text, the constant "1", the password text, an empty
        // string, and the stored xiaomi_regid (empty when none is saved).
        RetrofitClient.api().login(loginPhone.getText().toString(),"1",loginPwd.getText().toString(),"", MMKV.defaultMMKV().decodeString("xiaomi_regid", ""))
                .subscribe(new ProcessObserver<RegInfo>() {
                    @Override
                    protected void onSuccess(RegInfo regInfo) {
                        // user_id is written before User.init runs and before HeaderConfig.system
                        // reads it back below; the following keys copy the remaining fields of the
                        // returned data.
                        MMKV.defaultMMKV().encode("user_id",regInfo.getData().getUser_id());
                        User.init();
                        HuaweiUtils.connectAndToken(PwdLoginActivity.this);
                        MMKV.defaultMMKV().encode("user_token",regInfo.getData().getAuth_key());
                        MMKV.defaultMMKV().encode("user_avatar",regInfo.getData().getAvatar());
                        MMKV.defaultMMKV().encode("user_name",regInfo.getData().getUsername());
                        MMKV.defaultMMKV().encode("user_city",regInfo.getData().getCity());
                        MMKV.defaultMMKV().encode("user_birthday",regInfo.getData().getBirthday());
                        MMKV.defaultMMKV().encode("user_height",regInfo.getData().getHeight());
                        MMKV.defaultMMKV().encode("user_isvip",regInfo.getData().getVip());
                        MMKV.defaultMMKV().encode("user_vipexpire",regInfo.getData().getVip_expire_at());
                        MMKV.defaultMMKV().encode("we_chat",regInfo.getData().getWechat());
                        MMKV.defaultMMKV().encode("user_phone",regInfo.getData().getCellphone());
                        // When authInfo is present, user_auth becomes "1" if any of Id_auth,
                        // Edu_auth, House_auth or Car_auth equals "1", and "2" otherwise. With no
                        // authInfo, any earlier user_auth value is left as it was.
                        if(regInfo.getData().getAuthInfo()!=null){
                            if(regInfo.getData().getAuthInfo().getId_auth().equals("1") || regInfo.getData().getAuthInfo().getEdu_auth().equals("1")
                                    || regInfo.getData().getAuthInfo().getHouse_auth().equals("1") || regInfo.getData().getAuthInfo().getCar_auth().equals("1")){
                                MMKV.defaultMMKV().encode("user_auth","1");
                            }else MMKV.defaultMMKV().encode("user_auth","2");
                        }
                        // Builds a JSON object string by concatenation. For example, a stored
                        // user_id of 42 gives {"uid":"42","platform":"4","version":"<app version
                        // name>","model":"<Build.BRAND>"}.
                        HeaderConfig.system = "{\"uid\":\""+MMKV.defaultMMKV().decodeString("user_id","")+"\","+
                                "\"platform\":\"4\","+"\"version\":\""+ CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext())+"\","+
                                "\"model\":\""+Build.BRAND+"\"}";
                        // Closes the activities AppManager tracks before the next screen is
                        // started from this activity's context.
                        AppManager.AppManager.finishAllActivity();
                        // Only the value 1 routes to PayAuthActivity. Any other value shows a
                        // success toast and opens HomeActivity with the auth key as the token
                        // extra.
                        if(regInfo.getData().getIs_auth_servive_open()== 1){
                           startActivity(new Intent(PwdLoginActivity.this, PayAuthActivity.class));
                        }else {
                            showToastMsg("登陆成功!");
                            startActivity(new Intent(PwdLoginActivity.this, HomeActivity.class)
                                    .putExtra("token", regInfo.getData().getAuth_key()));
                        }
                    }
                });
    }
    //监听登陆按钮变化
    class EdtListener implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // The delete button and the show-password toggle each appear only while their field
            // holds non-whitespace text. The login image becomes login_btn only when both fields
            // do; for example, phone "138" with an empty password keeps unlogin_btn.
            if (loginPhone.getText().toString().trim().length()>0){ loginDelnum.setVisibility(View.VISIBLE);
            }else loginDelnum.setVisibility(View.GONE);
            if (loginPwd.getText().toString().trim().length()>0){ loginPwdIshidden.setVisibility(View.VISIBLE);
            }else loginPwdIshidden.setVisibility(View.GONE);
            if (loginPhone.getText().toString().trim().length()!=0 && loginPwd.getText().toString().trim().length()!=0){
                vercodeLoginBtn.setImageResource(R.mipmap.login_btn);
            }else vercodeLoginBtn.setImageResource(R.mipmap.unlogin_btn);
        }
    }
}
