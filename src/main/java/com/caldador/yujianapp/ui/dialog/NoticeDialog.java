/*
 * Gives a MessageDialog that has only a confirm button labelled "我知道了".
 */
package com.caldador.yujianapp.ui.dialog;

import androidx.fragment.app.FragmentActivity;

/**
 *    desc   : 提示对话框：只有一个“我知道了”按钮的消息对话框
 */
public final class NoticeDialog {

    public static final class Builder extends MessageDialog.Builder {

        public Builder(FragmentActivity activity) {
            super(activity);
            // Passing "" hides both the cancel button and its divider.
            setCancel("");
            setConfirm("我知道了");
        }
    }
}
