/*
 * Carries a custom chat message, registered under the tag uni:decline, that holds two integer user
 * ids and moves between wire and in-process forms. encode turns it into UTF-8 JSON bytes and the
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
 *     desc   : 交换微信，拒绝
 * </pre>
 */
@MessageTag(value = "uni:decline", flag = 3)
public class TipThreeMessageSend extends MessageContent {

    /**
     * Both ids start at 0 and keep that value when decoded JSON lacks the matching key.
     */
    private int fromUserId = 0;
    private int toUserId = 0;


    public TipThreeMessageSend() {
    }

    /**
     * Reads fromUserId before toUserId, the same order writeToParcel writes them; changing either
     * order alone would swap the two ids.
     */
    public TipThreeMessageSend(Parcel in) {
        fromUserId = ParcelUtils.readIntFromParcel(in);
        toUserId = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * For fromUserId 5 and toUserId 9 the result is the UTF-8 bytes of
     * {"from_user_id":5,"to_user_id":9}, which the byte-array constructor turns back into the same
     * two ids.
     */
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
            return null;
        }

    }

    /**
     * Each key is read only when present, so a payload with just from_user_id leaves toUserId at
     * 0; a JSONException while parsing is swallowed and leaves whatever was set so far.
     */
    public TipThreeMessageSend(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("from_user_id")) {
                setFromUserId(jsonObj.optInt(("from_user_id")));
            }
            if (jsonObj.has("to_user_id")) {
                setToUserId(jsonObj.optInt(("to_user_id")));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getFromUserId());//该类为工具类，对消息中属性进行序列化
        ParcelUtils.writeToParcel(dest, getToUserId());//该类为工具类，对消息中属性进行序列化
    }

    public int describeContents() {
        return 0;
    }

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

    public static Creator<TipThreeMessageSend> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<TipThreeMessageSend> CREATOR = new Creator<TipThreeMessageSend>() {

        @Override
        public TipThreeMessageSend createFromParcel(Parcel source) {
            return new TipThreeMessageSend(source);
        }

        @Override
        public TipThreeMessageSend[] newArray(int size) {
            return new TipThreeMessageSend[size];
        }
    };
}
