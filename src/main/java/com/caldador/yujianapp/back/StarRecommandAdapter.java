/*
 * Binds each recommended-user record to a list row: the avatar, a composed verification label, a
 * VIP badge, a profile line, the address, an optional introduction and the like state. It then
 * wires the row's like and chat buttons to server calls. Each call goes through Retrofit on an
 * RxJava IO thread and is observed on the main thread. There the JSON body's code field decides
 * the outcome: 200 succeeds, 2002 posts a VIP event on EventBus for the like and chat calls, and
 * any other code toasts the server message. A successful like or unlike updates both the record's
 * is_like and the row's views, so a later rebind shows the same state.
 */
package com.caldador.yujianapp.back;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.event.ShowOpenVipAddDialog;
import com.caldador.yujianapp.event.ShowOpenVipDialog;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.everyshowing.LoadingUtils;
import com.wghcwc.everyshowing.SVProgressHUD;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StarRecommandAdapter extends BaseQuickAdapter<HomeRec.DataBean, BaseViewHolder> {

    public StarRecommandAdapter(int layoutResId, List<HomeRec.DataBean> data, SVProgressHUD svProgressHUD) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRec.DataBean item) {
        SimpleDraweeView userPhotoInfo = (SimpleDraweeView) helper.getView(R.id.user_photo_info);
        // SimpleDraweeView loads the image asynchronously from the parsed URI.
        userPhotoInfo.setImageURI(Uri.parse(item.getAvatar()));

        //是否进行了认证info
        RelativeLayout userAuthContainer = (RelativeLayout) helper.getView(R.id.user_auth_container);
        if (item.getAuthInfo() != null) {
            // The container is hidden only when all four flags are "0". Any other mix, including
            // values other than "1", reaches the else branch.
            if (item.getAuthInfo().getId_auth().equals("0") && item.getAuthInfo().getCar_auth().equals("0") && item.getAuthInfo().getHouse_auth().equals("0") && item.getAuthInfo().getEdu_auth().equals("0")) {
                userAuthContainer.setVisibility(View.GONE);
            } else {

                // Each flag equal to "1" appends its word and a hyphen, always in the order
                // identity, education, house, car.
                String userAuhaInfo = "";
                if (item.getAuthInfo().getId_auth().equals("1")) {
                    userAuhaInfo += "身份-";
                }
                if (item.getAuthInfo().getEdu_auth().equals("1")) {
                    userAuhaInfo += "学历-";
                }
                if (item.getAuthInfo().getHouse_auth().equals("1")) {
                    userAuhaInfo += "房-";
                }
                if (item.getAuthInfo().getCar_auth().equals("1")) {
                    userAuhaInfo += "车-";
                }
                // The max trims the trailing hyphen. Example: identity "1" and house "1" build
                // "身份-房-", which is shown as "已认证 身份-房". If no flag is "1", the string is empty,
                // substring(0, 0) keeps it empty, and only "已认证 " is shown.
                helper.setText(R.id.user_auta_info, "已认证 " + userAuhaInfo.substring(0, Math.max(0, userAuhaInfo.length() - 1)));
                userAuthContainer.setVisibility(View.VISIBLE);
            }

        } else {
            userAuthContainer.setVisibility(View.GONE);
        }


        helper.setText(R.id.user_name_info, item.getNickname());
        ImageView userIsvip = (ImageView)helper.getView(R.id.user_isvip);
        // Only a value of 1 shows the badge. Visibility is set in both branches because rows are
        // recycled.
        if (item.getVip()==1){
            userIsvip.setVisibility(View.VISIBLE);
        }else {
            userIsvip.setVisibility(View.GONE);
        }
        // Example: age 28 and height 170 give "28岁·170cm·" followed by the salary text, "·" and
        // the zodiac.
        helper.setText(R.id.user_base_profile, item.getAge() + "岁·" + item.getHeight() + "cm·" + item.getYearly_salary() + "·" + item.getZodiac());
        helper.setText(R.id.user_loc_info, item.getAddress());
        TextView userLocDes = (TextView) helper.getView(R.id.user_loc_des);

        // An empty introduction hides the line instead of leaving a blank gap. Both branches set
        // visibility because a recycled row may still carry the last item's state.
        if (!item.getIntroduce().equals("")) {
            userLocDes.setText(item.getIntroduce());
            userLocDes.setVisibility(View.VISIBLE);
        } else {
            userLocDes.setVisibility(View.GONE);
        }


        // Rows are recycled, so the like icon and label are set on every bind, both when liked and when not.
        ImageView iv_like = (ImageView) helper.getView(R.id.iv_like);
        TextView tv_like = (TextView) helper.getView(R.id.tv_like);
        if (item.getIs_like() == 1) {
            iv_like.setImageResource(R.mipmap.recomand_like_press);
            tv_like.setText("已喜欢");
        } else {
            iv_like.setImageResource(R.mipmap.recomand_like);
            tv_like.setText("喜欢");
        }


        RelativeLayout likeBtn = (RelativeLayout) helper.getView(R.id.like_btn);
        RelativeLayout chatBtn = (RelativeLayout) helper.getView(R.id.chat_btn);
        // The listener is replaced on every bind and captures this item and these views, so a tap
        // always acts on the row's current record.
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否认证
                if (!MMKV.defaultMMKV().decodeString("user_auth", "0").equals("1")) {
                    // A user who is neither verified (user_auth "1") nor VIP (user_isvip nonzero)
                    // is sent to PayAuthActivity and no request is made. Either condition alone
                    // lets the like through.
                    if (MMKV.defaultMMKV().decodeInt("user_isvip") == 0) {
                        mContext.startActivity(new Intent(mContext, PayAuthActivity.class));
                        return;
                    }
                }
                // The record's is_like picks the request, and each request flips it on success, so
                // repeated taps alternate between liking and unliking.
                if (item.getIs_like() == 1) {
                    postUserCancelLike(item.getUser_id() + "", item, iv_like, tv_like);
                } else {
                    postUserLike(item.getUser_id() + "", item, iv_like, tv_like);
                }
            }
        });
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Chat has no local verification or VIP check; the server's reply decides whether
                // the conversation opens.
                getIsFriend(item.getUser_id() + "", item.getNickname());

            }
        });

    }

    /**
     * 喜欢某人
     */
    private void postUserLike(String uid, HomeRec.DataBean hrdb, ImageView iv, TextView tv_like) {
        // Shows a loading indicator; onNext and onError each dismiss it.
        LoadingUtils.showWith("加载中...");
        // The sign is computed from the stored user_id and falls back to an empty string when none
        // is saved.
        RetrofitServiceManager.getInstance().create(Home_Interface.class).postUserLike(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), uid).
                //订阅事件运行在IO线程
                        subscribeOn(Schedulers.io()).
                //结果返回在主线程
                                observeOn(AndroidSchedulers.mainThread()).
                //添加交互操作
                                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        LoadingUtils.dismiss();
                        try {
                            // Decoded with the platform default charset.
                            String ts = new String(responseBody.bytes());
                            Log.d("33", "喜欢某人:" + ts);
                            JSONObject jo = new JSONObject(ts);
                            // code is read as a string, so numeric and string JSON values compare
                            // the same. A missing key throws JSONException, which is caught below.
                            String code = jo.get("code").toString();

                            if ("200".equals(code)) {
                                // Updating the record as well as the views keeps the liked state
                                // when the row is rebound.
                                hrdb.setIs_like(1);
                                tv_like.setText("已喜欢");
                                iv.setImageResource(R.mipmap.recomand_like_press);
                                CommonUtils.ToastMessage(mContext, "喜欢成功!");
                            } else {
                                if ("2002".equals(code)) {
                                    // For code 2002 no toast is shown; a ShowOpenVipAddDialog
                                    // event goes to whatever EventBus subscriber handles it.
                                    EventBus.getDefault().post(new ShowOpenVipAddDialog());
                                } else {
                                    CommonUtils.ToastMessage(mContext, jo.get("message").toString());
                                }
                            }

                        } catch (JSONException | IOException e) {
                            // Read and parse failures are only logged; the loading indicator was
                            // already dismissed above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures dismiss the indicator and toast the exception
                        // text.
                        LoadingUtils.dismiss();
                        CommonUtils.ToastMessage(mContext,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * 取消喜欢的人
     */

    private void postUserCancelLike(String uid, HomeRec.DataBean hrdb, ImageView iv_like, TextView tv_like) {
        LoadingUtils.showWith("加载中...");
        // The unlike call takes a full URL built from the target uid instead of a separate uid
        // argument.
        String ss = "https://app.example/v1/user-likes/" + uid;
        RetrofitServiceManager.getInstance().create(Home_Interface.class).postUserCancelLike(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), ss).
                //订阅事件运行在IO线程
                        subscribeOn(Schedulers.io()).
                //结果返回在主线程
                                observeOn(AndroidSchedulers.mainThread()).
                //添加交互操作
                                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String ts = new String(responseBody.bytes());
                            Log.d("33", "取消喜欢某人:" + ts);
                            JSONObject jo = new JSONObject(ts);
                            String code = jo.get("code").toString();
                            if ("200".equals(code)) {
                                // Mirrors the like path: the record is set back to 0 so a rebind
                                // shows the unliked icon and label.
                                hrdb.setIs_like(0);
                                tv_like.setText("喜欢");
                                iv_like.setImageResource(R.mipmap.recomand_like);
                                CommonUtils.ToastMessage(mContext, "取消喜欢成功!");
                            } else {
                                // Unlike has no 2002 branch, so every non-200 code shows the
                                // server message.
                                CommonUtils.ToastMessage(mContext, jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LoadingUtils.dismiss();
                        CommonUtils.ToastMessage(mContext,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }

                });


    }


    /**
     * 判断是否能够聊天
     */
    private void getIsFriend(String uid, String username) {
        // No loading indicator is shown for this check, so the tap gives no feedback until the
        // reply arrives.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getIsFriend(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), uid).
                //订阅事件运行在IO线程
                        subscribeOn(Schedulers.io()).
                //结果返回在主线程
                                observeOn(AndroidSchedulers.mainThread()).
                //添加交互操作
                                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String ts = new String(responseBody.bytes());
                            Log.d("33", "判断是否能够聊天:" + ts);
                            JSONObject jo = new JSONObject(ts);
                            String code = jo.get("code").toString();
                            if ("200".equals(code)) {
                                // The private conversation's target id is the uid prefixed with
                                // "u", and the nickname is used as the title. Example: uid 42
                                // opens a chat with "u42".
                                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, "u" + uid, username);
                            } else {
                                if ("2002".equals(code)) {
                                    // Posts ShowOpenVipDialog, not the ShowOpenVipAddDialog used
                                    // by the like call.
                                    EventBus.getDefault().post(new ShowOpenVipDialog());
                                } else {
                                    CommonUtils.ToastMessage(mContext, jo.get("message").toString());
                                }
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors toast the exception text; there is no indicator to dismiss here.
                        CommonUtils.ToastMessage(mContext,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
