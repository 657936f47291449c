package com.caldador.yujianapp.base;

import android.app.Activity;

/**
 * Base of the registration-info screen, which binds its own title bar; activity is the screen
 * itself, for the pop-ups it opens.
 */
public abstract class BaseTitleBarReginfo extends BaseActivity {

    protected Activity activity = this;
}
