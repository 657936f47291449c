/*
 * Builds a two-button message dialog on top of MyDialogFragment.Builder. The constructor inflates
 * the layout and wires both buttons to onClick. The setters fill the title, message and button
 * texts and may be chained in any order before show(). A tap on either button closes the dialog
 * and then passes the same BaseDialog to the optional listener. NoticeDialog reuses this builder
 * and hides the cancel side.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;

/**
 *    desc   : 消息对话框
 */
public final class MessageDialog {

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }

    /**
     * Passes itself as the type parameter, so the inherited builder calls return this type and
     * chaining keeps working.
     */
    public static class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        /**
         * Optional. Without it, the buttons still close the dialog.
         */
        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_message);
            setAnimStyle(R.style.IOSAnimStyle);

            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mLineView = findViewById(R.id.v_message_line);
            mConfirmView = findViewById(R.id.tv_message_confirm);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        public Builder setTitle(String text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setMessage(String text) {
            mMessageView.setText(text);
            return this;
        }

        /**
         * 设置取消按钮文本，为空时隐藏取消按钮和分隔线
         */
        public Builder setCancel(String text) {
            mCancelView.setText(text);
            // Both null and "" hide the cancel button together with the divider, which leaves only
            // confirm. A single space counts as text and keeps both visible.
            int visibility = text == null || "".equals(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Any button closes the dialog; the listener is told afterwards.
            dismiss();
            if (mListener == null) {
                return;
            }
            // The buttons are told apart by identity. getDialog() still returns the same
            // BaseDialog after dismiss(), so the listener receives a closed dialog.
            if (view == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }
}
