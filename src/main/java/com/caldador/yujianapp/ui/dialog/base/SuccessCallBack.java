package com.caldador.yujianapp.ui.dialog.base;

/**
 * Told when a dialog's action has succeeded.
 */
public interface SuccessCallBack {
    void success();
}
