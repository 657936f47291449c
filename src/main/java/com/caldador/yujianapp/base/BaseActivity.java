package com.caldador.yujianapp.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.caldador.yujianapp.ui.view.MyToolBar;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens with the status bar: once the layout res is shown, the first MyToolBar
 * becomes toolBar and mImmersionBar is prepared; the bar is applied after initView and initData.
 */
public abstract class BaseActivity extends BaseNoImmerActivity {

    protected ImmersionBar mImmersionBar;
    /**
     * The first MyToolBar of the layout, or null; its left icon closes the screen.
     */
    protected MyToolBar toolBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolBar = findToolBar(findViewById(android.R.id.content));
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(blackStatusBar());
        if (toolBar != null) {
            mImmersionBar.titleBar(toolBar);
            toolBar.setLeftIconListener(v -> finish());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImmersionBar.destroy();
    }

    /**
     * Dark status-bar text; screens with a dark top override this with false.
     */
    public boolean blackStatusBar() {
        return true;
    }

    private static MyToolBar findToolBar(View view) {
        if (view instanceof MyToolBar) {
            return (MyToolBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MyToolBar found = findToolBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
