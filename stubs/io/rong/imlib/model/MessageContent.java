// Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): the base of every message body.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    /** The body as the bytes that travel to the peer (JSON for the app's own types). */
    public abstract byte[] encode();
}
