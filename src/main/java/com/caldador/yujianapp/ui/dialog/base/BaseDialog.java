package com.caldador.yujianapp.ui.dialog.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.caldador.yujianapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog behind every builder dialog: a transparent window that shows the builder's layout and
 * reports show and dismiss to any number of listeners.
 */
public class BaseDialog extends AppCompatDialog {

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        setOnShowListener(dialog -> {
            for (OnShowListener listener : mShowListeners) {
                listener.onShow(this);
            }
        });
    }

    public void addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    /**
     * The hosting DialogFragment takes the Dialog's own dismiss listener, so the listeners here
     * are told from dismiss(), which back, outside taps and the builders all end in.
     */
    @Override
    public void dismiss() {
        boolean showing = isShowing();
        super.dismiss();
        if (showing) {
            for (OnDismissListener listener : mDismissListeners) {
                listener.onDismiss(this);
            }
        }
    }
}
