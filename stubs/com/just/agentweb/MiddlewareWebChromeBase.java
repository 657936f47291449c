// Stand-in for AgentWeb (com.just.agentweb): a WebChromeClient placed in front of AgentWeb's own one, passing each call on to it unless overridden.
package com.just.agentweb;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MiddlewareWebChromeBase extends WebChromeClient {
    private WebChromeClient next;

    void setNext(WebChromeClient next) {
        this.next = next;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return next != null ? next.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) {
            next.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }
}
