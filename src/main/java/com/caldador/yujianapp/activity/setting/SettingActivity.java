/*
 * Settings screen that shows the masked phone number and the cache size. It opens the phone,
 * password, SecretActivity, profile-deletion and about screens, clears the cache and logs out.
 * Logout empties the UNI preferences file, MMKV and the event pool, carries three values across
 * the wipe, then calls AppManager's finishAllActivity and opens the password login screen. All
 * wiring happens in initView; initData does nothing.
 */
package com.caldador.yujianapp.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.LogAndRegister.PwdLoginActivity;
import com.caldador.yujianapp.activity.SecretActivity.SecretActivity;
import com.caldador.yujianapp.activity.UserActivity.DeleteProfileActivity;
import com.caldador.yujianapp.base.AppManager;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.utils.DataCleanManager;
import com.caldador.yujianapp.utils.HuaweiUtils;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.eventpool2.EventPool;

import io.rong.imkit.RongIM;

public class SettingActivity extends BaseTitleBarLogReg {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.setting_phone_container)
    LinearLayout settingPhoneContainer;
    @BindView(R.id.setting_password_container)
    LinearLayout settingPasswordContainer;
    @BindView(R.id.setting_blacklist_container)
    LinearLayout settingBlacklistContainer;
    @BindView(R.id.setting_deleteprofile_container)
    LinearLayout settingDeleteprofileContainer;
    @BindView(R.id.tv_cachenum)
    TextView tvCachenum;
    @BindView(R.id.setting_cache_container)
    LinearLayout settingCacheContainer;
    @BindView(R.id.setting_aboutus_container)
    LinearLayout settingAboutusContainer;
    @BindView(R.id.setting_exit_login)
    ImageView settingExitLogin;

    @Override
    public void setRes() {
        res = R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("设置");
        // The number is masked by keeping the first three characters and everything from index 7
        // on. For example, 12345678901 becomes 123****8901. When nothing is stored, the layout's
        // own text stays.
        if (!PreferencesUtils.getString(this, "user_phone", "").equals("")) {
            tvPhone.setText(PreferencesUtils.getString(this, "user_phone", "").substring(0, 3) + "****" + PreferencesUtils.getString(this, "user_phone", "").substring(7, PreferencesUtils.getString(this, "user_phone", "").length()));
        }
        // Reading the cache size may throw; on failure the label keeps its layout text and the
        // screen still opens.
        try {
            tvCachenum.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingPhoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, UpdatePhoneActivity.class));
            }
        });
        settingPasswordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, UpdatePwdActivity.class));
            }
        });
        // The blacklist row leads to SecretActivity; BlackListActivity is not started from this
        // screen.
        settingBlacklistContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, SecretActivity.class)); //保密设置页面
            }
        });
        settingDeleteprofileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, DeleteProfileActivity.class));
            }
        });
        settingCacheContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataCleanManager.clearAllCache(SettingActivity.this);
                // The label is set to 0M directly rather than measured again after clearing.
                tvCachenum.setText("0M");
                showToastMsg("清理缓存成功!");
            }
        });
        settingAboutusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });
        settingExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否确定退出登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                builder.create().cancel();
                                RongIM.getInstance().logout();
                                // The values to keep are read before the stores are cleared,
                                // because clearAll erases them. user_phone is written back under a
                                // different key, last_phone, while the other two keep their keys.
                                String phone = MMKV.defaultMMKV().decodeString("user_phone", "");
                                String regid = MMKV.defaultMMKV().decodeString("xiaomi_regid", "");
                                Boolean refuse = MMKV.defaultMMKV().decodeBool("pay认证第一次弹出", true);
                                // The UNI preferences file is emptied with apply, which writes to
                                // disk in the background while the in-memory values clear at once.
                                SharedPreferences preferences = SettingActivity.this.getSharedPreferences("UNI", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.apply();
                                MMKV.defaultMMKV().clearAll();
                                EventPool.clearAll();
                                HuaweiUtils.enableShow(false);
                                // 清空后保留上次登录的手机号和认证弹窗标记
                                MMKV.defaultMMKV().encode("last_phone", phone);
                                MMKV.defaultMMKV().encode("xiaomi_regid", regid);
                                MMKV.defaultMMKV().encode("pay认证第一次弹出", refuse);
                                // The finish call runs before the login screen is started, so the
                                // new screen is not among the activities it closes.
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SettingActivity.this, PwdLoginActivity.class));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.create().cancel();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Nothing is fetched here; all content comes from local storage in initView.
     */
    @Override
    public void initData() {

    }
}
