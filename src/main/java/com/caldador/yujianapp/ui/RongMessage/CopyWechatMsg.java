/*
 * Defines a custom chat message type that carries an image URI, a user name and a WeChat ID. The
 * message travels two ways. encode writes the fields as UTF-8 JSON, and the byte-array constructor
 * reads that JSON back through Gson. writeToParcel and the Parcel constructor carry the same three
 * fields across Android parcels, so both must keep the same field order.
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
 * The tag value is the type name that sending and receiving clients match this content on.
 */
@MessageTag(
        value = "uni:showCopyWechat",
        flag = 3
)
public class CopyWechatMsg extends MessageContent {


    private String img;
    private String userName;

    private String weChat;


    /**
     * The JSON keys must equal the field names, because the byte constructor maps them back by
     * name through Gson. If a JSONException occurs, that key and any later keys are left out. If
     * UTF-8 encoding is unavailable, the method returns null.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("img", getImg());
            jsonObj.put("userName", getUserName());
            jsonObj.put("weChat", getWeChat());
        } catch (JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public CopyWechatMsg() {
    }

    /**
     * Gson builds a separate instance instead of filling this one, so its three values are copied
     * over one at a time.
     */
    public CopyWechatMsg(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        CopyWechatMsg bean = GsonUtil.gson().fromJson(jsonStr, CopyWechatMsg.class);
        setImg(bean.getImg());
        setUserName(bean.getUserName());
        setWeChat(bean.getWeChat());
    }

    /**
     * Reads in the exact order writeToParcel writes: img, userName, then weChat.
     */
    public CopyWechatMsg(Parcel in) {
        setImg(ParcelUtils.readFromParcel(in));
        setUserName(ParcelUtils.readFromParcel(in));
        setWeChat(ParcelUtils.readFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        ParcelUtils.writeToParcel(dest, getImg());
        ParcelUtils.writeToParcel(dest, getUserName());
        ParcelUtils.writeToParcel(dest, getWeChat());
    }

    @Override
    public int describeContents() {
        return 0;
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

    public static Parcelable.Creator<CopyWechatMsg> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android uses this to rebuild messages from a Parcel through the Parcel constructor.
     */
    public static final Creator<CopyWechatMsg> CREATOR = new Creator<CopyWechatMsg>() {

        @Override
        public CopyWechatMsg createFromParcel(Parcel source) {
            return new CopyWechatMsg(source);
        }

        @Override
        public CopyWechatMsg[] newArray(int size) {
            return new CopyWechatMsg[size];
        }
    };
}
