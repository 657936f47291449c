/*
 * Shows a dialog built from dialog_head_auth with a header image, a title, body text and two image
 * buttons. The refuse image and the close icon simply dismiss it. The confirm image first calls
 * the caller's listener and then dismisses, so the listener always sees the dialog before it
 * closes.
 */
package com.caldador.yujianapp.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;

public class CompleteInfoDialog {

    /**
     * Receives the dialog and the confirm image when confirm is tapped.
     */
    public interface ConfirmListener{
        void click(BaseDialog dialog,ImageView view);
    }

    public static final class Builder extends MyDialogFragment.Builder<MessageDialog.Builder>{

        private final ImageView ivTop;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final ImageView cancelImg;
        private final ImageView confirmImg;
        private final ImageView ivCancel;


        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_head_auth);
            setAnimStyle(R.style.IOSAnimStyle);
            ivTop = findViewById(R.id.iv_top);
            tvTitle = findViewById(R.id.tv_title);
            tvContent = findViewById(R.id.tv_content);
            cancelImg = findViewById(R.id.iv_up_refuse);
            confirmImg = findViewById(R.id.iv_up_load);
            ivCancel = findViewById(R.id.iv_cancel);

            setListener();
        }

        /**
         * Both cancelImg and ivCancel dismiss without notifying any listener.
         */
        private void setListener() {
            cancelImg.setOnClickListener(v -> dismiss());
            ivCancel.setOnClickListener(v-> dismiss());
        }

        public Builder setTitleImage(int drawable){
            ivTop.setImageResource(drawable);
            return this;
        }

        /**
         * Only the drawable changes; the click behaviour set in setListener stays.
         */
        public Builder setCancelImg(int drawable){
            cancelImg.setImageResource(drawable);
            return this;
        }

        public Builder setConfirmImg(int drawable){
            confirmImg.setImageResource(drawable);
            return this;
        }

        public Builder setTitle(int id){
            tvTitle.setText(id);
            return this;
        }

        public Builder setTitle(String title){
            tvTitle.setText(title);
            return this;
        }

        public Builder setContent(int id){
            tvContent.setText(id);
            return this;
        }

        public Builder setContent(String content){
            tvContent.setText(content);
            return this;
        }

        /**
         * The listener runs before dismiss, so it can still read the dialog's state. If the
         * listener throws, dismiss is not reached. Calling this twice replaces the earlier
         * listener.
         */
        public Builder setConfirmListener(ConfirmListener listener){
            confirmImg.setOnClickListener(v->{
                listener.click(getDialog(),confirmImg);
                dismiss();
            });
            return this;
        }
    }
}
