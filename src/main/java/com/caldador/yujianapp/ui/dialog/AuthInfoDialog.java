/*
 * Builds a popup whose header image, title, body text and bottom element are set through chained
 * calls. Each call writes straight into views that the constructor looks up once from the
 * dialog_auth_base layout. The bottom area shows either the confirm image or the auth-info text,
 * whichever setter ran last. The view with id click closes the dialog. The confirm image only runs
 * the caller's listener and does not close the dialog itself.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;

public class AuthInfoDialog {
    /**
     * Called when the confirm image is tapped, with the current dialog and that image view.
     */
    public interface ConfirmListener {
        void click(BaseDialog dialog, ImageView view);
    }

    public static final class Builder
            extends MyDialogFragment.Builder<MessageDialog.Builder> {
        private final ImageView ivTop;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final ImageView confirmImg;
        private final ImageView ivAllTop;
        private final ImageView ivCancel;
        private final TextView authInfo;
        private final TextView tvMidTitle;
        private final View click;

        public Builder(FragmentActivity activity) {
            super(activity);

            // The layout is set before any findViewById call, so that every lookup below resolves
            // against dialog_auth_base.
            setContentView(R.layout.dialog_auth_base);
            setAnimStyle(R.style.IOSAnimStyle);
            ivTop = findViewById(R.id.iv_back_icon);
            tvTitle = findViewById(R.id.tv_title);
            tvContent = findViewById(R.id.tv_content);
            confirmImg = findViewById(R.id.iv_complete);
            ivAllTop = findViewById(R.id.iv_top);
            ivCancel = findViewById(R.id.iv_cancel);
            authInfo = findViewById(R.id.tv_auth_info);
            tvMidTitle = findViewById(R.id.tv_mid_title);
            click = findViewById(R.id.click);
            setListener();
        }

        private void setListener() {
            // The only close action wired here is the click view; tapping it dismisses without any
            // callback.
            click.setOnClickListener(v -> dismiss());
        }

        public Builder setTitleImage(int drawable) {
            ivTop.setImageResource(drawable);
            return this;
        }

        /**
         * ivTop is made INVISIBLE, so it keeps its layout space, and the image goes to ivAllTop
         * instead. Calling setTitleImage afterwards changes the image but does not make ivTop
         * visible again.
         */
        public Builder setTop(int drawable){
            ivTop.setVisibility(View.INVISIBLE);
            ivAllTop.setImageResource(drawable);
            return this;
        }

        /**
         * The confirm image and authInfo replace each other. Calling this after setAuthInfo hides
         * the text again.
         */
        public Builder setConfirmImg(int drawable) {
            confirmImg.setImageResource(drawable);
            confirmImg.setVisibility(View.VISIBLE);
            authInfo.setVisibility(View.INVISIBLE);
            return this;
        }

        public Builder setInviteConfirmImg(){
            setConfirmImg(R.mipmap.btn_invite_auth);
            return this;
        }

        public Builder setCompleteConfirmImg(){
            setConfirmImg(R.mipmap.btn_come_to_auth);
            return this;
        }
        public Builder setTitle(int id) {
            tvTitle.setText(id);
            return this;
        }

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setContent(int id) {
            tvContent.setText(id);
            return this;
        }

        public Builder setContent(String content) {
            tvContent.setText(content);
            return this;
        }

        /**
         * This is the counterpart of setConfirmImg. The last of the two calls decides which
         * element is shown.
         */
        public Builder setAuthInfo(String content) {
            authInfo.setText(content);
            authInfo.setVisibility(View.VISIBLE);
            confirmImg.setVisibility(View.INVISIBLE);
            return this;
        }

        public Builder setAuthInfo(int id) {
            authInfo.setText(id);
            authInfo.setVisibility(View.VISIBLE);
            confirmImg.setVisibility(View.INVISIBLE);
            return this;
        }

        /**
         * The listener is attached only to confirmImg and does not dismiss the dialog, so the
         * listener must close it if needed. Calling this twice replaces the earlier listener.
         */
        public Builder setConfirmListener(ConfirmListener listener) {
            confirmImg.setOnClickListener(v -> listener.click(getDialog(),confirmImg));
            return this;
        }


        /**
         * Hides both title and content and shows only the middle title. Later setTitle or
         * setContent calls change their text but leave them invisible.
         */
        public Builder setMidTitle(String string){
            tvContent.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            tvMidTitle.setVisibility(View.VISIBLE);
            tvMidTitle.setText(string);
            return this;
        }

        public Builder setMidTitle(int id){
            tvContent.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            tvMidTitle.setVisibility(View.VISIBLE);
            tvMidTitle.setText(id);
            return this;
        }

    }


}
