/*
 * Collects a WeChat ID in an input dialog. The text field accepts only a fixed set of ASCII
 * letters, digits and symbols, and its length is capped by a filter. Confirm trims the text and
 * rejects empty input with a toast. Otherwise it passes the value to the listener and closes the
 * dialog. The show and dismiss callbacks both check CommonUtils.isSoftShowing before calling
 * CommonUtils.showSoftInput.
 */
package com.caldador.yujianapp.ui.dialog;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.editinfo.LengthFilter;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.Utils;

/**
 *
 * 编辑微信Dialog
 *
 *做保存微信号弹框用到的
 */
public class EditWechatDialog {

    public interface ConfirmListener {
        void confirm(String wechat);
    }

    public static final class Builder
            extends MyDialogFragment.Builder<InputDialog.Builder>
            implements BaseDialog.OnShowListener,
            BaseDialog.OnDismissListener {

        /**
         * These view fields are package-private and are filled by findViewById in the constructor.
         */
        TextView tvTitle;
        EditText etWechat;
        ImageView ivCancel;
        ImageView ivConfirm;
        private FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.edit_wechat_dialog);
            setAnimStyle(R.style.IOSAnimStyle);

            tvTitle = findViewById(R.id.tvTitle);

            etWechat = findViewById(R.id.et_wechat);
            ivCancel = findViewById(R.id.iv_cancel);
            ivConfirm = findViewById(R.id.iv_confirm);

            // Typed characters outside this string are rejected, so spaces and non-ASCII
            // characters such as Chinese text cannot be entered. The reported input type is
            // TYPE_TEXT_VARIATION_PASSWORD.
            etWechat.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-_!@#$%^&*()?><:;',./\\";
                    return str.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            });

            // This replaces any filters already on the field with a single filter built by
            // LengthFilter.lengthResult(20).
            etWechat.setFilters(new InputFilter[]{LengthFilter.lengthResult(20)});

            setListener();

            addOnShowListener(this);
            addOnDismissListener(this);
        }

        /**
         * If Utils.checkEmpty reports the trimmed text as empty, only a toast appears and the
         * dialog stays open. Otherwise the listener runs first and the dialog is dismissed
         * afterwards.
         */
        public Builder setConfirm(ConfirmListener listener) {
            ivConfirm.setOnClickListener(v -> {
                String wechat = etWechat.getText().toString().trim();
                if (Utils.checkEmpty(wechat)) {
                    Toast.makeText(activity, "输入微信号为空", Toast.LENGTH_SHORT).show();
                } else {
                    listener.confirm(wechat);
                    dismiss();
                }
            });
            return this;
        }

        /**
         * The cancel icon dismisses without calling the listener.
         */
        private void setListener() {
            ivCancel.setOnClickListener(v -> dismiss());
        }


        @Override
        public void onShow(BaseDialog dialog) {
            // Focus and the delayed showSoftInput call happen only when isSoftShowing reports
            // false. The showSoftInput call runs 200 ms after focus is requested.
            if (!CommonUtils.isSoftShowing(getActivity())) {
                etWechat.requestFocus();
                postDelayed(() -> CommonUtils.showSoftInput(getActivity()),200);
            }
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // CommonUtils.showSoftInput is called here only when isSoftShowing reports true.
            if (CommonUtils.isSoftShowing(getActivity())) {
                CommonUtils.showSoftInput(getActivity());
            }
        }
    }
}
