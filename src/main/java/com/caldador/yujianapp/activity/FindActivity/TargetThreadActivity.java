/*
 * Shows one user's forum threads in a paged, pull-to-refresh list, and lets the viewer like, reply
 * to, hide, report or delete them. The "userId" intent extra is compared with the stored "user_id"
 * to pick the title, the isMine flag and which of two management popups gets built. getFindNew
 * feeds the adapter page by page using the shared page counter. The like, hide, delete and comment
 * requests each update the visible row in place instead of reloading. A reply starts in the
 * item-child click handler, which stores the target thread, its author, item and count view in
 * fields; the comment dialog's send button then calls postComment, which reads those fields.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.adapter.FindThreadAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.FindThread;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.everyshowing.LoadingUtils;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetThreadActivity extends BaseActivity {

    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.srl_findmsg)
    SwipeRefreshLayout srlFindmsg;
    @BindView(R.id.rv_findmsg)
    RecyclerView rvFindmsg;
    private FindThreadAdapter fta;
    /**
     * One-based index of the page last requested. A refresh resets it to 1, load-more increments
     * it, and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Only one of these two popups is built per screen, chosen in initView by isMine; the other
     * stays null.
     */
    private EasyPopup chatMamagerPopup,chatMamagerPopupaAdd;
    /**
     * replyNum is the reply counter view of the row being answered, captured when the reply button
     * is clicked so postComment can bump it.
     */
    private TextView chatBubbleOne, chatBubbleTwo,chatBubbleThree, replyNum;
    private EditText commentText;
    private BottomSheetDialog commentDialog;
    /**
     * Target of the next comment, set from the clicked row just before the comment dialog is shown
     * and sent with the reply request.
     */
    private int threadId = 0, threadUserId = 0;
    /**
     * Row model whose comment count postComment increments on success, so a rebind of that row
     * keeps the new count.
     */
    private FindThread.DataBean replyItem;
    /**
     * True when the listed threads belong to the logged-in user; tapping an avatar or name then
     * does nothing.
     */
    private boolean isMine;

    @Override
    public void setRes() {
        // Layout resource for this screen, kept in the res field inherited from BaseActivity.
        res = R.layout.activity_targetthread;
    }

    @Override
    public void initView() {
        // Views must be bound before ImmersionBar and setToolbar use toolbarContainer.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        setToolbar();
        //显示发帖管理
        if (MMKV.defaultMMKV().decodeString("user_id").equals(getIntent().getStringExtra("userId"))) {
            initSelfFindManage();
            isMine = true;
            toolbarTitle.setText("我的动态");
        } else {
            isMine = false;
            initFindManage();
            toolbarTitle.setText("Ta的动态");
        }
        //创建评论dialog
        showCommentDialog();
        rvFindmsg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with no data; the first page is appended by initData's non-refresh
        // load.
        fta = new FindThreadAdapter(R.layout.item_findnew, null);
        rvFindmsg.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With preload set to 5, load-more is requested once the list is within five items of its
        // end.
        fta.disableLoadMoreIfNotFullPage(rvFindmsg);
        fta.setPreLoadNumber(5);
        fta.setLoadMoreView(new CustomLoadMoreView());
        //刷新加载监听
        srlFindmsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, and getFindNew(true) replaces the
                // list rather than appending.
                page = 1;
                getFindNew(true);
            }
        });
        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The clicked row's model; every branch below acts on it and on views looked up by
                // the same position.
                final FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                if (view.getId() == R.id.find_user_avatar) {
                    if (isMine) {
                    } else {
                        startActivity(new Intent(TargetThreadActivity.this, UserDetailActivity.class).putExtra("userId",item.getUserInfo().getUser_id()));
                    }
                } else if (view.getId() == R.id.find_user_name) {
                    if (isMine) {
                    } else {
                        startActivity(new Intent(TargetThreadActivity.this, UserDetailActivity.class ).putExtra("userId",item.getUserInfo().getUser_id()));
                    }
                    //点赞 取消点赞
                } else if (view.getId() == R.id.find_thumb) {
                    // Both views are handed to the like calls so the icon and count can be changed
                    // in place when the request succeeds.
                    TextView thumbNum = (TextView) adapter.getViewByPosition(rvFindmsg, position, R.id.thumb_num);
                    ImageView thumbIcon = (ImageView) adapter.getViewByPosition(rvFindmsg, position, R.id.thumb_icon);
                    // Is_like is a string flag, where "1" means already liked, so a second tap
                    // cancels the like.
                    if ("1".equals(item.getIs_like())) {
                        cancelThumb(item.getId(), thumbIcon, thumbNum, item);
                    } else {
                        // The author's id is parsed from a string; a non-numeric id would throw
                        // NumberFormatException here.
                        thumb(item.getId(), Integer.parseInt(item.getUserInfo().getUser_id()), thumbIcon, thumbNum, item);
                    }
                    //回复评论
                } else if (view.getId() == R.id.find_reply) {
                    // A thread with no comments gets the inline comment dialog. One that already
                    // has comments opens the detail screen with showReply "1" instead.
                    if (item.getComment_count() == 0) {
                        // These fields must be set before the dialog opens, because postComment
                        // reads them when the send button is pressed.
                        threadId = item.getId();
                        threadUserId = Integer.parseInt(item.getUserInfo().getUser_id());
                        replyItem = item;
                        replyNum = (TextView) adapter.getViewByPosition(rvFindmsg, position, R.id.reply_num);
                        if (commentText != null) {
                            commentText.setHint("回复 " + item.getUserInfo().getUsername() + ":");
                        }
                        if (commentDialog != null) {
                            commentDialog.show();
                        }
                    } else {
                        startActivity(new Intent(TargetThreadActivity.this, FindetailActivity.class)
                                .putExtra("threadId", item.getId())
                                .putExtra("showReply", "1"));
                    }
                } else if (view.getId() == R.id.find_manage) {
                    //判断是否为自己的帖子
                    if (item.getUserInfo().getUser_id().equals(MMKV.defaultMMKV().decodeString("user_id", "0"))) {
                        // The listener is replaced on every open so it captures this row's id and
                        // position, not those of an earlier click.
                        chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopupaAdd.dismiss();
                                deleteThread(item.getId(), adapter, position);
                            }
                        });
                        int verticalMargin = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4, 0, verticalMargin);
                    } else {
                        chatBubbleOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopup.dismiss();
                                // Hiding removes the row locally on success, as avoidThread shows.
                                avoidThread(item.getId(), adapter, position);
                            }
                        });
                        chatBubbleTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopup.dismiss();
                                // The report screen receives the thread id, type 1 and the
                                // author's numeric id.
                                startActivity(new Intent(TargetThreadActivity.this, ThreadJubaoActivity.class)
                                        .putExtra("threadId", item.getId())
                                        .putExtra("type", 1)
                                        .putExtra("UserId", Integer.parseInt(item.getUserInfo().getUser_id())));
                            }
                        });
                        int verticalMargin = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopup.showAtAnchorView(view, 2, 4, 0, verticalMargin);
                    }
                }
            }
        });
        //帖子详情
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindThread.DataBean fm = (FindThread.DataBean) adapter.getItem(position);
                // A plain row tap opens the detail screen without the showReply flag.
                startActivity(new Intent(TargetThreadActivity.this, FindetailActivity.class).putExtra("threadId", fm.getId()));
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the loading overlay, with page still 1, and appends to the empty
        // adapter.
        getFindNew(false);
    }

    private void setToolbar() {
        // The title is blanked because the toolbarTitle TextView shows the heading instead.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 获取用户帖子信息
     */

    private void getFindNew(final boolean isRefresh) {
        // A refresh already shows the swipe spinner, so the modal overlay is used only for the
        // initial load and load-more.
        if (!isRefresh) {
            LoadingUtils.showWith("加载中...");
        }
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getTargetThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), getIntent().getStringExtra("userId"),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read once only; the same string is parsed both as a
                            // JSONObject and by Gson.
                            String newCommit = new String(responseBody.bytes());
                            Log.d("33", "Ta的动态:" + newCommit);
                            JSONObject jsonObject = new JSONObject(newCommit);
                            // The code is compared as text, so a numeric 200 and a string "200"
                            // both count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                FindThread ft = new Gson().fromJson(newCommit, FindThread.class);
                                // Results arriving after the activity is closing are dropped so
                                // the adapter and views are not touched.
                                if (!TargetThreadActivity.this.isDestroyed() && !TargetThreadActivity.this.isFinishing()) {
                                    if (ft.getData().size() == 0) {
                                        if (isRefresh) {
                                            // On a refresh that returns nothing, the old rows are
                                            // cleared before the empty view is set.
                                            fta.setNewData(ft.getData());
                                        }
                                        View view = View.inflate(TargetThreadActivity.this, R.layout.item_empty_view, null);
                                        fta.setEmptyView(view);
                                        fta.loadMoreEnd();
                                        LoadingUtils.dismiss();
                                        if (srlFindmsg.isRefreshing()) {
                                            srlFindmsg.setRefreshing(false);
                                        }
                                        // The early return skips the common cleanup below, which
                                        // is why the overlay and spinner are dismissed here.
                                        return;
                                    }
                                    // A refresh replaces the list; the initial load and load-more
                                    // append to it.
                                    if (isRefresh) {
                                        fta.setNewData(ft.getData());
                                    } else {
                                        fta.addData(ft.getData());
                                    }
                                    // For example, with pageCount 3, pages 1 and 2 keep load-more
                                    // open and page 3 calls loadMoreEnd.
                                    if (page < ft.get_meta().getPageCount()) {
                                        fta.loadMoreComplete();
                                        // The listener is registered again after each page that
                                        // has a successor; each trigger advances page and fetches
                                        // with isRefresh false.
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getFindNew(false);
                                            }
                                        }, rvFindmsg);
                                    } else {
                                        fta.loadMoreEnd();
                                    }
                                }
                            } else {
                                // Undoes the increment from onLoadMoreRequested. If loading page 3
                                // fails, page goes back to 2, so the next attempt asks for 3
                                // again. Page 1 is never decremented.
                                if (!isRefresh && page > 1) {
                                    page--;
                                }
                                fta.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (!isRefresh && page > 1) {
                                page--;
                            }
                            fta.loadMoreFail();
                        }
                        // Whichever indicator this call started is stopped: the swipe spinner for
                        // a refresh, the overlay otherwise.
                        if (isRefresh) {
                            if (srlFindmsg.isRefreshing()) {
                                srlFindmsg.setRefreshing(false);
                            }
                        } else {
                            LoadingUtils.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures roll back the page counter the same way as a non-200
                        // response, then stop the indicator.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        fta.loadMoreFail();
                        if (isRefresh) {
                            if (srlFindmsg.isRefreshing()) {
                                srlFindmsg.setRefreshing(false);
                            }
                        } else {
                            LoadingUtils.dismiss();
                        }
                        // The raw Throwable text is shown to the user.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void initFindManage() {
        // Popup for other users' threads; its two bubbles are hide and report, wired per row in
        // the click handler.
        chatMamagerPopup = EasyPopup.create()
                .setContext(TargetThreadActivity.this)
                .setContentView(R.layout.item_findmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        View v_arrow = view.findViewById(R.id.v_arrow);
                        // Each popup's arrow view is painted with a TriangleDrawable of size 12 in
                        // the popup's dark colour.
                        v_arrow.setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        // References are kept so the item click handler can rebind their listeners for each row.
        chatBubbleOne = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleTwo = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_two);
    }

    private void initSelfFindManage() {
        // Popup for the user's own threads, offering a single delete bubble.
        chatMamagerPopupaAdd = EasyPopup.create()
                .setContext(TargetThreadActivity.this)
                .setContentView(R.layout.item_selffindmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        View v_arrow = view.findViewById(R.id.v_arrow);
                        v_arrow.setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
        // The delete option uses the chat_bubble_one id inside the self-management layout.
        chatBubbleThree = (TextView) chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);
    }


    /**
     * 点赞
     */

    private void thumb(int threadId, int funed, final ImageView ig, final TextView tx, final FindThread.DataBean thread) {
        // The overlay is dismissed first thing in both onNext and onError, so it never outlives
        // the request.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .thumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), threadId, funed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String thumbRst = new String(responseBody.bytes());
                            Log.d("33", "点赞结果:" + thumbRst);
                            JSONObject jsonObject = new JSONObject(thumbRst);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("点赞成功");
                                // Both the model and the row views are updated, so the like
                                // survives a rebind. A count of "5" becomes "6".
                                thread.setIs_like("1");
                                thread.setLike_count(thread.getLike_count() + 1);
                                ig.setImageResource(R.mipmap.ic_thumb_press);
                                // The new count is computed from the TextView text, not from the
                                // model, so the two stay in step only if they started equal.
                                tx.setText(Integer.parseInt(tx.getText().toString()) + 1 + "");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read errors are only logged, so the icon and count stay as
                            // they were.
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


    /**
     * 取消点赞
     */

    private void cancelThumb(int threadId, ImageView ig, TextView tx, FindThread.DataBean thread) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .canelThumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://backend.example/v1/forum-post-likes/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String thumbRst = new String(responseBody.bytes());
                            Log.d("33", "取消点赞结果:" + thumbRst);
                            JSONObject jsonObject = new JSONObject(thumbRst);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("取消点赞成功");
                                // Mirrors thumb: the flag goes to "0" and both counts drop by one,
                                // for example from "6" to "5".
                                thread.setIs_like("0");
                                thread.setLike_count(thread.getLike_count() - 1);
                                ig.setImageResource(R.mipmap.ic_thumb);
                                tx.setText(Integer.parseInt(tx.getText().toString()) - 1 + "");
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


    /**
     * 屏蔽帖子
     */
    private void avoidThread(int threadId, final BaseQuickAdapter adapter, final int position) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .avoidThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://backend.example/v1/forum-posts/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            // Only a code of 200 removes the row; any other code shows the
                            // server's message and leaves the list unchanged.
                            String avoidLength = new String(responseBody.bytes());
                            Log.d("33", "屏蔽帖子结果:" + avoidLength);
                            JSONObject jsonObject = new JSONObject(avoidLength);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("屏蔽成功!");
                                // On success the row holding that thread is removed locally, with
                                // no reload.
                                fta.removeThreadById(threadId);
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


    /**
     * 删除帖子
     */

    private void deleteThread(int threadId, final BaseQuickAdapter adapter, final int position) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .deleteThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://backend.example/v1/forum-posts/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String deleteLength = new String(responseBody.bytes());
                            Log.d("33", "删除帖子结果:" + deleteLength);
                            JSONObject jsonObject = new JSONObject(deleteLength);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("删除成功!");
                                // As with hiding, the deleted row is removed locally.
                                fta.removeThreadById(threadId);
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


    /**
     * 评论dialog
     */


    private void showCommentDialog() {
        // The dialog uses the BottomSheetEdit style and holds one EditText plus a send button.
        commentDialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(this).inflate(R.layout.item_comment_dialog, null);
        commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout bt = commentView.findViewById(R.id.dialog_comment_bt);
        // Focus is requested up front so the input is ready when the dialog shows.
        commentText.setFocusable(true);
        commentText.setFocusableInTouchMode(true);
        commentText.requestFocus();
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        // Cancelling by back press or an outside touch closes the keyboard through CommonUtils if
        // it reports the keyboard as showing.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CommonUtils.isSoftShowing(TargetThreadActivity.this)) {
                    CommonUtils.toggleSoftInput(TargetThreadActivity.this);
                }
            }
        });
        // The content's parent only exists after setContentView, so this lookup must come after
        // that call.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        // Measuring with unspecified specs gives the content's natural height. That height becomes
        // the peek height, so the whole input row shows when the sheet opens.
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text is rejected with a toast and the dialog stays open.
                // Otherwise the dialog closes before the request starts.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    commentDialog.dismiss();
                    postComment();
                } else {
                    showToastMsg("评论内容不能为空");
                }
            }
        });
    }

    /**
     * 评论帖子
     */

    private void postComment() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), CommonUtils.checkString(commentText.getText().toString()), threadId, threadUserId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String commentLength = new String(responseBody.bytes());
                            Log.d("33", "评论帖子结果:" + commentLength);
                            JSONObject jsonObject = new JSONObject(commentLength);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("评论成功!");
                                // The row's reply count goes up by one, for example "0" becomes
                                // "1", and the model is updated to match.
                                replyNum.setText(Integer.parseInt(replyNum.getText().toString()) + 1 + "");
                                replyItem.setComment_count(replyItem.getComment_count() + 1);
                                // The input is cleared only on success, so text from a failed send
                                // stays in the field for the next attempt.
                                commentText.setText("");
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in setToolbar, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
