/*
 * Hosts a ToolbarWebFragment in the web container layout, handing it the activity's "url" intent
 * extra under the "url_key" bundle key.
 */
package com.caldador.yujianapp.ui.WebView;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;

public class ToolbarWebActivity extends CommonWebActivity {


    @Override
    protected void openFragment() {
        // mFragmentManager and mAgentWebFragment come from CommonWebActivity; this override sets
        // the fragment that the base activity keeps.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        mAgentWebFragment = ToolbarWebFragment.getInstance(bundle);
        mFragmentTransaction.add(R.id.web_container_framelayout, mAgentWebFragment, BounceWebFragment.class.getName());

        // the fragment holds this bundle, so the url is still picked up before commit
        bundle.putString("url_key",getIntent().getStringExtra("url"));

        // commit schedules the transaction, so the fragment is attached on a later main-loop pass,
        // not immediately.
        mFragmentTransaction.commit();
    }
}
