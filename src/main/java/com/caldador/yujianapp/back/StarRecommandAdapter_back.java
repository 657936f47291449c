/*
 * Binds each home-recommendation row by loading the bean's avatar URL into the photo view and
 * setting the same fixed introduction text on every row. Private helpers send like, cancel-like
 * and can-chat requests through a Retrofit service, signed with the user_id kept in preferences.
 * Each request runs on an IO thread and its reply is handled on the main thread. The reply body is
 * parsed as JSON and branched on its "code" field. On "200" the bean and the row's views are
 * updated or a private RongIM conversation is opened, on "2002" an EventBus event asks for a VIP
 * dialog, and any other code shows the server's message.
 */
package com.caldador.yujianapp.back;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.event.ShowOpenVipAddDialog;
import com.caldador.yujianapp.event.ShowOpenVipDialog;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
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

public class StarRecommandAdapter_back extends BaseQuickAdapter<HomeRec.DataBean, BaseViewHolder> {

    /**
     * Toast handed in through the constructor; the replies below report through
     * CommonUtils.ToastMessage instead.
     */
    Toast toast;

    /**
     * The progress HUD argument is not stored; loading feedback in this class goes through the
     * static LoadingUtils.
     */
    public StarRecommandAdapter_back(int layoutResId, List<HomeRec.DataBean> data, SVProgressHUD svProgressHUD, Toast toast) {
        super(layoutResId, data);
        this.toast = toast;
    }

    /**
     * BaseQuickAdapter calls this for each row as it is bound, passing the row's cached view
     * holder and its bean, so nothing here may assume a fresh view.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeRec.DataBean data) {

        SimpleDraweeView iv_photo = helper.getView(R.id.user_photo_info);
        iv_photo.setImageURI(Uri.parse(data.getAvatar()));

        ImageView iv_like = helper.getView(R.id.iv_like);
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The text does not depend on the bean, so every row shows the same introduction.
        helper.setText(R.id.tv_introduce, "控件继承自TextView，TextView中的setText(CharSequence text)方法为 final 类型，且其内部最终调用了setText(CharSequence text, BufferType type)，因此ExpandableTextView Override了setText(CharSequence text, BufferType type)方法，且TextView在通过xml布局文件设置text时，同样最终是通过setText(CharSequence text, BufferType type)进行赋值，因此通过Override此方法达到自定义显示text的效果；");
    }

    //喜欢别人
    private void postUserLike(final String id,final HomeRec.DataBean data, ImageView iv_like, TextView iv_text) {
        // The indicator is dismissed at the start of onNext and in onError, so it clears whether
        // the request succeeds, fails, or returns a body that cannot be parsed.
        LoadingUtils.showWith("加载中...");
        // The signature is built from the stored user_id, falling back to an empty string when
        // none is saved. subscribeOn(io) keeps the network call off the UI thread, and
        // observeOn(mainThread) lets onNext touch the views directly.
        RetrofitServiceManager.getInstance().create(Home_Interface.class).postUserLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")),id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {

                    // bytes() reads the whole body at once and can throw IOException, which is
                    // caught below; the String uses the platform default charset.
                    String str = new String(responseBody.bytes());

                    Log.d("33", "喜欢某人:" + str);

                    JSONObject json = new JSONObject(str);
                    // toString() makes a numeric 200 and a string "200" compare the same. A reply
                    // without "code" throws JSONException, which skips every branch.
                    String code = json.get("code").toString();
                    if("200".equals(code)){

                        // Recording is_like on the bean keeps the row's data in step with the icon
                        // and label changed next.
                        data.setIs_like(1);
                        iv_text.setText("已喜欢");
                        iv_like.setImageResource(R.mipmap.recomand_like_press);
                        CommonUtils.ToastMessage(mContext,"喜欢成功!");

                    }else if ("2002".equals(code)){
                        // Code 2002 leaves the row unchanged and only posts the event, so
                        // whichever subscriber handles ShowOpenVipAddDialog decides what the user
                        // sees.
                        EventBus.getDefault().post(new ShowOpenVipAddDialog());
                    }else {
                        // If "message" is also absent, get() throws JSONException and the user
                        // sees no toast.
                        CommonUtils.ToastMessage(mContext,json.get("message").toString());
                    }


                } catch (JSONException e) {
                    // Parse and read failures are only printed; the loading indicator has already
                    // been dismissed, so the screen simply stays as it was.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingUtils.dismiss();
                // Network or HTTP errors are shown as the raw exception text.
                CommonUtils.ToastMessage(mContext,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    //取消喜欢别人
    private void postUserCancelLike(final String id,final HomeRec.DataBean data, ImageView iv_like, TextView iv_text) {
        LoadingUtils.showWith("加载中...");
        // Unlike the like call, the last argument is a fixed URL prefix joined with the id rather
        // than the bare id.
        RetrofitServiceManager.getInstance().create(Home_Interface.class).postUserCancelLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")),"https://api.datingapp.example/v1/user-likes/" + id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {

                    String str = new String(responseBody.bytes());

                    Log.d("33", "取消喜欢某人:" + str);

                    JSONObject json = new JSONObject(str);
                    String code = json.get("code").toString();
                    if ("200".equals(code)) {

                        // Mirrors the like branch: is_like goes back to 0 and the label and icon
                        // return to their unliked forms.
                        data.setIs_like(0);
                        iv_text.setText("喜欢");
                        iv_like.setImageResource(R.mipmap.recomand_like);
                        CommonUtils.ToastMessage(mContext,"取消喜欢成功!");
                    }else {
                        CommonUtils.ToastMessage(mContext,json.get("message").toString());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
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

    //判断是否能够聊天
    private void getIsFriend(final String user_id, final String username) {
        // No loading indicator is shown for this check, so onError only toasts.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getIsFriend(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", "")),user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    Log.d("33", "判断是否能够聊天:" + str);
                    JSONObject json = new JSONObject(str);
                    String code = json.get("code").toString();
                    // "200" means chatting is allowed; the RongIM target id is the user id
                    // prefixed with "u", so user 42 opens conversation "u42".
                    if ("200".equals(code)){
                        //启动与该用户的私聊会话界面
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, "u"+user_id, username);

                    }else if ("2002".equals(code)){
                        // This branch posts ShowOpenVipDialog, a different event from the
                        // ShowOpenVipAddDialog used after a refused like.
                        EventBus.getDefault().post(new ShowOpenVipDialog());
                    }else {
                        CommonUtils.ToastMessage(mContext,json.get("message").toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.ToastMessage(mContext,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
