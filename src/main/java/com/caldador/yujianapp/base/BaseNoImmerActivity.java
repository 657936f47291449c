/*
 * Fixes the start-up order of the app's screens and keeps the app-wide activity list in step with
 * them. onCreate registers the activity with AppManager, then runs setRes, setContentView(res),
 * initView and initData in that order. onDestroy removes the activity again.
 */
package com.caldador.yujianapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens without the status-bar set-up. onCreate runs setRes, shows the layout
 * res, then initView and initData.
 */
public abstract class BaseNoImmerActivity extends AppCompatActivity {

    /**
     * Layout resource id. It stays 0 unless setRes assigns it, and onCreate passes it to
     * setContentView right after setRes returns.
     */
    protected int res;

    public abstract void setRes();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.AppManager.addActivity(this);
        setRes();
        setContentView(res);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.AppManager.removeActivity(this);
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
}
