/*
 * Shows a list of strings as gallery rows: each string is handed to Glide, which loads it into
 * that row's image_gallery ImageView.
 */
package com.caldador.yujianapp.activity.UserActivity.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldador.yujianapp.R;

public class GalleryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    public GalleryAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide is started from the context given to the constructor, not from the row's view, so
        // the load follows that context's lifecycle.
        Glide.with(context).load(item).into((ImageView) helper.getView(R.id.image_gallery));
    }
}
