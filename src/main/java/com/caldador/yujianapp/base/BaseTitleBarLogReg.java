package com.caldador.yujianapp.base;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.caldador.yujianapp.R;

/**
 * Base of the screens whose layout holds the title bar toolbar_logreg_container with its
 * toolbar_title; both are found before initView, and the bar's up arrow closes the screen.
 */
public abstract class BaseTitleBarLogReg extends BaseActivity {

    protected Toolbar toolbar_logreg_container;
    protected TextView toolbar_title;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar_logreg_container = findViewById(R.id.toolbar_logreg_container);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The title is cleared first so the bar shows toolbar_title, not the app name.
        toolbar_logreg_container.setTitle("");
        setSupportActionBar(toolbar_logreg_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
