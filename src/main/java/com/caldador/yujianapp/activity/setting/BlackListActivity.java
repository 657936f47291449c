/*
 * Shows the blacklist for the stored user_id as a paged, pull-to-refresh list and lets each row be
 * unblocked or blocked again. initView wires the adapter and the refresh and click listeners, and
 * initData loads the first page. getBlackList fetches the page held in the shared page field, then
 * replaces or appends rows and registers load-more while more pages remain. postUserBlack and
 * postCancelUserBlack each send one request and flip the row's button label on success. The
 * child-click handler reads that label to choose the next action.
 */
package com.caldador.yujianapp.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.adapter.BlackListAdapter;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.bean.BlackListUser;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListActivity extends BaseTitleBarLogReg {

    @BindView(R.id.rv_blacklist)
    RecyclerView rvBlacklist;
    @BindView(R.id.srl_blacklist)
    SwipeRefreshLayout srlBlacklist;

    /**
     * Adapter over BlackListUser.DataBean rows; it is created empty and filled only by
     * getBlackList.
     */
    private BlackListAdapter bla;
    /**
     * Page number for the current or next request, starting at 1. Refresh resets it to 1 and
     * load-more raises it. A failed load-more rolls it back by one, so the next attempt asks for
     * the same page again.
     */
    private int page = 1;

    @Override
    public void setRes() {
        res = R.layout.activity_blacklist;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("黑名单");
        rvBlacklist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with no data; the first page arrives through initData.
        bla = new BlackListAdapter(R.layout.item_blacklist, null);
        bla.setHeaderAndEmpty(true);
        rvBlacklist.setAdapter(bla);
        // 设置加载动画
        bla.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // 数据不满一页时不触发加载更多
        bla.disableLoadMoreIfNotFullPage(rvBlacklist);
        // 当列表滑动到倒数第N个Item的时候(默认是1)回调onLoadMoreRequested方法
        bla.setPreLoadNumber(5);
        // 设置展示的加载更多页面
        bla.setLoadMoreView(new CustomLoadMoreView());
        srlBlacklist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page. getBlackList(true) then replaces
                // the rows instead of appending, and stops the swipe spinner rather than a loading
                // dialog.
                page = 1;
                getBlackList(true);
            }
        });
        bla.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the blocked user's detail screen, passing that user's
                // user_id under the "userId" extra.
                BlackListUser.DataBean item = (BlackListUser.DataBean) adapter.getItem(position);
                startActivity(new Intent(BlackListActivity.this, UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
            }
        });
        bla.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BlackListUser.DataBean item = (BlackListUser.DataBean) adapter.getItem(position);
                if (view.getId() == R.id.cancel_blacklist) {
                    // The button's label is the only record of the row's state. postUserBlack and
                    // postCancelUserBlack flip it on success, so a row can be unblocked and
                    // blocked again without reloading the list.
                    TextView chatBubbleOne = (TextView) adapter.getViewByPosition(rvBlacklist, position, R.id.cancel_blacklist);
                    if (chatBubbleOne.getText().toString().equals("取消拉黑")) {//取消拉黑
                        postCancelUserBlack(item.getUserInfo().getUser_id(), chatBubbleOne);
                    } else {//拉黑
                        // Blocking again asks for confirmation first; unblocking goes straight to
                        // the request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(BlackListActivity.this);
                        builder.setTitle("提示")
                                .setMessage("是否确认拉黑该用户？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        builder.create().cancel();
                                        postUserBlack(item.getUserInfo().getUser_id(), chatBubbleOne);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                builder.create().cancel();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the loading dialog and appends page 1 to the empty adapter.
        getBlackList(false);
    }

    //获取黑名单列表
    private void getBlackList(boolean isRefresh) {
        // Pull-to-refresh already shows its own spinner, so the dialog is used only for first
        // loads and load-more.
        if (!isRefresh) {
            LoadingUtils.showWith("加载中...");
        }
        // The request carries the platform header, a sign computed from the stored user_id (an
        // empty string if none is stored) and the current page.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getBlackList(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            Log.d("33", "黑名单:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // Success is judged by the body's code field, not the HTTP status. Any
                            // other code goes to the failure branch, which shows the server's
                            // message.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                BlackListUser blackListUser = new Gson().fromJson(json, BlackListUser.class);
                                // Rows are updated only while the activity is alive, because the
                                // reply can arrive after the screen has closed.
                                if (!isDestroyed() && !isFinishing()) {
                                    // An empty first page clears the rows and shows the empty
                                    // view. An empty later page falls through to the append branch.
                                    if (blackListUser.getData().size() == 0 && page == 1) {
                                        View view = View.inflate(BlackListActivity.this, R.layout.item_empty_page, null);
                                        ((ImageView) view.findViewById(R.id.empty_img)).setImageResource(R.mipmap.blacklist_none);
                                        ((TextView) view.findViewById(R.id.empty_tit)).setText("暂无黑名单");
                                        bla.setEmptyView(view);
                                        bla.setNewData(blackListUser.getData());
                                    } else {
                                        if (isRefresh) {
                                            bla.setNewData(blackListUser.getData());
                                        } else {
                                            bla.addData(blackListUser.getData());
                                        }
                                        // Example: with pageCount 3, pages 1 and 2 keep load-more
                                        // open, and page 3 ends it with the no-more-data footer.
                                        if (page < blackListUser.get_meta().getPageCount()) {
                                            bla.loadMoreComplete();
                                            // The listener is registered only here, after a page
                                            // that has more pages after it. Load-more therefore
                                            // cannot fire before a first page has loaded. It is
                                            // set again on each such page.
                                            bla.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    // The page is advanced before the request, so both
                                                    // the request and any rollback on failure use the
                                                    // new value.
                                                    page++;
                                                    getBlackList(false);
                                                }
                                            }, rvBlacklist);
                                        } else {
                                            bla.loadMoreEnd();
                                        }
                                    }
                                }
                            } else {
                                // A non-200 code counts as a failed page: the footer shows its
                                // failed state and a load-more page number is rolled back. For
                                // example, a failed page 3 returns page to 2, so the next
                                // load-more asks for 3 again. A refresh keeps page at 1.
                                bla.loadMoreFail();
                                if (!isRefresh && page > 1) {
                                    page--;
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body is handled like a non-200 code, but no toast is
                            // shown.
                            bla.loadMoreFail();
                            if (!isRefresh && page > 1) {
                                page--;
                            }
                            e.printStackTrace();
                        }
                        // Success, error codes and unreadable replies all reach this point, so
                        // whichever indicator this call started gets stopped.
                        if (isRefresh) {
                            if (srlBlacklist.isRefreshing()) {
                                srlBlacklist.setRefreshing(false);
                            }
                        } else {
                            LoadingUtils.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error gets the same rollback and indicator cleanup as
                        // onNext, plus a toast with the exception text.
                        bla.loadMoreFail();
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        if (isRefresh) {
                            if (srlBlacklist.isRefreshing()) {
                                srlBlacklist.setRefreshing(false);
                            }
                        } else {
                            LoadingUtils.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //拉黑用户
    private void postUserBlack(String userId, TextView chatBubbleOne) {
        // Unlike the list load, both block requests always show the dialog and close it as soon as
        // any reply or error arrives.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postUserBlack(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The dialog is closed before parsing, so it goes away even when the body
                        // cannot be read.
                        LoadingUtils.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.d("33", "拉黑用户:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Flipping the label makes the next tap on this button unblock the
                                // user.
                                chatBubbleOne.setText("取消拉黑");
                                showToastMsg("拉黑成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //取消拉黑用户
    private void postCancelUserBlack(String userId, TextView chatBubbleOne) {
        LoadingUtils.showWith("加载中...");
        // The unblock call names the user by appending the user id to a full request address
        // handed to the service, rather than sending the id as a separate field.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postCancelUserBlack(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://app.example/v1/user-blacklists/" + userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        LoadingUtils.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.d("33", "取消拉黑用户:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Restoring this label makes the next tap ask to block the user
                                // again.
                                chatBubbleOne.setText("拉黑");
                                showToastMsg("取消拉黑成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
