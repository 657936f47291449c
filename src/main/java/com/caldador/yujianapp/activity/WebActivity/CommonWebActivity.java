/*
 * Hosts one web fragment that loads the URL from the launching intent's "url" extra, and lets that
 * fragment handle key presses before the activity does. onCreate sets up the status bar and
 * inflates the layout, then calls openFragment. Page-view analytics for "CommonWeb" are started in
 * onResume and ended in onPause.
 */
package com.caldador.yujianapp.activity.WebActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.WebView.AgentWebFragment;
import com.caldador.yujianapp.ui.WebView.BounceWebFragment;
import com.caldador.yujianapp.ui.WebView.FragmentKeyDown;
import com.caldador.yujianapp.ui.WebView.ToolbarWebFragment;

public class CommonWebActivity extends AppCompatActivity {
    public final static String TYPE_KEY = "type_key";
    private FrameLayout mFrameLayout;

    protected FragmentManager mFragmentManager;
    /**
     * Receives every key event through onKeyDown. It stays null until openFragment has run.
     */
    protected AgentWebFragment mAgentWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_common_web);

        mFrameLayout = findViewById(R.id.web_container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        openFragment();

    }


    /**
     * Builds the web fragment, adds it to the container, and passes the "url" intent extra to it
     * under "url_key". It runs on every onCreate; a fragment restored by the FragmentManager is reused.
     */
    protected void openFragment() {
        // The lookup tag is the BounceWebFragment class name even though a ToolbarWebFragment is
        // added below, so any other lookup of this fragment must use this same tag string.
        Fragment existing = mFragmentManager.findFragmentByTag(BounceWebFragment.class.getName());
        // A fragment found under this tag that is not an AgentWebFragment is ignored, and a second
        // fragment is added under the same tag.
        if (existing instanceof AgentWebFragment) {
            mAgentWebFragment = (AgentWebFragment) existing;
            return;
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        mAgentWebFragment = ToolbarWebFragment.getInstance(bundle);

        mFragmentTransaction.add(R.id.web_container_framelayout
                , mAgentWebFragment
                , BounceWebFragment.class.getName());

        // the fragment reads its arguments only once the transaction is committed
        bundle.putString("url_key", getIntent().getStringExtra("url"));
        mFragmentTransaction.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the fragment first. When it returns true, the activity's own handling
        // of that key is skipped.
        FragmentKeyDown fragmentKeyDown = mAgentWebFragment;
        if(fragmentKeyDown!=null){
            if (fragmentKeyDown.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so the analytics library can pair
        // the start and end of this page.
        MobclickAgent.onPageStart("CommonWeb");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommonWeb");
        MobclickAgent.onPause(this);
    }
}
