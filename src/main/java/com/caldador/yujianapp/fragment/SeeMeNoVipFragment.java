/*
 * Shows one profile card built from the first entry of a paged visitor list, with like, unlike and
 * chat buttons, and sells VIP through a dialog that leads to WeChat Pay or Alipay. initView
 * creates the WeChat API, starts getSeeMe and registers a receiver for the "com.send.pay" action.
 * getSeeMe fills the card, or a fixed placeholder when the list is empty, and wires the button
 * listeners. The chat buttons check stored preference flags and may ask the server through
 * getIsFriend. The VIP dialog stores the chosen tier in pricePosi, which postAliPay and postWeiPay
 * read. The Alipay result goes through mHandler and the broadcast goes through
 * MyBroadCastReceiver2; both wait two seconds and call getUserInfo, which updates the stored VIP
 * flags.
 */
package com.caldador.yujianapp.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.adapter.SeeMeAdapter;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.common.BaseFragment;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.Msg_Interface;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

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
 * Keeps its inflated root view between view recreations, so the fields below outlive a single
 * onCreateView. The request, the listeners and the receiver registration therefore happen only
 * once per fragment instance.
 */
public class SeeMeNoVipFragment extends BaseFragment {

    /**
     * ButterKnife assigns these view fields in onCreateView and releases them with
     * unbinder.unbind() in onDestroyView.
     */
    @BindView(R.id.seeme_avatar)
    SimpleDraweeView seemeAvatar;
    /**
     * heartbgIsshow and seemeTip are always shown or hidden together, driven by the like_i flag of
     * the shown entry.
     */
    @BindView(R.id.heartbg_isshow)
    ImageView heartbgIsshow;
    @BindView(R.id.seeme_tip)
    TextView seemeTip;
    @BindView(R.id.seeme_name)
    TextView seemeName;
    @BindView(R.id.seeme_isvip)
    ImageView seemeIsvip;
    @BindView(R.id.seeme_profile)
    TextView seemeProfile;
    @BindView(R.id.seeme_viewnum)
    TextView seemeViewnum;
    /**
     * Hidden by getUserInfo once the server reports a newly opened or renewed VIP.
     */
    @BindView(R.id.novip_container)
    RelativeLayout novipContainer;
    @BindView(R.id.seeme_firstcontainer)
    CardView seemeFirstcontainer;
    /**
     * Its listener is set in getSeeMe and opens the VIP dialog on banner page 5.
     */
    @BindView(R.id.oepnvip_btn)
    ImageView oepnvipBtn;
    /**
     * ivLike and tvLike together show the like state; the text of tvLike is also read back as that
     * state by the like button's listener.
     */
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.like_btn)
    RelativeLayout likeBtn;
    /**
     * Its listener checks the stored auth and VIP flags before it opens a conversation.
     */
    @BindView(R.id.chat_btn)
    RelativeLayout chatBtn;

    /**
     * Replaced on every onCreateView, because onDestroyView unbinds the previous binder.
     */
    Unbinder unbinder;

    /**
     * Cached so that a second onCreateView reuses the same view tree instead of inflating again
     * and repeating initView.
     */
    private View rootView;
    /**
     * Sent as the page argument of the getSeeMe request; nothing in this class changes it, so only
     * the first page is ever requested.
     */
    private int page = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //为了不每次重新获取避免重复加入
        if (rootView != null) {
            // A reused view can still be attached to its old container, and adding a view that
            // already has a parent throws an IllegalStateException, so it is detached before it is
            // returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // The binding has to be renewed because onDestroyView unbound it. initView is not run
            // again, so the data and listeners from the first load stay in place.
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_seeme_novip, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Runs after the bind because getSeeMe's callback writes into the bound views.
            initView();
        }
        return rootView;
    }

    private SeeMeAdapter sma;
    /**
     * One progress HUD shared by every request in this class. Each request shows it and the
     * callbacks dismiss it, except the success callback of postWeiPay, which leaves it showing
     * until getUserInfo dismisses it.
     */
    private SVProgressHUD mSVProgressHUD;

    private void initView() {
        // The third argument true turns on signature checking. registerApp has to run before
        // postWeiPay calls api.sendReq.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        api.registerApp(APP_ID);
        mSVProgressHUD = new SVProgressHUD(getActivity());
        // The request starts before the receiver is registered; its callbacks arrive later on the
        // main thread.
        getSeeMe();

        // The receiver is registered on the activity, not on the view, so it stays active while
        // the view is recreated, until onDestroyView unregisters it.
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        // Only broadcasts with the exact action "com.send.pay" reach MyBroadCastReceiver2.
        IntentFilter filter2 = new IntentFilter("com.send.pay");
        getActivity().registerReceiver(yBroadCastReceiver2, filter2);

    }

    /**
     * Fetches page 1 of the visitor list and turns the first entry into the card. On an empty list
     * it shows a fixed placeholder profile whose buttons target user id "10000".
     */
    private void getSeeMe() {
        mSVProgressHUD.showWithStatus("加载中...");
        // Each request carries the system header, a signature computed by EnctyUtils from the
        // stored user_id, the endpoint URL and the page number. The work runs on the io scheduler
        // and the result is delivered on the main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getSeeMe(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.app.example/v1/user-likes/1", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Dismissed before parsing, so the HUD closes on success, on a non-200
                        // code and on a parse error alike.
                        mSVProgressHUD.dismiss();
                        try {
                            // The body is read once into a string and parsed twice: JSONObject
                            // checks the code, then Gson maps the whole text to SeeMe.
                            String stri = new String(value.bytes());
                            Log.e("33", "谁看了我:" + stri);
                            JSONObject json = new JSONObject(stri);
                            // get("code").toString() turns a numeric 200 and a string "200" into
                            // the same text, so both pass the check below.
                            String str = json.get("code").toString();
                            if ("200".equals(str)) {
                                SeeMe seeme = new Gson().fromJson(stri, SeeMe.class);
                                // The response arrives asynchronously, so the views are only
                                // touched while the activity is neither destroyed nor finishing.
                                // Otherwise the response is dropped silently.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    // An empty data list selects the placeholder branch. Every
                                    // field below is read from entry 0 only.
                                    if (seeme.getData().size() > 0) {
                                        seemeAvatar.setImageURI(Uri.parse(seeme.getData().get(0).getUserInfo().getAvatar()));
                                        seemeName.setText(seeme.getData().get(0).getUserInfo().getUsername());
                                        // Only the exact string "1" shows the VIP badge; any other
                                        // value hides it with GONE.
                                        if (seeme.getData().get(0).getUserInfo().getVip().equals("1")) {
                                            seemeIsvip.setVisibility(View.VISIBLE);
                                        } else {
                                            seemeIsvip.setVisibility(View.GONE);
                                        }
                                        String dataPri = "";
                                        // Maps salary codes "1" to "5" to display labels. Any
                                        // other code leaves dataPri empty, so the profile line
                                        // ends with " | " and nothing after it.
                                        if (seeme.getData().get(0).getUserInfo().getYearly_salary().equals("1")) {
                                            dataPri = "10W以上";
                                        } else if (seeme.getData().get(0).getUserInfo().getYearly_salary().equals("2")) {
                                            dataPri = "20万以上";
                                        } else if (seeme.getData().get(0).getUserInfo().getYearly_salary().equals("3")) {
                                            dataPri = "30万以上";
                                        } else if (seeme.getData().get(0).getUserInfo().getYearly_salary().equals("4")) {
                                            dataPri = "50万以上";
                                        } else if (seeme.getData().get(0).getUserInfo().getYearly_salary().equals("5")) {
                                            dataPri = "100W以上";
                                        }
                                        // The birthday must start with at least four year digits.
                                        // Only the year is used, so the age is the current year
                                        // minus the birth year, with no month or day correction.
                                        // The result is joined with height, address and the salary
                                        // label using " | ".
                                        seemeProfile.setText(getAge(seeme.getData().get(0).getUserInfo().getBirthday().substring(0, 4)) + "岁" + " | " + seeme.getData().get(0).getUserInfo().getHeight() + "cm | " + seeme.getData().get(0).getUserInfo().getAddress() + " | " + dataPri);
                                        // count is shown as the number of times this visitor has
                                        // viewed the user's profile.
                                        seemeViewnum.setText("第" + seeme.getData().get(0).getCount() + "次查看你的资料");

                                        // like_i equal to 1 shows the heart and the tip. Any other
                                        // value uses INVISIBLE rather than GONE, so the card
                                        // layout keeps their space.
                                        if (seeme.getData().get(0).getLike_i() == 1) {
                                            heartbgIsshow.setVisibility(View.VISIBLE);
                                            seemeTip.setVisibility(View.VISIBLE);
                                        } else {
                                            heartbgIsshow.setVisibility(View.INVISIBLE);
                                            seemeTip.setVisibility(View.INVISIBLE);
                                        }

                                        // i_like sets only the starting state. After that the
                                        // state lives in tvLike's text, which postUserLike and
                                        // postUserCancelLike rewrite.
                                        if (seeme.getData().get(0).getI_like() == 1) {
                                            ivLike.setImageResource(R.mipmap.heart_press);
                                            tvLike.setText("已心动");
                                        } else {
                                            ivLike.setImageResource(R.mipmap.heart_unpress);
                                            tvLike.setText("心动");
                                        }
                                        likeBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The state is read from the label, so the string
                                                // compared here must stay identical to the strings
                                                // set in postUserLike and postUserCancelLike.
                                                // Otherwise every tap would send a like.
                                                if (tvLike.getText().toString().equals("已心动")) {
                                                    // The listener captures the parsed seeme object and
                                                    // always acts on the user id of entry 0.
                                                    postUserCancelLike(seeme.getData().get(0).getUserInfo().getUser_id());
                                                } else {
                                                    postUserLike(seeme.getData().get(0).getUserInfo().getUser_id());
                                                }
                                            }
                                        });

                                        chatBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Authenticated users whose stored VIP flag is "0"
                                                // go through the server check in getIsFriend. Every
                                                // other combination falls to the else branch below.
                                                if (PreferencesUtils.getString(getActivity(), "user_auth", "0").equals("1") && PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("0")) {
                                                    // "0", which is also the default when the key is
                                                    // missing, means the daily-limit notice has not been
                                                    // confirmed yet. The notice is shown before the
                                                    // first server check.
                                                    if (PreferencesUtils.getString(getActivity(), "first_chatlimit", "0").equals("0")) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                        builder.setTitle("提示")
                                                                .setMessage("非VIP用户可每日主动聊天3位用户,VIP用户不限次数")
                                                                .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        builder.create().cancel();
                                                                        // The flag is stored only when the positive button
                                                                        // is pressed. If the dialog is closed another way,
                                                                        // no request is sent and the notice appears again on
                                                                        // the next tap.
                                                                        PreferencesUtils.putString(getActivity(), "first_chatlimit", "1");
                                                                        getIsFriend(seeme.getData().get(0).getUserInfo().getUser_id(), seeme.getData().get(0).getUserInfo().getUsername());
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else {
                                                        // After the notice has been confirmed once, taps go
                                                        // straight to the server check.
                                                        getIsFriend(seeme.getData().get(0).getUserInfo().getUser_id(), seeme.getData().get(0).getUserInfo().getUsername());
                                                    }
                                                } else {
                                                    // This branch covers users who are not authenticated
                                                    // or whose VIP flag is not "0". Only a stored "1"
                                                    // opens the chat directly; everyone else is sent to
                                                    // PayAuthActivity.
                                                    if (PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("1")) {
                                                        // Conversation ids are the user id prefixed with
                                                        // "u", the same scheme getIsFriend uses when it
                                                        // opens a chat.
                                                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u" + seeme.getData().get(0).getUserInfo().getUser_id(), seeme.getData().get(0).getUserInfo().getUsername());
                                                    } else {
                                                        startActivity(new Intent(getActivity(), PayAuthActivity.class));
                                                    }
                                                }
                                            }
                                        });
                                        // The card becomes visible only after all its content and
                                        // listeners have been set.
                                        seemeFirstcontainer.setVisibility(View.VISIBLE);
                                    } else {
                                        // Placeholder card for an empty visitor list; its like and
                                        // chat actions target the fixed id "10000".
                                        seemeAvatar.setImageURI("https://static.app.example/user_attach/avatar/default.jpg");
                                        seemeName.setText("UNI红娘");
                                        seemeIsvip.setVisibility(View.VISIBLE);
                                        seemeProfile.setText("20岁" + " | " + "175" + "cm | " + "苏州" + " | " + "20万以上");
                                        seemeViewnum.setText("第1次查看你的资料");
                                        heartbgIsshow.setVisibility(View.VISIBLE);
                                        seemeTip.setVisibility(View.VISIBLE);
                                        ivLike.setImageResource(R.mipmap.heart_unpress);
                                        tvLike.setText("心动");
                                        likeBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // This listener always sends a like and never
                                                // cancels. After a success, tvLike changes but
                                                // further taps still call postUserLike.
                                                postUserLike("10000");
                                            }
                                        });
                                        chatBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (PreferencesUtils.getString(getActivity(), "user_auth", "0").equals("1") && PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("0")) {
                                                    if (PreferencesUtils.getString(getActivity(), "first_chatlimit", "0").equals("0")) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                        builder.setTitle("提示")
                                                                .setMessage("非VIP用户可每日主动聊天3位用户,VIP用户不限次数")
                                                                .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        builder.create().cancel();
                                                                        PreferencesUtils.putString(getActivity(), "first_chatlimit", "1");
                                                                        // Same flow as the real-entry chat listener, with
                                                                        // the fixed placeholder id and name passed to
                                                                        // getIsFriend.
                                                                        getIsFriend("10000", "UNI红娘");
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else {
                                                        getIsFriend("10000", "UNI红娘");
                                                    }
                                                } else {
                                                    if (PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("1")) {
                                                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u10000", "UNI红娘");
                                                    } else {
                                                        startActivity(new Intent(getActivity(), PayAuthActivity.class));
                                                    }
                                                }
                                            }
                                        });
                                        seemeFirstcontainer.setVisibility(View.VISIBLE);
                                    }

                                    // Set after both branches, so the open-VIP button works
                                    // whether or not the list was empty. Its dialog starts on
                                    // banner page 5.
                                    oepnvipBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showOpenVipDialog(5);
                                        }
                                    });
                                }
                            } else {
                                // For any code other than 200, the server's message field is shown
                                // and the card is left untouched.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Covers a failed body read and malformed JSON; the exception text is
                            // shown as a toast.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        // Network and HTTP errors end up here. The HUD is dismissed and the error
                        // text is shown.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parses bir as an integer year and subtracts it from the current calendar year. For example,
     * a year 30 below the current one returns "30". Text that is not a number throws
     * NumberFormatException, and a future year gives a negative age.
     */
    public String getAge(String bir) {
        Calendar ca = Calendar.getInstance();
        // Converting the year to a string and back yields the same int that ca.get(Calendar.YEAR)
        // returns.
        int yearNow = Integer.parseInt(String.valueOf(ca.get(Calendar.YEAR)));
        int age = yearNow - Integer.parseInt(bir);
        return String.valueOf(age);
    }

    //喜欢某人
    private void postUserLike(String user_id) {
        // Sends a like for user_id and, on code 200, switches the button to the liked state
        // locally without loading the card again.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Home_Interface.class)
                .postUserLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String stri = new String(value.bytes());
                            Log.e("33", "喜欢某人:" + stri);
                            JSONObject json = new JSONObject(stri);
                            String str = json.get("code").toString();
                            if ("200".equals(str)) {
                                // Writes the same label that likeBtn's listener compares, so the
                                // next tap on a real entry sends a cancel.
                                ivLike.setImageResource(R.mipmap.heart_press);
                                tvLike.setText("已心动");
                                showToastMsg("喜欢成功!");
                            } else {
                                // A non-200 code leaves the button unchanged and shows the
                                // server's message.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read errors are only printed here, with no toast, unlike
                            // getSeeMe.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //取消喜欢某人
    private void postUserCancelLike(String user_id) {
        // Removes the like. The target id is appended to the URL path instead of being sent as a
        // separate argument.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Home_Interface.class)
                .postUserCancelLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.app.example/v1/user-likes/" + user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String stri = new String(value.bytes());
                            Log.e("33", "取消喜欢某人:" + stri);
                            JSONObject json = new JSONObject(stri);
                            String str = json.get("code").toString();
                            if ("200".equals(str)) {
                                // Restores the unliked label, so the next tap on likeBtn calls
                                // postUserLike again.
                                ivLike.setImageResource(R.mipmap.heart_unpress);
                                tvLike.setText("心动");
                                showToastMsg("取消喜欢成功!");
                            } else {
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    /**
     * Message.what value that the Alipay worker thread uses to hand its result to mHandler.
     */
    private static final int PAY_CALLBACK = 4;
    /**
     * Used both to create the WeChat API in initView and to register the app.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created in initView and used only by postWeiPay to send the payment request.
     */
    private IWXAPI api;//微信
    /**
     * Opens the VIP sales dialog. index selects the starting banner page, and the three price rows
     * read and write pricePosi, which postAliPay and postWeiPay use later.
     */
    private void showOpenVipDialog(int index) {
        android.app.AlertDialog vipdialog = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        // Touch-outside and back are both disabled, so only the close button or the open button
        // dismisses the dialog.
        vipdialog.setCanceledOnTouchOutside(false);
        vipdialog.setCancelable(false);
        // An AlertDialog builds its own content when it is shown, so the custom layout is set on
        // the window after show(). Set earlier, it would be replaced.
        vipdialog.show();
        Window window = vipdialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        // The width is 320dp converted to pixels for the device density, and the height wraps the
        // content.
        window.setLayout(DensityUtil.dp2px(getActivity(), 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);

        // The views are looked up on the window because the layout was installed there, not
        // through an inflater.
        XBanner right_banner = window.findViewById(R.id.openvip_fuc_banner);
        //配置价格组件
        RelativeLayout oepnvip_price_one = window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout oepnvip_price_two = window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout oepnvip_price_three = window.findViewById(R.id.oepnvip_price_three);
        RelativeLayout oepnvip_item_one = window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two = window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three = window.findViewById(R.id.oepnvip_item_three);
        TextView vip_oripri_two = window.findViewById(R.id.vip_oripri_two);
        TextView vip_oripri_three = window.findViewById(R.id.vip_oripri_three);
        ImageView open_vip_btn = window.findViewById(R.id.open_vip_btn);
        ImageView dialog_close_btn = window.findViewById(R.id.dialog_close_btn);
        right_banner.setPageTransformer(Transformer.Default);
        // Installs the page binder that casts each banner model to FucBean and fills the item
        // views.
        initBanner(right_banner);  //图片轮播

        // Seven fixed feature pages in a fixed order. The index passed in is zero-based: 1 selects
        // the chat page and 5 selects the page about viewing visitors.
        vipFunction vip = new vipFunction();
        List<vipFunction.FucBean> list = new ArrayList<>();
        vipFunction.FucBean one = new vipFunction.FucBean();
        one.setFucImg(R.mipmap.fuc_one);
        one.setFucTit("VIP标识");
        one.setFucDes("凸显VIP尊贵身份");
        list.add(one);
        vipFunction.FucBean two = new vipFunction.FucBean();
        two.setFucImg(R.mipmap.fuc_two);
        two.setFucTit("VIP畅聊");
        two.setFucDes("心仪对象随意聊");
        list.add(two);
        vipFunction.FucBean three = new vipFunction.FucBean();
        three.setFucImg(R.mipmap.fuc_three);
        three.setFucTit("交换微信");
        three.setFucDes("交换联系方式不怕失联");
        list.add(three);
        vipFunction.FucBean four = new vipFunction.FucBean();
        four.setFucImg(R.mipmap.fuc_four);
        four.setFucTit("无限心动");
        four.setFucDes("可对所有感兴趣的Ta表示喜欢");
        list.add(four);
        vipFunction.FucBean five = new vipFunction.FucBean();
        five.setFucImg(R.mipmap.fuc_five);
        five.setFucTit("高级搜索");
        five.setFucDes("定制化找到符合你要求的对象");
        list.add(five);
        vipFunction.FucBean six = new vipFunction.FucBean();
        six.setFucImg(R.mipmap.fuc_six);
        six.setFucTit("查看来访的Ta");
        six.setFucDes("可查看所有停留你主页的用户");
        list.add(six);
        vipFunction.FucBean seven = new vipFunction.FucBean();
        seven.setFucImg(R.mipmap.fuc_seven);
        seven.setFucTit("查看对你心动的Ta");
        seven.setFucDes("可查看所有对你感兴趣的用户");
        list.add(seven);
        vip.setFucData(list);

        // Each page is inflated from item_openvip_function, which has to contain the fuc_img,
        // fuc_tit and fuc_des views read in initBanner.
        right_banner.setBannerData(R.layout.item_openvip_function, vip.getFucData()); //挂下数据
        right_banner.setBannerCurrentItem(index);
        // Strikes through the original prices of tiers two and three. setFlags replaces the
        // paint's whole flag set.
        vip_oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip_oripri_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // pricePosi is a field, so the tier picked last time is highlighted again when the dialog
        // reopens. The default 1 highlights the middle tier, and any value other than 0 or 1
        // highlights the third.
        if (pricePosi == 0) {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi == 1) {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
        }
        // Each price row sets pricePosi and repaints all three backgrounds, so exactly one tier is
        // highlighted at a time.
        oepnvip_price_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 0;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });
        // Closes the sales dialog, then opens PayDialog with the amount for the tier: 0 gives 78,
        // 1 gives 198 and anything else 488. A checkedType of 0 pays by WeChat and 1 by Alipay;
        // other values do nothing.
        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipdialog.cancel();
                if (pricePosi == 0) {
                    new PayDialog(getActivity())
                            .setData(78, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int checkedType) {
                                    switch (checkedType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;

                                    }
                                }
                            })
                            .show();
                } else if (pricePosi == 1) {
                    new PayDialog(getActivity())
                            .setData(198, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int checkedType) {
                                    switch (checkedType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;

                                    }
                                }
                            })
                            .show();
                } else {
                    new PayDialog(getActivity())
                            .setData(488, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int checkedType) {
                                    switch (checkedType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;

                                    }
                                }
                            })
                            .show();
                }
            }
        });

        // Closing keeps pricePosi, so the tier choice survives the next opening.
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipdialog.cancel();
            }
        });
    }

    //开通功能切换图

    private void initBanner(XBanner banner) {
        // Item clicks are accepted but ignored.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                // Every model passed to this binder comes from the FucBean list set in
                // showOpenVipDialog, so the cast holds.
                vipFunction.FucBean fb = (vipFunction.FucBean) model;
                SimpleDraweeView fuc_img = view.findViewById(R.id.fuc_img);
                TextView fuc_tit = view.findViewById(R.id.fuc_tit);
                TextView fuc_des = view.findViewById(R.id.fuc_des);
                fuc_img.setImageResource(fb.getFucImg());
                fuc_tit.setText(fb.getFucTit());
                fuc_des.setText(fb.getFucDes());

            }
        });
    }

    /**
     * Shared between the dialog and the two payment methods. 0, 1 and 2 are the three tiers, and
     * any other value is treated like 2.
     */
    private int pricePosi = 1;

    /**
     * Builds the Alipay order request: tier 0 maps to sort_id "1", tier 1 to "3" and any other
     * tier to "12", with r_type "2" and channel_type "1". The map is serialized with Gson, encoded
     * by EnctyUtils.getSignData and posted.
     */
    private void postAliPay() {
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String, String> map = new HashMap<>();
        if (pricePosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else if (pricePosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        }
        Gson gs = new Gson();
        String usersStr = gs.toJson(map);
        Pay_Interface yjzl_interface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Log.e("33", "加密后:" + EnctyUtils.getSignData(usersStr));
        yjzl_interface.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), EnctyUtils.getSignData(usersStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String stri = new String(value.bytes());
                            JSONObject json = new JSONObject(stri);
                            String str = json.get("code").toString();
                            if ("200".equals(str)) {
                                // The data field of the response is the order string passed to the
                                // Alipay SDK.
                                ComCallBackPay cb = new Gson().fromJson(stri, ComCallBackPay.class);
                                // payV2 blocks until the payment UI finishes, so it runs on a new
                                // thread. The result map is posted through mHandler back to the
                                // main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(cb.getData(), true);
                                        // The message carries the raw result map; mHandler wraps
                                        // it in PayResults.
                                        Message msg = new Message();
                                        msg.what = PAY_CALLBACK;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // A non-200 code starts no payment; the server's message is logged
                                // and shown.
                                Log.e("33", "支付接口调用失败11：" + json.get("message").toString());
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request as postAliPay except channel_type "2". On code 200 it builds a WeChat PayReq
     * from the server's prepay data and signs it on the device.
     */
    private void postWeiPay() {
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String, String> map = new HashMap<>();
        if (pricePosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else if (pricePosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        }
        Gson gs = new Gson();
        String usersStr = gs.toJson(map);
        Pay_Interface yjzl_interface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        yjzl_interface.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), EnctyUtils.getSignData(usersStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String stri = new String(body.bytes());
                            JSONObject json = new JSONObject(stri);
                            String str = json.get("code").toString();
                            if ("200".equals(str)) {
                                // appid, mch_id, prepay_id and nonce_str come from the server; the
                                // package value is fixed and the timestamp comes from the device
                                // clock.
                                WeiPay yjsx = new Gson().fromJson(stri, WeiPay.class);
                                PayReq request = new PayReq();
                                // Converts milliseconds to whole seconds, so 12,345 ms becomes
                                // "12".
                                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);  //时间戳
                                request.appId = yjsx.getData().getAppid();
                                request.partnerId = yjsx.getData().getMch_id();
                                request.prepayId = yjsx.getData().getPrepay_id();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = yjsx.getData().getNonce_str();
                                request.timeStamp = timeStamp;
                                // Parameters are joined as key=value pairs in ascending key-name
                                // order, the order the WeChat Pay signature is computed over.
                                String hash = "appid=" + request.appId + "&noncestr=" + request.nonceStr + "&package=" + request.packageValue + "&partnerid=" + request.partnerId + "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp;
                                hash = hash + "&key=YOUR_WXPAY_API_KEY";  //拼接key
                                // md5 returns 32 lowercase hex characters, which are upper-cased
                                // to form the sign.
                                request.sign = md5(hash).toUpperCase();  //32位md5签名、转大写
                                // No result comes back here. The only follow-up in this class is
                                // MyBroadCastReceiver2's handling of the "com.send.pay" broadcast.
                                api.sendReq(request);
                            } else {
                                // A non-200 code starts no payment; the server's message is logged
                                // and shown.
                                Log.e("33", "支付接口调用失败：" + json.get("message").toString());
                                showToastMsg(json.get("message").toString());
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
     * Returns the MD5 digest as lowercase hex: always 32 characters for non-empty input, and ""
     * for null or empty input. The string is encoded with the platform default charset.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255, so byte -1 becomes "ff". Single digits
                // are padded, so byte 10 becomes "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, which the Java platform requires to be present.
        return "";
    }

    /**
     * The handler binds to the Looper of the thread that constructs the fragment, so handleMessage
     * runs there while the Alipay worker thread sends to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_CALLBACK:
                    // Any status other than the success code dismisses the HUD and reports a
                    // failed payment. Success waits two seconds and then checks the profile.
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("33", "支付结果:" + resultStatus);
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The same two-second delay used by MyBroadCastReceiver2 before
                        // getUserInfo.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                getUserInfo();
                            }
                        }, 2000);
                    } else {
                        mSVProgressHUD.dismiss();
                        showToastMsg("支付失败");
                    }
            }
        }
    };


    /**
     * Loads the user's own profile and compares the server's VIP flag and expiry with the stored
     * values to decide between opening, renewal and failure.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getMineInfo(
                HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        mSVProgressHUD.dismiss();
                        try {
                            String stri = new String(body.bytes());
                            Log.e("33", "个人信息:" + stri);
                            JSONObject json = new JSONObject(stri);
                            String str = json.get("code").toString();
                            if ("200".equals(str)) {
                                MineInfo yj = new Gson().fromJson(stri, MineInfo.class);
                                // Opening: the server says VIP "1" while the stored flag is still
                                // "0". The flag and the expiry are stored, and the non-VIP panel
                                // is hidden.
                                if (yj.getData().getVip().equals("1") && PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("0")) {
                                    novipContainer.setVisibility(View.GONE);
                                    PreferencesUtils.putString(getActivity(), "user_isvip", "1");
                                    PreferencesUtils.putString(getActivity(), "user_vipexpire", yj.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else if (!yj.getData().getVip_expire_at().equals(PreferencesUtils.getString(getActivity(), "user_vipexpire", "")) && PreferencesUtils.getString(getActivity(), "user_isvip", "0").equals("1")) {
                                    novipContainer.setVisibility(View.GONE);
                                    PreferencesUtils.putString(getActivity(), "user_isvip", "1");
                                    PreferencesUtils.putString(getActivity(), "user_vipexpire", yj.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP续费成功！");
                                } else {
                                    showToastMsg("开通VIP失败");
                                }
                            } else {
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Asks the server whether the user may start a chat with target_id. 200 opens the
     * conversation, 2002 opens the VIP dialog on the chat page (index 1), and any other code shows
     * the server's message.
     */
    private void getIsFriend(String target_id, String targetname) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getIsFriend(
                HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), target_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        mSVProgressHUD.dismiss();
                        try {
                            String stri = new String(body.bytes());
                            Log.e("33", "判断是否能够聊天:" + stri);
                            JSONObject json = new JSONObject(stri);
                            String str = json.get("code").toString();
                            if ("200".equals(str)) {
                                // The conversation id uses the same "u" prefix as the direct VIP
                                // chat path in getSeeMe.
                                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u" + target_id, targetname);
                            } else if ("2002".equals(str)) {
                                showOpenVipDialog(1);  //达到3次上限提示购买
                            } else {
                                CommonUtils.ToastMessage(getActivity(), json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Set in initView and cleared after it is unregistered in onDestroyView.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;
    // 自定义广播接收者
    public class MyBroadCastReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread here, so this Handler uses the main Looper. Each
            // broadcast schedules its own getUserInfo call, so two broadcasts cause two profile
            // checks.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getUserInfo();
                }
            }, 2000);

        }
    }

    /**
     * Unbinding clears the view fields while rootView stays cached. A later onCreateView rebinds
     * the same view without running initView again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑定
        unbinder.unbind();
        if (getActivity() != null && yBroadCastReceiver2 != null) {
            getActivity().unregisterReceiver(yBroadCastReceiver2);  //销毁动态广播
            // the receiver is registered only once, so a reused view must not unregister it again
            yBroadCastReceiver2 = null;
        }
    }

}
