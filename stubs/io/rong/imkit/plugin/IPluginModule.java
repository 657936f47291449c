// Stand-in for RongCloud IMKit's IPluginModule (io.rong.imkit.plugin): one button of the chat's "+" board.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /** The result of an activity the plugin started through RongExtension.startActivityForPluginResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
