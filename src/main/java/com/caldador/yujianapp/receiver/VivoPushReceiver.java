/*
 * When a notification is tapped, logs the message fields, parses its params as a JSON object and
 * opens a screen chosen by the type field and the stored login state. Type 1 opens SeeMeActivity
 * for auth or VIP users and PayAuthActivity otherwise. Type 2 opens the post in FindetailActivity.
 * Any other type opens HomeActivity on tab "1". Logged-out users get LogAndRegActivity for types 1
 * and 2. A received regId is only logged.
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
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPushReceiver extends OpenClientPushMessageReceiver{
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        //获取消息内容
        Log.e("33","vivo content:" +msg.getContent()) ;
        Log.e("33","vivo title:" +msg.getTitle()) ;
        Log.e("33","vivo targetContent:" +msg.getTragetContent()) ;
        Log.e("33","vivo 参数:" +msg.getParams().toString()) ;
        Log.e("33","vivo msgId:" +msg.getMsgId()) ;
        try {
            // Params text that isn't a JSON object throws JSONException, which is caught below,
            // and no screen opens.
            JSONObject jsobj=new JSONObject(msg.getParams().toString());
            Log.e("33","点击推送消息:"+jsobj.toString());

            // A missing type reads as an empty string and lands on the home screen branch.
            if(jsobj.optString("type").equals("1")){
                if(!PreferencesUtils.getString(context,"user_id", "").equals("")){
                    // Either stored flag equal to "1" is enough; both default to "0".
                    if(PreferencesUtils.getString(context,"user_auth", "0").equals("1")
                            || PreferencesUtils.getString(context,"user_isvip", "0").equals("1")){
                        context.startActivity(new Intent(context, SeeMeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }else{
                        context.startActivity(new Intent(context, PayAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }else {
                    context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }else if(jsobj.optString("type").equals("2")){
                if(!PreferencesUtils.getString(context,"user_id", "").equals("")){
                    // A missing or non-numeric post_id throws NumberFormatException, which the
                    // catch below prints, and no screen opens.
                    context.startActivity(new Intent(context, FindetailActivity.class).putExtra("threadId",Integer.parseInt(jsobj.optString("post_id"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else{
                    context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }else{
                context.startActivity(new Intent(context, HomeActivity.class).putExtra("tabposi","1").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context  上下文
     * @param regId    regId字符串
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The regId is logged but neither stored nor uploaded here.
        Log.e("33","vivo的regId:"+regId) ;
    }
}
