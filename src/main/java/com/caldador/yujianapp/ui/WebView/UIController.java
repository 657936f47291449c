/*
 * UI controller for AgentWeb whose overrides pass straight to AgentWebUIControllerImplBase.
 */
package com.caldador.yujianapp.ui.WebView;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {

    /**
     * The activity argument is neither stored nor passed to the superclass.
     */
    public UIController(Activity activity) {
    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, items, callback);
    }
}
