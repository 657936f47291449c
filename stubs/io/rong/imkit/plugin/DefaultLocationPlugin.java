// Stand-in for RongCloud IMKit's DefaultLocationPlugin (io.rong.imkit.plugin): location sending does not exist in this stand-in, the button says so.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public class DefaultLocationPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(0xFF50B86C);
        icon.setCornerRadius(12);
        return icon;
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Toast.makeText(extension.getContext(), "不支持发送位置", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
