/*
 * Shows a launch image and a countdown, then opens the next screen. This happens either when the
 * countdown ends or when the timer is tapped. Both paths read "user_id" from the default MMKV
 * store: a non-empty value opens HomeActivity, and an empty value opens LogAndRegActivity. Either
 * way the splash finishes itself. initData separately calls HuaweiUtils.connect.
 */
package com.caldador.yujianapp.activity;

import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.LogAndRegister.LogAndRegActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.ui.layout.CountDownProgressBar;
import com.caldador.yujianapp.utils.HuaweiUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_advimg)
    SimpleDraweeView splashAdvimg;
    @BindView(R.id.splash_timer)
    CountDownProgressBar splashTimer;

    private static final int REQUEST_PHONE_STATE = 153;

    @Override
    public void setRes() {
        res = R.layout.activity_splash;
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar.titleBar(splashAdvimg);
        splashAdvimg.setImageResource(R.mipmap.ic_launch);
        // The callback runs when the countdown of 1000 ends, and makes the same choice as the tap
        // handler below.
        splashTimer.setDuration(1000, () -> {
            MMKV mmkv = MMKV.defaultMMKV();
            // A missing key yields the "" default, so the equals check never sees null and a
            // missing key counts as logged out.
            String userInfoJson = mmkv.decodeString("user_id", "");
            if (!userInfoJson.equals("")) {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                // finish removes the splash, so Back from the next screen does not return here.
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, LogAndRegActivity.class));
                finish();
            }
        });
        splashTimer.setOnClickListener(view -> {
            // The countdown is stopped before navigating, so the tap is what moves on.
            splashTimer.stopAnim();
            MMKV mmkv = MMKV.defaultMMKV();
            String userInfoJson = mmkv.decodeString("user_id", "");
            if (!userInfoJson.equals("")) {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, LogAndRegActivity.class));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        HuaweiUtils.connect(SplashActivity.this);
    }

}
