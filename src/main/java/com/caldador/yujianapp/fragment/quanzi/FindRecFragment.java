/*
 * Shows a paged feed of circle threads in a RecyclerView and handles every action on a row:
 * liking, unliking, replying, hiding, reporting and deleting. getFindNew loads pages through
 * Retrofit and RxJava, parses the JSON into FindThread and either replaces or appends the adapter
 * data, keeping the shared page counter in step. Pull-to-refresh arrives through a ViewModel
 * scoped to the activity, and EventBus events posted elsewhere keep the like state, deletions and
 * scroll position of the rows in sync. The popups and the reply sheet are built once in initView,
 * and each row click rebinds their buttons to the tapped thread.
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

import androidx.appcompat.app.AlertDialog;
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

public class FindRecFragment extends BaseLazyFragment {

    /**
     * Root view kept across onCreateView calls, so the list and adapter survive when the
     * fragment's view is torn down and rebuilt.
     */
    private View v;
    Unbinder unbinder;
    /**
     * Set only after the first inflate and initView, so lazyLoad cannot fetch before the adapter
     * and views exist.
     */
    private boolean isPrepared = false;
    /**
     * Private and never cleared in this class, so lazyLoad starts at most one initial request per
     * fragment instance.
     */
    private boolean isReqest = false;
    /**
     * Page number, starting at 1, of the most recent request; refreshes reset it to 1, and the
     * load-more listener raises it before fetching.
     */
    private int page = 1;
    @BindView(R.id.rv_findrec)
    RecyclerView rvFindrec;
    private FindThreadAdapter fta;
    private EasyPopup chatMamagerPopup;
    private EasyPopup chatMamagerPopupaAdd;
    private TextView chatBubbleOne;
    private TextView chatBubbleTwo;
    private TextView chatBubbleThree;
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    private TextView replyNum;
    /**
     * The thread targeted by the reply sheet, set on a reply click so postComment can raise its
     * comment count on success.
     */
    private FindThread.DataBean replyItem;
    private ZoneFragmentViewModel viewModel;
    /**
     * Thread id and author id sent by postComment; both must be set by a reply click before the
     * sheet's send button is used.
     */
    private int threadId=0;
    private int threadUserId=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a rebuild the cached view is reused; it has to be detached from its old parent
        // because a view can only have one parent.
        if (v != null){
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null){
                parent.removeView(v);
            }
            // Rebinding is needed because onDestroyView unbinds the ButterKnife bindings while the
            // cached view lives on.
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        else {
            // First creation: inflate, bind, then set up views before lazyLoad, since getFindNew
            // needs the adapter and the ViewModel.
            v = inflater.inflate(R.layout.fragment_findrec, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    /**
     * A new thread was published elsewhere, so the first page is fetched again and replaces the
     * list, with no loading overlay.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void Event(UpdateFabuThread updateFabuThread){
            page = 1;
            getFindNew(true);
    }

    /**
     * Marks every row with the liked thread id as liked and adds one to its count, then redraws
     * the whole list; for example, a count of 4 becomes 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshThumbState refreshThumbState){
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i <data.size() ; i++) {
            if (data.get(i).getId()== refreshThumbState.getThreadId()){
                data.get(i).setIs_like("1");
                data.get(i).setLike_count(data.get(i).getLike_count()+1);
            }
        };
        fta.notifyDataSetChanged();
    }

    /**
     * Mirror of the like event: marks matching rows as not liked and takes one from each count
     * before redrawing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshCancelThumbState refreshCancelThumbState){
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i <data.size() ; i++) {
            if (data.get(i).getId()== refreshCancelThumbState.getThreadId()){
                data.get(i).setIs_like("0");
                data.get(i).setLike_count(data.get(i).getLike_count()- 1);
            }
        };
        fta.notifyDataSetChanged();
    }

    /**
     * Walks backwards so that removing a row does not shift the indexes still to be visited; every
     * row with the id is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDeleThreadState refreshDeleThreadState){
        List<FindThread.DataBean> data = fta.getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getId()== refreshDeleThreadState.getThreadId()) fta.remove(i);
        };
    }

    /**
     * The check on an empty list keeps scrollToPosition(0) from being called when there are no
     * rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GoToTop goToTop){
        if (rvFindrec != null && fta.getData().size()>0) rvFindrec.scrollToPosition(0);
    }

    private void initView() {

        // The ViewModel is scoped to the activity, so the circle page and this list share the same
        // LiveData for refresh requests and their completion.
        viewModel = ViewModelProviders.of(mActivity).get(ZoneFragmentViewModel.class);
        // Only the value 0 starts a refresh, which resets to page 1 and replaces the list; other
        // values are ignored here.
        viewModel.mutableLiveData.observe(mActivity, (Integer integer) -> {
            if (integer==0){
                page = 1;
                getFindNew(true);
            }
                }
        );

        // The popups and the reply sheet must exist before the row click listeners below run,
        // because those listeners use their views directly.
        initFindManage();
        initSelfFindManage();
        showCommentDialog();
        rvFindrec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // The adapter starts with no data; rows are only added by getFindNew.
        fta = new FindThreadAdapter(R.layout.item_findnew,null);
        rvFindrec.setAdapter(fta);
        // The circle page that holds this list hides its publish button while the list scrolls down.
        rvFindrec.addOnScrollListener(new FabScrollListenner((HideScrollListenner) getParentFragment()));
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off while the rows do not fill the screen; paging is switched on by the
        // load-more listener set in getFindNew.
        fta.disableLoadMoreIfNotFullPage(rvFindrec);
        fta.setPreLoadNumber(5);// 还剩5个item自动加载
        fta.setLoadMoreView(new CustomLoadMoreView());
        // Child clicks go by view id: the avatar and the name open the profile, the like button
        // toggles the like, reply either opens the sheet or the detail page, and manage opens one
        // of two popups.
        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                if (view.getId()==R.id.find_user_avatar) {
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                }else if (view.getId()==R.id.find_user_name){
                    startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                }else if (view.getId()==R.id.find_thumb){
                    // The visible count text and icon of this row are fetched so thumb or
                    // cancelThumb can update them in place without a full redraw.
                    TextView viewByPosition = (TextView) adapter.getViewByPosition(rvFindrec, position, R.id.thumb_num);
                    ImageView viewByPosition1 = (ImageView) adapter.getViewByPosition(rvFindrec, position, R.id.thumb_icon);
                    // An is_like of "1" means the user has already liked it, so the tap removes
                    // the like; any other value adds one.
                    if (item.getIs_like().equals("1"))cancelThumb(item.getId(),viewByPosition1,viewByPosition,item);
                    else thumb(item.getId(),Integer.parseInt(item.getUserInfo().getUser_id()),viewByPosition1,viewByPosition,item);
                }else if (view.getId()==R.id.find_reply){
                        // A thread with no comments gets the inline reply sheet; otherwise the
                        // detail page is opened with showReply "1".
                        if (item.getComment_count()==0){
                            // These fields hand the reply target to postComment, which runs later
                            // from the sheet's send button.
                            threadId =item.getId();
                            threadUserId=Integer.parseInt(item.getUserInfo().getUser_id());
                            replyItem = item;
                            replyNum = (TextView) adapter.getViewByPosition(rvFindrec, position, R.id.reply_num);
                            if (commentText!=null)  commentText.setHint("回复 "+item.getUserInfo().getUsername()+":");
                            if (commentDialog!=null) commentDialog.show();
                        }else {
                            startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId", item.getId()).putExtra("showReply","1"));
                        }
                }else if (view.getId()==R.id.find_manage){
                    // Compares the author's id with the stored user_id, which defaults to "0"; a
                    // match means the thread is the user's own and offers delete, otherwise hide
                    // and report.
                    if (item.getUserInfo().getUser_id().equals(MMKV.defaultMMKV().decodeString("user_id","0"))){
                        // The shared popup's button is given a new listener on each tap so that it
                        // acts on the thread that was just tapped.
                        chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopupaAdd.dismiss();
                                // Deletion asks for confirmation first; only the positive button
                                // calls deleteThread.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("提示").setMessage("是否删除当前动态？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {builder.create().cancel();deleteThread(item.getId(),adapter,position);}})
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {builder.create().cancel();}});builder.create().show();
                            }
                        });

                        int mX = 0;
                        int mY = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4, mX, mY);
                    }else {
                        // Option one hides the thread via avoidThread; option two opens the report
                        // screen with type 1 and the author's id.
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
//                                举报动态
                                startActivity(new Intent(getActivity(),ThreadJubaoActivity.class).putExtra("threadId",item.getId()).putExtra("type",1)
                                        .putExtra("UserId", Integer.parseInt(item.getUserInfo().getUser_id())));
                            }
                        });
                        int mX = 0;
                        int mY = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopup.showAtAnchorView(view, 2, 4, mX, mY);

                    }
                }
            }
        });
        // Tapping a row anywhere outside its child buttons opens the thread's detail page.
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
        // Returns early until the view is prepared and visible, and after the first request, so
        // switching tabs does not reload.
        if (!isPrepared || !isVisible || isReqest) {
             return;
        }
        isReqest = true;
        getFindNew(false);
    }

    /**
     * isRefresh true replaces the list and reports completion through sfFinishLiveData; false
     * appends a page and uses the loading overlay instead.
     */
    private void getFindNew(boolean isRefresh) {
        if (!isRefresh)LoadingUtils.showWith("加载中...");
        // The request sends the platform header, a sign built from the stored user id, a fixed 1
        // and the current page.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).getFindThread(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),1, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody value){
                        try {
                            String string = new String(value.bytes());
                            JSONObject jo = new JSONObject(string);
                            // Only a "code" of "200" is treated as success; any other code rolls
                            // back the page and shows the server's message.
                            if ("200".equals(jo.get("code").toString())) {
                                FindThread findThread = new Gson().fromJson(string,FindThread.class);
                                if (findThread==null) return;
                                // Only first-page results are published to EventPool, so
                                // subscribers there get the latest head of the feed.
                                if (page==1){
                                    EventPool.of(FindThread.class).setValue(findThread);
                                }
                                // Adapter updates are skipped if the activity is gone, because the
                                // response can arrive after it has closed.
                                if (getActivity()!=null&&!getActivity().isDestroyed()&&!getActivity().isFinishing()){
                                    if (isRefresh) fta.setNewData(findThread.getData());
                                    else fta.addData(findThread.getData());
                                    // With more pages left, load-more is re-armed and its listener
                                    // raises page before fetching; for example, page 2 of 4
                                    // re-arms, while page 4 of 4 ends paging.
                                    if (page < findThread.get_meta().getPageCount()) {
                                        fta.loadMoreComplete();fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {@Override public void onLoadMoreRequested() {page += 1;getFindNew(false);}}, rvFindrec);
                                    } else {
                                        fta.loadMoreEnd();
                                    }
                                }
                            } else {
                            // Undoes the increment made by the load-more listener; for example, if
                            // page 3 fails, page goes back to 2 and the next load-more asks for 3
                            // again.
                            if (!isRefresh && page > 1) page -= 1;
                            fta.loadMoreFail();
                            showToastMsg(jo.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (!isRefresh && page > 1) page -= 1;
                            fta.loadMoreFail();
                        }
                        // Runs on every outcome of onNext, so the refresh indicator or the loading
                        // overlay is always cleared.
                        if (isRefresh) viewModel.sfFinishLiveData.setValue(false);
                        else LoadingUtils.dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors roll back the page and close the loading UI the
                        // same way as a failed response code does.
                        if (!isRefresh && page > 1) page -= 1;
                        fta.loadMoreFail();
                        if (isRefresh) viewModel.sfFinishLiveData.setValue(false);
                        else LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {}});
    }

    private void initFindManage() {
        // The popup is built once; its arrow view gets a TriangleDrawable background, and touching
        // outside closes it.
        chatMamagerPopup = EasyPopup.create().setContext(getActivity()).setContentView(R.layout.item_findmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {@Override public void initViews(View view, EasyPopup basePopup) {view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));}}).setFocusAndOutsideEnable(true).apply();
        chatBubbleOne = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleTwo = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_two);
    }

    private void initSelfFindManage() {
        // The popup for the user's own threads has a single option, used for delete.
        chatMamagerPopupaAdd = EasyPopup.create().setContext(getActivity()).setContentView(R.layout.item_selffindmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {@Override public void initViews(View view, EasyPopup basePopup) {view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));}}).setFocusAndOutsideEnable(true).apply();
        chatBubbleThree = (TextView) chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);
    }

    /**
     * Sends a like for the thread and its author; on success it updates both the row model and the
     * visible views, so a later redraw agrees.
     */
    private void thumb(int threadId, int userId,ImageView viewByPosition1,TextView viewByPosition,FindThread.DataBean item) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).thumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),threadId,userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String string = new String(responseBody.bytes());
                            Log.d("33","点赞结果:"+string);
                            JSONObject jo = new JSONObject(string);
                            String status = jo.get("code").toString();
                            if ("200".equals(status)) {
                                showToastMsg("点赞成功");
                                item.setIs_like("1");
                                item.setLike_count(item.getLike_count() + 1);
                                viewByPosition1.setImageResource(R.mipmap.ic_thumb_press);
                                // The new count is read from the displayed text plus one, for
                                // example "7" becomes "8", and is kept apart from the model update
                                // above.
                                viewByPosition.setText(""+(Integer.parseInt(viewByPosition.getText().toString())+1));
                            } else {
                                showToastMsg(jo.get("message").toString());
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
     * Removes a like; the server target is a URL built by appending the thread id.
     */
    private void cancelThumb(int threadId,ImageView viewByPosition1,TextView viewByPosition,FindThread.DataBean item) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).canelThumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),"https://api.sample.example/v1/forum-post-likes/"+threadId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String string = new String(responseBody.bytes());
                            Log.d("33","取消点赞结果:"+string);
                            JSONObject jo = new JSONObject(string);
                            String status = jo.get("code").toString();
                            if ("200".equals(status)) {
                                showToastMsg("取消点赞成功");
                                // Updates the model and the visible row on success so the next tap
                                // on this row sends a like again.
                                item.setIs_like("0");
                                item.setLike_count(item.getLike_count() - 1);
                                viewByPosition1.setImageResource(R.mipmap.ic_thumb);
                                viewByPosition.setText(""+(Integer.parseInt(viewByPosition.getText().toString())-1));
                            } else {
                                showToastMsg(jo.get("message").toString());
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
     * Hides another user's thread. On success the row holding that thread is removed.
     */
    private void avoidThread(int id,BaseQuickAdapter adapter,int position) {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).avoidThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),"https://api.sample.example/v1/forum-posts/"+id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String string = new String(responseBody.bytes());
                            Log.d("33","屏蔽帖子结果:"+string);
                            JSONObject jo = new JSONObject(string);
                            String status = jo.get("code").toString();
                            if ("200".equals(status)) {
                                showToastMsg("屏蔽成功!");
                                // Removes the row by thread id rather than by the clicked
                                // position, which can shift if rows change while the request is
                                // pending.
                                fta.removeThreadById(id);
                            } else {
                                showToastMsg(jo.get("message").toString());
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
     * Deletes the user's own thread. On success the row holding that thread is removed.
     */
    private void deleteThread(int id,BaseQuickAdapter adapter,int position) {
        LoadingUtils.showWith("加载中...");
        // The thread id is appended to the endpoint URL, as in avoidThread, but through the delete
        // call.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).deleteThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),"https://api.sample.example/v1/forum-posts/"+id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String string = new String(responseBody.bytes());
                            Log.d("33","删除帖子结果:"+string);
                            JSONObject jo = new JSONObject(string);
                            String status = jo.get("code").toString();
                            if ("200".equals(status)) {
                                showToastMsg("删除成功!");
                                // As in avoidThread, the row is found by id, so it is removed even
                                // if it has moved.
                                fta.removeThreadById(id);
                            } else {
                                showToastMsg(jo.get("message").toString());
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
        // The sheet is built once and reused for every reply, with its text field and send button
        // kept for later clicks.
        commentDialog = new BottomSheetDialog(getActivity(),R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);

        // Cancelling the sheet by back or by touching outside toggles the soft keyboard through
        // CommonUtils.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonUtils.toggleSoftInput(getActivity());
            }
        });

        // The BottomSheetBehavior belongs to the container that setContentView placed the view in,
        // which is why the parent is used.
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height, which
        // then becomes the peek height and shows the whole sheet.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank or whitespace-only input is refused with a toast; otherwise the sheet
                // closes before the request is sent.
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
     * Posts a reply to the thread stored in threadId, using threadUserId as the author and 0 as
     * the last argument.
     */
    private void postComment() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postThreadReply(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),CommonUtils.checkString(commentText.getText().toString()),threadId,threadUserId,0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String string = new String(responseBody.bytes());
                            Log.d("33","评论帖子结果:"+string);
                            JSONObject jo = new JSONObject(string);
                            String status = jo.get("code").toString();
                            // On success the row's reply count is raised in both the view and the
                            // model, and the text is cleared so the next reply starts empty.
                            if ("200".equals(status)) {
                                CommonUtils.toggleSoftInput(getActivity());
                                showToastMsg("评论成功!");
                                // For example, a displayed "0" becomes "1", which makes the next
                                // reply tap on this row open the detail page instead.
                                replyNum.setText(""+(Integer.parseInt(replyNum.getText().toString())+1));
                                replyItem.setComment_count(replyItem.getComment_count()+1);
                                commentText.setText("");
                            } else {
                                showToastMsg(jo.get("message").toString());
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
        // Only the bindings are released; the cached view and the adapter stay, so EventBus events
        // can still update the data until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering waits for onDestroy because registration survives view rebuilds, and
        // onCreateView checks isRegistered to avoid registering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
