/*
 * Carries a RongIM custom message tagged "uni:notice": a left text and a right text, each with an
 * int colour that the receiving provider passes to MultipleText. encode writes the four values as
 * UTF-8 JSON under snake_case keys, and the byte[] constructor reads back only the keys that are
 * present. Any missing key keeps its default of null text or colour 0. The Parcel constructor
 * reads the four values in the same alternating text/colour order that writeToParcel writes them.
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
 * 提示消息
 *
 */
@MessageTag(value = "uni:notice", flag = 1)
public class NoticeMessageSend extends MessageContent {

    /**
     * Also used as the conversation summary by the receiving provider.
     */
    private String leftText;// 内容
    private int leftColor;
    private String rightText;
    private int rightColor;


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // These keys differ in spelling from the field names; the byte[] constructor reads the
            // same snake_case keys back.
            jsonObj.put("left_text", getLeftText());
            jsonObj.put("left_color", getLeftColor());
            jsonObj.put("right_text", getRightText());
            jsonObj.put("right_color", getRightColor());
        } catch (JSONException e) {

        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // UTF-8 is a charset every Java runtime must support, so this null is only returned if
        // that lookup fails.
        return null;
    }


    public NoticeMessageSend() {
    }

    public NoticeMessageSend(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is checked with has() so a missing key leaves the field at its default
            // instead of overwriting it. optInt also converts a numeric string, so
            // {"left_color":"5"} still yields 5.
            if (jsonObj.has("left_text"))
                setLeftText(jsonObj.optString("left_text"));
            if (jsonObj.has("left_color"))
                setLeftColor(jsonObj.optInt("left_color"));
            if (jsonObj.has("right_text"))
                setRightText(jsonObj.optString("right_text"));
            if (jsonObj.has("right_color"))
                setRightColor(jsonObj.optInt("right_color"));


        } catch (JSONException e) {

        }
    }


    public static final Creator<NoticeMessageSend> CREATOR = new Creator<NoticeMessageSend>() {

        @Override
        public NoticeMessageSend createFromParcel(Parcel source) {
            return new NoticeMessageSend(source);
        }

        @Override
        public NoticeMessageSend[] newArray(int size) {
            return new NoticeMessageSend[size];
        }
    };

    /**
     * Order is text, colour, text, colour. Swapping a read here without the matching write in
     * writeToParcel would feed a colour int into a text field.
     */
    public NoticeMessageSend(Parcel in) {
        setLeftText(ParcelUtils.readFromParcel(in));
        setLeftColor(ParcelUtils.readIntFromParcel(in));
        setRightText(ParcelUtils.readFromParcel(in));
        setRightColor(ParcelUtils.readIntFromParcel(in));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getLeftText());
        ParcelUtils.writeToParcel(dest, getLeftColor());
        ParcelUtils.writeToParcel(dest, getRightText());
        ParcelUtils.writeToParcel(dest, getRightColor());
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public static Creator<NoticeMessageSend> getCREATOR() {
        return CREATOR;
    }
}
