package com.caldador.yujianapp.ui.WebView;

/**
 * The web page fragment; its class name is the tag the web screens add their page under.
 */
public class BounceWebFragment extends AgentWebFragment {
}
