/*
 * Shows the newest-threads feed in a swipe-refresh list that loads more pages as it scrolls. Each
 * row can be liked, replied to, hidden, reported or deleted. onCreateView inflates and binds the
 * view once, and initView then builds the popups, the reply sheet and the adapter. lazyLoad makes
 * the first request through getFindNew, which shares the page counter with the refresh and
 * load-more listeners: it replaces the data on refresh and appends otherwise. Like, hide, delete
 * and reply requests update the row or the adapter when they succeed, and event-bus handlers apply
 * like, delete, publish and scroll-to-top events to the list.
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

/**
 * Builds on the lazy-loading base so the first network request waits until the view is built and
 * the fragment is visible; lazyLoad holds that check.
 */
public class FindNewFragment extends BaseLazyFragment {


    @BindView(R.id.rv_findnew)
    RecyclerView rvFindnew;
    @BindView(R.id.srl_findnew)
    SwipeRefreshLayout srlFindnew;
    /**
     * Modal progress indicator shown for the first page load, for load-more requests and for each
     * like, hide, delete and reply call; refresh-driven loads use the swipe spinner instead.
     */
    private SVProgressHUD mSVProgressHUD;


    /**
     * Replaced on each onCreateView and released in onDestroyView, so it belongs to the current
     * binding only.
     */
    Unbinder unbinder;
    private FindThreadAdapter fta;
    /**
     * 1-based number of the last requested page; load-more increments it before requesting, and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Inflated once and reused when the fragment's view is recreated, so the adapter and its rows
     * are not rebuilt.
     */
    private View rootView;
    /**
     * Set only on the first inflation; lazyLoad checks it so no request runs before initView has
     * created the HUD and the adapter.
     */
    private boolean isPrepared = false;//标志位，标志已经初始化完成
    /**
     * Keeps lazyLoad to a single initial request per fragment instance, however often visibility
     * changes afterwards.
     */
    private boolean isReqest = false;
    /**
     * Popup for other users' threads, with a hide entry and a report entry.
     */
    private EasyPopup chatMamagerPopup;
    /**
     * Popup for the user's own threads, with a delete entry.
     */
    private EasyPopup chatMamagerPopupaAdd;

    private TextView chatBubbleOne;
    private TextView chatBubbleTwo;
    private TextView chatBubbleThree;
    private EditText commentText;
    private BottomSheetDialog commentDialog;
    /**
     * Target thread, its author and the row's reply counter for the reply sheet. The reply click
     * sets them just before showing the sheet, and postComment reads them when the comment is
     * sent.
     */
    private int threadId=0;
    private int threadUserId=0;
    private TextView replyNum;

    /**
     * The first call inflates, binds, registers and initializes. Later calls reuse the cached
     * rootView and only rebind and register again, so initView and lazyLoad each run once.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again is required because onDestroyView unbinds, and ButterKnife's unbind
            // clears the @BindView fields.
            unbinder = ButterKnife.bind(this, rootView);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_findnew, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Must be set before lazyLoad, which returns early while it is false.
            isPrepared = true;
            // initView must run before lazyLoad because getFindNew uses the HUD and the adapter
            // that initView creates.
            initView();
            lazyLoad();
        }
        return rootView;
    }



    /**
     * A newly published thread reloads the first page and replaces the list, with no progress
     * dialog because isRefresh is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFabuThread updateFabuThread){

        // Resetting page first makes later load-more requests count on from page 1.
        page=1;
        getFindNew(true);
    }


    /**
     * Marks each row holding the liked thread's id as liked, adds one to its count, then redraws
     * the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshThumbState refreshThumbState){
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i <data.size(); i++) {
            if (data.get(i).getId()==refreshThumbState.getThreadId()){
                data.get(i).setIs_like("1");
                data.get(i).setLike_count(data.get(i).getLike_count()+1);
            }

        }
        fta.notifyDataSetChanged();
    }

    /**
     * Mirror of the like handler: matching rows become not liked and lose one from their count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshCancelThumbState refreshCancelThumbState){
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i <data.size(); i++) {
            if (data.get(i).getId()==refreshCancelThumbState.getThreadId()){
                data.get(i).setIs_like("0");
                data.get(i).setLike_count(data.get(i).getLike_count()-1);
            }

        }
        fta.notifyDataSetChanged();
    }

    /**
     * Removes each row holding the deleted thread's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDeleThreadState refreshDeleThreadState){
        List<FindThread.DataBean> data = fta.getData();
        // Walks backwards so removing a row does not shift rows not yet checked. With ids [5, 7,
        // 7] and target 7, index 2 and then index 1 are removed; a forward walk would skip the
        // second 7 after the first removal.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getId()==refreshDeleThreadState.getThreadId()){
             fta.remove(i);
            }

        }
    }




    /**
     * Scrolls to the first row and does nothing when the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GoToTop goToTop){
        if (fta.getData().size() > 0) {
            rvFindnew.scrollToPosition(0);
        }
    }


    /**
     * Uses rvFindnew and srlFindnew, so it must run after binding. It builds both action popups
     * and the reply sheet before the adapter, because the click handlers below use them.
     */
    private void initView() {
        mSVProgressHUD =new SVProgressHUD(getActivity());
        initFindManage();
        initSelfFindManage();
        showCommentDialog();
        rvFindnew.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // Starts with no data; getFindNew fills it.
        fta = new FindThreadAdapter(R.layout.item_findnew, null);
        rvFindnew.setAdapter(fta);
        // The circle page that holds this list hides its publish button while the list scrolls down.
        rvFindnew.addOnScrollListener(new FabScrollListenner((HideScrollListenner) getParentFragment()));
        //动画效果
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from triggering when the first page does not fill the screen.
        fta.disableLoadMoreIfNotFullPage(rvFindnew);
        // Starts the next page request once the list is within five rows of its end.
        fta.setPreLoadNumber(5);
        fta.setLoadMoreView(new CustomLoadMoreView());
        srlFindnew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and replaces the data; the spinner shows progress
                // instead of the HUD.
                page = 1;
                getFindNew(true);
            }
        });

        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // item is final so the popup listeners created below still refer to this row's
                // thread after the click has returned.
                final FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                if (view.getId() ==R.id.find_user_avatar) {
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId",item.getUserInfo().getUser_id()));

                }else if (view.getId() ==R.id.find_user_name) {
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId",item.getUserInfo().getUser_id()));
                }else if (view.getId() ==R.id.find_thumb) {
                    TextView thumbNum = (TextView) adapter.getViewByPosition(rvFindnew, position, R.id.thumb_num);
                    ImageView thumbIcon = (ImageView) adapter.getViewByPosition(rvFindnew, position, R.id.thumb_icon);
                    if (item.getIs_like().equals("1")){
                        cancelThumb(item.getId(),thumbIcon,thumbNum,item);
                    }else{
                        thumb(item.getId(),Integer.parseInt(item.getUserInfo().getUser_id()),thumbIcon,thumbNum,item);
                    }
                }else if (view.getId() ==R.id.find_reply) {
                    // A thread with no replies is answered in the bottom sheet here. Otherwise the
                    // detail screen opens with showReply set to "1".
                    if (item.getComment_count()==0){
                        threadId=item.getId();
                        threadUserId=Integer.parseInt(item.getUserInfo().getUser_id());
                        replyNum = (TextView) adapter.getViewByPosition(rvFindnew, position, R.id.reply_num);
                        if (commentText != null) {
                            commentText.setHint("回复 "+item.getUserInfo().getUsername()+":");
                        }
                        if (commentDialog != null) {
                            commentDialog.show();
                        }
                    }else{
                        startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId",item.getId()).putExtra("showReply","1"));
                    }
                }else if (view.getId() ==R.id.find_manage) {
                    // Compares the author's id with the stored login id, which defaults to "0"
                    // when none is stored. Own threads get the delete popup; all others get the
                    // hide and report popup.
                    if (item.getUserInfo().getUser_id().equals(PreferencesUtils.getString(getActivity(), "user_id", "0"))){
                        // The listeners are set again on each click so the shared popup acts on
                        // the thread that was just tapped.
                        chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopupaAdd.dismiss();
                                deleteThread(item.getId(),adapter,position);

                            }
                        });
                        int offsetY=(view.getHeight()-view.getHeight())/2;
                        chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4,0, offsetY);
                    }else{
                        chatBubbleOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopup.dismiss();
                                avoidThread(item.getId(),adapter,position);


                            }
                        });
                        chatBubbleTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopup.dismiss();
                                startActivity(new Intent(getActivity(), ThreadJubaoActivity.class).putExtra("threadId",item.getId()).putExtra("type",1));
                            }
                        });
                        int offsetY=(view.getHeight()-view.getHeight())/2;
                        chatMamagerPopup.showAtAnchorView(view, 2, 4,0, offsetY);
                    }
                }
            }
        });
        // A tap anywhere else on a row opens that thread's detail screen.
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId",item.getId()));
            }
        });
    }

    /**
     * Runs the first fetch only when the view is prepared and the inherited visibility flag is
     * set. Once isReqest is true, further calls do nothing.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getFindNew(false);
        }
    }

    /**
     * Fetches one page of the newest threads for the current page value. With isRefresh true it
     * replaces the adapter data and stops the swipe spinner. With false it shows the HUD, appends
     * the rows, and serves both the first load and load-more.
     */
    private void getFindNew(final boolean isRefresh) {
        // The cached rootView keeps this layout across rebinds, while the bound field is cleared on unbind.
        final SwipeRefreshLayout refreshLayout = srlFindnew;
        if (!isRefresh) {
            mSVProgressHUD.showWithStatus("加载中...");
        }
        Log.e("33", "时间:" + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")));
        RetrofitServiceManager.getInstance().create(Find_Interface.class).getFindThread(
                HeaderConfig.system,  //system
                EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),  //sign
                0,  //类别(0为最新帖子)
                page//页数
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                        // The body is read whole into a string so JSONObject can check the code
                        // first and Gson can then parse the same text into FindThread.
                        String response = new String(responseBody.bytes());
                            Log.e("33", "最新帖子:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // code is compared as text, so a numeric 200 and the string "200" both
                            // pass.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                FindThread findThread = gson.fromJson(response, FindThread.class);
                                // The adapter is updated only while the host activity is alive. A
                                // response arriving after the activity finishes is dropped, but
                                // the spinner or HUD is still cleared below.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    if (isRefresh) {
                                        fta.setNewData(findThread.getData());
                                    } else {
                                        fta.addData(findThread.getData());
                                    }
                                    // Paging example: with pageCount 3, pages 1 and 2 complete
                                    // load-more and keep the listener, which bumps page and
                                    // fetches again. Page 3 is not below 3, so loadMoreEnd marks
                                    // the list complete.
                                    if (page < findThread.get_meta().getPageCount()) {
                                        fta.loadMoreComplete();
                                        // The listener is set again after each page that has a
                                        // following page.
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getFindNew(false);
                                            }
                                        }, rvFindnew);
                                    } else {
                                        //数据全部加载完毕
                                        fta.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-200 reply marks load-more as failed and rolls page back so
                                // the next attempt asks for the same page. For example, a failed
                                // page 3 leaves page at 2, and the next load-more requests 3
                                // again; a refresh stays at page 1.
                                fta.loadMoreFail();
                                if (!isRefresh && page > 1) {
                                    page--;
                                }
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
                            }
                        } catch (JSONException | IOException e) {
                            // A malformed body or a read failure gets the same rollback as a
                            // non-200 reply, but with no message shown.
                            fta.loadMoreFail();
                            if (!isRefresh && page > 1) {
                                page--;
                            }
                        }
                        // Runs after every branch of onNext so the spinner or HUD stops whatever
                        // the response held.
                        if (isRefresh) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            mSVProgressHUD.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fta.loadMoreFail();
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        if (isRefresh) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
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
     * Builds the hide/report popup once and keeps its two bubbles, so each manage click can attach
     * listeners for the tapped thread.
     */
    private void initFindManage() {
        chatMamagerPopup = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.item_findmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        chatBubbleOne=chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleTwo=chatMamagerPopup.findViewById(R.id.chat_bubble_two);

    }

    /**
     * Builds the delete popup for the user's own threads in the same way, but keeps only one
     * bubble.
     */
    private void initSelfFindManage() {
        chatMamagerPopupaAdd = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.item_selffindmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup easyPopup) {
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        // Inside this layout the delete bubble uses the id chat_bubble_one, separate from the
        // bubble with the same id in the other popup.
        chatBubbleThree=chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);

    }



    /**
     * Sends a like for threadId addressed to its author userId. On a 200 reply it updates the
     * bound item and the row's views in place instead of reloading the list.
     */
    private void thumb(int threadId, int userId, final ImageView thumbIcon, final TextView thumbNum, final FindThread.DataBean item){
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).thumb(
                HeaderConfig.system,  //system
                EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),  //sign
                threadId,  //threadId
                userId//目标用户ID

        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The HUD is dismissed first so each outcome of onNext, including a parse
                        // failure, hides it.
                        mSVProgressHUD.dismiss();
                        try {
                            String response = new String(responseBody.bytes());
                            Log.e("33", "点赞结果:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("点赞成功");
                                // Updating the item as well as the views keeps the row correct
                                // when it is rebound after scrolling.
                                item.setIs_like("1");
                                item.setLike_count(item.getLike_count()+1);
                                thumbIcon.setImageResource(R.mipmap.ic_thumb_press);
                                // The new count is derived from the text on screen; for example,
                                // "4" becomes "5".
                                thumbNum.setText((Integer.parseInt(thumbNum.getText().toString())+1)+"");
                            } else {
                                // A non-200 reply shows the server's message and leaves the item
                                // and views unchanged.
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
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
     * Reverses a like. It follows the same flow as thumb, but only the thread id is sent, as part
     * of the request address. On success the item and the row drop back to not liked.
     */
    private void cancelThumb(int threadId, final ImageView thumbIcon, final TextView thumbNum, final FindThread.DataBean item){
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).canelThumb(
                HeaderConfig.system,  //system
                EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),  //sign
                "https://app.example/v1/forum-post-likes/"+threadId
        )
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
                            String response = new String(responseBody.bytes());
                            Log.e("33", "取消点赞结果:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("取消点赞成功");
                                item.setIs_like("0");
                                item.setLike_count(item.getLike_count()-1);
                                // Restores the unliked icon to match is_like "0" set just above.
                                thumbIcon.setImageResource(R.mipmap.ic_thumb);
                                // The count is derived from the text on screen; for example, "5"
                                // becomes "4".
                                thumbNum.setText((Integer.parseInt(thumbNum.getText().toString())-1)+"");
                            } else {
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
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
     * Hides another user's thread. On success it removes the row that currently holds that thread.
     */
    private void avoidThread(final int threadId, final BaseQuickAdapter adapter, final int position){
        // Shares the HUD with the other calls; the response handler below dismisses it before
        // inspecting the reply.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).avoidThread(
                HeaderConfig.system,  //system
                EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),  //sign
                "https://app.example/v1/forum-posts/"+threadId
        )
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
                            String response = new String(responseBody.bytes());
                            Log.e("33", "屏蔽帖子结果:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("屏蔽成功!");
                                // The row removal runs only on a 200 reply; other codes show the
                                // server's message and keep the row.
                                fta.removeThreadById(threadId);
                            } else {
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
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
     * Deletes the user's own thread. As with avoidThread, the row is found by the thread id when
     * the response arrives.
     */
    private void deleteThread(final int threadId,final BaseQuickAdapter adapter, final int position){
        // Same request and response flow as avoidThread, using the delete call instead.
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).deleteThread(
                HeaderConfig.system,  //system
                EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),  //sign
                "https://app.example/v1/forum-posts/"+threadId
        )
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
                            String response = new String(responseBody.bytes());
                            Log.e("33", "删除帖子结果:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("删除成功!");
                                // A non-200 reply falls through to the message below and keeps the
                                // row.
                                fta.removeThreadById(threadId);
                            } else {
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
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
     * Builds the reply bottom sheet once. It is reused for every inline reply, and the hint and
     * target are set on each reply click.
     */
    private void showCommentDialog() {
        commentDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText =commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout commentBt =commentView.findViewById(R.id.dialog_comment_bt);
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        // Cancelling with back or an outside touch toggles the soft keyboard through CommonUtils.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonUtils.toggleSoftInput(getActivity());
            }
        });
        // The parent exists only after setContentView, which wraps the view in the sheet container
        // that carries the behavior, so this line must follow it.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        // measure(0, 0) passes unspecified measure specs and so yields the content's natural
        // height. Using that height as the peek height shows the whole input row when the sheet
        // opens.
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
        commentBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused with a toast and the sheet stays open.
                // Otherwise the sheet closes before the request is sent.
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
     * Posts the input text as a reply to threadId, addressed to threadUserId; both values are left
     * by the last reply click. On success it bumps that row's reply counter and clears the input
     * so the next reply starts empty.
     */
    private void postComment(){
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postThreadReply(
                HeaderConfig.system,  //system
                EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),  //sign
                CommonUtils.checkString(commentText.getText().toString()),  //content
                threadId,  //threadId
                threadUserId,  //目标用户ID
                0
        )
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
                            String response = new String(responseBody.bytes());
                            Log.e("33", "评论帖子结果:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Toggles the soft keyboard once the reply is accepted, matching
                                // the cancel path of the sheet.
                                CommonUtils.toggleSoftInput(getActivity());
                                showToastMsg("评论成功!");
                                // replyNum is the row captured when the sheet opened; for example,
                                // "0" becomes "1".
                                replyNum.setText((Integer.parseInt(replyNum.getText().toString())+1)+"");
                                commentText.setText("");
                            } else {
                                // On a non-200 reply the typed text is kept, so it can be sent
                                // again by reopening the sheet.
                                String message = jsonObject.get("message").toString();
                                showToastMsg(message);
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
     * The bindings and the event bus registration are released. rootView is kept and bound again
     * in onCreateView, which registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }
}
