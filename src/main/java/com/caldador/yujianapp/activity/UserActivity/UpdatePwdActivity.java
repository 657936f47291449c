/*
 * Screen for changing the password: the user enters the current password and the new one twice.
 * The submit image validates these entries before updatePwd posts them. The request is signed from
 * the stored user_id, runs on an IO thread and is handled on the main thread. There, a reply with
 * code 200 closes the screen, and any other reply is reported in a toast.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.common.BaseTitleBarLogReg;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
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

public class UpdatePwdActivity extends BaseTitleBarLogReg{

    @BindView(R.id.oripwd)
    EditText oripwd;
    @BindView(R.id.newpwd)
    EditText newpwd;
    @BindView(R.id.newpwd_again)
    EditText newpwdAgain;
    @BindView(R.id.submit_pwd)
    ImageView submitPwd;
    private SVProgressHUD mSVProgressHUD;

    /**
     * The layout id goes to the inherited res field instead of being inflated here.
     */
    @Override
    public void setRes() {
        res= R.layout.activity_updatepwd;
    }

    @Override
    public void initView() {
        // Binding must come before the listener setup, which reads the bound fields.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("修改密码");
        mSVProgressHUD=new SVProgressHUD(this);
        // Checks run in order and stop at the first failure. Empty means exactly "", so spaces
        // count as input, and the match is exact, so "abc" and "abc " are reported as different.
        submitPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(oripwd.getText().toString().equals("")){
                    showToastMsg("原始密码不能为空");
                }else
                if(newpwd.getText().toString().equals("")){
                    showToastMsg("新密码不能为空");
                }else
                if(newpwdAgain.getText().toString().equals("")){
                    showToastMsg("新密码需要再输入一遍");
                }else
                if(!newpwd.getText().toString().equals(newpwdAgain.getText().toString())){
                    showToastMsg("两次新密码不一致");
                }else
                    updatePwd();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 修改密码
     */
    private void updatePwd() {
        mSVProgressHUD.showWithStatus("加载中...");
        // Only the current and new passwords are sent; the repeated entry is used just for the
        // match check above.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserPwd(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id","")),oripwd.getText().toString(),newpwd.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The HUD is dismissed first so that it goes away on every reply, even one
                        // that fails to parse.
                        mSVProgressHUD.dismiss();
                        try {
                            String str=new String(value.bytes());
                            Log.e("33","修改密码:"+str);
                            JSONObject jsonObject=new JSONObject(str);
                            // toString lets both a numeric 200 and a string "200" count as
                            // success; a missing code or message field throws JSONException.
                            if("200".equals(jsonObject.get("code").toString())){
                                showToastMsg("修改密码成功!");
                                finish();
                            }else{
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // If the body can't be read or parsed, the error is shown to the user.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and errors raised by the stream end here, and the
                        // exception text is shown.
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
