/*
 * Carries a RongIM custom message tagged "uni:getWechat" whose payload is an image, a user name, a
 * WeChat account, a user id, an askfor_id, a message text and an int type. For sending, encode
 * writes these seven values as a UTF-8 JSON object. The byte[] constructor rebuilds the message by
 * parsing that JSON with GsonUtil's Gson into a temporary instance and copying its fields over.
 * The same seven values also travel through a Parcel, where writeToParcel and the Parcel
 * constructor must keep one field order.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldador.yujianapp.utils.GsonUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信
 *
 */
@MessageTag(value = "uni:getWechat", flag = 3)
public class GetWeChatMsgSend extends MessageContent {

    private String img;
    private String userName;
    private String weChat;
    private String userId;
    private String askfor_id;
    private String msg;
    private int type;



    /**
     * The JSON keys are spelled exactly like the fields. The byte[] constructor reads them back
     * through Gson, not by these keys, so under Gson's field-name mapping a key and its field must
     * be renamed together.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("img", getImg());
            jsonObj.put("userName", getUserName());
            jsonObj.put("weChat", getWeChat());
            jsonObj.put("userId", getUserId());
            jsonObj.put("askfor_id", getAskfor_id());
            jsonObj.put("msg", getMsg());
            jsonObj.put("type", getType());
        } catch (JSONException e) {

        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The Java platform requires every runtime to support UTF-8, so this null return is only
        // reached if that charset lookup fails.
        return null;
    }


    public GetWeChatMsgSend() {
    }

    public GetWeChatMsgSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        // Gson builds a second instance from the JSON text, and the setters copy its fields onto
        // this one. A key absent from the JSON leaves its field null, or 0 for type.
        GetWeChatMsgSend demo = GsonUtil.gson().fromJson(jsonStr, GetWeChatMsgSend.class);
        setType(demo.getType());
        setImg(demo.getImg());
        setWeChat(demo.getWeChat());
        setUserName(demo.getUserName());
        setAskfor_id(demo.getAskfor_id());
        setUserId(demo.getUserId());
        setMsg(demo.getMsg());
    }


    public static final Creator<GetWeChatMsgSend> CREATOR = new Creator<GetWeChatMsgSend>() {

        @Override
        public GetWeChatMsgSend createFromParcel(Parcel source) {
            return new GetWeChatMsgSend(source);
        }

        @Override
        public GetWeChatMsgSend[] newArray(int size) {
            return new GetWeChatMsgSend[size];
        }
    };

    /**
     * Reads the six strings and then the int in exactly the order writeToParcel writes them. If
     * one side changes without the other, every later value lands in the wrong field.
     */
    public GetWeChatMsgSend(Parcel in) {
        setImg(ParcelUtils.readFromParcel(in));
        setUserName(ParcelUtils.readFromParcel(in));
        setWeChat(ParcelUtils.readFromParcel(in));
        setUserId(ParcelUtils.readFromParcel(in));
        setAskfor_id(ParcelUtils.readFromParcel(in));
        setMsg(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, getImg());
        ParcelUtils.writeToParcel(dest, getUserName());
        ParcelUtils.writeToParcel(dest, getWeChat());
        ParcelUtils.writeToParcel(dest, getUserId());
        ParcelUtils.writeToParcel(dest, getAskfor_id());
        ParcelUtils.writeToParcel(dest, getMsg());
        // type is written last through the int overload, which pairs with the readIntFromParcel
        // call at the end of the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getType());
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAskfor_id() {
        return askfor_id;
    }

    public void setAskfor_id(String askfor_id) {
        this.askfor_id = askfor_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static Creator<GetWeChatMsgSend> getCREATOR() {
        return CREATOR;
    }
}
