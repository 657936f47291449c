/*
 * Fills a grid with thumbnails from a list of url strings: the count, items and ids come straight
 * from the list, with the id being the position. getView reuses a recycled cell when given one,
 * inflating only when none exists, and points its image view at the parsed url.
 */
package com.caldador.yujianapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

import java.util.List;

/**
 * Grid of a post's thumbnails: one picture per cell, loaded from its url. Taps are handled by the
 * grid's own item click listener.
 */
public class ThreadGridImgsAdapter extends BaseAdapter {

    private Context context;
    private List<String> imgs;

    public ThreadGridImgsAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thread_grid_img, parent, false);
        }
        // The image view is looked up again on every call, because no holder is stored on the
        // cell.
        SimpleDraweeView img = convertView.findViewById(R.id.thread_grid_img);
        // Each string is parsed into a Uri and passed to the drawee, which loads the picture
        // itself.
        img.setImageURI(Uri.parse(imgs.get(position)));
        return convertView;
    }
}
