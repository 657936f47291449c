/*
 * Lets the signed-in user change their password. initView binds the three password fields and the
 * submit image, and gives the image a click handler. The handler validates the input locally and
 * only then calls updatePwd. updatePwd posts the old and the new password, signed the same way as
 * the phone-number change, and closes the screen when the server answers with code 200.
 */
package com.caldador.yujianapp.activity.setting;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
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

public class UpdatePwdActivity extends BaseTitleBarLogReg {
    /**
     * Assigned by ButterKnife.bind in initView. The click handler reads them directly at tap time.
     */
    @BindView(R.id.oripwd)
    EditText oripwd;
    @BindView(R.id.newpwd)
    EditText newpwd;
    @BindView(R.id.newpwd_again)
    EditText newpwdAgain;
    @BindView(R.id.submit_pwd)
    ImageView submitPwd;
    @Override
    public void setRes() {
        res = R.layout.activity_updatepwd;
    }

    @Override
    public void initView() {
        // Must come before setOnClickListener, since submitPwd is null until binding assigns it.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("修改密码");
        submitPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: old password, new password,
                // repeat, then equality. Values are compared exactly and untrimmed.
                if (oripwd.getText().toString().equals("")) {
                    showToastMsg("原始密码不能为空");
                } else if (newpwd.getText().toString().equals("")) {
                    showToastMsg("新密码不能为空");
                } else if (newpwdAgain.getText().toString().equals("")) {
                    showToastMsg("新密码需要再输入一遍");
                } else if (!newpwd.getText().toString().equals(newpwdAgain.getText().toString())) {
                    showToastMsg("两次新密码不一致");
                } else {
                    updatePwd();
                }
            }
        });
    }

    @Override
    public void initData() {

    }



    /**
     * The repeat field is used only in the equality check and is not sent. The request carries
     * just the old and the new password.
     */
    private void updatePwd() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserPwd(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), oripwd.getText().toString(), newpwd.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // Dismissed first, so the overlay closes on every path through this
                        // callback.
                        LoadingUtils.dismiss();
                        try {
                            String s = new String(responseBody.bytes());
                            Log.d("33", "修改密码:" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            // Success only when "code" reads as "200", and the screen then closes.
                            // Any other code shows the server message. A missing key throws, and
                            // the error is shown.
                            if (("200").equals(jsonObject.get("code").toString())) {
                                showToastMsg("修改密码成功!");
                                finish();

                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Transport and HTTP errors only show the error text. The screen stays
                        // open so the user can retry.
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());


                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
