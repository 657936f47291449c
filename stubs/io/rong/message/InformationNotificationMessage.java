// Stand-in for RongCloud's InformationNotificationMessage (io.rong.message): a grey notice line in a chat.
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike IMLib's InformationNotificationMessage, this stub has no constructor from the encoded
 * bytes, so a received body cannot be rebuilt into one.
 */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage notice = new InformationNotificationMessage();
        notice.message = message;
        return notice;
    }

    public InformationNotificationMessage() {
    }

    public InformationNotificationMessage(Parcel in) {
        message = ParcelUtils.readFromParcel(in);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InformationNotificationMessage> CREATOR = new Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel source) {
            return new InformationNotificationMessage(source);
        }

        @Override
        public InformationNotificationMessage[] newArray(int size) {
            return new InformationNotificationMessage[size];
        }
    };
}
