/*
 * Shows the user's payment records as a paged list with pull-to-refresh and load-more. initData
 * wires the adapter and listeners, sets page to 1, starts an automatic refresh and subscribes to
 * PayBillViewModel. Each refresh or load-more calls getBill with the current page, and the bills
 * observer writes the result into the adapter and advances page, the only paging state, which
 * lives here and not in the ViewModel.
 */
package com.caldador.yujianapp.activity.VipCenterActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.adapter.PayBillAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.PayBillBean;

import java.util.List;

public class PayBillActivity extends BaseActivity {

    private RecyclerView ryBill;
    private SmartRefreshLayout refreshLayout;
    private PayBillAdapter adapter;
    /**
     * Next page to request, starting at 1; only the bills observer advances it, after a non-empty
     * page.
     */
    private int page;
    private PayBillViewModel payBillViewModel;

    @Override
    public void setRes() {
        res = R.layout.activity_pay_bill;
    }

    @Override
    public void initView() {
        ryBill = findViewById(R.id.ry_bill);
        refreshLayout = findViewById(R.id.sf_refresh);
    }

    @Override
    public void initData() {
        payBillViewModel = ViewModelProviders.of(this).get(PayBillViewModel.class);
        adapter = new PayBillAdapter(R.layout.item_pay_bill);

        ryBill.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ryBill.setAdapter(adapter);
        initListener();
        page = 1;
        refreshLayout.autoRefresh();
        // The observer is attached after autoRefresh starts; LiveData hands its latest value to a
        // newly attached observer, so a result posted in between still arrives.
        addDataObserver();
    }


    private void initListener() {
        // Refresh resets page to 1 so the observer replaces the list; load-more reuses page, which
        // already points past the last loaded page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            payBillViewModel.getBill(page);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> payBillViewModel.getBill(page));

    }

    private void addDataObserver() {
        payBillViewModel.bills.observe(this, dataBeans -> {
            // Page 1 replaces the list and a later page is added to it; after a non-empty page,
            // load more asks for the following one. An empty list leaves the page as it is.
            finishRefresh();
            if (addEmptyView(dataBeans)) {
                if (page == 1) {
                    adapter.setNewData(dataBeans);
                }
                return;
            }

            if (page == 1) {
                adapter.setNewData(dataBeans);
            } else {
                adapter.addData(dataBeans);
            }
            // Example: after page 1 loads, page becomes 2, so the next load-more requests page 2.
            page++;
        });
        payBillViewModel.allError.observe(this, msg -> {
            showToastMsg(msg);
            finishRefresh();
        });

    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
        // Both indicators are stopped on every result and on every error; load-more ends after a
        // 500 ms delay.
        refreshLayout.finishLoadMore(500);
    }


    /**
     * Returns true and installs an empty-state view for a null or empty list; returns false
     * otherwise without touching the adapter.
     */
    private boolean addEmptyView(List<PayBillBean.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) {
            View emptyView = View.inflate(PayBillActivity.this, R.layout.item_empty_page, null);
            ImageView imageView = emptyView.findViewById(R.id.empty_img);
            imageView.setImageResource(R.mipmap.blacklist_none);
            TextView textView = emptyView.findViewById(R.id.empty_tit);
            textView.setText("暂无订单记录");
            adapter.setEmptyView(emptyView);
            return true;
        } else {
            return false;
        }
    }

}
