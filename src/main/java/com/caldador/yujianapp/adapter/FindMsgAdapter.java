/*
 * Binds each notification row: who acted, what they did, when, and the post or comment it was
 * about. msg_type chooses between a reply line and a thumbs-up marker, target_type chooses a text
 * or image preview of the target, and is_read chooses the row colour. Every branch sets visibility
 * on both alternatives, so a recycled row never shows a view left over from an earlier item.
 */
package com.caldador.yujianapp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.bean.FindMsgList;

import java.util.List;

public class FindMsgAdapter extends BaseQuickAdapter<FindMsgList.DataBean, BaseViewHolder> {

    public FindMsgAdapter(int layoutResId, List<FindMsgList.DataBean> Messages) {
        super(layoutResId, Messages);

    }

    @Override
    protected void convert(BaseViewHolder holder, FindMsgList.DataBean item) {
        SimpleDraweeView avatar = holder.getView(R.id.findmsg_avatar);
        avatar.setImageURI(Uri.parse(item.getUserInfo().getAvatar()));
        // The listener captures this bind's item, so each bind replaces the old listener with one
        // that opens the current row's user by id.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserDetailActivity.class)
                        .putExtra("userId", item.getUserInfo().getUser_id()));
            }
        });
        TextView text = holder.getView(R.id.findmsg_name);
        text.setText(item.getUserInfo().getUsername());
        TextView content = holder.getView(R.id.findmsg_content);
        LinearLayout thumbup = holder.getView(R.id.findmsg_thumb);
        // Type 1 and any value other than 1 or 2 both show a coloured text line; they differ only
        // in the prefix, which names either a post or a comment.
        if (item.getMsg_type() == 1) {
            thumbup.setVisibility(View.GONE);
            String commentstr = "回复了你的动态:" + item.getContent();
            SpannableString spannableString = new SpannableString(commentstr);
            // Both prefixes are eight characters including the colon, so the span 0 to 8 colours
            // exactly the prefix and leaves the content in the view's default colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                    8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
            content.setVisibility(View.VISIBLE);
        } else if (item.getMsg_type() == 2) {
            content.setVisibility(View.GONE);
            thumbup.setVisibility(View.VISIBLE);
        } else {
            thumbup.setVisibility(View.GONE);
            String commentstr = "回复了你的评论:" + item.getContent();
            SpannableString spannableString = new SpannableString(commentstr);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                    8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
            content.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.findmsg_createdat, item.getCreated_at());
        TextView findmsgText = holder.getView(R.id.findmsg_contxt);
        SimpleDraweeView contentPic = holder.getView(R.id.findmsg_conpic);
        // Compared as a string; any value other than "1" is treated as an image address and handed
        // to the image view.
        if (item.getTarget().getTarget_type().equals("1")) {
            contentPic.setVisibility(View.GONE);
            findmsgText.setText(item.getTarget().getTarget_content());
            findmsgText.setVisibility(View.VISIBLE);
        } else {
            findmsgText.setVisibility(View.GONE);
            contentPic.setImageURI(Uri.parse(item.getTarget().getTarget_content()));
            contentPic.setVisibility(View.VISIBLE);
        }
        LinearLayout container = holder.getView(R.id.findmsg_container);
        // The background is set on every bind in both cases, so a recycled row never keeps the
        // previous row's colour. is_read 0 is an unread message; a tap paints the row read.
        if (item.getIs_read() == 0) {
            container.setBackgroundColor(mContext.getResources().getColor(R.color.findmsg_read_no));
        } else {
            container.setBackgroundColor(mContext.getResources().getColor(R.color.findmsg_read_yes));
        }

    }


}
