/*
 * Shows the signed-in user's greeting records in a paged list with pull-to-refresh, load-more and
 * long-press delete. initView binds the views, sets up the toolbar and adapter and wires the
 * listeners, then initData fetches page 1 behind a loading dialog. Every fetch goes through
 * getChatHistory, which reads the shared page and refreshGen fields and either replaces or appends
 * the adapter data depending on whether a refresh started it. A delete calls the server first and
 * removes the row only after a "200" reply.
 */
package com.caldador.yujianapp.activity.MsgActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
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
import com.caldador.yujianapp.adapter.ChatHistoryAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.ChatHistory;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Msg_Interface;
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

public class ChatHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.rv_chat_history)
    RecyclerView rvChatHistory;
    @BindView(R.id.srl_chat_history)
    SwipeRefreshLayout srlChatHistory;
    private ChatHistoryAdapter cha;
    /**
     * Page of the next or in-flight request, starting at 1. A refresh resets it, each load-more
     * request increments it, and a failed load-more rolls it back so a retry asks for the same
     * page again.
     */
    private int page =1;
    /** Bumped on every pull-to-refresh, so load-more results requested before it are dropped. */
    private int refreshGen;

    @Override
    public void setRes() {
        // Layout resource for this screen, stored in the res field inherited from BaseActivity.
        res = R.layout.activity_chat_history;
    }

    @Override
    public void initView() {
        // Must run before any of the annotated fields are used, since it fills them from the
        // layout.
        ButterKnife.bind(this);
        toolbarTitle.setText("招呼列表");
        mImmersionBar =ImmersionBar.with(this)
                .titleBar(toolbarContainer);

        setToolbar();

        rvChatHistory.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Starts with no data; rows arrive later from getChatHistory through setNewData or
        // addData.
        cha = new ChatHistoryAdapter(R.layout.item_chat_history,null);

        rvChatHistory.setAdapter(cha);
        cha.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more off while the first page does not fill the screen. The load-more
        // listener itself is attached only after a response reports more pages.
        cha.disableLoadMoreIfNotFullPage(rvChatHistory);
        // Load-more fires when five items remain below the visible area, not only at the very
        // bottom.
        cha.setPreLoadNumber(5);
        cha.setLoadMoreView(new CustomLoadMoreView());

        srlChatHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and bumps refreshGen before fetching. Any load-more still in
                // flight then sees a changed generation and discards its result instead of
                // appending an old page to the fresh list.
                page = 1;
                refreshGen++;
                getChatHistory(true);
            }
        });

        cha.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are ChatHistory.DataBean objects, and the other user's id goes to the
                // detail screen as the "userId" extra.
                ChatHistory.DataBean item = (ChatHistory.DataBean) adapter.getItem(position);

                startActivity(new Intent(ChatHistoryActivity.this,UserDetailActivity.class)
                .putExtra("userId",item.getUserInfo().getUser_id()));
            }
        });

        cha.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ChatHistory.DataBean item = (ChatHistory.DataBean) adapter.getItem(position);
                // Only the positive button deletes; both buttons just close the dialog otherwise.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChatHistoryActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否确认删除此打招呼记录？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                // position is the row's index at the time of the long press.
                                // deleteChatHistory finds the row again by identity when the
                                // server replies.
                                deleteChatHistory(item.getUserInfo().getUser_id(),adapter, position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }
                });
                builder.create().show();
                // consume the long press so the item click does not fire as well
                return true;
            }
        });

    }

    @Override
    public void initData() {
        // The first load takes the non-refresh path, so it shows the modal loading dialog instead
        // of the swipe spinner.
        getChatHistory(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setToolbar closes the screen.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        // The visible title comes from toolbarTitle, set in initView, so the toolbar's own title
        // is left empty.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * isRefresh selects the handling: true replaces the adapter data and stops the swipe spinner,
     * false appends and uses the loading dialog. The current page field is sent as it stands, so
     * callers set it first.
     */
    private void getChatHistory(boolean isRefresh){
        // Captures the generation at request time. onNext and onError compare it with refreshGen
        // to spot load-more requests that a refresh has overtaken.
        final int gen = refreshGen;
        if (!isRefresh){
            LoadingUtils.showWith("加载中...");
        }
        // Runs the network call on the io scheduler and delivers the callbacks on the main thread,
        // so the observer can touch the adapter and views directly.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .getChatHistory(
                HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // A stale load-more is discarded, but the dialog it showed is still
                        // dismissed.
                        if (!isRefresh && gen != refreshGen){
                            LoadingUtils.dismiss();
                            return;
                        }
                        try {
                            String string = new String(value.bytes());
                            Log.d("33", "打招呼历史:" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            // code is compared as text, so both a numeric 200 and a string "200"
                            // pass.
                            if ("200".equals(jsonObject.get("code").toString())){
                                ChatHistory history = new Gson().fromJson(string,ChatHistory.class);

                                // The activity may have closed while the request ran. Adapter work
                                // is skipped then, but the spinner or dialog cleanup below still
                                // runs.
                                if (!isDestroyed() && !isFinishing()){
                                    // An empty list counts as "no records" only on page 1. An
                                    // empty later page goes to the else branch and is settled by
                                    // the page-count check.
                                    if (history.getData().size() == 0 && page == 1){
                                        View emptyView = View.inflate(ChatHistoryActivity.this,R.layout.item_empty_page,null);
                                        ImageView view1 = emptyView.findViewById(R.id.empty_img);
                                        view1.setImageResource(R.mipmap.findmsg_none);
                                        TextView textView = emptyView.findViewById(R.id.empty_tit);
                                        textView.setText("还没有打过招呼哦");
                                        // A refresh that comes back empty drops the old rows.
                                        cha.setNewData(history.getData());
                                        cha.setEmptyView(emptyView);
                                    }else {
                                        if (isRefresh){
                                            cha.setNewData(history.getData());
                                        }else {
                                            cha.addData(history.getData());
                                        }
                                        // _meta's pageCount decides whether more pages exist. At
                                        // page 2 of 3, load-more completes and the listener is set
                                        // again; at page 3 of 3, loadMoreEnd shows the end footer
                                        // and no further request is made.
                                        if (page<history.get_meta().getPageCount()){
                                            cha.loadMoreComplete();
                                            // Set again on every response that has more pages. It
                                            // advances page before fetching, so the request asks
                                            // for the next one.
                                            cha.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    page = page+1;
                                                    getChatHistory(false);
                                                }
                                            }, rvChatHistory);
                                        }else {
                                            cha.loadMoreEnd();
                                        }
                                    }
                                }
                            }else {
                                // A non-200 reply marks load-more failed and, for a load-more,
                                // undoes the increment. For example, if page 3 fails, page goes
                                // back to 2, and the next load-more asks for 3 again.
                                cha.loadMoreFail();
                                if (!isRefresh && page > 1) page--;
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body, or JSON without the expected keys, lands here.
                            // It gets the same rollback as a non-200 reply but no toast.
                            Log.d("33", "异常:"+e.toString());
                            cha.loadMoreFail();
                            if (!isRefresh && page > 1) page--;
                        }

                        // Runs after both the success and failure paths. A refresh stops the swipe
                        // spinner; any other load dismisses the dialog shown at the start.
                        if (isRefresh){
                            if (srlChatHistory.isRefreshing()){
                                srlChatHistory.setRefreshing(false);
                            }
                        }else {
                            LoadingUtils.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors get the same stale check, page rollback and
                        // cleanup as the failure path in onNext, plus a toast with the error text.
                        if (!isRefresh && gen != refreshGen){
                            LoadingUtils.dismiss();
                            return;
                        }
                        cha.loadMoreFail();
                        if (!isRefresh && page > 1) page--;
                        if (isRefresh){
                            if (srlChatHistory.isRefreshing()){
                                srlChatHistory.setRefreshing(false);
                            }
                        }else {
                            LoadingUtils.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes the greeting record for userId by appending the id to the request URL. The record
     * shown at pos is removed from the adapter only when the server answers code "200".
     */
    private void deleteChatHistory(String userId, BaseQuickAdapter adapter, int pos){
        // Keeps the row object itself, not just pos, so the row can be found again by indexOf once
        // the reply arrives, even if the list changed meanwhile.
        final Object item = adapter.getItem(pos);
        LoadingUtils.showWith("加载中...");
        // Signed the same way as the list request, with the target user's id appended to the
        // request URL.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .deleChatHistory(
                        HeaderConfig.system,
                        EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                        "https://app.service.example/v1/friends/"+userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Dismissed first, so the dialog closes on every reply whatever its code.
                        LoadingUtils.dismiss();
                        try {
                            String s = new String(value.bytes());
                            Log.d("33", "删除打招呼结果:" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.get("code").toString().equals("200")){
                                showToastMsg("删除打招呼记录成功!");
                                // indexOf returns -1 if the row is no longer in the list, for
                                // example after a refresh replaced the data, and then nothing is
                                // removed.
                                int idx = adapter.getData().indexOf(item);
                                if (idx >= 0){
                                    adapter.remove(idx);
                                }
                            }else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A failed read or parse is only logged, so the row stays and no toast
                            // is shown.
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
