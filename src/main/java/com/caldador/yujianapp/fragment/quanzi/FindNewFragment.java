/*
 * Shows a paged list of the newest circle threads and lets the user like, unlike, comment on,
 * hide, report or delete each one. On first creation, onCreateView inflates the view, initView
 * builds the adapter, popups and comment dialog, and lazyLoad then issues the first getFindNew
 * request. Later pages come from the adapter's load-more callback, which raises page. A full
 * refresh resets page to 1 and replaces the list; it is triggered by an EventBus publish event or
 * by status 1 on the activity-scoped view model. EventBus events from other screens patch like
 * state, drop deleted threads or scroll to the top of the same adapter list, and every server call
 * runs on the io scheduler and is handled on the main thread, treating code "200" as success.
 */
package com.caldador.yujianapp.fragment.quanzi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindetailActivity;
import com.caldador.yujianapp.activity.FindActivity.ThreadJubaoActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.adapter.FindThreadAdapter;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.FindThread;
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
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;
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

/**
 * Extends BaseLazyFragment; lazyLoad reads that base's isVisible flag, so the first request waits
 * until the fragment is both inflated and shown.
 */
public class FindNewFragment extends BaseLazyFragment {
    Unbinder unbinder;
    @BindView(R.id.rv_findnew)
    RecyclerView rvFindnew;
    /**
     * Cached root view, kept after onDestroyView so that a later onCreateView reuses the same
     * hierarchy and adapter contents instead of inflating and calling initView again.
     */
    private View v;
    /**
     * Set only after the first inflation and initView, so lazyLoad cannot start a request before
     * the adapter and view model exist.
     */
    private boolean isPrepared = false;
    /**
     * Becomes true on the first lazyLoad, so later visibility changes never repeat the initial
     * load; refreshes call getFindNew(true) directly instead.
     */
    private boolean isReqest = false;

    /**
     * One-based page sent to the server. Load-more raises it, a failed load-more lowers it again,
     * and a full refresh sets it back to 1.
     */
    private int page = 1;
    private ZoneFragmentViewModel viewModel;
    private FindThreadAdapter fta;
    /**
     * One popup serves threads by other users (hide and report); the other serves the current
     * user's own threads (delete).
     */
    private EasyPopup chatMamagerPopup, chatMamagerPopupaAdd;
    /**
     * The bubbles are the popups' action views, whose click listeners are replaced on every open.
     * replyNum is the comment-count view of the row being replied to, updated in place after a
     * successful post.
     */
    private TextView chatBubbleOne, chatBubbleTwo, chatBubbleThree, replyNum;
    private BottomSheetDialog dialog;
    private EditText commentText;
    /**
     * threadId, threadUserId and replyItem name the target of the shared comment dialog. They are
     * set when reply is tapped on a thread with no comments and read later by postComment, so a
     * post always goes to the most recently chosen thread.
     */
    private int threadId = 0;
    private int threadUserId = 0;
    private FindThread.DataBean replyItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view. It must be detached from its old parent first,
        // because a View can have only one parent and adding one that still has a parent throws
        // IllegalStateException.
        if (v != null) {
            ViewGroup p = (ViewGroup) v.getParent();
            if (p != null) {
                p.removeView(v);
            }
            // Binding and EventBus registration are repeated here because onDestroyView undid
            // both, while initView and lazyLoad are skipped because the adapter and its data
            // survived.
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_findnew, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Must be set before lazyLoad, which otherwise returns at once.
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFabuThread updateFabuThrea) {
        page = 1;
        getFindNew(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshThumbState data) {
        List<FindThread.DataBean> list = fta.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == data.getThreadId()) {
                list.get(i).setIs_like("1");
                list.get(i).setLike_count(list.get(i).getLike_count() + 1);
            }
        }
        fta.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshCancelThumbState data) {
        List<FindThread.DataBean> list = fta.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == data.getThreadId()) {
                list.get(i).setIs_like("0");
                list.get(i).setLike_count(list.get(i).getLike_count() - 1);
            }
        }
        fta.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDeleThreadState data) {
        List<FindThread.DataBean> list = fta.getData();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() == data.getThreadId()) {
                fta.remove(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GoToTop data) {
        if (fta.getData().size() > 0) {
            rvFindnew.scrollToPosition(0);
        }
    }

    private void initView() {
        // The view model is scoped to the host activity, so other fragments in that activity share
        // it. It is observed with the activity as lifecycle owner, so the observer follows the
        // activity rather than this fragment's view. Status 1 requests a silent refresh.
        viewModel = ViewModelProviders.of(mActivity).get(ZoneFragmentViewModel.class);
        viewModel.mutableLiveData.observe(mActivity, status -> {
            if (status == 1) {
                page = 1;
                getFindNew(true);
            }
        });
        // The popups and dialog must exist before the child-click listener below runs, because it
        // uses their bubble views, the comment field and the dialog.
        initFindManage();
        initSelfFindManage();
        showCommentDialog();
        rvFindnew.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter starts with no data; the first response fills it.
        fta = new FindThreadAdapter(R.layout.item_findnew, null);
        rvFindnew.setAdapter(fta);
        // The circle page that holds this list hides its publish button while the list scrolls down.
        rvFindnew.addOnScrollListener(new FabScrollListenner((HideScrollListenner) getParentFragment()));
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the first page does not fill the screen.
        fta.disableLoadMoreIfNotFullPage(rvFindnew);
        // A load-more request starts once only five items remain below the visible area, before
        // the user reaches the end.
        fta.setPreLoadNumber(5);
        fta.setLoadMoreView(new CustomLoadMoreView());
        fta.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
            if (view.getId() == R.id.find_user_avatar) {
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
            } else if (view.getId() == R.id.find_user_name) {
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
            } else if (view.getId() == R.id.find_thumb) {
                // These are the views of the visible row, so the like handlers can switch the icon
                // and count directly without rebinding the row.
                TextView thumbNum = (TextView) adapter.getViewByPosition(rvFindnew, position, R.id.thumb_num);
                ImageView thumbIcon = (ImageView) adapter.getViewByPosition(rvFindnew, position, R.id.thumb_icon);
                // is_like holds "1" for liked, so this tap toggles: it unlikes a liked thread and
                // likes any other. The like call also sends the author's id, parsed from its
                // string form.
                if (item.getIs_like().equals("1")) {
                    cancelThumb(item.getId(), thumbIcon, thumbNum, item);
                } else {
                    thumb(item.getId(), Integer.parseInt(item.getUserInfo().getUser_id()), thumbIcon, thumbNum, item);
                }
            } else if (view.getId() == R.id.find_reply) {
                //如果评论数量为0弹出评论框，为非0，跳转评论详情页
                if (item.getComment_count() == 0) {
                    // Stores the dialog target before showing it, since the dialog's button has no
                    // other way to learn which thread it answers.
                    threadId = item.getId();
                    threadUserId = Integer.parseInt(item.getUserInfo().getUser_id());
                    replyItem = item;
                    replyNum = (TextView) adapter.getViewByPosition(rvFindnew, position, R.id.reply_num);
                    if (commentText != null) {
                        // Tells the user whose thread they are answering.
                        commentText.setHint("回复 " + item.getUserInfo().getUsername() + ":");
                    }
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    // Opens the detail page with showReply set to "1".
                    startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId", item.getId()).putExtra("showReply", "1"));
                }

            } else if (view.getId() == R.id.find_manage) {
                //比较Id是否相同，相同popup管理，不相同，屏蔽或举报
                String userId = item.getUserInfo().getUser_id();
                // The signed-in user's id from MMKV, or "0" when none is stored; it is compared as
                // a string with the author id.
                String mUserId = MMKV.defaultMMKV().decodeString("user_id", "0");
                if (userId.equals(mUserId)) {
                    //删除popup
                    chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatMamagerPopupaAdd.dismiss();
                            deleteThread(item.getId(), adapter, position);
                        }
                    });
                    // view.getHeight() minus itself is always 0, so xOff and yOff are both 0 and
                    // the popup is placed by the two gravity arguments alone.
                    int xOff = -(view.getHeight() - view.getHeight()) / 2;
                    int yOff = 0;
                    chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4, xOff, yOff);
                } else {
                    //屏蔽 or 举报 popup
                    chatBubbleOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatMamagerPopup.dismiss();
                            avoidThread(item.getId(), adapter, position);
                        }
                    });
                    chatBubbleTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatMamagerPopup.dismiss();
                            // The report screen receives the thread id, type 1 and the author id
                            // parsed to an int.
                            startActivity(new Intent(getActivity(), ThreadJubaoActivity.class).putExtra("threadId", item.getId()).putExtra("type", 1)
                                    .putExtra("UserId", Integer.parseInt(item.getUserInfo().getUser_id())));
                        }
                    });
                    int xOff = -(view.getHeight() - view.getHeight()) / 2;
                    int yOff = 0;
                    chatMamagerPopup.showAtAnchorView(view, 2, 4, xOff, yOff);
                }
            }
        });
        // A tap anywhere else on the row opens the detail page without the showReply flag.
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
        // Runs at most once per fragment instance, and only after inflation while the fragment is
        // visible.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;
        // false shows the loading dialog and appends results; since the list is empty here,
        // appending the first page fills it.
        getFindNew(false);
    }

    /**
     * isShredRefresh true means a silent refresh: no loading dialog, the data is replaced, and
     * completion is signalled through sfFinishLiveData. false means the loading dialog is shown
     * and the data is appended.
     */
    private void getFindNew(boolean isShredRefresh) {
        if (!isShredRefresh) LoadingUtils.showWith("加载中...");
        // The query carries the system header, a signature derived from the stored user id (empty
        // string when none), a fixed 0 and the current page.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), 0, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset before JSON parsing.
                            String result = new String(value.bytes());
                            Log.d("33", "最新帖子:" + result);
                            JSONObject jis = new JSONObject(result);
                            // The code is compared as text, so a JSON number 200 and the string
                            // "200" both count as success.
                            if ("200".equals(jis.get("code").toString())) {
                                FindThread thread = new Gson().fromJson(result, FindThread.class);
                                if (thread == null) return;
                                if (page == 1) {
                                    // Only the first page is published to EventPool, so its
                                    // observers see the latest head of the feed and not later
                                    // pages.
                                    EventPool.of(FindThread.class).setValue(thread);
                                }
                                // The response may arrive after the activity is gone; the adapter
                                // is left untouched in that case.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    if (isShredRefresh) {
                                        fta.setNewData(thread.getData());
                                    } else {
                                        fta.addData(thread.getData());
                                    }
                                    // For example, with page 2 of 3 the load is marked complete
                                    // and the listener is set again, so the next scroll fetches
                                    // page 3. With page 3 of 3, loadMoreEnd stops further
                                    // requests.
                                    if (page < thread.get_meta().getPageCount()) {
                                        fta.loadMoreComplete();
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                // page is raised before the request; the failure
                                                // paths below lower it again.
                                                page++;
                                                getFindNew(false);
                                            }
                                        }, rvFindnew);
                                    } else {
                                        fta.loadMoreEnd();
                                    }
                                }
                            } else {
                                fta.loadMoreFail();
                                showToastMsg(jis.get("message").toString());
                                // Only a failed load-more rolls back, and never below 1. If page 3
                                // fails, page returns to 2, and the next load-more asks for 3
                                // again.
                                if (!isShredRefresh && page > 1) page--;
                            }
                        } catch (JSONException | IOException e) {
                            fta.loadMoreFail();
                            if (!isShredRefresh && page > 1) page--;
                        }
                        // Runs after both success and failure, so the refresh indicator or loading
                        // dialog is closed either way.
                        if (isShredRefresh) {
                            viewModel.sfFinishLiveData.setValue(false);
                        } else {
                            LoadingUtils.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure gets the same rollback and indicator handling as a
                        // non-200 response, plus a toast with the exception text.
                        fta.loadMoreFail();
                        if (!isShredRefresh && page > 1) page--;
                        if (isShredRefresh) {
                            viewModel.sfFinishLiveData.setValue(false);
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

    private void initFindManage() {
        // The popup for other users' threads. The arrow view is drawn as a triangle in the bubble
        // colour, and the popup is made focusable and closable from outside.
        chatMamagerPopup =
                EasyPopup.create()
                        .setContext(getActivity())
                        .setContentView(R.layout.item_findmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View view, EasyPopup basePopup) {
                                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                            }
                        })
                        .setFocusAndOutsideEnable(true)
                        .apply();
        // Kept as fields so the row click listener can attach hide and report actions for the
        // tapped thread.
        chatBubbleOne = chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleTwo = chatMamagerPopup.findViewById(R.id.chat_bubble_two);
    }

    private void initSelfFindManage() {
        // The popup for the user's own threads, built the same way with a different layout.
        chatMamagerPopupaAdd =
                EasyPopup.create()
                        .setContext(getActivity())
                        .setContentView(R.layout.item_selffindmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View view, EasyPopup basePopup) {
                                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                            }
                        })
                        .setFocusAndOutsideEnable(true)
                        .apply();
        // In this layout the view with the first-bubble id is the delete action.
        chatBubbleThree = chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);
    }

    /**
     * Likes a thread. On a 200 response the model item and the visible row are updated separately;
     * the row's count is parsed from its text, so "12" becomes "13".
     */
    private void thumb(int threadId, int threadUserId, final ImageView thumbIcon, final TextView thumbNum, FindThread.DataBean item) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .thumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", ""))
                        , threadId, threadUserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Dismissed first so the loading dialog closes whatever the response
                        // holds.
                        LoadingUtils.dismiss();
                        String result;
                        try {
                            result = new String(value.bytes());
                            Log.d("33", "点赞结果:" + result);
                            JSONObject jis = new JSONObject(result);
                            if ("200".equals(jis.get("code").toString())) {
                                //点赞成功
                                showToastMsg("点赞成功");
                                item.setIs_like("1");
                                item.setLike_count(item.getLike_count() + 1);
                                thumbIcon.setImageResource(R.mipmap.ic_thumb_press);
                                thumbNum.setText((Integer.parseInt(thumbNum.getText().toString()) + 1) + "");
                            } else {
                                showToastMsg(jis.get("message").toString());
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
     * Unlikes a thread by appending its id to the request path. On 200 the item is marked "0" and
     * the count in the model and in the row each drop by one.
     */
    private void cancelThumb(int threadId, final ImageView thumbIcon, final TextView thumbNum, FindThread.DataBean item) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .canelThumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-post-likes/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        String result;
                        try {
                            result = new String(value.bytes());
                            Log.d("33", "取消点赞结果:" + result);
                            JSONObject jis = new JSONObject(result);
                            if ("200".equals(jis.get("code").toString())) {
                                showToastMsg("取消点赞成功");
                                item.setIs_like("0");
                                item.setLike_count(item.getLike_count() - 1);
                                // Restores the plain icon so the row matches the new like state
                                // without a rebind.
                                thumbIcon.setImageResource(R.mipmap.ic_thumb);
                                thumbNum.setText((Integer.parseInt(thumbNum.getText().toString()) - 1) + "");
                            } else {
                                showToastMsg(jis.get("message").toString());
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
     * The row whose id matches the thread is removed, and only after the server confirms with
     * code 200.
     */
    private void avoidThread(int threadid, BaseQuickAdapter adapter, int position) {
        // The hide request is addressed by appending the thread id to the path.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .avoidThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-posts/" + threadid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        String result;
                        try {
                            result = new String(value.bytes());
                            Log.d("33", "屏蔽帖子结果:" + result);
                            JSONObject jis = new JSONObject(result);
                            if ("200".equals(jis.get("code").toString())) {
                                showToastMsg("屏蔽成功!");
                                // Removal goes by thread id rather than the position captured when
                                // the popup opened, so rows added or removed while the request was
                                // pending do not redirect it.
                                fta.removeThreadById(threadid);
                            } else {
                                showToastMsg(jis.get("message").toString());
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
     * As with hiding a thread, the row with the matching thread id is removed only after a 200
     * response.
     */
    private void deleteThread(int threadId, BaseQuickAdapter adapter, int position) {
        // The delete request is addressed by appending the thread id to the path.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .deleteThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-posts/" + threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        String result;
                        try {
                            result = new String(value.bytes());
                            Log.d("33", "删除帖子结果:" + result);
                            JSONObject jis = new JSONObject(result);
                            if ("200".equals(jis.get("code").toString())) {
                                showToastMsg("删除成功!");
                                // Removes the row by id, as hiding does.
                                fta.removeThreadById(threadId);
                            } else {
                                showToastMsg(jis.get("message").toString());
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


    private void showCommentDialog() {
        // The dialog is built once and reused for every reply; only its hint and target fields
        // change per tap.
        dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout commentButton = commentView.findViewById(R.id.dialog_comment_bt);
        // Making the field focusable and asking for focus lets it receive typing as soon as the
        // sheet opens.
        commentText.setFocusable(true);
        commentText.setFocusableInTouchMode(true);
        commentText.requestFocus();
        dialog.setContentView(commentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //弹出框取消时调用
                if (CommonUtils.isSoftShowing(mActivity)) {
                    //隐藏键盘
                    CommonUtils.toggleSoftInput(mActivity);
                }
            }
        });
        /**
         * 解决bsd显示不全的情况
         */
        View parent = (View) commentView.getParent();
        // After setContentView the content's parent is the sheet container that carries the
        // behaviour.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Passing 0 for both specs means UNSPECIFIED, so the measured height is the content's
        // natural height. Using it as the peek height opens the sheet with the whole input
        // visible.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of only spaces counts as empty and is rejected. The text is kept when the
                // dialog closes and is read later by postComment.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    dialog.dismiss();
                    postComment();
                } else {
                    showToastMsg("评论内容不能为空");
                }
            }
        });
    }

    /**
     * Posts the field's untrimmed text, passed through checkString, as a reply to threadId by
     * threadUserId, with a trailing 0.
     */
    private void postComment() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", ""))
                        , CommonUtils.checkString(commentText.getText().toString()), threadId, threadUserId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        String result;
                        try {
                            result = new String(value.bytes());
                            Log.d("33", "评论帖子结果:" + result);
                            JSONObject jis = new JSONObject(result);
                            if ("200".equals(jis.get("code").toString())) {
                                // On success the keyboard is toggled to close.
                                CommonUtils.toggleSoftInput(getActivity());
                                showToastMsg("评论成功!");
                                // The row's count text is raised by one, and so is the model
                                // count. After 0 becomes 1, the next reply tap on that row opens
                                // the detail page instead of this dialog.
                                replyNum.setText((Integer.parseInt(replyNum.getText().toString()) + 1) + "");
                                replyItem.setComment_count(replyItem.getComment_count() + 1);
                                // The text is cleared only on success, so failed input stays in
                                // the field for another try.
                                commentText.setText("");
                            } else {
                                showToastMsg(jis.get("message").toString());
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
