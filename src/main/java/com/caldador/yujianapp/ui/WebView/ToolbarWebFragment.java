package com.caldador.yujianapp.ui.WebView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.just.agentweb.MiddlewareWebChromeBase;
import com.caldador.yujianapp.R;

/**
 * The web page under a toolbar that shows the page's title; its back arrow goes back in the page,
 * or closes the screen on the first page.
 */
public class ToolbarWebFragment extends AgentWebFragment {

    private TextView toolbarTitle;

    /**
     * The bundle is kept as the arguments, so values put in it before the commit are read.
     */
    public static ToolbarWebFragment getInstance(Bundle bundle) {
        ToolbarWebFragment fragment = new ToolbarWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toolbar_web, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar_web);
        toolbarTitle = view.findViewById(R.id.toolbar_web_title);
        toolbar.setNavigationOnClickListener(v -> {
            if (!mAgentWeb.back()) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return new MiddlewareChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                toolbarTitle.setText(title);
            }
        };
    }
}
