/*
 * Carries a custom chat message, registered under the tag uni:accept, that holds two string values
 * and moves between wire and in-process forms. encode turns it into UTF-8 JSON bytes and the
 * byte-array constructor reads them back, while writeToParcel and the Parcel constructor copy the
 * same two fields in a fixed order and CREATOR rebuilds instances from a Parcel.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 交换微信，点击同意
 * </pre>
 */
@MessageTag(value = "uni:accept", flag = 3)
public class TipTwoMessageSend extends MessageContent {

    /**
     * Both values start as empty strings and keep them when decoded JSON lacks the matching key.
     */
    private String fromWeChat = "";
    private String toWeChat = "";

    public TipTwoMessageSend() {
    }

    /**
     * Reads fromWeChat before toWeChat, matching the order writeToParcel writes them; reordering
     * only one side would swap the values.
     */
    public TipTwoMessageSend(Parcel in) {
        fromWeChat = ParcelUtils.readFromParcel(in);
        toWeChat = ParcelUtils.readFromParcel(in);
    }

    /**
     * For fromWeChat "a" and toWeChat "b" the result is the UTF-8 bytes of
     * {"from_we_chat":"a","to_we_chat":"b"}.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from_we_chat", getFromWeChat());
            jsonObj.put("to_we_chat", getToWeChat());
        } catch (JSONException e) {
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * optString returns a non-string JSON value in text form, so a payload holding the number 12
     * sets the field to "12"; a missing key leaves the field unchanged.
     */
    public TipTwoMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("from_we_chat")) {
                setFromWeChat(jsonObj.optString(("from_we_chat")));
            }
            if (jsonObj.has("to_we_chat")) {
                setToWeChat(jsonObj.optString(("to_we_chat")));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getFromWeChat());//该类为工具类，对消息中属性进行序列化
        ParcelUtils.writeToParcel(dest, getToWeChat());//该类为工具类，对消息中属性进行序列化
    }

    public int describeContents() {
        return 0;
    }

    public String getFromWeChat() {
        return fromWeChat;
    }

    public void setFromWeChat(String fromWeChat) {
        this.fromWeChat = fromWeChat;
    }

    public String getToWeChat() {
        return toWeChat;
    }

    public void setToWeChat(String toWeChat) {
        this.toWeChat = toWeChat;
    }

    public static Creator<TipTwoMessageSend> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<TipTwoMessageSend> CREATOR = new Creator<TipTwoMessageSend>() {

        @Override
        public TipTwoMessageSend createFromParcel(Parcel source) {
            return new TipTwoMessageSend(source);
        }

        @Override
        public TipTwoMessageSend[] newArray(int size) {
            return new TipTwoMessageSend[size];
        }
    };
}
