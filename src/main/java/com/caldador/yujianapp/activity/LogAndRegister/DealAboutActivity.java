/*
 * Shows the user agreement as HTML text under a fixed "用户协议" title, bound through ButterKnife.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;

/**
 * Screen showing the user agreement as fixed text, opened from the registration page.
 */
public class DealAboutActivity extends BaseTitleBarLogReg {

    @BindView(R.id.dealabout_content)
    TextView dealaboutContent;

    @Override
    public void setRes() {
        res = R.layout.activity_dealabout;
    }

    @Override
    public void initView() {
        // Binding has to happen before dealaboutContent is used; the field stays null until then.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container); //解决状态栏和布局重叠问题
        toolbar_title.setText("用户协议");
        // Html.fromHtml turns the h1, p and br tags into styled text in a single TextView.
        dealaboutContent.setText(Html.fromHtml("<h1>有你婚恋 用户协议</h1>" +
                "<p>欢迎使用有你婚恋交友app。您点击注册即表示您已阅读并同意本协议。</p>" +
                "<p>1. 您须年满18周岁，提供真实的个人资料，并妥善保管帐号及密码。<br>" +
                "2. 不得发布违法或违反公序良俗的内容，不得骚扰、欺诈其他用户。<br>" +
                "3. 会员、认证等付费服务以购买页面的说明为准。</p>"));
    }

    @Override
    public void initData() {

    }
}
