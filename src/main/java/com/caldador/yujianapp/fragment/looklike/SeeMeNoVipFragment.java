/*
 * Shows non-VIP users a teaser of who viewed or liked them: it loads the first page of the list,
 * fills one card from the first entry (or a fixed placeholder profile when the list is empty) and
 * wires like and chat buttons on it. The open-VIP button opens a dialog with a feature banner and
 * three price tiers, and the chosen tier in pricePosi drives both the Alipay and the WeChat order
 * requests. An Alipay result comes back through mHandler, and a "com.send.pay" broadcast caught by
 * MyBroadCastReceiver2 leads to the same step. In both cases getUserInfo runs two seconds later to
 * check VIP status and hide the non-VIP overlay. The receiver registered in initView is
 * unregistered in onDestroyView.
 */
package com.caldador.yujianapp.fragment.looklike;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.DialogBean;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.VipCenterActivity.VipCenterActivity;
import com.caldador.yujianapp.adapter.SeeMeAdapter;
import com.caldador.yujianapp.base.BaseFragment;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.dialog.AuthInfoDialog;
import com.caldador.yujianapp.ui.dialog.NormalDialog;
import com.caldador.yujianapp.ui.dialog.ViPDialog;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose root view is cached in v and reused across view recreations. Network loading and
 * receiver registration happen only when the view is first inflated.
 */
public class SeeMeNoVipFragment extends BaseFragment {

    /**
     * Rebound on every onCreateView and released in onDestroyView, so it always belongs to the
     * latest binding of v.
     */
    Unbinder unbinder;
    @BindView(R.id.oepnvip_btn)
    ImageView oepnvipBtn;
    @BindView(R.id.seeme_isvip)
    ImageView seemeIsvip;
    @BindView(R.id.heartbg_isshow)
    ImageView heartbgIsshow;
    @BindView(R.id.seeme_avatar)
    SimpleDraweeView seemeAvatar;
    @BindView(R.id.seeme_name)
    TextView seemeName;
    @BindView(R.id.seeme_profile)
    TextView seemeProfile;
    @BindView(R.id.seeme_viewnum)
    TextView seemeViewnum;
    @BindView(R.id.tv_vip_content)
    TextView tvVipContent;
    @BindView(R.id.novip_container)
    RelativeLayout novipContainer;
    /**
     * Root view kept across onCreateView calls; while it is non-null, initView is not run again.
     */
    private View v;
    private SeeMeAdapter sma;
    /**
     * Stays 1 in this class, so getSeeMe only ever asks for the first page.
     */
    private int page = 1;//页码
    private String avatarPath;
    /**
     * Read from the "type" argument. 0 selects the viewed-me request (requestType 1), and any
     * other value selects the liked-me request (requestType 3).
     */
    private int type;//0查看 X 1心动 X
    /**
     * Like state of the card's user. It decides whether the like button calls postUserLike or
     * postUserCancelLike, and it flips only when one of those requests succeeds.
     */
    private boolean isLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.like_btn)
    RelativeLayout likeBtn;
    @BindView(R.id.chat_btn)
    RelativeLayout chatBtn;
    /**
     * 微信支付相关
     **/
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in initView. postWeiPay uses it to hand the signed PayReq to WeChat.
     */
    private IWXAPI api;
    /**
     * Sent as the first argument of getSeeMe. It also picks the counter text and the chat wiring
     * on the card.
     */
    private int requestType;//1-谁看过我,3-谁喜欢我
    /**
     * Index of the chosen price tier, 0 to 2. It is a field, so the choice survives closing and
     * reopening the dialog. Tier 0 pays 78.00 with sort_id 1, tier 1 pays 198.00 with sort_id 3,
     * and any other value pays 488.00 with sort_id 12.
     */
    private int pricePosi = 0;//选择价格的下标
    /**
     * Message.what value used by the Alipay thread to send its result to mHandler.
     */
    private static final int PAY_CALLBACK = 4;
    @BindView(R.id.seeme_firstcontainer)
    CardView seemeFirstcontainer;
    /**
     * Registered on the host activity in initView and set to null once unregistered in
     * onDestroyView.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On first creation, inflate, bind and load data. Afterwards, reuse the same view so the
        // loaded card and listeners stay in place.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_seeme_novip, container, false);
            unbinder = ButterKnife.bind(this, v);
            initView();
        } else {
            // A View can have only one parent, and returning one still attached to the old
            // container would throw when the new container adds it. It is detached first for that
            // reason.
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(v);
            }
            // onDestroyView unbound the previous binding, so the @BindView fields are bound again
            // against the reused view.
            unbinder = ButterKnife.bind(this, v);
        }
        return v;
    }

    /**
     * Runs once per inflated view. It sets the request type, prepares the WeChat API, starts the
     * list request and registers the payment broadcast receiver.
     */
    private void initView() {
        type = getArguments().getInt("type", 0);
        if (type == 0) {
            //谁看过我
            requestType = 1;
        } else {
            //谁喜欢我
            requestType = 3;
            // Only the liked-me variant changes the banner text. The viewed-me variant keeps the
            // text from the layout.
            tvVipContent.setText("开通会员，可查看所有喜欢你的用户");
        }
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        // The app must be registered with the WeChat SDK before api.sendReq in postWeiPay can
        // launch a payment.
        api.registerApp(APP_ID);
        getSeeMe();
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        // Listens for the "com.send.pay" action. Any such broadcast triggers the delayed VIP
        // check, whatever its extras.
        IntentFilter intentFilter = new IntentFilter("com.send.pay");
        // The receiver is registered on the activity rather than the fragment, so it outlives the
        // view unless onDestroyView removes it.
        getActivity().registerReceiver(yBroadCastReceiver2, intentFilter);
    }

    /**
     * Requests the viewed-me or liked-me list and fills the single teaser card. With an empty list
     * it shows a fixed placeholder profile with user id "10000" instead. The open-VIP button is
     * wired only after a 200 response while the activity is still alive.
     */
    private void getSeeMe() {
        LoadingUtils.showWith();
        RetrofitClient.api().getSeeMe(requestType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The spinner is dismissed before parsing, so a parse failure below still
                        // leaves the screen usable.
                        LoadingUtils.dismiss();
                        try {
                            String successinfo = new String(value.bytes());
                            Log.d("33", "谁看了我:" + successinfo);
                            JSONObject jsonObject = new JSONObject(successinfo);
                            // toString makes the check work whether the server sends code as the
                            // number 200 or the string "200".
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //请求成功
                                Gson gson = new Gson();
                                SeeMe seeme = gson.fromJson(successinfo, SeeMe.class);
                                // The response arrives asynchronously, so views are touched only
                                // while the host activity is neither finishing nor destroyed.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    // Only element 0 of the data list is ever shown. Non-VIP users
                                    // see just the most recent entry.
                                    if (seeme.getData().size() > 0) {
                                        seemeFirstcontainer.setOnClickListener(v -> {
                                            //跳转详情页面
                                            startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", seeme.getData().get(0).getUserInfo().getUser_id()));
                                        });
                                        seemeAvatar.setImageURI(Uri.parse(seeme.getData().get(0).getUserInfo().getAvatar()));
                                        seemeName.setText(seeme.getData().get(0).getUserInfo().getUsername());
                                        // The VIP flag on the viewer is compared as the string
                                        // "1". Any other value hides the badge.
                                        if (seeme.getData().get(0).getUserInfo().getVip().equals("1")) {
                                            //是vip
                                            seemeIsvip.setVisibility(View.VISIBLE);
                                        } else {
                                            //非vip
                                            seemeIsvip.setVisibility(View.GONE);
                                        }
                                        // yearly_salary holds an index into the income label list.
                                        // For example, "2" is replaced by the label at index 2,
                                        // while a negative number keeps the raw string and an
                                        // empty value is shown unchanged.
                                        String income = seeme.getData().get(0).getUserInfo().getYearly_salary();
                                        if (!Utils.checkEmpty(income)) {
                                            int incomePosi = Integer.parseInt(income);
                                            if (incomePosi >= 0) {
                                                income = SelectBean.getInstance().getMyIncomeList().get(incomePosi);
                                            }
                                        }
                                        // Age is computed from the first four characters of
                                        // birthday, which are taken as the year. The profile line
                                        // reads age | height cm | address | income.
                                        seemeProfile.setText(getAge(seeme.getData().get(0).getUserInfo().getBirthday().substring(0, 4)) + "岁" + " | " + seeme.getData().get(0).getUserInfo().getHeight() + "cm" + " | " + seeme.getData().get(0).getUserInfo().getAddress() + " | " + income);
                                        if (requestType == 1) {
                                            // In the viewed-me list the count says how many times
                                            // this user opened the profile. The liked-me list
                                            // shows a fixed sentence instead.
                                            seemeViewnum.setText("第" + seeme.getData().get(0).getCount() + "次查看你的资料");
                                        } else {
                                            seemeViewnum.setText("喜欢了你的资料");
                                        }
                                        // like_i set to 1 shows the heart background. INVISIBLE
                                        // rather than GONE keeps the layout space when it is
                                        // hidden.
                                        if (seeme.getData().get(0).getLike_i() == 1) {
                                            //喜欢
                                            heartbgIsshow.setVisibility(View.VISIBLE);
                                        } else {
                                            heartbgIsshow.setVisibility(View.INVISIBLE);
                                        }
                                        // i_like seeds isLike and the heart icon. The label text
                                        // is the same in both branches, and only the icon shows
                                        // the state.
                                        if (seeme.getData().get(0).getI_like() == 1) {
                                            //我喜欢别人
                                            ivLike.setImageResource(R.mipmap.heart_press);
                                            tvLike.setText("心动");
                                            isLike = true;
                                        } else {
                                            ivLike.setImageResource(R.mipmap.heart_unpress);
                                            tvLike.setText("心动");
                                            isLike = false;
                                        }
                                        likeBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // isLike is read at click time, so after a
                                                // successful like the next tap sends a cancel, and
                                                // the reverse.
                                                if (isLike) {
                                                    postUserCancelLike(seeme.getData().get(0).getUserInfo().getUser_id());
                                                } else {
                                                    postUserLike(seeme.getData().get(0).getUserInfo().getUser_id());
                                                }
                                            }
                                        });
                                        // Both request types route chat through getIsFriend, which
                                        // opens the conversation only when the server allows it.
                                        switch (requestType) {
                                            case 1://谁看过我:打招呼
                                                chatBtn.setOnClickListener(v -> {
                                                    getIsFriend(seeme.getData().get(0).getUserInfo().getUser_id(), seeme.getData().get(0).getUserInfo().getUsername());
                                                });
                                                break;
                                            case 3://喜欢我的：打招呼
                                                chatBtn.setOnClickListener(v -> getIsFriend(seeme.getData().get(0).getUserInfo().getUser_id(), seeme.getData().get(0).getUserInfo().getUsername()));
                                                break;
                                        }
                                        seemeFirstcontainer.setVisibility(View.VISIBLE);
                                    } else {
                                        // Placeholder card for an empty list: every field is a
                                        // fixed value and actions target user id "10000".
                                        seemeFirstcontainer.setOnClickListener(v -> {
                                            //跳转详情页面
                                            startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", "10000"));
                                        });
                                        seemeAvatar.setImageURI("https://cdn.example/user_attach/avatar/155660580707525017.jpg");
                                        seemeName.setText("官方红娘");
                                        seemeIsvip.setVisibility(View.VISIBLE);
                                        seemeProfile.setText("20岁" + " | " + "175cm" + " | " + "苏州" + " | " + "20-30w");
                                        seemeViewnum.setText("第" + "1" + "次查看你的资料");
                                        heartbgIsshow.setVisibility(View.VISIBLE);
                                        ivLike.setImageResource(R.mipmap.heart_unpress);
                                        tvLike.setText("心动");
                                        // case 1 falls into default, so this wiring runs for every
                                        // requestType. The counter text above is also the
                                        // viewed-me wording in both modes.
                                        switch (requestType) {
                                            case 1:
                                            default:
                                                likeBtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        postUserLike("10000");
                                                    }
                                                });
                                                // The placeholder chat skips the getIsFriend check
                                                // and opens the private conversation directly. The
                                                // target id is "u" plus the user id, as in
                                                // getIsFriend.
                                                chatBtn.setOnClickListener(v -> RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u" + "10000", "官方红娘"));
                                                break;
                                        }
                                        seemeFirstcontainer.setVisibility(View.VISIBLE);
                                    }
                                    oepnvipBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Index 5 opens the feature banner on its sixth entry,
                                            // the one about seeing visitors.
                                            showOpenVipDialog(5);//弹出开通VIP的弹窗
                                        }
                                    });
                                }
                            } else {
                                // For a non-200 code, the server's message field is shown as is.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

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


    /**
     * Subtracts the given year from the current calendar year and returns the difference as text.
     * Month and day are ignored, so a birth year 30 below the current year gives "30" even if the
     * birthday has not come yet this year.
     */
    public String getAge(String year) {
        Calendar cal = Calendar.getInstance();
        String currentYear = String.valueOf(cal.get(Calendar.YEAR));
        String result = String.valueOf(Integer.parseInt(currentYear)
                - Integer.parseInt(year));
        return result;
    }


    /**
     * Marks the user as liked on the server. Only on success does it switch the icon to pressed
     * and set isLike to true; on failure it shows the server message and isLike stays false.
     */
    private void postUserLike(String userId) {
        LoadingUtils.showWith();
        RetrofitClient.api().postUserLike(userId)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        LoadingUtils.dismiss();
                        ivLike.setImageResource(R.mipmap.heart_press);
                        tvLike.setText("心动");
                        showToastMsg("喜欢成功!");
                        isLike = true;
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        LoadingUtils.dismiss();
                        showToastMsg(msg);
                    }
                });

    }

    /**
     * Reverse of postUserLike. It shows no loading indicator, and it sets isLike to false only
     * after the server confirms.
     */
    private void postUserCancelLike(String userId) {
        RetrofitClient.api()
                .CancelLike(userId)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        ivLike.setImageResource(R.mipmap.heart_unpress);
                        tvLike.setText("心动");
                        showToastMsg("取消喜欢成功!");
                        isLike = false;
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showToastMsg(msg);
                    }
                });
    }

    /**
     * Builds the open-VIP dialog: a banner of seven VIP features starting at openvipPageNum, plus
     * three price tiers. The dialog cannot be dismissed by back or outside taps; only the close
     * button or the pay button closes it.
     */
    private void showOpenVipDialog(int openvipPageNum) {
        AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // show() must come first. AlertDialog installs its own content when it is first shown,
        // which would replace a content view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        // Width is fixed at 320dp converted to pixels for this screen's density, and height wraps
        // the content.
        window.setLayout(DensityUtil.dp2px(getActivity(), 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);
        XBanner banner = window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout price_one = window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout price_two = window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout price_three = window.findViewById(R.id.oepnvip_price_three);
        RelativeLayout price_select_one = window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout price_select_two = window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout price_select_three = window.findViewById(R.id.oepnvip_item_three);
        TextView oripri_two = window.findViewById(R.id.vip_oripri_two);
        TextView oripri_three = window.findViewById(R.id.vip_oripri_three);
        ImageView openVipBtn = window.findViewById(R.id.open_vip_btn);
        ImageView close = window.findViewById(R.id.dialog_close_btn);
        banner.setPageTransformer(Transformer.Default);
        // The item loader must be set before setBannerData so pages can be bound as they are
        // created.
        initBanner(banner);
        // Feature entries are built locally in display order. Their positions are the indices that
        // openvipPageNum refers to.
        vipFunction vipFunction = new vipFunction();
        List<vipFunction.FucBean> fucBeanList = new ArrayList<>();
        vipFunction.FucBean fucBeanOne = new vipFunction.FucBean();
        fucBeanOne.setFucImg(R.mipmap.fuc_one);
        fucBeanOne.setFucTit("VIP标识");
        fucBeanOne.setFucDes("凸显VIP尊贵身份");
        fucBeanList.add(fucBeanOne);
        vipFunction.FucBean fucBeanTwo = new vipFunction.FucBean();
        fucBeanTwo.setFucImg(R.mipmap.fuc_two);
        fucBeanTwo.setFucTit("VIP畅聊");
        fucBeanTwo.setFucDes("心仪对象随意聊");
        fucBeanList.add(fucBeanTwo);
        vipFunction.FucBean fucBeanThree = new vipFunction.FucBean();
        fucBeanThree.setFucImg(R.mipmap.fuc_three);
        fucBeanThree.setFucTit("交换微信");
        fucBeanThree.setFucDes("交换联系方式不怕失联");
        fucBeanList.add(fucBeanThree);
        vipFunction.FucBean fucBeanFour = new vipFunction.FucBean();
        fucBeanFour.setFucImg(R.mipmap.fuc_four);
        fucBeanFour.setFucTit("无限心动");
        fucBeanFour.setFucDes("可对所有感兴趣的Ta表示喜欢");
        fucBeanList.add(fucBeanFour);
        vipFunction.FucBean fucBeanFive = new vipFunction.FucBean();
        fucBeanFive.setFucImg(R.mipmap.fuc_five);
        fucBeanFive.setFucTit("高级搜索");
        fucBeanFive.setFucDes("定制化找到符合你要求的对象");
        fucBeanList.add(fucBeanFive);
        vipFunction.FucBean fucBeanSix = new vipFunction.FucBean();
        fucBeanSix.setFucImg(R.mipmap.fuc_six);
        fucBeanSix.setFucTit("查看来访的Ta");
        fucBeanSix.setFucDes("可查看所有停留你主页的用户");
        fucBeanList.add(fucBeanSix);
        vipFunction.FucBean fucBeanSeven = new vipFunction.FucBean();
        fucBeanSeven.setFucImg(R.mipmap.fuc_seven);
        fucBeanSeven.setFucTit("查看对你心动的Ta");
        fucBeanSeven.setFucDes("可查看所有对你感兴趣的用户");
        fucBeanList.add(fucBeanSeven);
        vipFunction.setFucData(fucBeanList);
        banner.setBannerData(R.layout.item_openvip_function, vipFunction.getFucData());
        // Scrolls the banner to the requested feature. The caller in this class passes 5.
        banner.setBannerCurrentItem(openvipPageNum);
        // Draws the original prices of tiers two and three struck through next to the discounted
        // price.
        oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oripri_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //选中价格的改变
        if (pricePosi == 0) {
            //选下标0项
            price_select_one.setBackgroundResource(R.mipmap.openvip_yes);
            price_select_two.setBackgroundResource(R.mipmap.openvip_no);
            price_select_three.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi == 1) {
            //选下标1项
            price_select_one.setBackgroundResource(R.mipmap.openvip_no);
            price_select_two.setBackgroundResource(R.mipmap.openvip_yes);
            price_select_three.setBackgroundResource(R.mipmap.openvip_no);
        } else {
            //选下标2项
            price_select_one.setBackgroundResource(R.mipmap.openvip_no);
            price_select_two.setBackgroundResource(R.mipmap.openvip_no);
            price_select_three.setBackgroundResource(R.mipmap.openvip_yes);
        }
        // Each tier click stores its index in pricePosi and highlights only its own item. Exactly
        // one item shows the selected background at a time.
        price_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 0;
                price_select_one.setBackgroundResource(R.mipmap.openvip_yes);
                price_select_two.setBackgroundResource(R.mipmap.openvip_no);
                price_select_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        price_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                price_select_one.setBackgroundResource(R.mipmap.openvip_no);
                price_select_two.setBackgroundResource(R.mipmap.openvip_yes);
                price_select_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        price_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                price_select_one.setBackgroundResource(R.mipmap.openvip_no);
                price_select_two.setBackgroundResource(R.mipmap.openvip_no);
                price_select_three.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });
        openVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP dialog closes before the payment method dialog opens, so only one is on
                // screen.
                dialog.cancel();
                if (pricePosi == 0) {
                    // The amount shown matches pricePosi. In the listener, pos 1 pays with Alipay,
                    // pos 0 with WeChat, and any other pos does nothing.
                    new PayDialog(getActivity()).setData(78.00, 0.00)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int pos) {
                                    switch (pos) {
                                        case 1:
                                            postAliPay();
                                            break;
                                        case 0:
                                            postWeiPay();
                                            break;
                                    }
                                }
                            }).show();
                } else if (pricePosi == 1) {
                    new PayDialog(getActivity()).setData(198.00, 0.00)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int pos) {
                                    switch (pos) {
                                        case 1:
                                            postAliPay();
                                            break;
                                        case 0:
                                            postWeiPay();
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    new PayDialog(getActivity()).setData(488.00, 0.00)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int pos) {
                                    switch (pos) {
                                        case 1:
                                            postAliPay();
                                            break;
                                        case 0:
                                            postWeiPay();
                                            break;
                                    }
                                }
                            }).show();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Sets an empty click handler and a loader that copies each FucBean's image, title and
     * description into the item_openvip_function views.
     */
    private void initBanner(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Banner models are the FucBean objects passed to setBannerData, so the cast
                // matches what showOpenVipDialog supplies.
                vipFunction.FucBean fucBean = (vipFunction.FucBean) model;
                SimpleDraweeView funcImg = view.findViewById(R.id.fuc_img);
                TextView funcTit = view.findViewById(R.id.fuc_tit);
                TextView funcDes = view.findViewById(R.id.fuc_des);
                funcImg.setImageResource(fucBean.getFucImg());
                funcTit.setText(fucBean.getFucTit());
                funcDes.setText(fucBean.getFucDes());
            }
        });
    }

    /**
     * Creates an Alipay order for the tier in pricePosi. The sort_id, r_type and channel_type "1"
     * are put into a map, serialized to JSON, signed with EnctyUtils.getSignData and posted. For
     * pricePosi 1 the map holds sort_id "3", r_type "2" and channel_type "1".
     */
    private void postAliPay() {
        LoadingUtils.showWith();
        int sort_id;
        Map<String, String> mapUrl = new HashMap<>();
        if (pricePosi == 0) {
            sort_id = 1;
            mapUrl.put("sort_id", String.valueOf(sort_id));
            mapUrl.put("r_type", "2");
            mapUrl.put("channel_type", "1");
        } else if (pricePosi == 1) {
            sort_id = 3;
            mapUrl.put("sort_id", String.valueOf(sort_id));
            mapUrl.put("r_type", "2");
            mapUrl.put("channel_type", "1");
        } else {
            sort_id = 12;
            mapUrl.put("sort_id", String.valueOf(sort_id));
            mapUrl.put("r_type", "2");
            mapUrl.put("channel_type", "1");
        }
        Gson gson = new Gson();
        String jsonpps = gson.toJson(mapUrl);
        // The server answers with the order data that PayTask needs. The payment itself starts
        // only in onNext.
        RetrofitClient.api().postPay(EnctyUtils.getSignData(jsonpps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        try {
                            String successinfo = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(successinfo);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //支付接口调用成功
                                Gson gson = new Gson();
                                // pay.getData() is the order string passed straight to payV2.
                                ComCallBackPay pay = gson.fromJson(successinfo, ComCallBackPay.class);
                                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on
                                // its own thread. The result map is handed to mHandler to get back
                                // to the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        // The second argument true lets the SDK show its own
                                        // loading UI while it starts.
                                        Map<String, String> result = alipay.payV2(pay.getData(), true);
                                        Message msg = new Message();
                                        msg.what = PAY_CALLBACK;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                //支付接口调用失败
                                Log.d("33", "支付接口调用失败11：" + jsonObject.get("message").toString());
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // JSON or read errors here are only logged, so the user gets no toast
                            // for a malformed order response.
                            e.printStackTrace();
                        }
                    }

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

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment, normally the main thread. UI work in handleMessage depends on that.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_CALLBACK:
                    @SuppressWarnings("unchecked")
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.d("33", "支付结果:" + resultStatus);
                    // Only resultStatus "9000" is treated as paid. getUserInfo is delayed 2000 ms
                    // before it checks VIP status; every other status toasts a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUserInfo();
                            }
                        }, 2000);
                    } else {
                        //支付失败
                        LoadingUtils.dismiss();
                        showToastMsg("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates a WeChat order the same way as postAliPay, but with channel_type "2". It then builds
     * a PayReq from the response, signs it locally and hands it to the WeChat SDK. The outcome is
     * not returned here and only shows up through the "com.send.pay" broadcast path.
     */
    private void postWeiPay() {
        LoadingUtils.showWith();
        int sort_id;
        Map<String, String> mapUrl = new HashMap<>();
        if (pricePosi == 0) {
            sort_id = 1;
            mapUrl.put("sort_id", String.valueOf(sort_id));
            mapUrl.put("r_type", "2");
            mapUrl.put("channel_type", "2");
        } else if (pricePosi == 1) {
            sort_id = 3;
            mapUrl.put("sort_id", String.valueOf(sort_id));
            mapUrl.put("r_type", "2");
            mapUrl.put("channel_type", "2");
        } else {
            sort_id = 12;
            mapUrl.put("sort_id", String.valueOf(sort_id));
            mapUrl.put("r_type", "2");
            mapUrl.put("channel_type", "2");
        }
        Gson gson = new Gson();
        String jsonpps = gson.toJson(mapUrl);
        RetrofitClient.api().postPay(EnctyUtils.getSignData(jsonpps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String successinfo = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(successinfo);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //支付接口调用成功
                                Gson gson = new Gson();
                                WeiPay pay = gson.fromJson(successinfo, WeiPay.class);
                                // WeChat expects the timestamp in seconds, so milliseconds are
                                // divided by 1000.
                                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                                PayReq request = new PayReq();
                                request.appId = pay.getData().getAppid();
                                request.partnerId = pay.getData().getMch_id();
                                request.prepayId = pay.getData().getPrepay_id();
                                // "Sign=WXPay" is the fixed package value the WeChat app-pay
                                // request uses.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = pay.getData().getNonce_str();
                                request.timeStamp = timeStamp;
                                // WeChat signing needs the parameters joined as key=value in
                                // ascending key order: appid, noncestr, package, partnerid,
                                // prepayid, timestamp. A different order or a missing field gives
                                // a different sign.
                                String plainSign = "appid=" + request.appId + "&noncestr=" + request.nonceStr + "&package=" + request.packageValue + "&partnerid=" + request.partnerId + "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp;
                                // The merchant key is appended last, and the MD5 hex digest is
                                // uppercased, as the WeChat MD5 sign format requires.
                                String sign = md5(plainSign + "&key=YOUR_WECHAT_PAY_KEY").toUpperCase();
                                request.sign = sign;
                                // Opens WeChat with the request. Whether it was delivered is not
                                // checked here.
                                api.sendReq(request);
                            } else {
                                //支付接口调用失败
                                Log.d("33", "支付接口调用失败：" + jsonObject.get("message").toString());
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Returns the MD5 digest of content as 32 lowercase hex characters. It returns "" for null or
     * empty input and when MD5 is unavailable.
     */
    public static String md5(String content) {
        if (TextUtils.isEmpty(content))
            return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] results = md5.digest(content.getBytes());
            String hashtext = "";
            for (byte b : results) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before it is converted to
                // hex.
                String h = Integer.toHexString(0xFF & b);
                // Single-digit values are padded, so 0x0a becomes "0a" and every byte adds exactly
                // two characters.
                if (h.length() == 1) {
                    h = "0" + h;
                }
                hashtext += h;
            }
            return hashtext;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Inner (non-static) class so it can call the fragment's getUserInfo. It ignores the intent's
     * contents.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The delay matches the Alipay path and gives the server two seconds to record the
            // payment before VIP status is read. onReceive runs on the main thread, so the new
            // Handler posts there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();
                }
            }, 2000);
        }
    }

    /**
     * Reloads the user's profile with a sign built from the user_id stored in MMKV ("" if
     * missing). It compares the server's VIP data with the stored flags to decide between newly
     * opened, renewed and failed.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Clears the spinner that was still showing from the payment request.
                        LoadingUtils.dismiss();
                        try {
                            String successinfo = new String(value.bytes());
                            Log.d("33", "个人信息:" + successinfo);
                            JSONObject jsonObject = new JSONObject(successinfo);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //请求成功
                                Gson gson = new Gson();
                                MineInfo info = gson.fromJson(successinfo, MineInfo.class);
                                // New VIP: the server reports vip 1 while the stored flag is 0.
                                // The overlay is hidden and the flag and expiry are saved.
                                if (info.getData().getVip() == 1 && MMKV.defaultMMKV().decodeInt("user_isvip") == 0) {
                                    //开通VIP
                                    novipContainer.setVisibility(View.GONE);
                                    MMKV.defaultMMKV().encode("user_isvip", 1);
                                    MMKV.defaultMMKV().encode("user_vipexpire", info.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else if (!info.getData().getVip_expire_at().equals(PreferencesUtils.getString(getActivity(), "user_vipexpire", "")) && MMKV.defaultMMKV().decodeInt("user_isvip") != 0) {
                                    //续费成功:我以前是会员
                                    novipContainer.setVisibility(View.GONE);
                                    MMKV.defaultMMKV().encode("user_isvip", 1);
                                    MMKV.defaultMMKV().encode("user_vipexpire", info.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP续费成功！");
                                } else {
                                    showToastMsg("开通VIP失败");
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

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

    /**
     * Asks the server whether this user may greet userId. Success opens a RongIM private chat with
     * "u" plus the id.
     */
    private void getIsFriend(String userId, String userName) {
        RetrofitClient.api()
                .getIsFriend(userId)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u" + userId, userName);
                    }


                    @Override
                    protected void onError(int code, String msg) {
                        // Codes with dedicated dialogs. 2002 shows the daily-greeting-limit prompt
                        // leading to VipCenterActivity. 2003 shows the verification prompt leading
                        // to AuthActivity with cur 0. 2004 shows ViPDialog. Any other code toasts
                        // the message.
                        switch (code) {
                            case 2002:
                                new NormalDialog.Builder(getActivity())
                                        .setText(R.id.tv_title, "提示")
                                        .setText(R.id.tv_label, "当日的打招呼次数已达上限，升级会员后可提升当打招呼次数，了解一下？")
                                        .setConfirm(dialog -> {
                                            startActivity(new Intent(getActivity(), VipCenterActivity.class));
                                        }).show();
                                break;
                            case 2003:
                                DialogBean.DialogInfo info = DialogBean.getInstance().getDialogInfo(DialogBean.DialogType.idMine);
                                new AuthInfoDialog.Builder(getActivity())
                                        .setTitle(info.title)
                                        .setTitleImage(info.titleIcon)
                                        .setContent("认证后才能和对方打招呼").setCompleteConfirmImg()
                                        .setConfirmListener((dialog, view) -> {
                                            dialog.dismiss();
                                            startActivity(new Intent(getActivity(), AuthActivity.class)
                                                    .putExtra("cur", 0));
                                        }).show();
                                break;
                            case 2004:
                                // When the VIP dialog reports success, only the stored flag is
                                // updated. The overlay here stays until getUserInfo hides it.
                                new ViPDialog().showVip(getActivity(), 1, (isVip, name) -> {
                                    if(isVip)
                                        MMKV.defaultMMKV().encode("user_isvip", 1);
                                });
                                break;
                            default:
                                showToastMsg(msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Releases the view bindings and the activity-level receiver. v is kept, so onCreateView
     * reuses it and binds again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Both checks matter. The receiver lives on the activity, which may already be gone, and
        // the field is null after an earlier unregister.
        if (getActivity()!=null&&yBroadCastReceiver2 != null) {
            getActivity().unregisterReceiver(yBroadCastReceiver2);
            // registered only once, so a recreated view must not unregister it again
            yBroadCastReceiver2 = null;
        }

    }
}
