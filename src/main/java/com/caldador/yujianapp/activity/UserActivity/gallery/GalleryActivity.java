/*
 * Shows a user's photos in a three-column grid and opens a full-screen preview at the tapped
 * photo. The photos arrive through EventPool under the "gallery" tag as a TargetUserInfo.DataBean.
 * Each delivery rebuilds the preview list and replaces the grid data from the same photo list, so
 * grid positions and preview indexes match.
 */
package com.caldador.yujianapp.activity.UserActivity.gallery;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.TargetUserInfo;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.wghcwc.eventpool2.EventPool;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
    /**
     * Preview entries, one per photo URL in grid order; null until the first delivery and rebuilt
     * on each one.
     */
    private List<ImageInfo> imageInfos;
    private GalleryAdapter galleryAdapter;

    @BindView(R.id.mtb_gallery)
    MyToolBar mtbGallery;
    @BindView(R.id.ry_gallery)
    RecyclerView ryGallery;

    @Override
    public void setRes() {
        res = R.layout.gallery;
    }

    @Override
    public void initView() {
        bind();

        galleryAdapter = new GalleryAdapter(R.layout.gallery_image_item, this);
        ryGallery.setAdapter(galleryAdapter);
        ryGallery.setLayoutManager(new GridLayoutManager(this, 3));
        // The tapped position is used directly as the preview start index, which relies on
        // imageInfos being in grid order.
        galleryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreview.getInstance()
                        // 上下文，必须是activity
                        .setContext(GalleryActivity.this)

                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(position)

                        .setImageInfoList(imageInfos)

                        //显示下载按钮
                        .setShowDownButton(true)

                        //图片加载策略
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)

                        //保存图片的文件夹名
                        .setFolderName("vcimgdowwnload")

                        // 缩放倍数
                        .setScaleLevel(1, 3, 5)

                        //打开动画时背景透明度渐变时间，毫秒为单位
                        .setZoomTransitionDuration(300)

                        //允许拖拽关闭
                        .setEnableDragClose(true)

                        .start();

            }
        });
    }

    @Override
    public void initData() {
        // Each delivery under the "gallery" tag replaces both the preview list and the grid data,
        // so a later delivery fully overwrites an earlier one.
        EventPool.of(TargetUserInfo.DataBean.class, "gallery")
                .observe(this, dataBean -> {
                    imageInfos = new ArrayList<>();
                    // Each URL serves as both the original and the thumbnail address.
                    for (String s : dataBean.getPhotos()) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(s);
                        imageInfo.setThumbnailUrl(s);
                        imageInfos.add(imageInfo);
                    }
                    galleryAdapter.setNewData(dataBean.getPhotos());
                });
    }

}
