package com.caldador.yujianapp.activity.SecretActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.adapter.UnfitAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.UnfitBean;

import java.util.List;

public class UnfitPersonActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private UnfitAdapter adapter;
    private UnfitPersonViewModel unfitPersonViewModel;
    /**
     * Last page whose results were shown. A refresh resets it to 1 and replaces the list; a
     * load-more requests the next page and appends it.
     */
    private int page;
    private boolean loadingMore;

    @Override
    public void setRes() {
        res = R.layout.activity_unfit_persion;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.ry_unfit);
        refreshLayout = findViewById(R.id.sf_refresh);
    }

    @Override
    public void initData() {
        unfitPersonViewModel = ViewModelProviders.of(this).get(UnfitPersonViewModel.class);

        adapter = new UnfitAdapter(R.layout.item_unfit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        initListener();
        page = 1;
        // autoRefresh goes through the refresh listener, so that listener must be set first. The
        // observer added afterwards still receives the result because LiveData replays it.
        refreshLayout.autoRefresh();
        addDataObserver();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadingMore = false;
            page = 1;
            unfitPersonViewModel.getUnfitPerson(page);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced only when the result arrives with items, so a failed or empty
            // request is asked for again next time.
            loadingMore = true;
            unfitPersonViewModel.getUnfitPerson(page + 1);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The row is removed by its id once the server confirms the delete.
            UnfitBean.DataBean itemData = (UnfitBean.DataBean) adapter1.getData().get(position);
            if (view.getId() == R.id.tv_remove) {
                unfitPersonViewModel.deleteUnFit(itemData.getId());
            }
            if (view.getId() == R.id.user_photo_info) {
                startActivity(new Intent(this, UserDetailActivity.class).putExtra("userId", String.valueOf(itemData.getDislike_id())));
            }
        });
    }

    private void addDataObserver() {
        unfitPersonViewModel.unfitData.observe(this, dataBeans -> {
            finishRefresh();
            // A refresh replaces the rows, also with an empty page. A null or empty page installs
            // the empty view, and an empty later page keeps the loaded items.
            if (!loadingMore) adapter.setNewData(dataBeans);
            if (addEmptyView(dataBeans)) return;
            if (loadingMore) {
                page += 1;
                adapter.addData(dataBeans);
            }
        });
        unfitPersonViewModel.allError.observe(this,msg->{
            showToastMsg(msg);
            finishRefresh();
        });
        unfitPersonViewModel.deleteData.observe(this,id->{
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId() == id) {
                    adapter.remove(i);
                    break;
                }
            }
            addEmptyView(adapter.getData());
        });
    }

    /**
     * Both indicators are finished because the observer cannot tell whether a refresh or a
     * load-more started the request.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore(500);
    }

    /**
     * Returns true after installing the empty view when the list is null or empty. Otherwise it
     * returns false and changes nothing.
     */
    private boolean addEmptyView(List<UnfitBean.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() != 0) return false;
        View view = View.inflate(this, R.layout.item_empty_page, null);
        ImageView emptyImg = view.findViewById(R.id.empty_img);
        TextView empty_tit = view.findViewById(R.id.empty_tit);
        emptyImg.setImageResource(R.mipmap.blacklist_none);
        empty_tit.setText("暂无不合适的人");
        adapter.setEmptyView(view);
        return true;
    }
}
