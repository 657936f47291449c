// Stand-in for AgentWeb (com.just.agentweb): shows what the web page asks for (messages as toasts, item choices as a list dialog).
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

public class AgentWebUIControllerImplBase {
    private Activity activity;

    /** Set by AgentWeb when the controller is handed to it. */
    void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void onShowMessage(String message, String from) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Lets the user pick one of items; callback gets a Message whose what is the chosen index. */
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    Message message = Message.obtain();
                    message.what = which;
                    callback.handleMessage(message);
                })
                .show();
    }
}
