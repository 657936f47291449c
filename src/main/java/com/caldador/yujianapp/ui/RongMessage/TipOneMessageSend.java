/*
 * Carries a RongIM custom message tagged "uni:wechat" holding two int user ids, a sender and a
 * receiver, both starting at 0. encode writes them as UTF-8 JSON under "from_user_id" and
 * "to_user_id", and the byte[] constructor reads only the keys present, so a missing id stays 0.
 * writeToParcel and the Parcel constructor move the same two ints in the same order, from id
 * first.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交换微信提示发送
 *
 */
@MessageTag(value = "uni:wechat", flag = 3)
public class TipOneMessageSend extends MessageContent {

    private int fromUserId = 0;
    private int toUserId = 0;


    public TipOneMessageSend() {
    }


    /**
     * Reads from id then to id, the order writeToParcel writes them; reversing only one side would
     * swap the two ids.
     */
    public TipOneMessageSend(Parcel in) {
        setFromUserId(ParcelUtils.readIntFromParcel(in));
        setToUserId(ParcelUtils.readIntFromParcel(in));
    }


    public TipOneMessageSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt accepts a number or a numeric string, so {"from_user_id":"12"} sets 12. A
            // value it cannot convert sets 0.
            if (jsonObj.has("from_user_id"))
                setFromUserId(jsonObj.optInt("from_user_id"));

            if (jsonObj.has("to_user_id"))
                setToUserId(jsonObj.optInt("to_user_id"));

        } catch (JSONException e) {

        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from_user_id", getFromUserId());
            jsonObj.put("to_user_id", getToUserId());

        } catch (JSONException e) {

        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // UTF-8 must be supported by every Java runtime, so null is only returned if that charset
        // lookup fails.
        return null;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getFromUserId());
        ParcelUtils.writeToParcel(dest, getToUserId());
    }


    public static final Creator<TipOneMessageSend> CREATOR = new Creator<TipOneMessageSend>() {

        @Override
        public TipOneMessageSend createFromParcel(Parcel source) {
            return new TipOneMessageSend(source);
        }

        @Override
        public TipOneMessageSend[] newArray(int size) {
            return new TipOneMessageSend[size];
        }
    };

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }
    public static Creator<TipOneMessageSend> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
