/*
 * Runs a one-to-one chat screen whose target comes from the launching URI's targetId and title
 * query parameters, with a toolbar popup for viewing the profile and clearing history, plus
 * buttons for a WeChat exchange and for the unfit mark. Clicks call ChatActivityViewModel, and
 * results come back through the LiveData fields that addDataObserver subscribes to. Those results
 * update panels, refresh RongIM's user cache or branch on a status code in changeWeChat. initView
 * must run before initData: it binds the views, creates the view model and builds the popup whose
 * rows initListener and systemHide touch. The sender's name, WeChat, avatar and VIP flag are
 * shared through the default MMKV store.
 */
package com.caldador.yujianapp.activity.MsgActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.EditProfileActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.EditHeadActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.AvatarNameBean;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.interfaces.PayCallBack;
import com.caldador.yujianapp.listener.RongWechatMsgCallBack;
import com.caldador.yujianapp.ui.RongMessage.GetWeChatMsgSend;
import com.caldador.yujianapp.ui.RongMessage.TipOneMessageSend;
import com.caldador.yujianapp.ui.dialog.CompleteInfoDialog;
import com.caldador.yujianapp.ui.dialog.EditWechatDialog;
import com.caldador.yujianapp.ui.dialog.NormalDialog;
import com.caldador.yujianapp.ui.dialog.UnfitPeopleDialog;
import com.caldador.yujianapp.ui.dialog.ViPDialog;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.RongHelper;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {

    /**
     * Rows of the toolbar popup; they are looked up in initPopWindow, so they stay null until that
     * has run.
     */
    private LinearLayout chatOneCon,lookDetilInfo,clearMsg;
    /**
     * code is written only by switchWeChat's response and read by showChatJustify; targetName is
     * the URI's title parameter and becomes the toolbar title.
     */
    private String code,targetName;
    /**
     * id is targetId without its first character; idNum is its integer value and keeps its default
     * 0 if parsing fails.
     */
    private String id;
    private int idNum;
    /**
     * Handed to ViPDialog by the 2008 branch of changeWeChat; it is assigned in initListener.
     */
    private PayCallBack payCallBack;
    @BindView(R.id.dt_change_wechat)
    DrawableTextView dtChangeWechat;
    @BindView(R.id.dt_red_connect)
    DrawableTextView dtRedConnect;
    @BindView(R.id.dt_unfit)
    DrawableTextView dtUnfit;
    @BindView(R.id.top_panel)
    RelativeLayout topPanel;
    @BindView(R.id.cancel_unfit)
    ImageView cancelUnfit;
    @BindView(R.id.rl_unfit_panel)
    RelativeLayout rlUnfitPanel;
    /**
     * Prefixed user id from the URI, for example "u10004"; the Rong calls take it whole, and the
     * server calls take it without the first character.
     */
    private String targetId;
    /**
     * Latest profile delivered by userInfoData; it stays null until the first fetch succeeds, and
     * the wechatData observer reads its name and avatar.
     */
    private AvatarNameBean.DataBean targetUser;
    private ChatActivityViewModel chatViewModel;

    @Override
    public void setRes() {
        res = R.layout.activity_chat;
    }

    private EasyPopup chatMamagerPopup;



    @Override
    public void initView() {
        // Sets up the status bar through ImmersionBar with keyboardEnable, before any views are
        // bound.
        ImmersionBar.with(this).keyboardEnable(true).init();
        // Must precede systemHide and initListener, which use the bound panels and buttons.
        bind();
        chatViewModel = ViewModelProviders.of(this).get(ChatActivityViewModel.class);
        // Assumes the activity was started with a data URI; both values are read from its query
        // string.
        targetId = getIntent().getData().getQueryParameter("targetId");
        targetName = getIntent().getData().getQueryParameter("title");
        toolBar.setTitle(targetName);

        //初始化弹出框
        initPopWindow();

        // The popup already exists here because systemHide hides its rows. For example, "u10004"
        // gives id "10004" and idNum 10004, below 10010, so the panels are hidden. A non-numeric
        // rest throws NumberFormatException, which is only printed, and the panels stay visible.
        id = targetId.substring(1);
        try {
            idNum = Integer.valueOf(id).intValue();
            if(idNum<10010){
                systemHide();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The first popup row is hidden for every target, not only those that systemHide handles.
        chatOneCon.setVisibility(View.GONE);
        initListener();

    }

    /**
     * Hides the top and unfit panels, the popup rows and the toolbar's right icon, so the popup
     * can no longer be opened. It is called both from initView and when a profile reports no
     * header.
     */
    private void systemHide() {
        topPanel.setVisibility(View.GONE);
        rlUnfitPanel.setVisibility(View.GONE);
        chatOneCon.setVisibility(View.GONE);
        lookDetilInfo.setVisibility(View.GONE);
        toolBar.getRightIcon().setVisibility(View.GONE);
        chatOneCon.setVisibility(View.GONE);
    }

    //初始化各个弹窗的监听
    private void initListener() {


            //查看详细资料
            lookDetilInfo.setOnClickListener((view)->{
                // Closes the popup before opening the profile screen, whose userId extra is the
                // numeric part of targetId.
                chatMamagerPopup.dismiss();
                startActivity(
                        new Intent(this, UserDetailActivity.class)
                                .putExtra("userId", targetId.substring(1))
                );
            });

            // Clearing history dismisses the popup itself inside clearHistoryMsg.
            clearMsg.setOnClickListener((view)->{
                clearHistoryMsg();
            });

        // 换微信: the server's code for the target's WeChat picks the step (changeWeChat).
        dtChangeWechat.setOnClickListener((view)-> chatViewModel.changeWechat(targetId));
        // 不合适 marks the user with a reason and the close icon of the unfit panel takes the mark off;
        // either way the profile is fetched again, and its flag shows or hides the panel.
        dtUnfit.setOnClickListener((view)-> new UnfitPeopleDialog.Builder(this).setId(targetId)
                .success(()-> chatViewModel.getUserInfo(targetId)).show());
        // Sends the parsed number, not targetId; on success removeUnFitData triggers a new profile
        // fetch that hides the panel.
        cancelUnfit.setOnClickListener((view)-> chatViewModel.deleteUnFit(idNum));
        toolBar.setRightIconListener((view)->{
            // The popup opens anchored to the toolbar's right icon, which systemHide hides for low
            // ids.
            chatMamagerPopup.showAtAnchorView(toolBar.getRightIcon(), 2,4,0,0);
        });
        // On a successful payment the VIP flag user_isvip is stored as 1 in MMKV; on failure only
        // the message is shown.
        payCallBack = (result, msg) -> {
            if(result){
                MMKV.defaultMMKV().encode("user_isvip",1);
            }else{
                showToastMsg(msg);
            }
        };
    }

    @Override
    public void initData() {
        // The fetch starts before the observers are attached, which still works because LiveData
        // hands its latest value to an observer added later.
        chatViewModel.getUserInfo(targetId);
        addDataObserver();
    }

    private void addDataObserver() {
        // errData carries server error messages and also the success text that deleteUnFit posts.
        chatViewModel.errData.observe(this,this::showToastMsg);
        chatViewModel.userInfoData.observe(this,(targetUser)->{
            this.targetUser = targetUser;
            // Pushes the fetched name and avatar into RongIM's user cache so the conversation
            // shows them for targetId.
            UserInfo userInfo = new UserInfo(targetId,targetUser.getUsername(), Uri.parse(targetUser.getAvatar()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // The unfit panel follows the server flag on every profile update: it is shown only
            // when is_unfit is 1.
            rlUnfitPanel.setVisibility(targetUser.getIs_unfit()==1 ? View.VISIBLE : View.GONE);

            //判断是否已拥有头像
            if(targetUser.getIs_has_header()!=1){
                systemHide();
                chatOneCon.setVisibility(View.GONE);
            }

        });
        // Each status code from changeWechat, whether a success value or a server error code, is
        // routed to the changeWeChat switch.
        chatViewModel.wechaCodetData.observe(this,this::changeWeChat);
        chatViewModel.wechatData.observe(this,(wechat)->{
            // Uses the cached targetUser's name and avatar next to the WeChat ID that was
            // received.
            RongHelper.msg().directShowWechat(targetId, targetUser.getUsername(), targetUser.getAvatar(), wechat);
        });
        chatViewModel.editWechatData.observe(this,(wechat)->{
            // After postWechat succeeds, the new WeChat ID is stored under we_chat, where
            // sendChangeWechatMsg reads it, and the exchange button is clicked again so the
            // request is retried.
            MMKV.defaultMMKV().encode("we_chat",wechat);
            dtChangeWechat.performClick();
        });
        chatViewModel.removeUnFitData.observe(this,(aVoid)->{
            // Refetching the profile lets the is_unfit flag decide again whether the unfit panel
            // is shown.
            chatViewModel.getUserInfo(targetId);
        });
    }

    //通用交换微信的弹窗
    private void changeWeChat(int code) {
        // 2006 and 210 come from a successful lookup in the view model; the other cases are server
        // error codes. For example, error 2009 opens a NormalDialog, confirming calls
        // changeWeChat(2008), and that opens the VIP dialog with payCallBack. Codes without a case
        // do nothing here, but their message is already shown through errData.
        switch (code){
            case 2005:
                new EditWechatDialog.Builder(this)
                        .setConfirm((wechat)->{
                            // The entered WeChat ID is saved on the server; the editWechatData
                            // observer then stores it and retries the exchange.
                            chatViewModel.postWechat(wechat);
                        }).show();
                break;
            case 2006:
                // Only a local notice is inserted into the conversation, with extra action text
                // and a colour; nothing is sent to the other user.
                RongHelper.msg().insertNoticeMsg(targetId,"对方未填写微信联系方式,",-1,"立即邀请",0xFF004CFF);
                break;
            case 2007:
                new CompleteInfoDialog.Builder(this)
                        .setConfirmListener((dialog,where)->{
                            // Sends the user to the header editing screen once the dialog is
                            // confirmed.
                            SkipActivity(EditHeadActivity.class);
                        }).show();
                break;
            case 209:
                showToastMsg("已尝试交换微信，请稍后再试");
                break;
            case 2009:
                new NormalDialog.Builder(this)
                        .setConfirm((dailog)->{
                            // Reuses the 2008 branch, so confirming leads to the VIP purchase
                            // dialog.
                            changeWeChat(2008);
                        }).show();
                break;
            case 2008:
                new ViPDialog().showVip(this,2,payCallBack);
                break;
            case 210:
                sendChangeWechatMsg();
                break;
        }
    }

    private void sendChangeWechatMsg() {

        // The request card carries the sender's own name, WeChat ID and avatar from MMKV; the
        // other user's data is not used.
        GetWeChatMsgSend wcGet = new GetWeChatMsgSend();
        wcGet.setUserName(MMKV.defaultMMKV().decodeString("user_name"));
        wcGet.setWeChat(MMKV.defaultMMKV().decodeString("we_chat"));
        wcGet.setType(10);
        wcGet.setImg(MMKV.defaultMMKV().decodeString("user_avatar"));

        // The fourth argument is the push text shown to the receiver; no extra push data is sent.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                targetId,
                wcGet,
                "有人想要和你交换微信,快来看看",
                null,
                new RongWechatMsgCallBack() {
                    @Override
                    public void success(Message message) {
                        // On success the sender's local copy of the card is deleted and replaced
                        // by a notice, so the sender sees a status line instead of their own card.
                        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()});
                        RongHelper.msg().insertNoticeMsg(targetId,"请求交换微信已发送,等待对方同意",-1);
                    }

                    @Override
                    public void failure(Message message, RongIMClient.ErrorCode errorCode) {
                        // On failure only a local notice is added; the request is not retried.
                        RongHelper.msg().insertNoticeMsg(targetId,"请求交换微信发送失败,请稍后再试",-1);
                    }
                });

    }


    //初始化popWindows
    private void initPopWindow() {
        // Built once per activity; the focus-and-outside setting allows the popup to be closed by
        // touching outside it.
        chatMamagerPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_chatmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener((view,popup)->{
                    // Paints the popup's arrow view with a TriangleDrawable in the popup's dark
                    // colour.
                    View triangle = view.findViewById(R.id.v_arrow);
                    TriangleDrawable drawable = new TriangleDrawable(12, Color.parseColor("#303132"));
                    triangle.setBackground(drawable);
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        // The three rows are found inside the popup's content view, not in the activity layout.
        chatOneCon = (LinearLayout) chatMamagerPopup.findViewById(R.id.chat_one_con);
        lookDetilInfo = (LinearLayout) chatMamagerPopup.findViewById(R.id.chat_two_con);
        clearMsg = (LinearLayout) chatMamagerPopup.findViewById(R.id.chat_three_con);
    }

    //消息管理 清空聊天记录
    private void clearHistoryMsg() {
        chatMamagerPopup.dismiss();
        // The id "u10004" is cleared as a SYSTEM conversation and every other target as PRIVATE;
        // both branches otherwise run the same two steps.
        if(targetId.equals("u10004")){
            // Local messages are cleared first, and only when that succeeds is the history before
            // the current time removed through cleanHistoryMessages.
            RongIM.getInstance().clearMessages(Conversation.ConversationType.SYSTEM,
                    targetId,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            //清空聊天记录
                            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.SYSTEM,
                                    targetId, System.currentTimeMillis(),true, new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            showToastMsg("清空历史记录成功!");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                            showToastMsg("程序开了小差 !"+e.getMessage());
                                        }
                                    });
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            showToastMsg("程序开了小差 !"+e.getMessage());
                        }
                    }) ;
        }else{
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                    targetId,
                    new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            //清空聊天记录
                            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE,
                                    targetId, System.currentTimeMillis(),true, new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            showToastMsg("清空历史记录成功!");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                            showToastMsg("程序开了小差 !"+e.getMessage());
                                        }
                                    });
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            showToastMsg("程序开了小差 !"+e.getMessage());
                        }
                    }) ;
        }
    }


    //根据微信号状态码处理
    private void showChatJustify(){
        // Branches on the string code that switchWeChat stored; "200" sends a tip message to the
        // target built from both numeric ids.
        if(code.equals("200")){
            TipOneMessageSend tipOneMessage = new TipOneMessageSend();
            tipOneMessage.setFromUserId(Integer.parseInt(MMKV.defaultMMKV().decodeString("user_id", ""))) ;
            // The receiver id is targetId without its first character, parsed as an int.
            tipOneMessage.setToUserId (Integer.parseInt(targetId.substring(1, targetId.length()))) ;

            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                    targetId,
                    tipOneMessage,
                    "有人想要和你交换微信,快来看看",
                    null,
                    new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {

                        }
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            showToastMsg("发送提示消息失败:"+errorCode.getMessage());
                        }
                    });
        }else if(code.equals("2005")){
            // For "2005" the user is asked to add their own WeChat ID and, on confirming, is sent
            // to EditProfileActivity with isWeChat set to "1".
            final AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
            builder.setTitle("提示")
                    .setMessage("您的微信号为空，请先填写后交换联系方式 ")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                            ChatActivity.this.startActivity(new Intent(ChatActivity.this, EditProfileActivity.class)
                                    .putExtra("isWeChat", "1"));
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                        }
                    });
            builder.create().show();
        }else if(code.equals("2006")){
            // For "2006" a local informational message is inserted as already sent, and the same
            // text is shown as a toast.
            InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("对方未填写微信联系方式");
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                    targetId,
                    Message.SentStatus.SENT,
                    informationNotificationMessage,
                    null);
            showToastMsg("对方未填写微信联系方式");
        }else{
            // Any other code shows a "WeChat status not ready" toast.
            showToastMsg("微信号状态未初始化完成,请稍后");
        }
    }

    //判断是否有微信号
    private void switchWeChat() {
        // Asks the server about the target's WeChat, with a signature made from the user's own id
        // and a URL ending in the target's numeric id; the reply's code drives showChatJustify.
        UserInfo_Interface service = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        service.getWeChat(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                "https://app.chatapp.example/v1/judge-wms/"+targetId.substring(1,targetId.length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        try {
                            // The body is decoded with the platform's default charset before it is
                            // parsed as JSON.
                            String result = new String(t.bytes());
                            Log.d("33","判断微信号填写:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            // toString turns a numeric JSON code such as 200 into "200", which is
                            // the form showChatJustify compares against.
                            code = jsonObject.get("code").toString();
                            showChatJustify();
                        } catch (JSONException | IOException e) {
                            // Parse or read errors are only printed; code keeps its previous value
                            // and showChatJustify is not called.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show the throwable's text as a toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
