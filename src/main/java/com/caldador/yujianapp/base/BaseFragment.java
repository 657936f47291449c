package com.caldador.yujianapp.base;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the plain (not lazily loaded) fragments.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Uses the application context, so a reply that lands after the fragment has left its
     * activity still shows.
     */
    public void showToastMsg(String msg) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
