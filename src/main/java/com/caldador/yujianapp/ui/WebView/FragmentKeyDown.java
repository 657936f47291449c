/*
 * Callback contract that lets a fragment handle key-down events.
 */
package com.caldador.yujianapp.ui.WebView;

import android.view.KeyEvent;

public interface FragmentKeyDown {

    /**
     * Fragment KeyDown Event
     */
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
