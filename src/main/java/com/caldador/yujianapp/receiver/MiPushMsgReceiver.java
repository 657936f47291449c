/*
 * Handles push-library callbacks. When a notification is tapped, its JSON content picks a screen
 * from the type field and the login state. When one arrives, types 1 and 2 post a
 * ShowUnreadDotEvent on EventBus. A successful registration stores the regId and uploads it. Login
 * state comes from shared preferences, where a non-empty user_id means logged in. The upload runs
 * only while issavee_regid is empty and sets it to "1" when the server answers code 200, so a
 * failed upload is tried again on the next registration result. Command results only set fields on
 * the instance.
 */
package com.caldador.yujianapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.FindetailActivity;
import com.caldador.yujianapp.activity.HomeActivity;
import com.caldador.yujianapp.activity.LogAndRegister.LogAndRegActivity;
import com.caldador.yujianapp.activity.MsgActivity.SeeMeActivity;
import com.caldador.yujianapp.event.ShowUnreadDotEvent;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米注册
 */
public class MiPushMsgReceiver extends PushMessageReceiver {
	/**
	 * Last successful values from command and register results, held only on this receiver
	 * instance.
	 */
	private String mRegId;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;
	private String mMessage;
	private String mUserAccount;
	private String mCommand;
	private String mReason;
	private long mResultCode = -1;
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		// 通知栏点击
		try {
			// Content that isn't a JSON object throws JSONException, which is printed, and no
			// screen opens.
			JSONObject jsobj=new JSONObject(message.getContent());
			Log.e("33","点击推送消息:"+jsobj.toString());

			// optString gives an empty string for a missing type, so such messages fall through to
			// the home screen branch.
			if(jsobj.optString("type").equals("1")){
                        if(!PreferencesUtils.getString(context,"user_id", "").equals("")){
                            // Auth and VIP both default to "0", so a user with neither value
                            // stored goes to the payment screen.
                            if(PreferencesUtils.getString(context,"user_auth", "0").equals("1")
                                    || PreferencesUtils.getString(context,"user_isvip", "0").equals("1")){
								// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
								// from a non-activity context.
								context.startActivity(new Intent(context, SeeMeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }else{
								context.startActivity(new Intent(context, PayAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }else {
							context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
			}else if(jsobj.optString("type").equals("2")){
                        if(!PreferencesUtils.getString(context,"user_id", "").equals("")){
                            // post_id arrives as a string and is parsed into an int extra named
                            // threadId.
                            context.startActivity(new Intent(context, FindetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("threadId",Integer.parseInt(jsobj.optString("post_id"))));
                        }else{
							context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						}
			}else{
				// tabposi is passed as the string "1", not an int.
				context.startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tabposi","1"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		// 通知到达，发送未读红点事件
		try {
			JSONObject jsobj=new JSONObject(message.getContent());
			Log.e("33","推送消息:"+jsobj.toString());

			// Only types 1 and 2 raise an unread dot, and the event's type tells subscribers which
			// one it is.
			if(jsobj.optString("type").equals("1")){
				ShowUnreadDotEvent showUnreadDotEvent=new ShowUnreadDotEvent();
				showUnreadDotEvent.setType(1);
				EventBus.getDefault().post(showUnreadDotEvent);

			}else if(jsobj.optString("type").equals("2")){
				ShowUnreadDotEvent showUnreadDotEvent=new ShowUnreadDotEvent();
				showUnreadDotEvent.setType(2);
				EventBus.getDefault().post(showUnreadDotEvent);
			}

		} catch (JSONException e) {
			Log.e("33","异常:"+e.toString());
		}
	}
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing arguments become null instead of throwing.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// A result code of 0 marks success; failed commands leave the fields unchanged.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				// accept-time carries two arguments, stored as the start and end times.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}

	}
	// 注册结果回调，注册成功时保存并上传regId
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				Log.e("33","regId:"+mRegId);
				// Stored under xiaomi_regid whether or not a user is logged in.
				PreferencesUtils.putString(context,"xiaomi_regid",mRegId);
				if(!PreferencesUtils.getString(context,"user_id", "").equals("")){
					// issavee_regid stays empty until an upload gets code 200, so this check skips
					// repeat uploads.
					if(PreferencesUtils.getString(context,"issavee_regid", "").equals("")){
						//保存regId
				       postRegId(context,mRegId);
					}
			   }
			}
	    }

	}
	private void postRegId(final Context mContext, final String regId) {
		// The request runs on the io scheduler and its result is handled on the main thread; the
		// sign comes from the stored user_id, and the regId goes into the query string.
		RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
				.postRegId(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(mContext,"user_id","")),"https://api.service.example/v1/register-logins/1?reg_id="+regId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ResponseBody responseBody) {
						try {
							// The body is read as text and parsed as JSON; a missing code key
							// throws JSONException, which is caught below.
							String s = new String(responseBody.bytes());
							Log.e("33","上传regId:"+s);
							JSONObject jsonObject = new JSONObject(s);
							// Comparing through toString accepts code as either the number 200 or
							// the string "200".
							if ("200".equals(jsonObject.get("code").toString())) {
								PreferencesUtils.putString(mContext,"issavee_regid","1");
							}
						} catch (JSONException | IOException e) {
							e.printStackTrace();
						}
					}

					// Errors are dropped; because the flag stays unset, the next successful
					// register result uploads again.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}
	/**
	 * Pass-through messages are ignored.
	 */
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

	}
}
