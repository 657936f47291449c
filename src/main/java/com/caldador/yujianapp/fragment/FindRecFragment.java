/*
 * Shows a paged list of recommended forum threads in a RecyclerView and lets the user like,
 * comment on, block, report or delete them. onCreateView inflates the layout once, and initView
 * builds the two manage popups, the comment bottom sheet and the adapter before lazyLoad starts
 * the first fetch through getFindNew. getFindNew shares the page counter with pull-to-refresh and
 * load-more, replacing the rows on refresh and appending them otherwise. The threadId,
 * threadUserId and replyNum fields carry the comment target from a row click to postComment.
 * EventBus handlers patch the rows when other screens like, unlike, delete or publish threads.
 */
package com.caldador.yujianapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindetailActivity;
import com.caldador.yujianapp.activity.FindActivity.ThreadJubaoActivity;
import com.caldador.yujianapp.activity.UserActivity.UserDetailActivity;
import com.caldador.yujianapp.adapter.FindThreadAdapter;
import com.caldador.yujianapp.bean.FindThread;
import com.caldador.yujianapp.common.BaseLazyFragment;
import com.caldador.yujianapp.event.GoToTop;
import com.caldador.yujianapp.event.UpdateFabuThread;
import com.caldador.yujianapp.event.refreshCancelThumbState;
import com.caldador.yujianapp.event.refreshDeleThreadState;
import com.caldador.yujianapp.event.refreshThumbState;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.listener.FabScrollListenner;
import com.caldador.yujianapp.listener.HideScrollListenner;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FindRecFragment extends BaseLazyFragment {

    /**
     * Root view kept across view recreation, so onCreateView can reattach it instead of inflating
     * and loading the list again.
     */
    private View v;
    /**
     * Set once the first inflation is done; lazyLoad refuses to fetch until it is true.
     */
    private boolean isPrepared = false;
    /**
     * Makes lazyLoad fetch at most once: it is set before the first getFindNew and never cleared,
     * so later lazyLoad calls do nothing.
     */
    private boolean isReqest = false;
    private SVProgressHUD mSVProgressHUD;
    /**
     * One-based page index sent to the server. Refresh and publish events reset it to 1, and
     * load-more raises it by one before each fetch.
     */
    private int page = 1;
    @BindView(R.id.rv_findrec)
    RecyclerView rvFindrec;
    @BindView(R.id.srl_findrec)
    SwipeRefreshLayout srlFindrec;
    Unbinder unbinder;
    private FindThreadAdapter fta;
    private EasyPopup chatMamagerPopup, chatMamagerPopupaAdd;
    private TextView chatBubbleOne, chatBubbleTwo, chatBubbleThree;

    /**
     * Bottom sheet for a quick reply, built once in showCommentDialog and shown again for each row
     * whose thread has no comments yet.
     */
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    /**
     * Target thread and its author for the next postComment call, set just before the comment
     * dialog is shown; both stay 0 until a reply is first started.
     */
    private int threadId = 0, threadUserId = 0;
    /**
     * Reply counter view of the row being commented on, updated in place once the comment
     * succeeds.
     */
    private TextView replyNum;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a view recreation the cached root may still be attached to the previous container;
        // Android forbids adding a view that already has a parent, so it is detached first.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }

            // onDestroyView unbinds ButterKnife and unregisters from EventBus, so both are done
            // again here even though the view is reused.
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_findrec, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Setting isPrepared before lazyLoad lets that call pass its readiness check; initView
            // and lazyLoad run only on this first inflation, so the adapter and its data survive
            // later recreations.
            isPrepared = true;
            initView();
            lazyLoad();

        }
        return v;
    }


    /**
     * A newly published thread restarts the list from page 1 as a refresh, so the rows are
     * replaced rather than appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFabuThread updateFabuThread) {

        page = 1;
        getFindNew(true);

    }

    /**
     * Another screen liked a thread: every row with that id is marked liked and its count raised
     * by one, then the whole list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshThumbState refreshThumbState) {
        List<FindThread.DataBean> mList = fta.getData();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == refreshThumbState.getThreadId()) {
                mList.get(i).setIs_like("1");
                mList.get(i).setLike_count(mList.get(i).getLike_count() + 1);
            }

        }
        fta.notifyDataSetChanged();
    }

    /**
     * Mirror of the like handler: matching rows are marked not liked and their count lowered by
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshCancelThumbState refreshCancelThumbState) {
        List<FindThread.DataBean> mList = fta.getData();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == refreshCancelThumbState.getThreadId()) {
                mList.get(i).setIs_like("0");
                mList.get(i).setLike_count(mList.get(i).getLike_count() - 1);
            }

        }
        fta.notifyDataSetChanged();
    }

    /**
     * Removes the row whose id matches the thread that was deleted on another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDeleThreadState refreshDeleThreadState) {
        List<FindThread.DataBean> mList = fta.getData();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == refreshDeleThreadState.getThreadId())
                fta.remove(i);
        }

    }

    /**
     * The list is only scrolled when it holds rows, so an empty list is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GoToTop goToTop) {
        if (fta.getData().size() > 0)
            rvFindrec.scrollToPosition(0);
    }

    /**
     * Must run after ButterKnife.bind, because it configures rvFindrec and srlFindrec. The popups
     * and the comment dialog are built here once, so row clicks only rewire their listeners.
     */
    private void initView() {

        mSVProgressHUD = new SVProgressHUD(getActivity());
        initFindManage();
        initSelfFindManage();
        showCommentDialog();
        rvFindrec.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // The adapter starts with no data; rows arrive through setNewData or addData in
        // getFindNew.
        fta = new FindThreadAdapter(R.layout.item_findnew, null);
        rvFindrec.setAdapter(fta);
        // The circle page that holds this list hides its publish button while the list scrolls down.
        rvFindrec.addOnScrollListener(new FabScrollListenner((HideScrollListenner) getParentFragment()));
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing while the first page does not fill the screen.
        fta.disableLoadMoreIfNotFullPage(rvFindrec);
        // Load-more is requested once the user scrolls within five rows of the end, so the next
        // page is fetched before the bottom is reached.
        fta.setPreLoadNumber(5);
        fta.setLoadMoreView(new CustomLoadMoreView());
        srlFindrec.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to the first page and uses the refresh path, which shows
                // the swipe spinner instead of the progress HUD.
                page = 1;
                getFindNew(true);
            }
        });

        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Each child click works on the row's data bean; the branches below choose the
                // action by the id of the clicked view.
                FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                if (view.getId() == R.id.find_user_avatar) {
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                } else if (view.getId() == R.id.find_user_name) {
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                } else if (view.getId() == R.id.find_thumb) {//点赞
                    TextView thumbNum = (TextView) adapter.getViewByPosition(rvFindrec, position, R.id.thumb_num);
                    ImageView thumbIcon = (ImageView) adapter.getViewByPosition(rvFindrec, position, R.id.thumb_icon);
                    if (item.getIs_like().equals("1")) {
                        cancelThumb(item.getId(), thumbIcon, thumbNum, item);
                    } else {
                        thumb(item.getId(), Integer.parseInt(item.getUserInfo().getUser_id()), thumbIcon, thumbNum, item);
                    }
                } else if (view.getId() == R.id.find_reply) {//评论
                    // A thread with no comments gets the inline reply sheet; one that already has
                    // comments opens the detail screen with showReply set to "1".
                    if (item.getComment_count() == 0) {
                        threadId = item.getId();
                        threadUserId = Integer.parseInt(item.getUserInfo().getUser_id());
                        // Kept in a field because postComment runs later, after the user submits
                        // the sheet.
                        replyNum = (TextView) adapter.getViewByPosition(rvFindrec, position, R.id.reply_num);
                        if (commentText != null)
                            commentText.setHint("回复 " + item.getUserInfo().getUsername() + ":");
                        if (commentDialog != null)
                            commentDialog.show();
                    } else {
                        startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId", item.getId()).putExtra("showReply", "1"));
                    }
                } else if (view.getId() == R.id.find_manage) {//管理
                    // The author's id is compared with the stored user id, which defaults to "0"
                    // when missing. A match shows the delete popup; any other user gets the
                    // block/report popup.
                    if (item.getUserInfo().getUser_id().equals(PreferencesUtils.getString(getActivity(), "user_id", "0"))) {
                        // The listener is replaced on every click so it captures this row's item
                        // and position; the popup itself is shared by all rows.
                        chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chatMamagerPopupaAdd.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("提示").setMessage("是否删除当前动态？").setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                builder.create().cancel();
                                                // Deletion runs only after the user confirms; the
                                                // thread is then removed on the server before any
                                                // row leaves the list.
                                                deleteThread(item.getId(), adapter, position);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        builder.create().cancel();
                                    }
                                });
                                builder.create().show();
                            }
                        });
                        int offsetY = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4, 0, offsetY);
                    } else {
                        chatBubbleOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chatMamagerPopup.dismiss();
                                // Blocking hides the thread only after the server accepts it;
                                // avoidThread removes the rows when the reply reports success.
                                avoidThread(item.getId(), adapter, position);
                            }
                        });
                        chatBubbleTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chatMamagerPopup.dismiss();
                                startActivity(new Intent(getActivity(), ThreadJubaoActivity.class).putExtra("threadId", item.getId()).putExtra("type", 1));
                            }
                        });
                        int offsetY = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopup.showAtAnchorView(view, 2, 4, 0, offsetY);

                    }
                }
            }
        });

        // A tap on the row body, outside the child views handled above, opens the thread detail
        // without the reply flag.
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId", item.getId()));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            if (!isReqest) {
                isReqest = true;
                getFindNew(false);
            }
        }
    }


    /**
     * isRefresh chooses both the feedback and how rows land: true shows the swipe spinner and
     * replaces the list, false shows the HUD and appends. Load-more calls this with false, so the
     * HUD also shows while the next page loads.
     */
    private void getFindNew(final boolean isRefresh) {
        if (!isRefresh)
            mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindThread(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), 1, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {

                            // The whole body is read as one string so it can be parsed twice: once
                            // with JSONObject for the code, and again with Gson into FindThread.
                            String myResponse = new String(responseBody.bytes());
                            Log.e("33", "推荐帖子:" + myResponse);
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String code = jsonObject.get("code").toString();
                            // The code field is compared as a string, so any non-200 value goes to
                            // the failure branch and shows the server's message.
                            if ("200".equals(code)) {
                                FindThread rt = new Gson().fromJson(myResponse, FindThread.class);
                                // Rows are only applied while the host activity is alive; the
                                // spinner or HUD is still cleared below in either case.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    if (isRefresh)
                                        fta.setNewData(rt.getData());
                                    else
                                        fta.addData(rt.getData());

                                    // Decides if more pages remain. With a page count of 3: after
                                    // page 1 or 2 load-more is re-armed and the next request
                                    // raises page; after page 3, 3 < 3 is false and loadMoreEnd
                                    // shows the end of the list.
                                    if (page < rt.get_meta().getPageCount()) {
                                        fta.loadMoreComplete();
                                        // The listener is set again after each successful page; it
                                        // raises page before fetching, so a failed load-more
                                        // leaves page one ahead of the last loaded page.
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getFindNew(false);
                                            }
                                        }, rvFindrec);
                                    } else {
                                        fta.loadMoreEnd();
                                    }
                                }

                            } else {
                                // The load-more footer goes into its failed state so the user can
                                // retry it.
                                fta.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is treated like a failed load.
                            fta.loadMoreFail();

                        }

                        // Clears whichever indicator the call started: the swipe spinner for a
                        // refresh, the HUD otherwise.
                        if (isRefresh) {
                            if (srlFindrec.isRefreshing())
                                srlFindrec.setRefreshing(false);
                        } else {
                            mSVProgressHUD.dismiss();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                        fta.loadMoreFail();
                        if (isRefresh) {
                            if (srlFindrec.isRefreshing())
                                srlFindrec.setRefreshing(false);
                        } else {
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
     * Builds the popup used for other users' threads; its first bubble blocks the thread and its
     * second opens the report screen.
     */
    private void initFindManage() {

        // 1. 新建ChatBubblePopup
        chatMamagerPopup = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.item_findmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // Gives the popup's arrow view a triangle drawable as its background.
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        // 2. 获取 Popup View 中的控件
        chatBubbleOne = chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        // The bubble views are kept in fields so each row click can attach fresh listeners for its
        // item.
        chatBubbleTwo = chatMamagerPopup.findViewById(R.id.chat_bubble_two);

    }

    /**
     * Builds the popup used for the user's own threads, with a single delete action.
     */
    private void initSelfFindManage() {

        // 1. 新建ChatBubblePopup
        chatMamagerPopupaAdd = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.item_selffindmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        // 2. 获取 Popup View 中的控件
        chatBubbleThree = chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);


    }

    //点赞
    private void thumb(final int threadId, final int userId, final ImageView thumbIcon, final TextView thumbNum, final FindThread.DataBean item) {
        // Sends a like for threadId, passing the author's id, and updates the row in place once
        // the server accepts it.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .thumb(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), threadId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // The HUD is dismissed before parsing, so it also closes when the body
                        // cannot be read.
                        mSVProgressHUD.dismiss();
                        try {

                            String myResponse = new String(responseBody.bytes());
                            Log.e("33", "点赞结果:" + myResponse);
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {

                                showToastMsg("点赞成功");

                                // Both the bean and the visible views are updated, so the row
                                // stays right when rebound later without a full redraw. The count
                                // text is read back and raised by one: "7" becomes "8".
                                item.setIs_like("1");
                                item.setLike_count(item.getLike_count() + 1);
                                thumbIcon.setImageResource(R.mipmap.ic_thumb_press);
                                thumbNum.setText(((Integer.parseInt(thumbNum.getText().toString()) + 1) + ""));

                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    //取消点赞
    private void cancelThumb(final int threadId, final ImageView thumbIcon, final TextView thumbNum, final FindThread.DataBean item) {
        // Sends an unlike for threadId, building the request address from a base path plus the
        // thread id.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .canelThumb(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://app.example/v1/forum-post-likes/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        mSVProgressHUD.dismiss();
                        try {

                            String myResponse = new String(responseBody.bytes());
                            Log.e("33", "取消点赞结果:" + myResponse);
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {

                                showToastMsg("取消点赞成功");
                                // Same in-place update as a like, in reverse: the bean is marked
                                // "0", its count and the shown number drop by one, and the icon
                                // returns to its plain state.
                                item.setIs_like("0");
                                item.setLike_count(item.getLike_count() - 1);
                                thumbIcon.setImageResource(R.mipmap.ic_thumb);
                                thumbNum.setText(((Integer.parseInt(thumbNum.getText().toString()) - 1) + ""));

                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    //屏蔽帖子
    private void avoidThread(final int threadId, final BaseQuickAdapter adapter, final int position) {
        // Asks the server to block the thread; the row is only removed after a success code comes
        // back.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .avoidThread(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://app.example/v1/forum-posts/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        mSVProgressHUD.dismiss();
                        try {

                            String myResponse = new String(responseBody.bytes());
                            Log.e("33", "屏蔽帖子结果:" + myResponse);
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {

                                showToastMsg("屏蔽成功!");
                                // Removes the rows by thread id, so changes to the list while the
                                // request was pending do not shift the target.
                                removeThreadRows(threadId);

                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    //删除帖子
    private void deleteThread(final int threadId, final BaseQuickAdapter adapter, final int position) {
        // Asks the server to delete the user's own thread; the confirmation dialog in the row
        // click handler runs first.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .deleteThread(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://app.example/v1/forum-posts/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        mSVProgressHUD.dismiss();
                        try {

                            String myResponse = new String(responseBody.bytes());
                            Log.e("33", "删除帖子结果:" + myResponse);
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {

                                showToastMsg("删除成功!");
                                // As with blocking, the row is removed by its thread id.
                                removeThreadRows(threadId);

                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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
     * Builds the quick-reply bottom sheet once. Its text field and submit button are wired here,
     * while the target thread comes from fields set at click time.
     */
    private void showCommentDialog() {
        commentDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout dialog_comment_bt = commentView.findViewById(R.id.dialog_comment_bt);
        //将布局设置给Dialog
        commentDialog.setContentView(commentView);
        // Tapping outside or pressing back cancels the sheet, and the cancel listener then toggles
        // the soft keyboard so it does not stay open after the sheet closes.
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonUtils.toggleSoftInput(getActivity());
            }
        });

        // This must come after setContentView, because only then does commentView have the bottom
        // sheet container as its parent.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        // Measuring with zero specs, which are UNSPECIFIED, gives the content's natural height,
        // used as the peek height so the whole input shows when the sheet opens.
        commentView.measure(0, 0);
        mBehavior.setPeekHeight(commentView.getMeasuredHeight());
        dialog_comment_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is rejected with a toast; valid input closes the sheet
                // before posting, while the text stays in the field for postComment to read.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    commentDialog.dismiss();
                    postComment();
                } else
                    showToastMsg("评论内容不能为空");
            }
        });

    }

    /**
     * Walks from the end so that removing a row does not shift the rows still to be checked. With
     * ids [5, 9, 5] and id 5, index 2 is removed, index 1 kept and index 0 removed, leaving [9].
     */
    private void removeThreadRows(int id) {
        List<FindThread.DataBean> mList = fta.getData();
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getId() == id)
                fta.remove(i);
        }
    }

    //回复帖子
    private void postComment() {


        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), CommonUtils.checkString(commentText.getText().toString()), threadId, threadUserId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        mSVProgressHUD.dismiss();
                        try {

                            String myResponse = new String(responseBody.bytes());
                            Log.e("33", "评论帖子结果:" + myResponse);
                            JSONObject jsonObject = new JSONObject(myResponse);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                CommonUtils.toggleSoftInput(getActivity());
                                showToastMsg("评论成功!");
                                // The visible reply count is raised from its text, for example "0"
                                // to "1". The bean's count is raised too, so a later click on this
                                // row opens the detail screen instead of the sheet.
                                replyNum.setText(((Integer.parseInt(replyNum.getText().toString()) + 1) + ""));
                                for (FindThread.DataBean data : fta.getData()) {
                                    if (data.getId() == threadId)
                                        data.setComment_count(data.getComment_count() + 1);
                                }
                                // The field is cleared only on success, so a failed post keeps the
                                // text for another try.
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
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view bindings and the event bus registration are released here; onCreateView
        // registers again. The view itself stays cached in v for reuse by onCreateView.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
