/*
 * Renders GetWeChatMsgSend messages as a prompt with a confirm button and a cancel button.
 * content.getType() chooses the text and what the buttons do. Types 2 and 4 open profile editing
 * screens. Types 5 through 8 open AuthActivity with a "cur" extra. Type 3 reports accept or
 * decline to the server. Type 10, on accept, sends the user's own WeChat card to the peer and
 * inserts a local copy card. Each handled click greys both buttons and stores "clicked" as the
 * message extra, both in memory and through RongIMClient, so rebinding shows the same state.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.EditLoveStandardActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.EditTagActivity;
import com.caldador.yujianapp.bean.AvatarNameBean;
import com.caldador.yujianapp.listener.RongWechatMsgCallBack;
import com.caldador.yujianapp.net2.Requester;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.utils.RongHelper;
import com.caldador.yujianapp.utils.Utils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = GetWeChatMsgSend.class, showProgress = false, showWarning = false)
public class GetWeChatMsgReceive extends IContainerItemProvider.MessageProvider<GetWeChatMsgSend> {
    /**
     * Captured in newView. The click handlers use it to start activities.
     */
    private Context mContext;
    /**
     * Overwritten on every getContentSummary call and returned from it.
     */
    private SpannableString spannableString;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View inflate = View.inflate(context, R.layout.msg_invite_complete, null);
        ViewHolder holder = new ViewHolder();
        holder.wechatAvatar = inflate.findViewById(R.id.wechat_avatar);
        holder.tvContent = inflate.findViewById(R.id.tv_content);
        holder.constraintLayout = inflate.findViewById(R.id.cl_receive);
        holder.send = inflate.findViewById(R.id.tv_send);
        holder.tvConfirm = inflate.findViewById(R.id.tv_confirm);
        holder.refuse = inflate.findViewById(R.id.tv_cancel);
        inflate.setTag(holder);
        return inflate;
    }

    @Override
    public void bindView(View v, int position, GetWeChatMsgSend content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.wechatAvatar.setImageURI(content.getImg());
        // Types not matched below set no text and no listeners here. Only the enable state after
        // the switch is applied to them.
        switch (content.getType()) {
            case 2:
                holder.tvContent.setText(content.getMsg());
                holder.tvConfirm.setOnClickListener(view -> {
                    afterClick(holder, message);
                    mContext.startActivity(new Intent(mContext, EditLoveStandardActivity.class));
                });
                holder.refuse.setOnClickListener(view -> {
                    afterClick(holder, message);
                });
                break;
            case 3:
                // Only types 3 and 10 relabel the buttons to decline and agree. The other types
                // keep whatever labels the view already has.
                holder.refuse.setText("拒绝");
                holder.tvConfirm.setText("同意");
                holder.tvContent.setText(content.getUserName() + "想要获取您的微信联系方式，您是否同意");
                holder.tvConfirm.setOnClickListener(view1 -> {
                    // The last argument is the result sent to the server: 1 for agree, 0 for
                    // decline.
                    wechatMsgAction(content, holder, message, 1);
                });
                holder.refuse.setOnClickListener(view1 -> {
                    wechatMsgAction(content, holder, message, 0);
                });
                break;
            case 5:
                holder.tvContent.setText(content.getMsg());
                holder.tvConfirm.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                    // The "cur" extra is 0, 1, 2 and 3 for types 5, 6, 7 and 8 respectively. Apart
                    // from that value, the four cases are identical.
                    Intent intent = new Intent(mContext, AuthActivity.class).putExtra("cur", 0);
                    mContext.startActivity(intent);
                });
                holder.refuse.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                });
                break;
            case 6:
                holder.tvContent.setText(content.getMsg());
                holder.tvConfirm.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                    Intent intent = new Intent(mContext, AuthActivity.class).putExtra("cur", 1);
                    mContext.startActivity(intent);
                });
                holder.refuse.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                });
                break;
            case 7:
                holder.tvContent.setText(content.getMsg());
                holder.tvConfirm.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                    Intent intent = new Intent(mContext, AuthActivity.class).putExtra("cur", 2);
                    mContext.startActivity(intent);
                });
                holder.refuse.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                });
                break;
            case 8:
                holder.tvContent.setText(content.getMsg());
                holder.tvConfirm.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                    Intent intent = new Intent(mContext, AuthActivity.class).putExtra("cur", 3);
                    mContext.startActivity(intent);
                });
                holder.refuse.setOnClickListener(v1 -> {
                    afterClick(holder, message);
                });
                break;
            case 4:
                holder.tvContent.setText(content.getMsg());
                holder.tvConfirm.setOnClickListener(view -> {
                    afterClick(holder, message);
                    mContext.startActivity(new Intent(mContext, EditTagActivity.class));
                });
                holder.refuse.setOnClickListener(view -> {
                    afterClick(holder, message);
                });
                break;

            case 10:
                holder.refuse.setText("拒绝");
                holder.tvConfirm.setText("同意");
                holder.tvContent.setText("对方想要获取您的微信联系方式，您是否同意");
                holder.tvConfirm.setOnClickListener(view -> {
                    // confirm sends the card and schedules the local insert before afterClick
                    // disables the buttons and marks the message.
                    confirm(content,message);
                    afterClick(holder, message);
                });
                holder.refuse.setOnClickListener(view -> {
                    // Declining a type 10 request sends nothing to the peer. It only disables the
                    // buttons and marks the message.
                    afterClick(holder, message);
                    btnUnable(holder);
                });
                break;
        }
        // This restores the button state from the stored extra. afterClick and wechatMsgAction
        // store "clicked", and btnEnable runs only when Utils.checkEmpty returns true for the
        // extra.
        if (Utils.checkEmpty(message.getExtra())) {
            btnEnable(holder);
        } else {
            btnUnable(holder);
        }
    }

    /**
     * Sends the decision to the server through Requester, then does the same disable-and-mark
     * steps as afterClick. Setting the extra on the UIMessage updates the current list.
     * setMessageExtra stores it by message ID, so a later reload sees it too.
     */
    private void wechatMsgAction(GetWeChatMsgSend content, ViewHolder holder, UIMessage message, int i) {
        Requester.api().senResult(content, i);
        btnUnable(holder);
        message.setExtra("clicked");
        RongIMClient.getInstance().setMessageExtra(message.getMessageId(), "clicked");
    }

    /**
     * Both extra writes are needed. Without the RongIMClient call, the buttons would be enabled
     * again when the message is reloaded.
     */
    private void afterClick(ViewHolder holder, UIMessage message) {
        btnUnable(holder);
        message.setExtra("clicked");
        RongIMClient.getInstance().setMessageExtra(message.getMessageId(), "clicked");
    }

    /**
     * Inserts a local notice into the target's conversation with a delay argument of 500, then
     * sends a refusal notice to the target.
     */
    private void refuse(UIMessage message) {
        RongHelper.msg().insertNoticeMsgDelay(message.getTargetId(), "您拒绝了对方的微信交换请求", Color.WHITE, 500);
        sendRefuse(message.getTargetId());
    }

    /**
     * Disabled state: both buttons are set to the same opaque grey.
     */
    private void btnUnable(ViewHolder holder) {
        holder.tvConfirm.setEnabled(false);
        holder.refuse.setEnabled(false);
        holder.tvConfirm.setTextColor(0xffaaaaaa);
        holder.refuse.setTextColor(0xffaaaaaa);
    }

    /**
     * Enabled state: opaque red for confirm and dark grey for cancel. These must stay different
     * from the grey used by btnUnable.
     */
    private void btnEnable(ViewHolder holder) {
        holder.tvConfirm.setEnabled(true);
        holder.refuse.setEnabled(true);
        holder.tvConfirm.setTextColor(0xffFE474C);
        holder.refuse.setTextColor(0xff333333);
    }


    /**
     * The card sent to the peer uses the locally stored profile (see sendConfirm). The inserted
     * local copy card instead uses the name, image and ID from the incoming content, with a delay
     * argument of 1000.
     */
    private void confirm(GetWeChatMsgSend content, UIMessage message) {
        AvatarNameBean.DataBean dataBean = new AvatarNameBean.DataBean();
        dataBean.setAvatar(content.getImg());
        dataBean.setUsername(content.getUserName());
        sendConfirm(message.getTargetId());
        RongHelper.msg().insertCopyDelay(message.getTargetId(), content.getUserName(), content.getImg(), content.getWeChat(), 1000);
    }

    @Override
    public Spannable getContentSummary(GetWeChatMsgSend data) {
        // Types 3 and 10 share a fixed question prefixed by the user name. All other types use the
        // message text as sent.
        if (data.getType() == 3 || data.getType() == 10) {
            spannableString = new SpannableString(data.getUserName() + "想要获取您的微信联系方式，您是否同意?");
        } else {
            spannableString = new SpannableString(data.getMsg());
        }
        return spannableString;
    }

    @Override
    public void onItemClick(View view, int position, GetWeChatMsgSend content, UIMessage message) {

    }


    /**
     * Sends a NoticeMessageSend to the target as a private message, with a white left text color
     * and a push text. Both callback outcomes delete the sent message by ID from the local store.
     */
    private void sendRefuse(String targetId) {
        NoticeMessageSend send = new NoticeMessageSend();
        send.setLeftText("对方拒绝了你的微信交换请求");
        send.setLeftColor(0xffffffff);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, send, "对方拒绝了您的交换微信请求", null, new RongWechatMsgCallBack() {
            @Override
            public void success(Message message) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
            }

            @Override
            public void failure(Message message, RongIMClient.ErrorCode errorCode) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
            }
        });
    }

    /**
     * Builds a CopyWechatMsg from the values stored under the MMKV keys user_name, user_avatar and
     * we_chat. The sent copy is deleted locally whether sending succeeds or fails.
     */
    private void sendConfirm(String targetId) {
        CopyWechatMsg copyWechatMsg = new CopyWechatMsg();
        copyWechatMsg.setUserName(MMKV.defaultMMKV().decodeString("user_name"));
        copyWechatMsg.setImg(MMKV.defaultMMKV().decodeString("user_avatar"));
        copyWechatMsg.setWeChat(MMKV.defaultMMKV().decodeString("we_chat"));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, copyWechatMsg, "对方同意了您的交换 微信请求", null, new RongWechatMsgCallBack() {
            @Override
            public void success(Message message) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
            }

            @Override
            public void failure(Message message, RongIMClient.ErrorCode errorCode) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
            }
        });
    }

    static class ViewHolder {
        SimpleDraweeView wechatAvatar;
        TextView tvContent;
        TextView refuse;
        TextView tvConfirm;
        ConstraintLayout constraintLayout;
        MultipleText send;
    }

}
