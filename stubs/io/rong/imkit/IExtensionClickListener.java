// Stand-in for RongCloud IMKit's IExtensionClickListener (io.rong.imkit): what the chat input bar asks its conversation screen to send.
package io.rong.imkit;

import android.view.View;

import java.util.LinkedHashMap;

public interface IExtensionClickListener {
    void onSendToggleClick(View view, String text);

    /** pictures: uri -> media type (1 = picture); sendOrigin: send the full-size original. */
    void onImageResult(LinkedHashMap<String, Integer> pictures, boolean sendOrigin);
}
