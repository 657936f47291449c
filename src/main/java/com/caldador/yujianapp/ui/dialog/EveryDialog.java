/*
 * Wraps a dialog whose layout is passed in by the caller. Text and click handlers are then
 * attached to views by id, so one builder serves many simple layouts. Click handlers receive the
 * dialog and do not dismiss it themselves.
 */
package com.caldador.yujianapp.ui.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;

public class EveryDialog {
    public interface ConfirmListener {
        void confirm(BaseDialog dialog);
    }

    public static final class Builder
            extends MyDialogFragment.Builder<InputDialog.Builder> {

        private FragmentActivity activity;

        /**
         * layoutId must contain every id later passed to setListener and setText.
         */
        public Builder(FragmentActivity activity, int layoutId) {
            super(activity);

            this.activity = activity;

            setContentView(layoutId);
            setAnimStyle(R.style.IOSAnimStyle);
        }

        public Builder setListener(int id, ConfirmListener listener) {
            findViewById(id).setOnClickListener(v -> listener.confirm(getDialog()));
            return this;
        }

        /**
         * The id must refer to a TextView or a subclass, because findViewById's result is assigned
         * to one.
         */
        public Builder setText(int id, String text) {
            TextView tvView = findViewById(id);
            tvView.setText(text);
            return this;
        }
    }
}
