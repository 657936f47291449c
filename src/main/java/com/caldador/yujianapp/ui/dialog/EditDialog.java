/*
 * Shows a comment-style dialog with a title, a clearable text field and cancel/send buttons.
 * ButterKnife binds those views right after the layout is set. Send hands the trimmed text to the
 * caller and leaves the dialog open. Cancel dismisses, and dismiss also unbinds the views. Show
 * and dismiss callbacks open the soft keyboard for the field after a delay and hide it afterwards.
 */
package com.caldador.yujianapp.ui.dialog;

import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;
import com.caldador.yujianapp.ui.text.ClearEditText;

public class EditDialog {
    public interface ConfirmListener {
        void confirm(BaseDialog dialog, String info);
    }

    public static final class Builder
            extends MyDialogFragment.Builder<InputDialog.Builder>
            implements BaseDialog.OnShowListener, BaseDialog.OnDismissListener {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.edt_comment)
        ClearEditText edtComment;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_send)
        TextView tvSend;
        /**
         * Holds the bindings made in the constructor. It is released in dismiss, after which the
         * view fields are null.
         */
        Unbinder unbinder;
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            super(activity);

            this.activity = activity;

            setContentView(R.layout.edit_dialog);
            // Binding must follow setContentView, because the annotated views are looked up in the
            // dialog's content.
            unbinder = ButterKnife.bind(this, getDialog());
            setAnimStyle(R.style.IOSAnimStyle);

            tvCancel.setOnClickListener(v -> dismiss());

            addOnShowListener(this);
            addOnDismissListener(this);
        }

        /**
         * Null text becomes an empty string and other text is trimmed; for example "  hi " is
         * delivered as "hi". The dialog is not dismissed here.
         */
        public Builder setConfirmListener(ConfirmListener listener) {
            tvSend.setOnClickListener(v -> {
                Editable text = edtComment.getText();
                String string = text != null ? text.toString().trim() : "";
                listener.confirm(getDialog(), string);
            });
            return this;
        }

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setHide(String hide) {
            edtComment.setHint(hide);
            return this;
        }

        public Builder setText(String s) {
            edtComment.setText(s);
            return this;
        }

        /**
         * The bindings are released right after the dialog closes. Since unbind throws when called
         * a second time, this override must run only once per builder.
         */
        @Override
        protected void dismiss() {
            super.dismiss();
            unbinder.unbind();
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Waits 500 ms after the dialog is shown, then asks the input method to show the
            // keyboard for edtComment.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputService = getSystemService(InputMethodManager.class);
                    inputService.showSoftInput(edtComment, 0);
                }
            }, 500);
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // The field is copied into a local now, so the runnable that runs 50 ms later uses
            // this reference instead of reading the field, which unbind sets to null.
            final ClearEditText comment = edtComment;
            postDelayed(new Runnable(){
                public void run() {
                    InputMethodManager imm = getSystemService(InputMethodManager.class);
                    imm.hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 50);
        }
    }
}
