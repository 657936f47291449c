/*
 * Shows a received WeChat-exchange request in a Rong IM chat and lets the receiver accept or
 * refuse it once. newView inflates the row and caches its child views in a ViewHolder tag;
 * bindView loads the avatar and enables the two buttons only for incoming messages whose extra is
 * still empty. Accepting reveals the sender's WeChat locally and replies with the current user's
 * own details; refusing inserts a local notice and sends a refusal notice. The message extra is
 * set to clicked in memory and in Rong's store, and it keeps the buttons disabled on every later
 * bind.
 */
package com.caldador.yujianapp.back;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.AvatarNameBean;
import com.caldador.yujianapp.listener.RongWechatMsgCallBack;
import com.caldador.yujianapp.ui.RongMessage.CopyWechatMsg;
import com.caldador.yujianapp.ui.RongMessage.GetWeChatMsgSend;
import com.caldador.yujianapp.ui.RongMessage.NoticeMessageSend;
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
@Deprecated
public class GetWeChatMsgReceive_back extends IContainerItemProvider.MessageProvider<GetWeChatMsgSend> {

  private Context mContext;

  @Override
  public View newView(Context context, ViewGroup group) {

    mContext = context;
    View view = View.inflate(context, R.layout.msg_invite_complete, null);
    ViewHolder holder = new ViewHolder();
    holder.avatar = (SimpleDraweeView) view.findViewById(R.id.wechat_avatar);
    holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
    holder.tvName = (TextView) view.findViewById(R.id.tv_name);
    holder.constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_receive);
    holder.send = (MultipleText) view.findViewById(R.id.tv_send);
    holder.tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
    holder.refuse = (TextView) view.findViewById(R.id.tv_cancel);
    // bindView reads this tag back, so every view it receives must have come from newView.
    view.setTag(holder);
    return view;
  }

  @Override
  public void onItemClick(View view, int i, GetWeChatMsgSend getWeChatMsgSend, UIMessage uiMessage) {

  }

  @Override
  public void bindView(View view, int i, GetWeChatMsgSend getWeChatMsgSend, UIMessage uiMessage) {
    ViewHolder holder = (ViewHolder) view.getTag();
    holder.avatar.setImageURI(getWeChatMsgSend.getImg());
    // Requests this user sent themselves always show disabled buttons.
    if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
      // The buttons stay active only until the request has been answered once
      if (Utils.checkEmpty(uiMessage.getExtra())){
        // Enabling is explicit because a bound view can be reused and may still carry the disabled
        // state from another message.
        btnEnable(holder);
        holder.tvConfirm.setOnClickListener(v ->{
          btnUnable(holder);
          // The extra is written both to this UI message and to Rong's stored message, so a rebind
          // of this row and a reload of the chat both see a non-empty extra and keep the buttons
          // off.
          uiMessage.setExtra("clicked");
          RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(),"clicked");
          confirm(getWeChatMsgSend,uiMessage);
        });
        holder.refuse.setOnClickListener(v->{
          btnUnable(holder);
          uiMessage.setExtra("clicked");
          RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(),"clicked");
          refuse(uiMessage);
        });
      }else {
        btnUnable(holder);
      }
    } else {
      btnUnable(holder);
    }

  }
  private void refuse(UIMessage message){

    // The refuser first sees a local notice after a 500 ms delay, then the other side is notified.
    RongHelper.msg().insertNoticeMsgDelay(message.getTargetId(),"您拒绝了对方的微信交换请求", -1,500L);
    sendRefuse(message.getTargetId());
  }

  private void btnUnable(ViewHolder holder){
    holder.tvConfirm.setEnabled(false);
    holder.refuse.setEnabled(false);
    // Both buttons turn the same grey when disabled, so a used or outgoing request looks inert.
    holder.tvConfirm.setTextColor(0xffaaaaaa);
    holder.refuse.setTextColor(0xffaaaaaa);
  }
  private void btnEnable(ViewHolder holder){
    holder.tvConfirm.setEnabled(true);
    holder.refuse.setEnabled(true);
    holder.tvConfirm.setTextColor(0xfffe474c);
    holder.refuse.setTextColor(0xff333333);
  }
  private void confirm(GetWeChatMsgSend send,UIMessage message){
    AvatarNameBean.DataBean bean = new AvatarNameBean.DataBean();
    bean.setAvatar(send.getImg());
    bean.setUsername(send.getUserName());
    // Reveals the WeChat id, name and avatar carried by the request in this conversation, then
    // sends the current user's own details back.
    RongHelper.msg().directShowWechat(message.getTargetId(),send.getUserName(),send.getImg(),send.getWeChat());
    sendConfirm(message.getTargetId());
  }

  @Override
  public Spannable getContentSummary(GetWeChatMsgSend getWeChatMsgSend) {
    // Conversation-list preview text, the same for every request regardless of its content.
    return new SpannableString("[交换微信]");
  }

  class ViewHolder {
    SimpleDraweeView avatar;
    TextView tvContent;
    TextView tvName;
    ConstraintLayout constraintLayout;
    MultipleText send;
    TextView tvConfirm;
    TextView refuse;
  }

  private void sendRefuse(String targetId){
    NoticeMessageSend noticeMessageSend = new NoticeMessageSend();
    noticeMessageSend.setLeftText("对方拒绝了你的微信交换请求");
    noticeMessageSend.setLeftColor(-1);
    // The notice goes out as a private message with its own push text; the sender's copy is
    // deleted locally on success and on failure, so this user's conversation never keeps the
    // outgoing notice.
    RongIMClient.getInstance().sendMessage(
            Conversation.ConversationType.PRIVATE,targetId,noticeMessageSend
            ,"对方拒绝了您的交换微信请求",null,new RongWechatMsgCallBack(){

              @Override
              public void success(io.rong.imlib.model.Message message) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
              }

              @Override
              public void failure(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
              }
            });
  }
  private void sendConfirm(String targetId){
    CopyWechatMsg confirm = new CopyWechatMsg();
    // The reply's name, avatar and WeChat id come from the default MMKV store under these three
    // keys.
    MMKV mmkv = MMKV.defaultMMKV();
    confirm.setUserName(mmkv.decodeString("user_name"));
    confirm.setImg(mmkv.decodeString("user_avatar"));
    confirm.setWeChat(mmkv.decodeString("we_chat"));
    // As in sendRefuse, the outgoing copy is removed locally whatever the send result.
    RongIMClient.getInstance().sendMessage(
            Conversation.ConversationType.PRIVATE,targetId,confirm
            ,"对方同意了您的交换 微信请求",null,new RongWechatMsgCallBack(){

              @Override
              public void success(io.rong.imlib.model.Message message) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
              }

              @Override
              public void failure(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
              }
            });
  }
}
