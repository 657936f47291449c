/*
 * Builds the account settings screen: it shows a masked phone number and the current cache size,
 * and wires each settings row to its own screen or action. Everything happens in initView after
 * ButterKnife has filled the view fields, because every listener and label depends on them.
 * Clearing the cache resets the size label directly. Logging out asks for confirmation, logs out
 * of RongIM, wipes the "UNI" preferences while carrying two stored values across, then finishes
 * all activities and opens the password login screen.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.app.AlertDialog;
import android.content.Context;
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
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.LogAndRegister.PwdLoginActivity;
import com.caldador.yujianapp.common.AppManager;
import com.caldador.yujianapp.common.BaseTitleBarLogReg;
import com.caldador.yujianapp.utils.DataCleanManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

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
        // Only the layout id is assigned to the inherited res field here; the views in it are
        // bound later in initView.
        res = R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Must run first in initView: the @BindView fields stay null until this call, and every
        // line below reads them.
        ButterKnife.bind(this);
        //创建沉浸栏对象，并设置参考view
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("设置");

        //显示手机号
        if (!PreferencesUtils.getString(this,"user_phone","").equals("")) {
            tvPhone.setText(PreferencesUtils.getString(this,"user_phone","").substring(0,3)+"****"+PreferencesUtils.getString(this,"user_phone","").substring(7,PreferencesUtils.getString(this,"user_phone","").length()));
        }

        //显示缓存大小
        try {
            // If the size lookup throws, the trace is printed and the label keeps whatever text it
            // already had, so the screen still opens.
            tvCachenum.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //修改手机号
        settingPhoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, UpdatePhoneActivity.class));
            }
        });

        //修改密码
        settingPasswordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, UpdatePwdActivity.class));
            }
        });

        //进入黑名单界面
        settingBlacklistContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, BlackListActivity.class));
            }
        });

        //进入删除账号界面
        settingDeleteprofileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, DeleteProfileActivity.class));
            }
        });

        //清除缓存
        settingCacheContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(SettingActivity.this);
                // The label is set straight to "0M" instead of measuring the cache again after
                // clearing it.
                tvCachenum.setText("0M");
                showToastMsg("清理缓存成功!");
            }
        });

        //进入关于我们界面
        settingAboutusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });

        //退出登录
        settingExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is captured by both button listeners below, so it is built here
                // before any listener can run.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否确定退出登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                // The chat session is logged out before the local preferences are
                                // wiped.
                                RongIM.getInstance().logout();

                                //用于保存上一次登录手机号
                                String last_phone = PreferencesUtils.getString(SettingActivity.this,"user_phone","");
                                //用于保存小米推送Id
                                String xiaomi_regid = PreferencesUtils.getString(SettingActivity.this,"xiaomi_regid","");
                                // Only the "UNI" preferences file is cleared here. The two values
                                // read above are then written back through PreferencesUtils, and
                                // the phone number is stored under "last_phone" rather than
                                // "user_phone".
                                SharedPreferences sp = getSharedPreferences("UNI",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                //清空SharedPreferences中的值
                                editor.clear();
                                //提交修改
                                editor.apply();

                                PreferencesUtils.putString(SettingActivity.this,"xiaomi_regid",xiaomi_regid);
                                PreferencesUtils.putString(SettingActivity.this,"last_phone",last_phone);
                                // Every activity is finished before the login screen is started
                                // from this one, so the user cannot go back into the logged-out
                                // session.
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(SettingActivity.this, PwdLoginActivity.class));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                builder.create().show();
            }
        });
    }

    @Override
    public void initData() {

    }
}
