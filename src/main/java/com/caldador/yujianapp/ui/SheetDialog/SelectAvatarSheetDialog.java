package com.caldador.yujianapp.ui.SheetDialog;

import android.content.Context;

/**
 * The sheet for picking where an avatar comes from (拍照 / 相册).
 */
public class SelectAvatarSheetDialog extends SheetDialog {

    public SelectAvatarSheetDialog(Context context, String cancel) {
        super(context, cancel);
    }
}
