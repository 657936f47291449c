/*
 * Draws a TipOneMessageSend as a centred tip line. On a sent message it shows fixed text. On a
 * received message it shows a prompt with two clickable words. The first word calls switchWeChat,
 * which asks the server for an account tied to the sender's id. On a "200" reply it sends a
 * TipTwoMessageSend carrying the local account and the returned one back to that sender. The
 * second word sends a TipThreeMessageSend holding both numeric user ids. mContext is set by
 * newView and later read by the span colours and every toast, so those depend on newView having
 * run on this provider.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.CallBackData;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示消息接收
 *
 */
@ProviderTag(messageContent = TipOneMessageSend.class,
        showReadState = false,
        showProgress = false,
        showPortrait = false,
        centerInHorizontal = true,
        showWarning = false,
        showSummaryWithName = false)
public class TipOneMessageReceive extends IContainerItemProvider.MessageProvider<TipOneMessageSend> {

    /**
     * Holds the Context from the most recent newView call; spans and network callbacks created
     * later use whatever value it has when they run.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_messge_tipone, null);

        ViewHolder holder = new ViewHolder();
        holder.tv_tipone = view.findViewById(R.id.tv_tipone);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TipOneMessageSend content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_tipone.setText("已提醒对方交换联系方式，同意后即可查看 ");
        } else {
            // Character offsets in this string: indices 0 to 11 are the prompt, 12 is a space, 13
            // and 14 are the first clickable word, 15 is a space, and 16 and 17 are the second
            // word. The setSpan ranges below rely on these positions, so changing the wording
            // means recounting them.
            SpannableString spanableInfo = new SpannableString("对方尝试获取您的联系方式 同意 拒绝");
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The target id of the received message is the sender, so the account request
                    // and the reply both go to that user.
                    switchWeChat(message.getTargetId());

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.theme_color)); //设置部分文字的颜色
                    ds.setUnderlineText(false); //取消下划线
                }
            };
            // End index 15 is exclusive, so the span covers indices 13 and 14, the two characters
            // after the first space.
            spanableInfo.setSpan(span, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan refuse = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    TipThreeMessageSend tipThreeMessage = new TipThreeMessageSend();
                    // The local user id is stored in MMKV as a string under "user_id" and parsed
                    // to an int for the message.
                    int from_user_id = Integer.parseInt(MMKV.defaultMMKV().decodeString("user_id", ""));
                    tipThreeMessage.setFromUserId(from_user_id);
                    // substring(1) drops the first character of the target id before parsing, so a
                    // target id such as "x15" gives user id 15.
                    tipThreeMessage.setToUserId(Integer.parseInt(message.getTargetId().substring(1)));

                    // The push content is empty and push data is null. Success needs no action,
                    // and a failure only shows a toast with the SDK error message.
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(), tipThreeMessage, "", null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {
                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            CommonUtils.ToastMessage(mContext, "发送提示消息失败:" + errorCode.getMessage());

                        }
                    });
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.theme_color)); //设置部分文字的颜色
                    ds.setUnderlineText(false); //取消下划线
                }
            };
            // Covers indices 16 and 17; end 18 is exclusive and equals the string length.
            spanableInfo.setSpan(refuse, 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            holder.tv_tipone.setText(spanableInfo);
            // Without LinkMovementMethod the TextView would not deliver touches to the
            // ClickableSpans, so neither word would react.
            holder.tv_tipone.setMovementMethod(LinkMovementMethod.getInstance());

        }


    }

    @Override
    public Spannable getContentSummary(TipOneMessageSend TipOneMessageSend) {
        // The summary is the same fixed label for both directions and does not read the content.
        return new SpannableString("[交换微信]");
    }

    @Override
    public void onItemClick(View view, int i, TipOneMessageSend TipOneMessageSend, UIMessage message) {

    }

    /**
     * The request carries the system header, a signature built from the local "user_id", and a
     * path ending with the target id minus its first character. It runs on an IO thread, and its
     * results are handled on the main thread so the toasts and RongIM calls below run there.
     */
    private void switchWeChat(String target_id) {
        // 获取微信
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getWeChat(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://app.example/v1/msg-wms/" + target_id.substring(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(ResponseBody s) {

                        try {
                            // bytes() reads the whole response body, and the String is built with
                            // the platform default charset.
                            String data = new String(s.bytes());
                            Log.d("33", "获取微信号:" + data);
                            JSONObject jsonOj = new JSONObject(data);
                            // The code is compared through toString, so both a numeric 200 and the
                            // string "200" take the success branch.
                            String code = jsonOj.get("code").toString();
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                CallBackData callbackData = gson.fromJson(data, CallBackData.class);
                                TipTwoMessageSend tipTwo = new TipTwoMessageSend();
                                // The local account comes from MMKV "we_chat", which is empty if
                                // it was never stored. The other account is the data field of the
                                // response.
                                tipTwo.setFromWeChat(MMKV.defaultMMKV().decodeString("we_chat", ""));
                                tipTwo.setToWeChat(callbackData.getData());
                                // The non-empty push content is the text the recipient sees in a
                                // push notification for this message.
                                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, target_id, tipTwo, "有人同意了和你交换微信,快来看看", null, new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onSuccess(Integer integer) {
                                    }

                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        CommonUtils.ToastMessage(mContext, "发送提示消息失败:" + errorCode.getMessage());

                                    }
                                });


                            } else {
                                // Any other code shows the server's "message" field as a toast,
                                // and nothing is sent.
                                CommonUtils.ToastMessage(mContext, jsonOj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A missing key, malformed JSON or a failed body read is only printed
                            // to the log; no toast is shown.
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        // Transport-level failures reach here instead of onNext and are shown as
                        // the throwable's text.
                        CommonUtils.ToastMessage(mContext, e.toString());

                    }


                    @Override
                    public void onComplete() {


                    }
                });


    }

    class ViewHolder {
        TextView tv_tipone;

    }


}
