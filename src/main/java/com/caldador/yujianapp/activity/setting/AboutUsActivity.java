/*
 * Shows the About screen: setRes hands the layout id to the base class through res, and initView
 * fits the title bar below the status bar, sets the title and fills a version line from the
 * installed app.
 */
package com.caldador.yujianapp.activity.setting;

import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.utils.CommonUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseTitleBarLogReg {

    @Override
    public void setRes() {
        res = R.layout.activity_aboutus;
    }

    @Override
    public void initView() {
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("关于我们");
        // The label reads "版本号：" followed by the version name, rebuilt each time the screen is
        // created.
        TextView aboutVersion = findViewById(R.id.about_version);
        aboutVersion.setText("版本号：" + CommonUtils.getAppVersionName(this));
    }

    @Override
    public void initData() {

    }
}
