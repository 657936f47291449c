// Stand-in for update_app (com.vector.update_app): checks the update url through the app's HttpManager and offers a new version in a dialog; the apk is fetched by the system browser.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UpdateAppManager {

    private final Activity activity;
    private final int topPic;
    private final int themeColor;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        topPic = builder.topPic;
        themeColor = builder.themeColor;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                mainHandler.post(() -> {
                    callback.onAfter();
                    UpdateAppBean bean = callback.parseJson(result);
                    if (bean != null && bean.isUpdate()) {
                        callback.hasNewApp(bean, UpdateAppManager.this);
                    } else {
                        callback.noNewApp("没有新版本");
                    }
                });
            }

            @Override
            public void onError(String error) {
                mainHandler.post(() -> {
                    callback.onAfter();
                    callback.noNewApp(error);
                });
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, answer);
        } else {
            httpManager.asyncGet(updateUrl, answer);
        }
    }

    /** Offers the new version; a forced update can't be put off. */
    void showDialog(final UpdateAppBean bean) {
        if (activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (topPic != 0) {
            ImageView top = new ImageView(activity);
            top.setAdjustViewBounds(true);
            top.setImageResource(topPic);
            content.addView(top);
        }
        TextView title = new TextView(activity);
        title.setText("是否升级到" + bean.getNewVersion() + "版本？");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, pad, pad, pad / 2);
        content.addView(title);
        TextView log = new TextView(activity);
        log.setText(bean.getUpdateLog());
        log.setPadding(pad, 0, pad, pad);
        content.addView(log);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", null);
        if (!bean.isConstraint()) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.show();
        Button upgrade = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        upgrade.setTextColor(themeColor);
        upgrade.setOnClickListener(v -> {
            // The update library downloads the apk itself through the HttpManager and installs it.
            // This stub only hands the url to whatever app handles ACTION_VIEW, so there is no
            // download progress or install step.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkFileUrl())));
            if (!bean.isConstraint()) {
                dialog.dismiss();
            }
        });
        Button later = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (later != null) {
            later.setTextColor(themeColor);
        }
    }

    public static class Builder {
        private Activity activity;
        private int topPic;
        private int themeColor = Color.BLACK;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        /** Where the apk would be saved; the system browser picks its own download folder here. */
        public Builder setTargetPath(String targetPath) {
            // The target path is ignored in this stub, unlike the update library, where it sets
            // the folder the apk is downloaded to.
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
