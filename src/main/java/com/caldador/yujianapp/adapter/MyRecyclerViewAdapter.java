/*
 * A generic RecyclerView adapter base that holds a list of T and turns each list edit into the
 * matching fine-grained notify call. It also stores a page number, a last-page flag and a free tag
 * for paged loading. Subclasses supply ViewHolders, which ButterKnife binds to their item view
 * when constructed; SimpleHolder binds nothing per position. setData stores the caller's list
 * itself, so later add and remove calls change that list as well.
 */
package com.caldador.yujianapp.adapter;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class MyRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<MyRecyclerViewAdapter.ViewHolder> {

    /** 数据源 */
    private List<T> mDataSet;
    /** 分页数字 */
    private int mPageNumber = 1;
    /** 是否是最后一页 */
    private boolean mLastPage;
    /** 自定义 tag 对象 */
    private Object mTag;

    public MyRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null data set counts as zero rows.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * 添加数据
     */
    public void addData(List<T> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // When the current set is null or empty, the incoming list becomes the data set with a
        // full refresh. Otherwise the rows are appended and only the new range is announced; for
        // example, 10 existing rows plus 5 new ones notify start 10, count 5.
        if (mDataSet == null || mDataSet.size() == 0) {
            setData(data);
        } else {
            mDataSet.addAll(data);
            notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
        }
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // A null or already empty list is left alone and sends no notification.
        if (mDataSet != null && mDataSet.size() != 0) {
            mDataSet.clear();
            notifyDataSetChanged();
        }
    }

    public abstract class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public ViewHolder(int id) {
            super(id);
            ButterKnife.bind(this, itemView);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SimpleHolder extends MyRecyclerViewAdapter<T>.ViewHolder {

        public SimpleHolder(int id) {
            super(id);
        }

        public SimpleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(int position) {}
    }

    /**
     * 获取某个子项
     */
    public T getItem(int position) {
        // Requires data to have been set and position to be within the list.
        return mDataSet.get(position);
    }

    /**
     * 设置某个子项
     */
    public void setItem(int position, T data) {
        // The position must already exist; calling set on a freshly created empty list throws
        // IndexOutOfBoundsException.
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * 添加子项
     */
    public void addItem(T data) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        addItem(mDataSet.size(), data);
    }

    /**
     * 添加子项
     */
    public void addItem(int position, T data) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // Positions at or past the end append the item, and the notification uses the real last
        // index. For example, position 9 on a 3-item list inserts at, and notifies, index 3.
        if (position < mDataSet.size()) {
            mDataSet.add(position, data);
        } else {
            mDataSet.add(data);
            position = mDataSet.size() - 1;
        }
        notifyItemInserted(position);
    }

    /**
     * 移除子项
     */
    public void removeItem(T data) {
        // The item is matched with equals, and one not found is ignored. The data set must be
        // non-null.
        int position = mDataSet.indexOf(data);
        if (position == -1) {
            return;
        }
        removeItem(position);
    }

    /**
     * 移除子项
     */
    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public boolean isLastPage() {
        return mLastPage;
    }

    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void toast(int id) {}

    public void toast(CharSequence text) {}

    public void toast(Object object) {}
}
