/*
 * Binds each post in a feed list to one row: the author's avatar, name, VIP badge and
 * age/height/region line, a pinned marker, expandable text with tappable web links, one or several
 * images, and like and comment counts. BaseQuickAdapter calls convert for every row it shows, and
 * rows are recycled, so most branches set both the shown and the hidden state of their views.
 * Image taps open ImagePreview with the full-size attach paths. Link taps and blank-grid taps
 * start other activities through mContext. Avatar, name, like, reply and manage taps are only
 * registered as child clicks, so they reach whatever item-child-click listener is set on the
 * adapter.
 */
package com.caldador.yujianapp.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindetailActivity;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.bean.FindThread;
import com.caldador.yujianapp.ui.view.BlankClickGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FindThreadAdapter extends BaseQuickAdapter<FindThread.DataBean, BaseViewHolder> {


    public FindThreadAdapter(int layoutResId, List<FindThread.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindThread.DataBean item) {

        //用户头像
        SimpleDraweeView ivAvatar = helper.getView(R.id.find_user_avatar);
        // A null avatar or name clears whatever the recycled row last showed.
        if (item.getUserInfo().getAvatar() != null) {

            ivAvatar.setImageURI(Uri.parse(item.getUserInfo().getAvatar()));
        } else {
            ivAvatar.setImageURI((Uri) null);
        }
        if (item.getUserInfo().getUsername() != null) {
            //用户昵称
            helper.setText(R.id.find_user_name, item.getUserInfo().getUsername());
        } else {
            helper.setText(R.id.find_user_name, "");
        }
        ImageView findUserIsvip = helper.getView(R.id.find_user_isvip);
        // Any VIP value other than "0" shows the badge, and a null value hides it the same way "0"
        // does.
        if (item.getUserInfo().getVip() != null) {

            if (!item.getUserInfo().getVip().equals("0")) {
                findUserIsvip.setVisibility(View.VISIBLE);
            } else {
                findUserIsvip.setVisibility(View.GONE);
            }
        } else {
            findUserIsvip.setVisibility(View.GONE);
        }
        //时间
        helper.setText(R.id.find_createdat, item.getCreated_at());

        // The age comes from the first four characters of the birthday, so a non-null birthday
        // must start with a four-digit year that parses as an integer.
        if (item.getUserInfo().getBirthday() != null) {
            //个人情况 年龄 | 身高 | 地区
            helper.setText(R.id.find_user_info, getAge(item.getUserInfo().getBirthday().substring(0, 4)) + "岁 | " + item.getUserInfo().getHeight() + "cm | " + item.getUserInfo().getAddress());
        } else {
            helper.setText(R.id.find_user_info, "");
        }


        ImageView findIsTop = helper.getView(R.id.find_is_top);
        // An is_top value of exactly 1 marks a pinned post; any other value hides the marker.
        if (item.getIs_top() == 1) {
            findIsTop.setVisibility(View.VISIBLE);
        } else {
            findIsTop.setVisibility(View.GONE);
        }
        //文字
        ExpandableTextView findContext = helper.getView(R.id.find_context);
        // Null or empty content hides the text view. Otherwise the link listener is attached again
        // on every bind, so a reused view acts for the post it now shows.
        if (item.getContent() != null) {
            if (!item.getContent().equals("")) {
                findContext.setContent(item.getContent());
                findContext.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                    @Override
                    public void onLinkClickListener(LinkType type, String content, String selfContent) {

                        // Only plain web links are acted on: the tapped URL goes to
                        // CommonWebActivity under the "url" extra.
                        if (type.equals(LinkType.LINK_TYPE)) {
                            mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", content));
                        } else if (type.equals(LinkType.MENTION_TYPE)) {

                        } else if (type.equals(LinkType.SELF)) {

                        }
                    }
                });
                findContext.setVisibility(View.VISIBLE);
            } else {
                findContext.setVisibility(View.GONE);
            }
        } else {
            findContext.setVisibility(View.GONE);
        }
//        图片
        LinearLayout llSingleContainer = helper.getView(R.id.ll_sigle_container);
        BlankClickGridView conPic = helper.getView(R.id.find_conpic);
        SimpleDraweeView singlePic = helper.getView(R.id.find_siglepic);

        // urlList holds thumbnail URLs for display, and originUrlList holds attach paths for
        // full-size preview. Both are built fresh on each bind, so the listeners below capture
        // this post's images only.
        List<String> urlList = new ArrayList<>();
        final List<String> originUrlList = new ArrayList<>();

        if (item.getAttachInfo().size() > 0) {
            for (int i = 0; i < item.getAttachInfo().size(); i++) {
                urlList.add(item.getAttachInfo().get(i).getThumb_attach().getUrl());
                originUrlList.add(item.getAttachInfo().get(i).getAttach_path());
            }

            if (item.getAttachInfo().size() == 1) {
                conPic.setVisibility(View.GONE);
                // The thumbnail width and height arrive as strings and must parse as integers.
                // They are then treated as dp, so a 200×150 thumbnail becomes 600×450 pixels on a
                // screen with density 3.
                int picWidth = Integer.parseInt(item.getAttachInfo().get(0).getThumb_attach().getWidth());
                int picHeight = Integer.parseInt(item.getAttachInfo().get(0).getThumb_attach().getHeight());

                // The raw values passed to this constructor are replaced just below by their
                // dp-to-pixel conversions.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, picHeight);
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        picWidth, mContext.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        picHeight, mContext.getResources().getDisplayMetrics());

                singlePic.setLayoutParams(params);
                singlePic.setImageURI(Uri.parse(urlList.get(0)));
                singlePic.setVisibility(View.VISIBLE);

                final List<ImageInfo> imageInfoList = new ArrayList<>();

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(originUrlList.get(0));
                // The thumbnail is also set to the original path, so the preview works only with
                // the full-size image.
                imageInfo.setThumbnailUrl(originUrlList.get(0));
                imageInfoList.add(imageInfo);

                // The single-image preview always opens at index 0 and, unlike the grid preview,
                // sets no scale levels.
                helper.setOnClickListener(R.id.find_siglepic, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(0)
                                .setImageInfoList(imageInfoList)
                                .setShowDownButton(true)
                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                .setFolderName("BigImageViewDownload")
                                .setZoomTransitionDuration(300)
                                .setEnableDragClose(true)
                                .start();
                    }
                });
                llSingleContainer.setVisibility(View.VISIBLE);
            } else {
                // Two or four images use two columns, giving a 1×2 or 2×2 block. Three, five or
                // more use three columns; for example, five images fill one row of three and one
                // row of two.
                if (item.getAttachInfo().size() == 2 || item.getAttachInfo().size() == 4) {
                    conPic.setNumColumns(2);
                } else {
                    conPic.setNumColumns(3);
                }
                llSingleContainer.setVisibility(View.GONE);
                // A new grid adapter is created on each bind. Grid position i shows urlList[i],
                // which matches imageInfoList[i], and the item-click listener relies on that match
                // when it passes position as the preview index.
                conPic.setAdapter(new ThreadGridImgsAdapter(mContext, urlList));

                final List<ImageInfo> imageInfoList = new ArrayList<>();

                for (int i = 0; i < originUrlList.size(); i++) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(originUrlList.get(i));
                    imageInfo.setThumbnailUrl(originUrlList.get(i));

                    imageInfoList.add(imageInfo);
                }

                conPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    /**
                     * @param position 点击图片位置
                     */
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(position)
                                .setImageInfoList(imageInfoList)
                                .setShowDownButton(true)
                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                .setFolderName("BigImageViewDownload")
                                .setScaleLevel(1, 3, 5)
                                .setZoomTransitionDuration(300)
                                .setEnableDragClose(true)
                                .start();
                    }
                });
                // A touch that the grid reports as blank opens this post's detail screen, passing
                // the post id as "threadId".
                conPic.setOnTouchBlankPositionListener(new BlankClickGridView.OnTouchBlankPositionListener() {
                    @Override
                    public void onTouchBlank(MotionEvent event) {
                        mContext.startActivity(new Intent(mContext, FindetailActivity.class).putExtra("threadId", item.getId()));
                    }
                });
                conPic.setVisibility(View.VISIBLE);
            }
        } else {
            // With no attachments, both the grid and the single-image container are hidden, so a
            // recycled row drops the previous post's pictures.
            conPic.setVisibility(View.GONE);
            llSingleContainer.setVisibility(View.GONE);
        }

        // Appending "" turns each count into a string, so setText shows it as text.
        helper.setText(R.id.thumb_num, item.getLike_count() + "");
        helper.setText(R.id.reply_num, item.getComment_count() + "");
        helper.addOnClickListener(R.id.find_user_avatar);
        helper.addOnClickListener(R.id.find_user_name);

        ImageView likeicon = helper.getView(R.id.thumb_icon);
        // is_like is compared as a string and must not be null; only "1" shows the pressed thumb
        // icon.
        if (item.getIs_like().equals("1")) {
            likeicon.setImageResource(R.mipmap.ic_thumb_press);
        } else {
            likeicon.setImageResource(R.mipmap.ic_thumb);
        }
        helper.addOnClickListener(R.id.find_thumb);
        helper.addOnClickListener(R.id.find_reply);
        helper.addOnClickListener(R.id.find_manage);

    }

    //    获取年龄
    public String getAge(String year) {
        // Subtracts the given year from the current calendar year, ignoring month and day. The
        // argument must parse as an integer, or Integer.parseInt throws NumberFormatException.
        Calendar rightNow = Calendar.getInstance();
        int nowyear = Integer.parseInt(String.valueOf(rightNow.get(Calendar.YEAR)));

        int age = nowyear - Integer.parseInt(year);
        return String.valueOf(age);
    }

    /**
     * Removes the row that holds the post with this id, wherever the list has moved it.
     */
    public void removeThreadById(int id) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId() == id) {
                // Stops at the first match, so only one row is removed even if ids repeat; if no
                // id matches, the list is left unchanged.
                remove(i);
                return;
            }
        }
    }
}
