// Stand-in for RongCloud IMKit's FilePlugin (io.rong.imkit.widget.provider): file sending does not exist in this stand-in, the button says so.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(0xFFF5A623);
        icon.setCornerRadius(12);
        return icon;
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // IMKit's FilePlugin opens a file chooser and sends the picked file, but this stub only
        // shows a toast.
        Toast.makeText(extension.getContext(), "不支持发送文件", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
