/*
 * Pages through a list of photo URLs in a ViewPager, inflating one image view per page. While
 * clicks are enabled, tapping a page opens a zoomable preview at that page's index. The preview
 * list imageInfoList is built in the constructor and can be rebuilt by setPhotoData. setPhotoData
 * replaces only the preview list, while the pages shown and their count always follow listViews.
 */
package com.caldador.yujianapp.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

import java.util.ArrayList;
import java.util.List;

public class LifePhotoPagerAdapter extends PagerAdapter {

	private List<String> listViews; // 图片地址
	private Activity mContext;
	private LayoutInflater mInfalter; // 从上下文获得的LayoutInflater,用于滑动时创建View
	private List<ImageInfo> imageInfoList;
	private boolean clickAble = true;

	public LifePhotoPagerAdapter(Activity context, List<String> listViews) {
		this.mContext = context;
		this.mInfalter = LayoutInflater.from(context);
		this.listViews = listViews;
		imageInfoList = new ArrayList<>();
		for (int i = 0; i < listViews.size(); i++) {
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setOriginUrl(listViews.get(i));
			// The constructor's thumbnails append "-1200" to each URL, whereas setPhotoData uses
			// each URL unchanged.
			imageInfo.setThumbnailUrl(listViews.get(i).concat("-1200"));
			imageInfoList.add(imageInfo);
		}
	}

	/**
	 * Affects only pages created after the call, because the flag is read in instantiateItem.
	 */
	public void clickEnable(Boolean bl) {
		clickAble = bl;
	}

	public void setPhotoData(List<String> urls) {
		imageInfoList.clear();
		for (int i = 0; i < urls.size(); i++) {
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setOriginUrl(urls.get(i));
			imageInfo.setThumbnailUrl(urls.get(i));
			imageInfoList.add(imageInfo);
		}
	}

	@Override
	public int getCount() {
		return listViews == null ? 0 : listViews.size();
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is identified by its own root view, which is exactly what instantiateItem
		// returns.
		return arg0 == arg1;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mInfalter.inflate(R.layout.item_life_photo, container, false);
		SimpleDraweeView mPhotoImg = view.findViewById(R.id.life_photo_img);

		mPhotoImg.setImageURI(Uri.parse(listViews.get(position)));

		if (clickAble == true) {
			mPhotoImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ImagePreview.getInstance()
							.setContext(mContext)
							.setIndex(position)
							.setImageInfoList(imageInfoList)
							.setShowDownButton(true)
							.setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
							.setFolderName("vcimgdowwnload")
							.setScaleLevel(1, 3, 5)
							.setZoomTransitionDuration(300)
							.setEnableDragClose(true)
							.start();
				}
			});
		}
		// The page must be added to the container here; destroyItem later removes this same view.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		//刷新单页
		if (listViews != null && listViews.size() == 0) {
			// For an empty list, POSITION_NONE makes notifyDataSetChanged drop every existing
			// page. Otherwise pages keep their positions and are not rebuilt.
			return POSITION_NONE;
		} else {
			return POSITION_UNCHANGED;
		}
	}
}
