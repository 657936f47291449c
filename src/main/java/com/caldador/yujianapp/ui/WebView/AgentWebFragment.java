/*
 * Hosts one web page for the life of the fragment's view. onViewCreated builds an AgentWeb inside
 * the layout's web_parent, loads the address from the arguments and registers the bridge object.
 * The resume, pause and view-destroy callbacks then forward to that same instance. Subclasses
 * change page handling by overriding getMiddlewareWebChrome, as ToolbarWebFragment does to mirror
 * page titles. The host screen passes key presses in through onFragmentKeyDown.
 */
package com.caldador.yujianapp.ui.WebView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.caldador.yujianapp.R;

/**
 * Shows the page named by the argument "url_key" in an AgentWeb, with the app's JS bridge
 * (InvokeJsMethod) as window.android. The back key goes back in the page first.
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown {

    /**
     * Argument key for the page address. The arguments must hold a string under it before the view
     * is created, because onViewCreated reads it with no fallback.
     */
    public static final String URL_KEY = "url_key";

    /**
     * Null until onViewCreated. Every lifecycle and key method below dereferences it, so they all
     * rely on the view having been created first.
     */
    protected AgentWeb mAgentWeb;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two -1 values are MATCH_PARENT, so the web view fills web_parent. The chain ends in
        // go(), which starts loading the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) view.findViewById(R.id.web_parent), new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebUIController(new UIController(getActivity()))
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .createAgentWeb()
                .ready()
                .go(getArguments().getString(URL_KEY));
        //网页中的支付等调用
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new InvokeJsMethod(mAgentWeb, getActivity()));
    }

    /**
     * Hook for subclasses. It is called once while the AgentWeb is built, and each call returns a
     * new client.
     */
    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return new MiddlewareChromeClient();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns whether AgentWeb consumed the key, for example back while the page still has
        // history. A false result leaves the key to the host.
        return mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Tied to the view rather than the fragment: the web view lives in this fragment's layout,
        // so it is destroyed when the view goes, even if the fragment instance is kept.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
