/*
 * Shows tag categories as a left-hand column of icon-and-label rows, paired with pages of a
 * vertical pager. Tapping a row moves the pager, and changing the page moves the highlight to the
 * matching row. Tag data is requested in initView. When it arrives, it builds the rows and fills
 * the adapter with the same list, so row and page indexes line up. The right toolbar text posts
 * the adapter's collected tag map; after a save the screen toasts, fires "refresh tag" and closes.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.adapter.TagPagerAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.VerticalViewPager;
import com.wghcwc.eventpool2.EventPool;

import java.util.ArrayList;
import java.util.List;

public class EditTagActivity extends BaseActivity {
    EditTagViewModel editTagViewModel;

    /**
     * One row view per tag, indexed like the pager pages and created in setData.
     */
    View[] views;

    @BindView(R.id.tag_page)
    VerticalViewPager tagPage;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tb_tag)
    MyToolBar tbTag;

    TagPagerAdapter tagPagerAdapter;

    int last;//上一次选中的页面下标
    int firstPosition;//初始选中的页面下标

    @Override
    public void setRes() {
        res = R.layout.activity_edit_tag;
    }

    @Override
    public void initView() {
        bind();
        // The view model is created and the tag request started here, before initData adds its
        // observers.
        editTagViewModel = ViewModelProviders.of(this).get(EditTagViewModel.class);
        editTagViewModel.getTag();

    }

    @Override
    public void initData() {
        initListener();
        addDataObserver();
        // The adapter starts with an empty list, and setData later fills in the fetched tags.
        tagPagerAdapter = new TagPagerAdapter(this, new ArrayList<>());
        tagPage.setAdapter(tagPagerAdapter);
        // Asks the pager to keep nine pages on either side of the current one.
        tagPage.setOffscreenPageLimit(9);
        tagPage.setCurrentItem(firstPosition);
    }

    private void addDataObserver() {
        editTagViewModel.getListTag().observe(this, dataList -> setData(dataList));
        editTagViewModel.errData.observe(this, msg -> showToastMsg(msg));
        editTagViewModel.saveData.observe(this, str -> {
            showToastMsg("保存成功");
            EventPool.callTag("refresh tag");
            finish();
        });
    }

    public void initListener() {
        tagPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous row is made transparent, the new row is highlighted, and its index
                // is recorded for the next page change.
                views[last].setBackgroundColor(0x00FFFFFF);
                views[position].setBackgroundColor(0xFFF1F1F1);
                last = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tbTag.setRightTextListener(v -> {
            editTagViewModel.postTag(tagPagerAdapter.getTagMap());
        });
    }

    private void setData(List<TagBean.DataBean> dataList) {
        // Each tag gets one inflated row, added at its own index so that the column order matches
        // the list.
        views = new View[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            View viewLeft = View.inflate(this, R.layout.item_tag_drawable_left, null);
            // The row for firstPosition starts highlighted here, because the highlight otherwise
            // changes only in onPageSelected.
            if (i == firstPosition)
                viewLeft.setBackgroundColor(0xFFF1F1F1);
            ImageView iv_icon = viewLeft.findViewById(R.id.iv_icon);
            Glide.with(this).load(dataList.get(i).getImage()).into(iv_icon);

            TextView tv_name = viewLeft.findViewById(R.id.tv_name);
            tv_name.setText(dataList.get(i).getLabel());

            llLeft.addView(viewLeft, i);

            views[i] = viewLeft;
            // A per-iteration copy is needed because the click lambda can capture only an
            // effectively final variable.
            int position = i;
            viewLeft.setOnClickListener(v -> {
                tagPage.setCurrentItem(position);
            });
        }
        // The adapter gets the same list, so page i shows the tag of row i.
        tagPagerAdapter.setLists(dataList);
        tagPagerAdapter.notifyDataSetChanged();
    }
}
