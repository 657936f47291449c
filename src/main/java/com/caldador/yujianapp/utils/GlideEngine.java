/*
 * Adapts the picture selector's ImageEngine to Glide: each method builds one Glide request for the
 * URL and sends the result into the selector's views. One shared instance is created lazily by
 * createGlideEngine. The preview load reports progress through the optional callback and picks
 * between the normal and the long-image view once the bitmap's size is known.
 */
package com.caldador.yujianapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture selector's images with Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * The engine holds no other state, so this one object serves every caller.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Full-size load with Glide's defaults, tied to the given context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a long image goes to the scrollable longImageView, any other to imageView.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap makes setResource receive the decoded Bitmap, whose width and height decide
        // which view shows it.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // super shows the placeholder in imageView; the callback then shows the selector's
                // loading indicator.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Loading is hidden on failure too, so the indicator is not left showing after an
                // error.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                // Hidden before the null check so an empty result also ends the loading state.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // MediaUtils judges from width and height alone; exactly one of the two views is
                // left visible.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded at 180 x 180 and cropped to fill.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    /**
     * Grid cells load at half size, which keeps long lists light.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // sizeMultiplier 0.5 on the 200 x 200 override gives cells of about 100 x 100 px.
        Glide.with(context).load(url).override(200, 200).centerCrop().sizeMultiplier(0.5f).into(imageView);
    }
}
