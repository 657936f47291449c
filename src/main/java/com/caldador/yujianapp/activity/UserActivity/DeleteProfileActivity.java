/*
 * Lets the user pick one of six reasons for cancelling their profile and sends it to the server.
 * Tapping a reason row in onViewClicked stores its code, 1 to 6, in deleres and marks that row as
 * selected. The submit button then calls postUserDelePro, which sends the code together with a
 * sign built from the stored user id. The request runs on an IO thread and its result comes back
 * on the main thread, where the loading dialog is closed and either a success toast with finish()
 * or the server's message is shown.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

/**
 * 删除资料
 */
public class DeleteProfileActivity extends BaseTitleBarLogReg {

    @BindView(R.id.iv_infind)
    ImageView ivInfind;
    @BindView(R.id.deleprorea_infind)
    LinearLayout deleproreaInfind;
    @BindView(R.id.iv_otherfind)
    ImageView ivOtherfind;
    @BindView(R.id.deleprorea_otherfind)
    LinearLayout deleproreaOtherfind;
    @BindView(R.id.iv_pianzi)
    ImageView ivPianzi;
    @BindView(R.id.deleprorea_pianzi)
    LinearLayout deleproreaPianzi;
    @BindView(R.id.iv_findnot)
    ImageView ivFindnot;
    @BindView(R.id.deleprorea_findnot)
    LinearLayout deleproreaFindnot;
    @BindView(R.id.iv_expirence)
    ImageView ivExpirence;
    @BindView(R.id.deleprorea_expirence)
    LinearLayout deleproreaExpirence;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.deleprorea_other)
    LinearLayout deleproreaOther;
    @BindView(R.id.deletepro_submit)
    ImageView deleteproSubmit;
    /**
     * Reason code sent to the server, set by onViewClicked to 1 through 6. It stays 0 if the user
     * submits without tapping any row, and 0 is then sent as is.
     */
    private int deleres = 0;

    /**
     * Stores the layout id in the inherited res field; the views bound below exist only in that
     * layout.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_deleteprofile;
    }

    @Override
    public void initView() {
        // Binding has to come first, because the following lines and the click handlers read the
        // bound view fields.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("注销资料");
        // Each tap on the submit button starts a new request with whatever reason code is current
        // at that moment.
        deleteproSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求注销资料
                postUserDelePro();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Radio-style selection across six rows: each case writes its own code into deleres, sets its
     * icon to jubao_yes and resets the other five to jubao_no, so exactly one icon shows as
     * selected after any tap. For example, tapping deleprorea_pianzi gives deleres = 3, and only
     * ivPianzi shows jubao_yes. Adding a reason means adding a case here and resetting the new
     * icon in every existing case.
     */
    @OnClick({R.id.deleprorea_infind, R.id.deleprorea_otherfind, R.id.deleprorea_pianzi, R.id.deleprorea_findnot, R.id.deleprorea_expirence, R.id.deleprorea_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deleprorea_infind:
                deleres = 1 ;
                ivInfind.setImageResource(R.mipmap.jubao_yes);
                ivOtherfind.setImageResource(R.mipmap.jubao_no);
                ivPianzi.setImageResource(R.mipmap.jubao_no);
                ivFindnot.setImageResource(R.mipmap.jubao_no);
                ivExpirence.setImageResource(R.mipmap.jubao_no);
                ivOther.setImageResource(R.mipmap.jubao_no);
                break;
            case R.id.deleprorea_otherfind:
                deleres =2 ;
                ivInfind.setImageResource(R.mipmap.jubao_no);
                ivOtherfind.setImageResource(R.mipmap.jubao_yes);
                ivPianzi.setImageResource(R.mipmap.jubao_no);
                ivFindnot.setImageResource(R.mipmap.jubao_no);
                ivExpirence.setImageResource(R.mipmap.jubao_no);
                ivOther.setImageResource(R.mipmap.jubao_no);
                break;
            case R.id.deleprorea_pianzi:
                deleres = 3;
                ivInfind.setImageResource(R.mipmap.jubao_no);
                ivOtherfind.setImageResource(R.mipmap.jubao_no);
                ivPianzi.setImageResource(R.mipmap.jubao_yes);
                ivFindnot.setImageResource(R.mipmap.jubao_no);
                ivExpirence.setImageResource(R.mipmap.jubao_no);
                ivOther.setImageResource(R.mipmap.jubao_no);
                break;
            case R.id.deleprorea_findnot:
                deleres = 4;
                ivInfind.setImageResource(R.mipmap.jubao_no);
                ivOtherfind.setImageResource(R.mipmap.jubao_no);
                ivPianzi.setImageResource(R.mipmap.jubao_no);
                ivFindnot.setImageResource(R.mipmap.jubao_yes);
                ivExpirence.setImageResource(R.mipmap.jubao_no);
                ivOther.setImageResource(R.mipmap.jubao_no);
                break;
            case R.id.deleprorea_expirence:
                deleres = 5;
                ivInfind.setImageResource(R.mipmap.jubao_no);
                ivOtherfind.setImageResource(R.mipmap.jubao_no);
                ivPianzi.setImageResource(R.mipmap.jubao_no);
                ivFindnot.setImageResource(R.mipmap.jubao_no);
                ivExpirence.setImageResource(R.mipmap.jubao_yes);
                ivOther.setImageResource(R.mipmap.jubao_no);
                break;
            case R.id.deleprorea_other:
                deleres =6 ;
                ivInfind.setImageResource(R.mipmap.jubao_no);
                ivOtherfind.setImageResource(R.mipmap.jubao_no);
                ivPianzi.setImageResource(R.mipmap.jubao_no);
                ivFindnot.setImageResource(R.mipmap.jubao_no);
                ivExpirence.setImageResource(R.mipmap.jubao_no);
                ivOther.setImageResource(R.mipmap.jubao_yes);
                break;
        }
    }

    /**
     * 注销资料的接口
     */

    private void postUserDelePro() {
        // The dialog is dismissed in both onNext and onError, so it goes away whichever way the
        // request ends.
        LoadingUtils.showWith("加载中...");
        // The request carries the system header value, a sign computed from the user id in the
        // default MMKV store (an empty string if none is stored), and the current deleres. It
        // subscribes on the IO scheduler and observes on the main thread, so toasts and finish()
        // run on the UI thread.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postUserDelePro(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                        deleres)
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
                            // The whole body is read into memory and decoded with the platform
                            // default charset before JSON parsing.
                            String data = new String(responseBody.bytes());
                            Log.d("33", "注销资料:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            // The code is compared as text, so a numeric 4004 and a string "4004"
                            // both count as success. Any other code shows the server's message and
                            // keeps the screen open. A missing "code" key throws JSONException and
                            // is handled in the catch below.
                            if ("4004".equals(jsonObject.get("code").toString())) {
                                showToastMsg("注销资料成功!");
                                finish();
                            } else {
                                // A missing "message" key throws JSONException, which is caught
                                // below.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures are printed and shown to the user, since the
                            // loading dialog is already gone.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    // Transport and HTTP failures arrive here instead of onNext, and the raw
                    // exception text becomes the toast.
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
