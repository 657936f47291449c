package com.caldador.yujianapp.ui.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;

/**
 * A title (tv_title), a text (tv_label), a cancel and a confirm button. Like EveryDialog, callers
 * fill the texts by view id; the layout's own texts stay where none is given.
 */
public class NormalDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_normal);
            setAnimStyle(R.style.IOSAnimStyle);
            findViewById(R.id.tv_normal_cancel).setOnClickListener(v -> dismiss());
        }

        public Builder setText(int id, String text) {
            TextView tvView = findViewById(id);
            tvView.setText(text);
            return this;
        }

        /**
         * The listener runs, then the dialog closes.
         */
        public Builder setConfirm(EveryDialog.ConfirmListener listener) {
            findViewById(R.id.tv_normal_confirm).setOnClickListener(v -> {
                listener.confirm(getDialog());
                dismiss();
            });
            return this;
        }
    }
}
