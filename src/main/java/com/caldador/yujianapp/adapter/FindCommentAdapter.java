/*
 * Renders the comments under a post: avatar, username, time, a summary line of age, height and
 * city, and the comment text. When a comment answers another user, the text is built as a reply
 * prefix, then that user's name, then the content, and only the name is coloured. Avatar taps are
 * passed to the owner as child clicks.
 */
package com.caldador.yujianapp.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.Findetail;
import com.caldador.yujianapp.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class FindCommentAdapter extends BaseQuickAdapter<Findetail.DataBean, BaseViewHolder> {

    public FindCommentAdapter(int layoutResId, List<Findetail.DataBean> comment) {
        super(layoutResId, comment);

    }

    @Override
    protected void convert(BaseViewHolder helper,  Findetail.DataBean comment) {
        SimpleDraweeView head = helper.getView(R.id.comment_avatar);
        head.setImageURI(Uri.parse(comment.getUserInfo().getAvatar()));
        helper.setText(R.id.com_nickname,comment.getUserInfo().getUsername() );
        helper.setText(R.id.com_created,comment.getCreated_at() );
        // Age comes from the first four characters of birthday, so the string must start with a
        // four-digit year, or substring or parseInt throws.
        helper.setText(R.id.com_userinfo,getAge(comment.getUserInfo().getBirthday().substring(0,4))+"岁 | "+comment.getUserInfo().getHeight() +"cm | "+comment.getUserInfo().getCity());
        TextView text = helper.getView(R.id.com_content);
        if (comment.getReplyUserInfo()!=null){
            String commentstr = "回复" + comment.getReplyUserInfo().getReply_username()+":"+ CommonUtils.checkString(comment.getContent());
            SpannableString spannableString = new SpannableString(commentstr);
            // The span starts at 2, right after the two-character reply prefix, and ends after the
            // name; a five-letter name colours characters 2 to 7.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AD7C57")), 2,
                    2+comment.getReplyUserInfo().getReply_username().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setText(spannableString);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            text.setText(comment.getContent());
        }
        helper.addOnClickListener(R.id.comment_avatar);
    }

    public String getAge(String birth) {
        // Subtracts the birth year from the current calendar year only, with no check of month or
        // day.
        int age = Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))) - Integer.parseInt(birth);
        return String.valueOf(age);
    }
}
