/*
 * Shows a dialog with a title, one text field and confirm/cancel buttons. Setters taking a
 * resource id resolve it with getString and forward to the text overload. Both buttons go through
 * one onClick. By default it dismisses first and then reports confirm with the raw field text, or
 * reports cancel. After showing, the soft keyboard is requested with a 500 ms delay.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;
import com.caldador.yujianapp.utils.CommonUtils;

/**
 *    desc   : 输入对话框
 */

public final class InputDialog {

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }

    /**
     * The builder passes itself as the type argument of MyDialogFragment.Builder, so the inherited
     * chained calls return this Builder.
     */
    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener,
            BaseDialog.OnShowListener,
            BaseDialog.OnDismissListener {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        /**
         * When true, either button closes the dialog before the listener runs. When false, the
         * dialog stays open until the caller dismisses it.
         */
        private boolean mAutoDismiss = true;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_input);
            setAnimStyle(R.style.IOSAnimStyle);

            mTitleView = findViewById(R.id.tv_input_title);
            mInputView = findViewById(R.id.tv_input_message);
            mCancelView = findViewById(R.id.tv_input_cancel);
            mLineView = findViewById(R.id.v_input_line);
            mConfirmView = findViewById(R.id.tv_input_confirm);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);

            addOnShowListener(this);
            addOnDismissListener(this);
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setHint(int id) {
            return setHint(getString(id));
        }

        /**
         * This sits next to setHint(String). getString returns a String, so setHint(int) goes to
         * the String overload; both set the same hint.
         */
        public Builder setHint(CharSequence hint) {
            mInputView.setHint(hint);
            return this;
        }

        public Builder setContent(int id) {
            return setContent(getString(id));
        }

        /**
         * The length is read back from the field after setting it. For "abc" the length is 3, so
         * the field takes focus with the cursor at position 3. Empty or null text leaves focus and
         * cursor unchanged.
         */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            int length = mInputView.getText().toString().length();
            if (length > 0){
                mInputView.requestFocus();
                mInputView.setSelection(length);
            }
            return this;
        }

        /**
         * 设置确定按钮文本
         */
        public Builder setConfirm(int id) {
            return setConfirm(getString(id));
        }

        /**
         * 设置确定按钮文本
         */
        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * 设置输入框提示
         */
        public Builder setHint(String hint) {
            mInputView.setHint(hint);
            return this;
        }

        /**
         * 设置取消按钮文本
         */
        public Builder setCancel(int id) {
            return setCancel(getString(id));
        }

        /**
         * 设置取消按钮文本
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // 取消文本为空时隐藏分隔线
            mLineView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 设置为自动关闭
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 设置点击监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Null until setListener is called; onClick then only handles auto-dismiss.
         */
        private OnListener mListener;

        @Override
        public void onClick(View view) {
            // Dismissal comes before the callback, so the listener receives a dialog that is
            // already closing.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener == null) {
                return;
            }

            if (view == mConfirmView) {
                // The text is passed untrimmed; "  a " arrives exactly as typed.
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // The keyboard request is posted 500 ms after the show callback instead of running at
            // once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showSoftInput(getActivity());
                }
            }, 500);
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // As in the other input dialogs here, showSoftInput is called on dismiss only when
            // isSoftShowing reports true.
            if (CommonUtils.isSoftShowing(getActivity())) {
                CommonUtils.showSoftInput(getActivity());
            }
        }
    }
}
