/*
 * Supplies ViewPager pages that all inflate the same layout, with the page count following the
 * list size. Each page reports half the pager's width, so two pages are visible side by side. The
 * inflated view itself is the page key, which is why isViewFromObject compares identity and
 * destroyItem removes that view.
 */
package com.caldador.yujianapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.FindThread;

import java.util.List;

public class ViewpagerMiddleAdapter extends PagerAdapter {
    private Context mContext;

    private List<FindThread.AttachDataBean> mList;
    private LayoutInflater mInflater;
    private ViewPager viewpager;

    public ViewpagerMiddleAdapter(Context context, List<FindThread.AttachDataBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with a null root leaves the view without layout params from the container
        // until addView gives it the container's defaults.
        View view = mInflater.inflate(R.layout.vip_center_item_page, null);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // 0.5 makes each page take half the pager width, so two adjacent pages show at once.
        float width=0.5f;
        return width;
    }
}
