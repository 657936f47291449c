// Stand-in for RongCloud IMKit's ImagePlugin (io.rong.imkit.plugin): picks a picture with the system picker and sends it.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;

import java.util.LinkedHashMap;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_PICK = 1;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(0xFF4A90E2);
        icon.setCornerRadius(12);
        return icon;
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        extension.startActivityForPluginResult(pick, REQUEST_PICK, this);
    }

    /** The picked picture goes to the chat as {uri: 1 (picture)}, not as the original file. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        IExtensionClickListener listener = extension.getExtensionClickListener();
        if (listener != null) {
            LinkedHashMap<String, Integer> pictures = new LinkedHashMap<>();
            pictures.put(data.getData().toString(), 1);
            listener.onImageResult(pictures, false);
        }
    }
}
