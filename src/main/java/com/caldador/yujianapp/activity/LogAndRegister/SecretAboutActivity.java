/*
 * Shows a static privacy-policy page inside the shared login/register title-bar layout. setRes
 * gives the base class the layout id through the inherited res field. initView binds the views,
 * sets up the status bar and the title, and renders a long embedded HTML string into one TextView.
 * initData is empty because no data is loaded from outside this class.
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
 * Only the layout id, the title text and the HTML body are specific to this screen; the title bar
 * fields (toolbar_logreg_container, toolbar_title) and mImmersionBar come from BaseTitleBarLogReg.
 */
public class SecretAboutActivity extends BaseTitleBarLogReg {

    /**
     * This field stays null until ButterKnife.bind runs in initView, so it must not be used before
     * that call.
     */
    @BindView(R.id.dealabout_content)
    TextView dealaboutContent;

    @Override
    public void setRes() {
        // The chosen layout must contain a view with id dealabout_content, or ButterKnife.bind in
        // initView fails for this required binding.
        res = R.layout.activity_dealabout;
    }

    @Override
    public void initView() {
        // This call must come before any use of dealaboutContent, because it fills the @BindView
        // field from the inflated layout.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container); //解决状态栏和布局重叠问题
        // The title is a hard-coded literal, so it does not follow the app's string resources or
        // locale.
        toolbar_title.setText("隐私条款");
        // Html.fromHtml turns the markup into a styled Spanned that the TextView shows directly.
        // HTML parsing treats the literal newline characters as plain whitespace, so each visible
        // line break inside a paragraph comes from an explicit br tag, while p and heading tags
        // add block spacing. To change the policy text, edit this literal and keep the tags
        // balanced.
        dealaboutContent.setText(Html.fromHtml("<div class=\"about-body\">\n" +
                "    <h1>有你婚恋 隐私协议</h1>\n" +
                "    <div class=\"content\">\n" +
                "        <p>\n" +
                "            有你婚恋交友app尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，有你婚恋交友app会按照本隐私权政策的规定使用和披露您的个人信息。但有你婚恋交友app将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，有你婚恋交友app不会将这些信息对外披露或向第三方提供。有你婚恋交友app会不时更新本隐私权政策。您在同意有你婚恋交友app服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于有你婚恋交友app服务使用协议不可分割的一部分。\n" +
                "        </p>\n" +
                "\n" +
                "        <h4>1. 适用范围</h4>\n" +
                "        <p>\n" +
                "            a) 在您注册有你婚恋交友app帐号时，您根据有你婚恋交友app要求提供的个人注册信息；<br>\n" +
                "            b) 在您使用有你婚恋交友app网络服务，或访问有你婚恋交友app平台网页时，有你婚恋交友app自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；<br>\n" +
                "            c) 有你婚恋交友app通过合法途径从商业伙伴处取得的用户个人数据。<br>\n" +
                "        </p>\n" +
                "        <h5 style=\"margin-bottom: 0;\">您了解并同意，以下信息不适用本隐私权政策：</h5>\n" +
                "        <p style=\"margin-top: 5px;\">\n" +
                "            a) 您在使用有你婚恋交友app平台提供的搜索服务时输入的关键字信息；<br>\n" +
                "            b) 有你婚恋交友app收集到的您在有你婚恋交友app发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；<br>\n" +
                "            c) 违反法律规定或违反有你婚恋交友app规则行为及有你婚恋交友app已对您采取的措施。<br>\n" +
                "        </p>\n" +
                "\n" +
                "        <h4>2. 信息使用</h4>\n" +
                "        <p>\n" +
                "            a) 有你婚恋交友app不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和有你婚恋交友app（含有你婚恋交友app关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。<br>\n" +
                "            b) 有你婚恋交友app亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何有你婚恋交友app平台用户如从事上述活动，一经发现，有你婚恋交友app有权立即终止与该用户的服务协议。<br>\n" +
                "            c) 为服务用户的目的，有你婚恋交友app可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与有你婚恋交友app合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n" +
                "        </p>\n" +
                "\n" +
                "        <h4>3. 信息披露</h4>\n" +
                "        <h5>在如下情况下，有你婚恋交友app将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：</h5>\n" +
                "        <p>\n" +
                "            a) 经您事先同意，向第三方披露；<br>\n" +
                "            b) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；<br>\n" +
                "            c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；<br>\n" +
                "            d) 如您出现违反中国有关法律、法规或者有你婚恋交友app服务协议或相关规则的情况，需要向第三方披露；<br>\n" +
                "            e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；<br>\n" +
                "            f) 在有你婚恋交友app平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，有你婚恋交友app有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。<br>\n" +
                "            g) 其它有你婚恋交友app根据法律、法规或者网站政策认为合适的披露。\n" +
                "        </p>\n" +
                "\n" +
                "        <h4>4. 信息存储和交换</h4>\n" +
                "        <p>有你婚恋交友app收集的有关您的信息和资料将保存在有你婚恋交友app及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或有你婚恋交友app收集信息和资料所在地的境外并在境外被访问、存储和展示。</p>\n" +
                "\n" +
                "        <h4> 5. Cookie的使用</h4>\n" +
                "        <p>\n" +
                "            a) 在您未拒绝接受cookies的情况下，有你婚恋交友app会在您的计算机上设定或取用cookies，以便您能登录或使用依赖于cookies的有你婚恋交友app平台服务或功能。有你婚恋交友app使用cookies可为您提供更加周到的个性化服务，包括推广服务。<br>\n" +
                "            b) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies的有你婚恋交友app网络服务或功能。<br>\n" +
                "            c) 通过有你婚恋交友app所设cookies所取得的有关信息，将适用本政策。\n" +
                "        </p>\n" +
                "        <h4>6.信息安全</h4>\n" +
                "\n" +
                "        <p>\n" +
                "            a) 有你婚恋交友app帐号均有安全保护功能，请妥善保管您的用户名及密码信息。有你婚恋交友app将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。<br>\n" +
                "            b) 在使用有你婚恋交友app网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是有你婚恋交友app用户名及密码发生泄露，请您立即联络有你婚恋交友app客服，以便有你婚恋交友app采取相应措施。\n" +
                "        </p>\n" +
                "        <h4>7.权限获取</h4>\n" +
                "        <p>\n" +
                "            1.读取短信和接收短信权限，用于注册时发送验证码并接收短信;<br>\n" +
                "            2.手机存储读写权限，用于头像，发帖上传图片读取相册及本地目录下的图片，并用于写入裁剪后的图片缓存，便于上传;<br>\n" +
                "            3.获取手机设备信息，用于友盟统计机型;<br>\n" +
                "            4.相机权限，用于拍照上传头像或图片帖子;<br>\n" +
                "            5.录音权限，用于聊天发送语音消息;<br>6.定位权限，用于聊天发送位置消息\n" +
                "        </p>\n" +
                "        <p>\n" +
                "            示例企业<br>\n" +
                "            示例市示例路1号<br>\n" +
                "            联系电话：000-00000000\n" +
                "        </p>\n" +
                "    </div>\n" +
                "</div>\n" +
                "    </div>\n" +
                "</div>"));
    }

    /**
     * Left empty because all content on this screen is fixed and set in initView, so nothing has
     * to be fetched or refreshed.
     */
    @Override
    public void initData() {

    }
}
