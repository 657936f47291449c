/*
 * Shows the images picked for a new post in a draggable list. An empty string fills the
 * add-picture slot, showing the add icon with no delete button. Image and delete taps are
 * registered as child clicks for the adapter's listener.
 */
package com.caldador.yujianapp.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

import java.util.List;

public class PicFabuAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    public PicFabuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.addOnClickListener(R.id.iv_fabupic)
                .addOnClickListener(R.id.iv_delete);

        SimpleDraweeView picMove = helper.getView(R.id.iv_fabupic);
        if (!item.equals("")) {
            if (item.contains("http")) {
                picMove.setImageURI(Uri.parse(item));
            } else {
                picMove.setImageURI("file://" + Uri.parse(item));
            }

        } else {
            picMove.setImageResource(R.mipmap.add_pic);
        }

        RelativeLayout picDelete = helper.getView(R.id.iv_delete);
        if (!item.equals("")) {
            picDelete.setVisibility(View.VISIBLE);
        } else {
            picDelete.setVisibility(View.GONE);
        }
    }

}
