/*
 * Shows the interaction messages for the user id stored under user_id as a paged list: page 1
 * loads on start, pull-to-refresh reloads page 1, and later pages are appended as the user nears
 * the end. Every fetch goes through getFindMsg, which reads the stored id, signs it, calls the
 * server off the main thread and updates the adapter on the main thread. The page field is the
 * state that first load, refresh and load-more all share. A tap marks the row read and opens the
 * post, while a long press asks for confirmation and then calls deleteHudong.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.caldador.yujianapp.adapter.FindMsgAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.FindMsgList;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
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

/**
 * 功能：发现---》互动消息
 */
public class FindMsgActivity extends BaseActivity {

    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.rv_findmsg)
    RecyclerView rvFindmsg;
    @BindView(R.id.srl_findmsg)
    SwipeRefreshLayout srlFindmsg;
    /**
     * List adapter. It starts with null data and is filled, replaced or trimmed by the network
     * callbacks below.
     */
    private FindMsgAdapter fma;
    /**
     * 1-based number of the page last requested. Refresh sets it to 1 and load-more raises it
     * before fetching. On any failure it is lowered again when above 1, so a failed page 3 leaves
     * it at 2 and the next load-more asks for 3 again.
     */
    private int page = 1;
    @Override
    public void setRes() {
        // Stores the layout resource in the inherited res field.
        res = R.layout.activity_findmsg;
    }

    @Override
    public void initView() {
        // Binding must run first, because the toolbar, list and refresh layout fields stay null
        // until it does and every line below uses them.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        setToolbar();

        rvFindmsg.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        fma = new FindMsgAdapter(R.layout.item_findmsg, null);
        rvFindmsg.setAdapter(fma);
        fma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is switched on once the list fills the screen. With a preload number of 5, the
        // next page is requested when the user scrolls within five rows of the end.
        fma.disableLoadMoreIfNotFullPage(rvFindmsg);
        fma.setPreLoadNumber(5);
        fma.setLoadMoreView(new CustomLoadMoreView());
        srlFindmsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and passes true, so the result replaces the list and only
                // the swipe spinner is shown, not the loading dialog.
                page = 1;
                getFindMsg(true);
            }
        });
        fma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //将此消息背景设为已读颜色
                LinearLayout ll = (LinearLayout) adapter.getViewByPosition(rvFindmsg, position, R.id.findmsg_container);
                // Only the row's view is recoloured; the message bean itself is not changed.
                ll.setBackgroundColor(getResources().getColor(R.color.findmsg_read_yes));
                //跳转
                FindMsgList.DataBean bean = (FindMsgList.DataBean) adapter.getItem(position);
                // Opens the post detail screen and passes the tapped message's post id under the
                // key threadId.
                Intent intent = new Intent(FindMsgActivity.this,FindetailActivity.class);
                intent.putExtra("threadId",bean.getPost_id());
                startActivity(intent);
            }
        });

        fma.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Final so the dialog's button listener can still use it after this method has
                // returned.
                final FindMsgList.DataBean bean = (FindMsgList.DataBean) adapter.getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(FindMsgActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否确认删除此互动消息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                builder.create().cancel();
                                //删除此互动消息
                                deleteHudong(bean.getId(),adapter,position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        builder.create().cancel();
                    }
                });

                builder.create().show();
                // The long press is consumed, so no click (opening the post) follows it.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // First load: page is still 1, and false shows the loading dialog and appends the rows to
        // the adapter, which is still empty.
        getFindMsg(false);
    }

    /**
     * toolbar点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed on to the base
        // implementation afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:  //点击了返回
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置toolbar
     */
    private void setToolbar() {
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        // Guarded because getSupportActionBar can return null.
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 获取发现消息列表
     */
    private void getFindMsg(final boolean isRefresh){
        // First load and load-more show the dialog, but refresh does not. The dismissals at the
        // end of onNext and in onError follow the same isRefresh split.
        if (!isRefresh){
            LoadingUtils.showWith("加载中...");
        }
        // Falls back to an empty id when none is stored; the signature is built from it either
        // way.
        String uid = MMKV.defaultMMKV().decodeString("user_id","");
        Find_Interface findInterface = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        // The request runs on the IO scheduler and the response is delivered on the main thread,
        // so the callbacks can touch views directly.
        findInterface.getFindMsg(HeaderConfig.system,EnctyUtils.getSign(uid),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            Log.d("33","互动消息:"+jsonStr);
                            JSONObject jo = new JSONObject(jsonStr);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both count as success. A missing code key throws JSONException and
                            // ends in the catch below.
                            String code = jo.get("code").toString();
                            if ("200".equals(code)){
                                FindMsgList fml = new Gson().fromJson(jsonStr,FindMsgList.class);
                                // The response can arrive after the screen has closed, and in that
                                // case the list is not updated.
                                if (!isDestroyed() && !isFinishing()){
                                    // An empty first page clears the list and shows the
                                    // placeholder. An empty later page falls to the else branch
                                    // and appends nothing.
                                    if (fml.getData().size() == 0 && page == 1){
                                        fma.setNewData(null);
                                        View emptyPage = View.inflate(FindMsgActivity.this,R.layout.item_empty_page,null);
                                        ImageView emptyImg = emptyPage.findViewById(R.id.empty_img);
                                        emptyImg.setImageResource(R.mipmap.findmsg_none);
                                        TextView emptyTit = emptyPage.findViewById(R.id.empty_tit);
                                        emptyTit.setText("来做第一个回复的人吧");
                                        fma.setEmptyView(emptyPage);
                                    }else {
                                        // Refresh replaces the rows, while first load and
                                        // load-more append them.
                                        if (isRefresh){
                                            fma.setNewData(fml.getData());
                                        }else {
                                            fma.addData(fml.getData());
                                        }

                                        // Example: with pageCount 3, pages 1 and 2 re-arm
                                        // load-more, whose listener moves page to the next number
                                        // and fetches without refresh. After page 3, loadMoreEnd
                                        // shows the end footer and stops load-more.
                                        if (page < fml.get_meta().getPageCount()){
                                            fma.loadMoreComplete();
                                            fma.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    page++;
                                                    getFindMsg(false);
                                                }
                                            },rvFindmsg);
                                        }else {
                                            fma.loadMoreEnd();
                                        }
                                    }
                                }
                            }else {
                                // The server refused the page, so the load-more increment is
                                // undone and a retry asks for the same page. Page 1 is never
                                // lowered.
                                if (page > 1) page--;
                                fma.loadMoreFail();
                                showToastMsg(jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or bad JSON gets the same rollback as a refusal,
                            // but no toast is shown.
                            Log.d("33","异常:"+e.toString());
                            if (page > 1) page--;
                            fma.loadMoreFail();
                        }
                        // Runs after success and after both failure paths. It ends whichever
                        // progress indicator was started at the top of this method.
                        if (isRefresh){
                            if (srlFindmsg.isRefreshing()){
                                srlFindmsg.setRefreshing(false);
                            }
                        }else {
                            LoadingUtils.dismiss();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failure: the page is rolled back and progress is cleaned
                        // up as in onNext, then the error text is shown.
                        if (page > 1) page--;
                        fma.loadMoreFail();
                        if (isRefresh){
                            if (srlFindmsg.isRefreshing()){
                                srlFindmsg.setRefreshing(false);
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
     * Deletes one interaction message on the server by its id. Only on code 200 is the row shown
     * at position removed from the adapter.
     */
    private void deleteHudong(int id, final BaseQuickAdapter adapter, final int position){
        // Read before the request starts, while position still matches the row that was
        // long-pressed.
        final Object item = adapter.getItem(position);
        // Blocks with the loading dialog until onNext or onError dismisses it.
        LoadingUtils.showWith("加载中...");
        String uid = MMKV.defaultMMKV().decodeString("user_id","");
        Find_Interface findInterface = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        // The message id is appended to the request path, and the signature of the stored user id
        // is sent with it, as in the list request.
        findInterface.deleteReply(HeaderConfig.system,EnctyUtils.getSign(uid),"https://api.example/v1/forum-post-notice-msgs/"+id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed first, so the dialog closes even when parsing below fails.
                        LoadingUtils.dismiss();
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            Log.d("33","删除互动消息结果:"+jsonStr);
                            JSONObject jo = new JSONObject(jsonStr);
                            String code = jo.get("code").toString();
                            if ("200".equals(code)){
                                showToastMsg("删除互动消息成功!");
                                // The row is found again by the message the long press chose,
                                // in case the list has changed since then.
                                int idx = adapter.getData().indexOf(item);
                                // indexOf gives -1 when the message is no longer in the list, and
                                // then no row is removed.
                                if (idx >= 0){
                                    adapter.remove(idx);
                                }
                            }else {
                                showToastMsg(jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // The failure text is shown and the row stays in the list.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
