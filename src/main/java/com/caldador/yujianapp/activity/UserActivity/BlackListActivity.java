/*
 * Shows the signed-in user's blacklist as a paged list that can be refreshed by swiping and
 * extended by scrolling, with a button on each row to cancel or restore the block. initView sets
 * up the adapter and listeners, and initData loads page 1 behind a progress HUD. getBlackList is
 * called again by the swipe listener, which first resets page to 1, and by the load-more listener,
 * which first increments page. On failure, page is rolled back so the next scroll requests the
 * same page again. Each row's button text is the only record of its blocked state, and the two
 * post methods flip that text once the server answers with code 200.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.adapter.BlackListAdapter;
import com.caldador.yujianapp.bean.BlackListUser;
import com.caldador.yujianapp.common.BaseTitleBarLogReg;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单界面
 */

public class BlackListActivity extends BaseTitleBarLogReg {

    /**
     * Filled in by ButterKnife.bind in initView, so these views are null before initView runs.
     */
    @BindView(R.id.rv_blacklist)
    RecyclerView rvBlacklist;
    @BindView(R.id.srl_blacklist)
    SwipeRefreshLayout srlBlacklist;

    /**
     * The adapter, HUD and page are shared by the list loader, the swipe listener, the load-more
     * listener and both block calls.
     */
    private BlackListAdapter bla;
    private SVProgressHUD mSVProgressHUD;
    /**
     * 1-based number of the page most recently requested. A refresh resets it to 1, load-more
     * raises it by one, and failed load-more requests lower it again.
     */
    private int page = 1;


    @Override
    public void setRes() {
        res = R.layout.activity_blacklist;
    }

    @Override
    public void initView() {
        // Binding has to happen before any use of rvBlacklist or srlBlacklist below, or those
        // fields are still null.
        ButterKnife.bind(this);

        mImmersionBar = ImmersionBar.with(BlackListActivity.this).titleBar(toolbar_logreg_container);

        toolbar_title.setText("黑名单");

        mSVProgressHUD = new SVProgressHUD(this);
        rvBlacklist.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        // The adapter starts with no rows, which arrive later from getBlackList.
        bla = new BlackListAdapter(R.layout.item_blacklist, null);
        bla.setHeaderAndEmpty(true);
        rvBlacklist.setAdapter(bla);
        bla.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off while the rows don't fill the screen. With a preload number of 5, it
        // fires once the user scrolls within five items of the end.
        bla.disableLoadMoreIfNotFullPage(rvBlacklist);
        bla.setPreLoadNumber(5);
        bla.setLoadMoreView(new CustomLoadMoreView());

        srlBlacklist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page is reset before the request, so a swipe always fetches page 1 and
                // getBlackList replaces the rows instead of appending to them.
                page = 1;
                getBlackList(true);
            }
        });

        //进入用户详情
        bla.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int i) {
                // The tapped row's user id is passed to the detail screen under the "userId"
                // extra.
                final BlackListUser.DataBean item = (BlackListUser.DataBean) adapter.getItem(i);
                startActivity(new Intent(BlackListActivity.this, UserDetailActivity.class)
                        .putExtra("userId", item.getUserInfo().getUser_id()));
            }
        });

        bla.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int i) {
                final BlackListUser.DataBean item = (BlackListUser.DataBean) adapter.getItem(i);
                switch (view.getId()){
                    case R.id.cancel_blacklist://取消拉黑或重新拉黑用户
                        // The button's current text decides the action. "取消拉黑" means the user is
                        // blocked, so the block is cancelled at once. Any other text asks for
                        // confirmation before blocking again. The TextView is passed along so the
                        // callback can flip its text.
                        final TextView user_black = (TextView) adapter.getViewByPosition(rvBlacklist, i, R.id.cancel_blacklist);
                        if(user_black.getText().toString().equals("取消拉黑")){
                            postCancelUserBlack(item.getUserInfo().getUser_id(), user_black);
                        }else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(BlackListActivity.this);
                            builder.setTitle("提示")
                                    .setMessage("是否确认拉黑该用户？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                            postUserBlack(item.getUserInfo().getUser_id(), user_black);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().cancel();
                                        }
                                    });
                            // postUserBlack runs only from the positive button; the negative
                            // button just closes the dialog.
                            builder.create().show();
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void initData() {
        // The first load is not a refresh, so it shows the HUD and appends page 1 to the empty
        // adapter.
        getBlackList(false);
    }

    /**
     * Fetches the current page of blocked users. isRefresh chooses the swipe indicator over the
     * HUD and replacing the rows over appending to them. Every response path ends by closing
     * whichever indicator this call opened.
     */
    private void getBlackList(final boolean isRefresh){
        if(!isRefresh){
            mSVProgressHUD.showWithStatus("加载中...");
        }
        // The request carries HeaderConfig.system, a sign computed from the stored user_id, and
        // the current page.
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getBlackList(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String mString = new String(value.bytes());
                            Log.e("33", "黑名单:" + mString);
                            JSONObject result = new JSONObject(mString);
                            // Code is compared as a string, so both a numeric 200 and the text
                            // "200" count as success.
                            if ("200".equals(result.get("code").toString())) {
                                BlackListUser user = new Gson().fromJson(mString, BlackListUser.class);
                                // Adapter updates are skipped once the activity is finishing or
                                // destroyed.
                                if (!BlackListActivity.this.isDestroyed() && !BlackListActivity.this.isFinishing()) {
                                    // Only an empty first page shows the empty view. An empty
                                    // later page falls through to the else branch and ends
                                    // load-more when no pages remain.
                                    if (user.getData().size() == 0 && page == 1) {
                                        View view = View.inflate(BlackListActivity.this, R.layout.item_empty_page, null);
                                        ((ImageView) view.findViewById(R.id.empty_img)).setImageResource(R.mipmap.blacklist_none);
                                        ((TextView) view.findViewById(R.id.empty_tit)).setText("暂无黑名单");
                                        // Setting the empty list clears rows left from before, for
                                        // example when a refresh finds the last blocked user gone.
                                        bla.setNewData(user.getData());
                                        bla.setEmptyView(view);
                                    } else {
                                        if (isRefresh) {
                                            bla.setNewData(user.getData());
                                        } else {
                                            bla.addData(user.getData());
                                        }
                                        // For example, with pageCount 3 and page 1, the load-more
                                        // listener is registered again to ask for page 2. Once
                                        // page reaches 3, loadMoreEnd stops further requests.
                                        if (page < user.get_meta().getPageCount()) {
                                            bla.loadMoreComplete();
                                            bla.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    // Page rises before the request. The failure
                                                    // branches in getBlackList lower it again if the
                                                    // request fails.
                                                    page++;
                                                    getBlackList(false);
                                                }
                                            }, rvBlacklist);
                                        } else {
                                            bla.loadMoreEnd();
                                        }
                                    }
                                }
                            }else {
                                bla.loadMoreFail();
                                // Only a failed load-more is rolled back. For example, if page 2
                                // fails, page returns to 1 and the next scroll requests 2 again. A
                                // refresh keeps page at 1.
                                if (!isRefresh && page > 1) {
                                    page--;
                                }
                                showToastMsg(result.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            bla.loadMoreFail();
                            if (!isRefresh && page > 1) {
                                page--;
                            }
                            e.printStackTrace();
                        }
                        // This runs after both the success and the failure branches of the parse,
                        // so the indicator is closed either way.
                        if(isRefresh){
                            if (srlBlacklist.isRefreshing()) {
                                srlBlacklist.setRefreshing(false);
                            }
                        }else {
                            mSVProgressHUD.dismiss();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport errors undo the page increment exactly as server errors do,
                        // then show the throwable's text.
                        bla.loadMoreFail();
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        if(isRefresh){
                            if (srlBlacklist.isRefreshing()) {
                                srlBlacklist.setRefreshing(false);
                            }
                        }else {
                            mSVProgressHUD.dismiss();
                        }
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Blocks the given user. On code 200 the button text becomes "取消拉黑", so the next tap cancels
     * without a dialog. On any other code the text stays as it is and the server message is shown.
     */
    private void postUserBlack(String user_check_id, final TextView chatBubbleOne){
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postUserBlack(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        user_check_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(ResponseBody value) {
                        // The HUD is closed before parsing, so it closes even when reading or
                        // parsing the body throws.
                        mSVProgressHUD.dismiss();
                        try {
                            String mString = new String(value.bytes());
                            Log.e("33", "拉黑用户:" + mString);
                            JSONObject result = new JSONObject(mString);
                            if ("200".equals(result.get("code").toString())) {
                                chatBubbleOne.setText("取消拉黑");
                                showToastMsg("拉黑成功!");
                            }else {
                                showToastMsg(result.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Cancels the block on the given user. The user id goes at the end of a full request address
     * instead of being sent as a separate field. On code 200 the text returns to "拉黑", so the next
     * tap goes through the confirmation dialog.
     */
    private void postCancelUserBlack(String user_check_id, final TextView chatBubbleOne){
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postCancelUserBlack(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                         "https://app.service.example/v1/user-blacklists/" + user_check_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String mString = new String(value.bytes());
                            Log.e("33", "取消拉黑用户:" + mString);
                            JSONObject result = new JSONObject(mString);
                            if ("200".equals(result.get("code").toString())) {
                                chatBubbleOne.setText("拉黑");
                                showToastMsg("取消拉黑成功!");
                            }else {
                                showToastMsg(result.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
