package com.caldador.yujianapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.caldador.yujianapp.ui.view.MyToolBar;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens. onCreate runs setRes, shows the layout res, prepares the status bar
 * (mImmersionBar), then initView, applies the status bar, then initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected int res;
    protected ImmersionBar mImmersionBar;
    /**
     * The first MyToolBar of the layout, or null; its left icon closes the screen.
     */
    protected MyToolBar toolBar;

    public abstract void setRes();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.AppManager.addActivity(this);
        setRes();
        setContentView(res);
        toolBar = findToolBar(findViewById(android.R.id.content));
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(blackStatusBar());
        if (toolBar != null) {
            mImmersionBar.titleBar(toolBar);
            toolBar.setLeftIconListener(v -> finish());
        }
        initView();
        mImmersionBar.init();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImmersionBar.destroy();
        AppManager.AppManager.removeActivity(this);
    }

    /**
     * Dark status-bar text; screens with a dark top override this with false.
     */
    public boolean blackStatusBar() {
        return true;
    }

    public void bind() {
        ButterKnife.bind(this);
    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void SkipActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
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
