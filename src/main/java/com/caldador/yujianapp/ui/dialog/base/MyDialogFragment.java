package com.caldador.yujianapp.ui.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * DialogFragment that shows the BaseDialog a Builder has put together, so the dialog follows the
 * activity's lifecycle.
 */
public class MyDialogFragment extends DialogFragment {

    private BaseDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remade by the fragment manager after the screen was recreated: the builder's dialog went
        // with the old screen, so this one shows nothing and removes itself.
        if (mDialog == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialog;
    }

    /**
     * Builds one dialog over a layout. B is the concrete builder type named by the subclass.
     */
    public static class Builder<B extends Builder> {

        private final FragmentActivity mActivity;
        private final BaseDialog mDialog;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private View mContentView;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
            mDialog = new BaseDialog(activity);
        }

        public void setContentView(int layoutId) {
            // Inflated against a parent so the root keeps the size the layout gives it.
            mContentView = LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false);
            mDialog.setContentView(mContentView, mContentView.getLayoutParams());
        }

        public void setAnimStyle(int styleId) {
            mDialog.getWindow().setWindowAnimations(styleId);
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public void addOnShowListener(BaseDialog.OnShowListener listener) {
            mDialog.addOnShowListener(listener);
        }

        public void addOnDismissListener(BaseDialog.OnDismissListener listener) {
            mDialog.addOnDismissListener(listener);
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public FragmentActivity getActivity() {
            return mActivity;
        }

        public String getString(int id) {
            return mActivity.getString(id);
        }

        public <S> S getSystemService(Class<S> serviceClass) {
            return ContextCompat.getSystemService(mActivity, serviceClass);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            mHandler.postDelayed(runnable, delayMillis);
        }

        /**
         * The hosting fragment removes itself when its dialog is dismissed.
         */
        protected void dismiss() {
            mDialog.dismiss();
        }

        public BaseDialog show() {
            MyDialogFragment fragment = new MyDialogFragment();
            fragment.mDialog = mDialog;
            fragment.show(mActivity.getSupportFragmentManager(), getClass().getName());
            return mDialog;
        }
    }
}
