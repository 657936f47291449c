/*
 * Intercepts taps on conversation rows and portraits. It sends two system accounts to their own
 * screens and puts chats with ordinary users behind authentication. For u10001 and u10002 it
 * clears the unread state, posts red-point events and opens a dedicated screen. Any other id is
 * parsed as a number after its first character. Users whose user_auth isn't "1" are sent to the
 * payment-auth screen. Authenticated users without chat permission get an auth prompt for ids at
 * or above maxId. Returning true consumes the tap, and false leaves it to RongIM's default
 * handling.
 */
package com.caldador.yujianapp.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.FindMsgActivity;
import com.caldador.yujianapp.activity.UserActivity.SeeMeActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.DialogBean;
import com.caldador.yujianapp.event.HideFindUnreadMsg;
import com.caldador.yujianapp.event.HideSeeMeUnreadMsg;
import com.caldador.yujianapp.ui.dialog.AuthInfoDialog;
import com.wghcwc.eventpool2.EventPool;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {
    /**
     * This is the id threshold above which chats need permission, defaulting to 10010. It is read
     * once when the listener is built, so a later change to the stored value isn't seen by this
     * instance.
     */
    private int maxId = MMKV.defaultMMKV().decodeInt("系统账号最大id",10010);
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // onConversationClick repeats this same branching, so both paths must be changed together.
        if (s.equals("u10001")) {//如果点击了系统消息，直接清除消息未读状态
            EventBus.getDefault().post(new HideSeeMeUnreadMsg());
            // The value tells listeners on this channel which red point to hide: 1 for u10001 and
            // 2 for u10002.
            EventPool.of(Integer.class, "clear msg red point").postValue(1);
            // Clearing runs asynchronously and its result is only logged. The next screen opens
            // without waiting for it.
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, "u10001", new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Log.d("33", "清除成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.d("33", "清除失败;" + e);
                }
            });
            // user_auth defaults to "0" when absent, so users with no stored flag go to
            // PayAuthActivity instead of SeeMeActivity.
            if (MMKV.defaultMMKV().decodeString("user_auth","0").equals("1")){
                context.startActivity(new Intent(context, SeeMeActivity.class));
            }else {
                context.startActivity(new Intent(context, PayAuthActivity.class));
            }
            return true;
        }else if (s.equals("u10002")) {//如果点击了系统消息，直接清除消息未读状态
            EventPool.of(Integer.class, "clear msg red point").postValue(2);
            EventBus.getDefault().post(new HideFindUnreadMsg());

            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, "u10002", new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Log.d("33", "清除成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.d("33", "清除失败;" + e);
                }
            });
            context.startActivity(new Intent(context, FindMsgActivity.class));
            return true;
        }
        else if (MMKV.defaultMMKV().decodeString("user_auth","0").equals("1")){
            // The id must be one prefix character followed by digits. For example, "u10020" parses
            // to 10020, which with maxId 10010 requires the 能否聊天 flag, while "u10005" passes
            // straight through. A non-numeric remainder throws NumberFormatException.
            if (Integer.parseInt(s.substring(1))>=maxId&&!MMKV.defaultMMKV().decodeBool("能否聊天")) {
                //弹框提示认证
                DialogBean.DialogInfo dialogInfo = DialogBean.getInstance().getDialogInfo(DialogBean.DialogType.idMine);
               // The cast requires context to be a FragmentActivity. The dialog takes its title
               // and icon from the idMine entry and uses its own content text.
               AuthInfoDialog.Builder builder = new AuthInfoDialog.Builder((FragmentActivity) context)
                       .setTitle(dialogInfo.title)
                       .setTitleImage(dialogInfo.titleIcon)
                       .setContent("认证后才能回复对方消息")
                       .setCompleteConfirmImg();
                builder.setConfirmListener((dialog, view) -> {
                    dialog.dismiss();
                    //弹框后去认证
                    context.startActivity(new Intent(context, AuthActivity.class).putExtra("cur",0));
                });
                builder.show();
                return true;
            }
            // Returning false lets RongIM handle this tap itself.
            return false;

        }else {
            // A tap by an unauthenticated user on an ordinary conversation always leads to payment
            // auth and is consumed.
            context.startActivity(new Intent(context, PayAuthActivity.class));
            return true;

        }

    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        String targetId = uiConversation.getConversationTargetId();
        // A long press on u10000 is consumed, which suppresses the default long-press handling;
        // every other conversation returns false.
        if (targetId.equals("u10000")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // Routing matches onConversationPortraitClick, but it is keyed on the row's target id and
        // conversation type.
        if (uiConversation.getConversationTargetId().equals("u10001")) {//如果点击了系统消息，直接清除消息未读状态
            EventBus.getDefault().post(new HideSeeMeUnreadMsg());
            EventPool.of(Integer.class, "clear msg red point").postValue(1);
            RongIM.getInstance().clearMessagesUnreadStatus(uiConversation.getConversationType(), "u10001", new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Log.d("33", "清除成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.d("33", "清除失败;" + e);
                }
            });
            if (MMKV.defaultMMKV().decodeString("user_auth","0").equals("1")){
                context.startActivity(new Intent(context, SeeMeActivity.class));
            }else {
                context.startActivity(new Intent(context, PayAuthActivity.class));
            }
            return true;
        }else if (uiConversation.getConversationTargetId().equals("u10002")) {//如果点击了系统消息，直接清除消息未读状态
            EventBus.getDefault().post(new HideFindUnreadMsg());
            EventPool.of(Integer.class, "clear msg red point").postValue(2);
            RongIM.getInstance().clearMessagesUnreadStatus(uiConversation.getConversationType(), "u10002", new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Log.d("33", "清除成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.d("33", "清除失败;" + e);
                }
            });
            context.startActivity(new Intent(context, FindMsgActivity.class));
            return true;
        }
        else if (MMKV.defaultMMKV().decodeString("user_auth","0").equals("1")){
            // This uses the same id parse as the portrait path, so a target id with a non-numeric
            // remainder throws here too.
            if (Integer.parseInt(uiConversation.getConversationTargetId().substring(1))>=maxId && !MMKV.defaultMMKV().decodeBool("能否聊天")) {
                //弹框提示认证
                DialogBean.DialogInfo dialogInfo = DialogBean.getInstance().getDialogInfo(DialogBean.DialogType.idMine);
               AuthInfoDialog.Builder builder = new AuthInfoDialog.Builder((FragmentActivity) context)
                       .setTitle(dialogInfo.title)
                       .setTitleImage(dialogInfo.titleIcon)
                       .setContent("认证后才能回复对方消息")
                       .setCompleteConfirmImg();
                // The parameter is named view1 because view is already a parameter of the
                // enclosing method.
                builder.setConfirmListener((dialog, view1) -> {
                    dialog.dismiss();
                    //弹框后去认证
                    context.startActivity(new Intent(context, AuthActivity.class).putExtra("cur",0));
                });
                builder.show();
                return true;
            }
            return false;

        }else {
            context.startActivity(new Intent(context, PayAuthActivity.class));
            return true;
        }
    }
}
