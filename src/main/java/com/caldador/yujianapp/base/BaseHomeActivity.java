package com.caldador.yujianapp.base;

/**
 * Base of the home screen: the BaseActivity skeleton; the home screen sets up its own title bar.
 */
public abstract class BaseHomeActivity extends BaseActivity {
}
