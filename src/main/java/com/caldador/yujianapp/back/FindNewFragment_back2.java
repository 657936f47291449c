/*
 * Shows a paged feed of threads fetched from the server in a RecyclerView, with pull-to-refresh,
 * load-more, likes, an inline comment sheet and a manage popup per row. The adapter, popups and
 * comment dialog are built once in initView and kept alive with the cached root view. Each server
 * call shares one pattern: a signed request on the io scheduler, a JSON "code" check on the main
 * thread, then an update to the model or the visible row. EventBus handlers keep the list in step
 * with likes, deletions, new posts and scroll-to-top requests raised elsewhere. The shared page
 * counter and the threadId/threadUserId/replyNum trio carry state between a tap and the request it
 * starts.
 */
package com.caldador.yujianapp.back;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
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

public class FindNewFragment_back2 extends BaseLazyFragment {
    /**
     * Root view cached across view recreation, so the inflated layout, adapter and loaded items
     * survive when the fragment's view is destroyed and created again.
     */
    private View v;
    /**
     * Set true only after the first inflate and initView, so lazyLoad never requests data before
     * the RecyclerView and adapter exist.
     */
    private boolean isPrepared = false;
    /**
     * Guards the initial load so lazyLoad fires it at most once; later loads come only from
     * refresh, load-more or events.
     */
    private boolean isReqest = false;
    @BindView(R.id.srl_findnew)
    SwipeRefreshLayout srlFindnew;
    @BindView(R.id.rv_findnew)
    RecyclerView rvFindnew;
    Unbinder unbinder;
    private FindThreadAdapter fta;
    /**
     * One-based page sent to the server: reset to 1 on refresh, raised by load-more, and stepped
     * back by one when a load-more fails.
     */
    private int page = 1; //页码
    /**
     * Popup offered on other users' threads, with one bubble to hide the thread and one to report
     * it.
     */
    private EasyPopup chatMamagerPopup;
    /**
     * Popup offered on the user's own threads, whose single bubble deletes the thread.
     */
    private EasyPopup chatMamagerPopupaAdd;

    /**
     * The bubble click listeners are replaced on every manage tap, so each click acts on the row
     * tapped last.
     */
    private TextView chatBubbleOne;
    private TextView chatBubbleThree;
    private TextView chatBubbleTwo;
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    /**
     * threadId, threadUserId and replyNum are set when the reply button is tapped on a thread with
     * no comments; postComment reads them later, so they keep the last tapped thread until the
     * next such tap.
     */
    private int threadId = 0;//发送评论使用
    private int threadUserId = 0;//发送评论使用
    private TextView replyNum;//去控制评论数量使用

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second onCreateView the cached view may still be attached to its old container, and
        // Android refuses to add a view that already has a parent, so it is detached first.
        if (v != null) {
            ViewGroup p = (ViewGroup) v.getParent();

            if (p != null) {
                p.removeView(v);
            }
            // onDestroyView unbound the fields, so they must be bound again to the reused view.
            unbinder = ButterKnife.bind(this, v);
            // EventBus throws if the same subscriber registers twice, and registration lasts until
            // onDestroy rather than onDestroyView, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_findnew, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Order matters: isPrepared must be true and initView must have built the adapter
            // before lazyLoad, since the request callbacks write into that adapter.
            isPrepared = true;
            initView();
            // When the fragment is not yet visible this does nothing, and the first request waits
            // for a later lazyLoad call.
            lazyLoad();
        }
        return v;
    }

    /**
     * A thread was published elsewhere: page 1 is fetched in refresh mode, which replaces the
     * whole list instead of appending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFabuThread state) {
        page = 1;
        getFindNew(true);
    }

    /**
     * Marks every loaded copy of the liked thread as liked and adds one to its count, then redraws
     * all rows, since the matching rows may be anywhere in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshThumbState msg) {//点赞刷新
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == msg.getThreadId()) {
                data.get(i).setIs_like("1");
                data.get(i).setLike_count(data.get(i).getLike_count() + 1);
            }
        }
        fta.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshCancelThumbState msg) {//取消点赞刷新
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == msg.getThreadId()) {
                data.get(i).setIs_like("0");
                data.get(i).setLike_count(data.get(i).getLike_count() - 1);
            }
        }
        fta.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDeleThreadState msg) {//删除帖子刷新
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == msg.getThreadId()) {
                fta.remove(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GoToTop msg) {//回到顶部
        // Scrolls only when the list is bound and something is loaded.
        if (rvFindnew != null && fta.getData().size() > 0) {
            rvFindnew.scrollToPosition(0);
        }
    }


    /**
     * The two manage popups and the comment dialog are created before the list so row clicks can
     * show them straight away.
     */
    private void initView() {

        initFindManage();
        initSelfFindManage();
        showCommentDialog();

        rvFindnew.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A null list makes the adapter start with an empty list of its own, filled later by
        // setNewData or addData.
        fta = new FindThreadAdapter(R.layout.item_findnew, null);
        rvFindnew.setAdapter(fta);
        fta.openLoadAnimation(1);//加载动画
        // Keeps the load-more footer off while the first page does not fill the screen, so a short
        // list does not trigger a load at once.
        fta.disableLoadMoreIfNotFullPage(rvFindnew);
        // Load-more fires when the user scrolls within five items of the end rather than at the
        // very bottom.
        fta.setPreLoadNumber(5);
        fta.setLoadMoreView(new CustomLoadMoreView());

        // A swipe restarts at page 1 in refresh mode, without the blocking loading dialog; the
        // swipe spinner serves as the indicator.
        srlFindnew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getFindNew(true);
            }
        });

        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {//控件点击监听
                // The item is read by adapter position at click time, so it is the model bound to
                // the tapped row.
                FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);

                // Avatar and user name open the same user detail screen with the author's id.
                if (view.getId() == R.id.find_user_avatar) {//用户头像
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                } else if (view.getId() == R.id.find_user_name) {//用户名
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                } else if (view.getId() == R.id.find_thumb) {//点赞
                    // The row's count and icon views are looked up here so the like callbacks can
                    // update them directly instead of rebinding the row.
                    TextView thumb_num = (TextView) adapter.getViewByPosition(rvFindnew, position, R.id.thumb_num);
                    ImageView thumb_icon = (ImageView) adapter.getViewByPosition(rvFindnew, position, R.id.thumb_icon);
                    // is_like holds the string "1" when the user has liked the thread; any other
                    // value counts as not liked.
                    if (item.getIs_like().equals("1")) {//取消点赞
                        cancelThumb(item.getId(), thumb_icon, thumb_num, item);
                    } else {//点赞
                        // The author id is stored as a string and parsed here; a non-numeric id
                        // throws NumberFormatException before any request is made.
                        thumb(item.getId(), Integer.parseInt(item.getUserInfo().getUser_id()), thumb_icon, thumb_num, item);
                    }
                } else if (view.getId() == R.id.find_reply) {//评论

                    // With no comments yet, the reply is written in the bottom sheet; otherwise
                    // the detail screen opens with showReply set to "1".
                    if (item.getComment_count()==0){
                        // These three fields are the only link between this tap and postComment,
                        // which runs later from the dialog button.
                        threadId = item.getId();
                        threadUserId = Integer.parseInt(item.getUserInfo().getUser_id());
                        replyNum = (TextView) adapter.getViewByPosition(rvFindnew, position, R.id.reply_num);
                        if (commentText != null) {
                            commentText.setHint("回复 " + item.getUserInfo().getUsername() + ":");
                        }
                        if (commentDialog != null) {
                            commentDialog.show();
                        }
                    }else {
                        startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId", item.getId()).putExtra("showReply", "1"));
                    }

                } else if (view.getId() == R.id.find_manage) {//管理：作者删除，非作者屏蔽或举报
                    // The author check compares string ids against the stored user_id, which
                    // defaults to "0" when nothing is stored.
                    if (item.getUserInfo().getUser_id().equals(PreferencesUtils.getString(getActivity(), "user_id", "0"))) {
                        // The listener is replaced on each tap so its closure holds this row's
                        // item and position, not those of an earlier tap.
                        chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//作者删除
                                chatMamagerPopupaAdd.dismiss();
                                deleteThread(item.getId(), adapter, position);

                            }
                        });
                        int offsetX = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4, 0, offsetX);
                    } else {//非作者屏蔽
                        chatBubbleOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chatMamagerPopup.dismiss();
                                avoidThread(item.getId(), adapter, position);
                            }
                        });
                        chatBubbleTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chatMamagerPopup.dismiss();
                                // Opens the report screen for this thread, passing type 1
                                // alongside the thread id.
                                startActivity(new Intent(getActivity(), ThreadJubaoActivity.class).putExtra("threadId", item.getId()).putExtra("type", 1));
                            }
                        });
                        int offsetX = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopup.showAtAnchorView(view, 2, 4, 0, offsetX);
                    }

                }
            }
        });

        // Tapping the row body, outside its child buttons, opens the thread detail without asking
        // for the reply box.
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId", item.getId()));
            }
        });

    }

    /**
     * All three conditions are needed: views prepared, fragment visible, and no earlier initial
     * request.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !isReqest) {
            isReqest = true;
            getFindNew(false);//网络请求
        }
    }


    /**
     * isRefresh is true for swipe and new-post reloads, which replace the list and skip the
     * loading dialog; false for the first load and load-more, which append and show it. Example:
     * the list holds page 2 and a load-more for page 3 fails, so page drops back to 2 and the next
     * scroll asks for page 3 again.
     */
    private void getFindNew(boolean isRefresh) {
        if (!isRefresh) {
            LoadingUtils.showWith("加载中...");
        }
        // The request carries a sign built from the stored user id (empty when none), a fixed 0
        // argument and the current page; the response is observed on the main thread so the
        // adapter can be touched directly.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).getFindThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), 0, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into memory and decoded with the platform default
                    // charset.
                    String result = new String(responseBody.bytes());
                    Log.d("33", "最新帖子:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as text, so both a numeric 200 and the string "200"
                    // count as success.
                    if ("200".equals(jsonObject.get("code").toString())) {
                        Gson gson = new Gson();
                        FindThread findThread = gson.fromJson(result, FindThread.class);
                        // If the host activity is gone or finishing, the parsed page is dropped
                        // and the adapter is left unchanged.
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            if (isRefresh) {
                                fta.setNewData(findThread.getData());
                            } else {
                                fta.addData(findThread.getData());
                            }
                            // Example: with a page count of 3, pages 1 and 2 keep load-more on and
                            // re-register the listener, while page 3 calls loadMoreEnd so the
                            // footer shows the end state.
                            if (page < findThread.get_meta().getPageCount()) {//不是最后一页
                                fta.loadMoreComplete();
                                fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        // The listener raises the shared page counter before
                                        // requesting, so a failure must step it back.
                                        page++;
                                        getFindNew(false);
                                    }
                                }, rvFindnew);
                            } else {
                                fta.loadMoreEnd();
                            }
                        }
                    } else {
                        // A server-side failure on load-more undoes the page increment; refreshes
                        // and the first page are left at their value.
                        if (!isRefresh && page > 1) page--;
                        fta.loadMoreFail();
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    if (!isRefresh && page > 1) page--;
                    fta.loadMoreFail();
                }

                // The indicator is cleared whatever the outcome, and only the one matching this
                // request kind.
                if (isRefresh) {
                    if (srlFindnew != null && srlFindnew.isRefreshing()) {
                        srlFindnew.setRefreshing(false);
                    }
                } else {
                    LoadingUtils.dismiss();
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more steps page back so a retry asks for the same page; only the
                // indicator for this request kind is cleared.
                if (!isRefresh && page > 1) page--;
                fta.loadMoreFail();
                if (isRefresh) {
                    if (srlFindnew != null && srlFindnew.isRefreshing()) {
                        srlFindnew.setRefreshing(false);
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

    private void initFindManage() {
        // The popup content exists only after apply(), so the bubble views are looked up
        // afterwards.
        chatMamagerPopup = EasyPopup.create().setContext(getActivity()).setContentView(R.layout.item_findmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, EasyPopup basePopup) {
                // Draws the popup's pointer as a triangle in the bubble's dark grey.
                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
            }
        }).setFocusAndOutsideEnable(true).apply();

        chatBubbleOne = chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleTwo = chatMamagerPopup.findViewById(R.id.chat_bubble_two);
    }

    private void initSelfFindManage() {
        chatMamagerPopupaAdd = EasyPopup.create().setContext(getActivity()).setContentView(R.layout.item_selffindmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, EasyPopup basePopup) {
                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
            }
        }).setFocusAndOutsideEnable(true).apply();

        // The own-thread layout reuses the chat_bubble_one id, held here as a separate field for
        // the delete action.
        chatBubbleThree = chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);
    }

    /**
     * On success both the model and the visible row change, so no adapter notify is needed; the
     * item stays in step when the row is rebound later.
     */
    private void thumb(int threadId, int userId, ImageView icon, TextView thumb_num, FindThread.DataBean item) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).thumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), threadId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {
                    String result = new String(responseBody.bytes());
                    Log.d("33", "点赞结果:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        showToastMsg("点赞成功");
                        item.setIs_like("1");
                        item.setLike_count(item.getLike_count() + 1);
                        icon.setImageResource(R.mipmap.ic_thumb_press);
                        // The new count is read back from the shown text; text that is not a plain
                        // integer throws NumberFormatException, which the JSON and IO catch does
                        // not cover.
                        int orginThumbNUm = Integer.parseInt(thumb_num.getText().toString());
                        thumb_num.setText(orginThumbNUm + 1 + "");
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
     * Same flow as thumb in reverse: the thread id is placed in the request path, and on success
     * the flag is cleared and both counts drop by one.
     */
    private void cancelThumb(int threadId, ImageView icon, TextView thumb_num, FindThread.DataBean item) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).canelThumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-post-likes/" + threadId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {
                    String result = new String(responseBody.bytes());
                    Log.d("33", "取消点赞结果:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        showToastMsg("取消点赞成功");
                        item.setIs_like("0");
                        item.setLike_count(item.getLike_count() - 1);
                        icon.setImageResource(R.mipmap.ic_thumb);
                        int orginThumbNUm = Integer.parseInt(thumb_num.getText().toString());
                        thumb_num.setText(orginThumbNUm - 1 + "");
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
     * The row is removed by the position captured at the tap, so the list must not have shifted
     * between the tap and the response.
     */
    private void avoidThread(int threadId, BaseQuickAdapter bqa, int posi) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).avoidThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-posts/" + threadId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {
                    String result = new String(responseBody.bytes());
                    Log.d("33", "屏蔽帖子结果:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        showToastMsg("屏蔽成功!");
                        bqa.remove(posi);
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
     * Same flow as avoidThread but with the delete call; on success the author's row is removed at
     * the captured position.
     */
    private void deleteThread(int threadId, BaseQuickAdapter bqa, int posi) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).deleteThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-posts/" + threadId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {
                    String result = new String(responseBody.bytes());
                    Log.d("33", "删除帖子结果:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        showToastMsg("删除成功!");
                        bqa.remove(posi);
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
     * Builds the comment bottom sheet once; postComment and the reply tap reuse it and its
     * EditText for every thread.
     */
    private void showCommentDialog() {
        commentDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling by back or an outside touch also toggles the soft keyboard.
                CommonUtils.toggleSoftInput(getActivity());
            }
        });
        // The content view's parent is the sheet container only after setContentView, so this
        // lookup has to follow it.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        // measure(0, 0) asks for the natural size with no limits, and that height becomes the peek
        // height so the sheet opens showing the whole input row.
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty or only whitespace is rejected; otherwise the sheet closes
                // before the request, and the typed text stays until the server accepts it.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    commentDialog.dismiss();
                    postComment();
                } else {
                    showToastMsg("评论内容不能为空");
                }
            }
        });
    }

    private void postComment() {
        LoadingUtils.showWith("加载中...");
        // Sends the current EditText text with the stored threadId and threadUserId and a trailing
        // 0; a failed post leaves the text in place for another try.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postThreadReply(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), CommonUtils.checkString(commentText.getText().toString()), threadId, threadUserId, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {
                    String result = new String(responseBody.bytes());
                    Log.d("33", "评论帖子结果:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        CommonUtils.toggleSoftInput(getActivity());
                        showToastMsg("评论成功!");
                        // replyNum is the count view captured at the tap, raised by one from its
                        // shown value rather than from the model.
                        replyNum.setText(Integer.parseInt(replyNum.getText().toString()) + 1 + "");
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why other code checks srlFindnew and
        // rvFindnew before touching them; the cached root view itself is kept.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregistered here, not in onDestroyView, so events still reach the adapter while the
        // view is gone but the fragment lives.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
