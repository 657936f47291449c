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
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container); //解决状态栏和布局重叠问题
        toolbar_title.setText("用户协议");
        dealaboutContent.setText(Html.fromHtml("<div class=\"about-body\">\n" +
                "    <h1>有你婚恋 用户协议</h1>\n" +
                "    <div class=\"content\">\n" +
                "        <p>\n" +
                "            欢迎使用有你婚恋交友app。您在注册之前，请仔细阅读本协议。您点击注册即表示您已阅读并同意本协议的全部内容。\n" +
                "        </p>\n" +
                "        <h4>1. 帐号注册</h4>\n" +
                "        <p>\n" +
                "            a) 您须年满18周岁，并以单身交友为目的使用本服务；<br>\n" +
                "            b) 您应提供真实、准确的个人资料，并在资料变化时及时更新；<br>\n" +
                "            c) 您应妥善保管帐号及密码，因您保管不善造成的损失由您自行承担。<br>\n" +
                "        </p>\n" +
                "        <h4>2. 使用规范</h4>\n" +
                "        <p>\n" +
                "            a) 不得发布虚假、色情、暴力、广告等违法或违反公序良俗的内容；<br>\n" +
                "            b) 不得骚扰、辱骂、欺诈其他用户，不得利用本服务从事酒托、饭托、婚托等行为；<br>\n" +
                "            c) 违反上述规范的，有你婚恋交友app有权删除相关内容、限制或终止您的帐号。<br>\n" +
                "        </p>\n" +
                "        <h4>3. 付费服务</h4>\n" +
                "        <p>\n" +
                "            会员、认证等付费服务的内容与价格以购买页面的说明为准，购买成功后即时生效。<br>\n" +
                "        </p>\n" +
                "        <h4>4. 隐私保护</h4>\n" +
                "        <p>\n" +
                "            有你婚恋交友app按照《隐私条款》收集、使用和保护您的个人信息。<br>\n" +
                "        </p>\n" +
                "        <h4>5. 协议修改</h4>\n" +
                "        <p>\n" +
                "            有你婚恋交友app可不时修改本协议，修改后的协议在app内公布后生效；您继续使用本服务即视为接受修改后的协议。<br>\n" +
                "        </p>\n" +
                "        <p>\n" +
                "            示例企业<br>\n" +
                "            示例市示例路1号<br>\n" +
                "            联系电话：000-00000000\n" +
                "        </p>\n" +
                "    </div>\n" +
                "</div>"));
    }

    @Override
    public void initData() {

    }
}
