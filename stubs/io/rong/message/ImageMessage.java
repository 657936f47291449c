// Stand-in for RongCloud's ImageMessage (io.rong.message): a picture message holding the image's local uri, or on the receiver's side the URL the server keeps it at.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    public ImageMessage() {
    }

    /** The body as it travels (encode()); its imageUri is the server's URL of the picture. */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            remoteUri = Uri.parse(json.optString("imageUri"));
            full = json.optBoolean("full");
        } catch (JSONException ignored) {
        }
    }

    public ImageMessage(Parcel in) {
        String thum = ParcelUtils.readFromParcel(in);
        String local = ParcelUtils.readFromParcel(in);
        thumUri = thum == null ? null : Uri.parse(thum);
        localUri = local == null ? null : Uri.parse(local);
        full = ParcelUtils.readIntFromParcel(in) == 1;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Here imageUri is always the local uri and no thumbnail travels, unlike IMLib's
            // ImageMessage, which sends the uploaded remote URL and a base64 thumbnail under
            // content.
            json.put("imageUri", localUri == null ? "" : localUri.toString());
            json.put("full", full);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // remoteUri is not parcelled in this stub, so a parcelled copy loses it, unlike IMLib's
        // ImageMessage.
        ParcelUtils.writeToParcel(dest, thumUri == null ? null : thumUri.toString());
        ParcelUtils.writeToParcel(dest, localUri == null ? null : localUri.toString());
        ParcelUtils.writeToParcel(dest, full ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
