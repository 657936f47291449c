/*
 * Shows a paged feed of posts in a RecyclerView with pull-to-refresh and load-more, and lets the
 * user like, reply to, shield, report or delete a post. onCreateView inflates the view once and
 * keeps it, and on that first pass initView builds the popups, the reply sheet and the adapter
 * listeners before lazyLoad asks for page one. getFindNew fetches a page through Retrofit on an IO
 * thread and handles it on the main thread, where it either replaces or appends the adapter data
 * and moves the page counter. EventBus events posted elsewhere update like state, drop deleted
 * posts, reload after a new post or scroll to the top. Each per-item action sends one request and
 * changes the adapter or the visible row only when the server answers with code "200".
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

import androidx.appcompat.app.AlertDialog;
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
 * Keeps one inflated root view across view recreations, so the adapter, its data and the page
 * counter survive while the fragment's view is torn down and rebuilt.
 */
public class FindRecFragment_back2 extends BaseLazyFragment {

    @BindView(R.id.rv_findrec)
    RecyclerView rvFindrec;
    @BindView(R.id.srl_findrec)
    SwipeRefreshLayout srlFindrec;
    /**
     * Replaced on every onCreateView and released in onDestroyView, so it always belongs to the
     * current binding.
     */
    Unbinder unbinder;
    /**
     * The root view, inflated on the first onCreateView and reused after that; it is null only
     * before that first call.
     */
    private View v;
    /**
     * Becomes true only after the first inflate, so lazyLoad cannot start a request before
     * rvFindrec and fta exist.
     */
    private boolean isPrepared = false;
    /**
     * Set by the first lazyLoad request and never cleared here, so visibility changes alone never
     * fetch again.
     */
    private boolean isReqest = false;
    /**
     * One-based page last requested. A refresh resets it to 1, a load-more request raises it
     * first, and a failed load-more lowers it again.
     */
    private int page=1;
    /**
     * Popup for other users' posts, offering shield and report; the popup in chatMamagerPopupaAdd
     * is for the user's own posts and offers delete.
     */
    private EasyPopup chatMamagerPopup;
    /**
     * Action views inside the popups. Their click listeners are replaced on every manage click so
     * they act on the row that was tapped.
     */
    private TextView chatBubbleOne,chatBubbleTwo,chatBubbleThree;
    private EasyPopup chatMamagerPopupaAdd;
    private FindThreadAdapter fta;
    /**
     * The reply sheet and its input are built once in showCommentDialog and reused for every quick
     * reply.
     */
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    /**
     * Reply-count view of the row being answered; postComment adds one to its text on success.
     */
    private TextView replyNum;
    /**
     * Target of the quick reply, set by the reply click just before the sheet opens and read by
     * postComment; both stay 0 until the first such click.
     */
    private int threadId=0;
    private int threadUserId=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path. A View can have only one parent, and adding a view that still has one throws
        // IllegalStateException, so it is detached from the old container first.
        if(v!=null){
            ViewGroup parent=(ViewGroup) v.getParent();
            if(parent != null){
                parent.removeView(v);
            }
            // The old bindings were released in onDestroyView, so the cached view is bound again.
            // initView and lazyLoad are not repeated, which keeps the existing adapter, data and
            // listeners.
            unbinder = ButterKnife.bind(this,v);
            // EventBus throws if the same subscriber registers twice, hence the check before
            // registering.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }else{
            v=inflater.inflate(R.layout.fragment_findrec, container, false);
            unbinder = ButterKnife.bind(this,v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // isPrepared is set before lazyLoad so its check can pass, and initView runs first so
            // fta is not null when the response arrives.
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFabuThread event) {
        // A new post was published, so the feed reloads from page 1 in refresh mode: the new page
        // replaces the list and no loading overlay is shown.
        page=1;
        getFindNew(true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshThumbState event) {
        // Marks every item whose id matches as liked and adds one to its count, for example
        // like_count 4 becomes 5 with is_like "1". The loop does not stop at the first match, so
        // duplicate entries all change.
        List<FindThread.DataBean> datas=fta.getData();
        for (int a=0;a<datas.size();a++) {
             if(datas.get(a).getId()==event.getThreadId()){
                 datas.get(a).setIs_like("1");
                 datas.get(a).setLike_count(datas.get(a).getLike_count()+1);

             }
        }
        // The beans were edited in place, so the whole list is redrawn to show the new state.
        fta.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshCancelThumbState event) {
        // Mirror of the like handler: each matching item gets is_like "0" and its count lowered by
        // one, so 5 becomes 4.
        List<FindThread.DataBean> datas=fta.getData();
        for (int a=0;a<datas.size();a++) {
            if(datas.get(a).getId()==event.getThreadId()){
                datas.get(a).setIs_like("0");
                datas.get(a).setLike_count(datas.get(a).getLike_count()-1);

            }
         }
        fta.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDeleThreadState event) {
        List<FindThread.DataBean> datas=fta.getData();
        // Walks from the end so a removal shifts only items already checked. With ids [7, 9, 7]
        // and event id 7 it removes index 2 and then index 0, leaving [9]; a forward loop would
        // skip the item right after each removal.
        for (int a=datas.size()-1;a>=0;a--) {
            if(datas.get(a).getId()==event.getThreadId()){
                fta.remove(a);
             }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GoToTop event) {
        //回到顶部
        if(fta.getData().size()>0){
            rvFindrec.scrollToPosition(0);
        }
    }

    private void initView() {
        // The popups and the reply sheet are built before the adapter listeners that show them.
        initFindManage();
        initSelfFindManage();
        showCommentDialog();
        rvFindrec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; the first page fills it through addData in getFindNew.
        fta = new FindThreadAdapter(R.layout.item_findnew, null);
        rvFindrec.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fta.disableLoadMoreIfNotFullPage(rvFindrec);
        // The load-more request fires when the list is scrolled to within 5 items of its end.
        fta.setPreLoadNumber(5);
        fta.setLoadMoreView(new CustomLoadMoreView());
        srlFindrec.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 and uses refresh mode, so the fetched page
                // replaces the list instead of being appended.
                page=1;
                getFindNew(true);
            }
        });
        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter by the clicked position, so every branch below
                // acts on the tapped row.
                FindThread.DataBean dataBean = (FindThread.DataBean) adapter.getItem(position);
                if (view.getId() == R.id.find_user_avatar) {//打开动态头像
                    startActivity(new Intent(getActivity(),  UserDetailActivity.class).putExtra("userId",dataBean.getUserInfo().getUser_id()));
                }else if(view.getId() == R.id.find_user_name){
                    // Tapping the name does the same as tapping the avatar: it opens the author's
                    // profile with the author's user id.
                    startActivity(new Intent(getActivity(),  UserDetailActivity.class).putExtra("userId",dataBean.getUserInfo().getUser_id()));
                }else  if (view.getId() == R.id.find_thumb) {//点赞
                    TextView thumbNum = (TextView)adapter.getViewByPosition(rvFindrec,position,R.id.thumb_num);
                    ImageView thumbIcon = (ImageView) adapter.getViewByPosition(rvFindrec,position,R.id.thumb_icon);
                    // An is_like of "1" means the current user already liked the post, so the
                    // click toggles it. The row's count and icon views are fetched here so the
                    // request callback can update them without rebinding the row.
                    if(dataBean.getIs_like().equals("1")){//已经点赞
                        cancelThumb(dataBean.getId(),thumbIcon,thumbNum,dataBean);
                    }else{
                        // The author's id string is parsed to an int for the like request; a
                        // non-numeric id makes Integer.parseInt throw NumberFormatException.
                        thumb(dataBean.getId(), Integer.parseInt(dataBean.getUserInfo().getUser_id()),thumbIcon,thumbNum,dataBean);
                    }


                }else  if (view.getId() == R.id.find_reply) {//回复
                     // Only a post with no replies opens the in-place reply sheet; a post with
                     // replies opens the detail screen with showReply set to "1".
                     if(dataBean.getComment_count()==0){//快速弹出回复
                         threadId=dataBean.getId();
                         //动态楼主的id
                         threadUserId=Integer.parseInt(dataBean.getUserInfo().getUser_id());
                         // The row's count view is kept so postComment can raise it once the reply
                         // succeeds.
                         replyNum = (TextView)adapter.getViewByPosition(rvFindrec,position,R.id.reply_num);
                         // The hint names the author of the post being answered.
                         if(commentText!=null){
                             commentText.setHint("回复 "+dataBean.getUserInfo().getUsername()+":");
                         }
                         if(commentDialog!=null){
                             commentDialog.show();
                         }
                    }else{
                         //跳转详情页面
                         startActivity(new Intent(getActivity(),  FindetailActivity.class).putExtra("threadId",dataBean.getId()).putExtra("showReply","1"));
                     }
                }else  if (view.getId() == R.id.find_manage) {
                    // Compares the post author's id with the user_id stored in MMKV, which is "0"
                    // when absent. Own posts get the delete popup and all other posts get the
                    // shield and report popup.
                    if(dataBean.getUserInfo().getUser_id().equals(MMKV.defaultMMKV().decodeString("user_id", "0"))){
                        // Set anew on each click so the listener captures this row's bean and
                        // position instead of an earlier row's.
                        chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopupaAdd.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("提示")
                                        .setMessage("是否删除当前动态？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                builder.create().cancel();
                                                // The delete request is sent only after the user
                                                // confirms in the dialog.
                                                deleteThread(dataBean.getId(),adapter,position);
                                             }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        builder.create().cancel();
                                     }
                                });
                                builder.create().show();
                            }
                        });
                        final int offsetX = 0;
                        final int offsetY = (view.getHeight() - view.getHeight()) / 2;
                        //显示具体位置参照showAtAnchorView方法的offsetX和offsetY的解释
                        chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4, offsetX, offsetY);

                    }else{
                        // Shield action for another user's post; the popup is dismissed before the
                        // request starts.
                        chatBubbleOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopup.dismiss();
                                avoidThread(dataBean.getId(),adapter,position);
                            }
                        });
                        chatBubbleTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopup.dismiss();
                                // Opens the report screen with this post's id and a type of 1.
                                startActivity(new Intent(getActivity(),  ThreadJubaoActivity.class).putExtra("threadId",dataBean.getId()).putExtra("type",1));
                            }
                        });
                        final int offsetX = 0;
                        final int offsetY = (view.getHeight() - view.getHeight()) / 2;
                        //显示具体位置参照showAtAnchorView方法的offsetX和offsetY的解释
                        chatMamagerPopup.showAtAnchorView(view, 2, 4, offsetX, offsetY);

                    }

                }
            }
        });
        // A tap on the row body opens the detail screen without the showReply extra.
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindThread.DataBean dataBean = (FindThread.DataBean) adapter.getItem(position);
                //跳转详细页面
                startActivity(new Intent(getActivity(),  FindetailActivity.class).putExtra("threadId",dataBean.getId()));
            }
        });
    }
    @Override
    protected void lazyLoad() {
        // Needs all three: the first inflate done, isVisible (inherited from the base class) true,
        // and no earlier request. Because isReqest is never cleared here, this starts at most one
        // request per fragment instance; later loads come from refresh, events or load-more.
        if ( isPrepared && isVisible && !isReqest) {
            isReqest = true;
            // The first page uses non-refresh mode, so it shows the loading overlay and appends to
            // the empty adapter.
            getFindNew(false);
        }
    }

    private void getFindNew(boolean isRefresh) {
        // Refresh calls skip the overlay because the swipe spinner already shows progress.
        if(!isRefresh){
            LoadingUtils.showWith("加载中...");
        }
        // The request carries a sign built from the stored user_id ("" when absent), a fixed 1 and
        // the current page. subscribeOn moves the network call onto an IO thread, and observeOn
        // runs the callbacks on the main thread so they can touch views.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindThread( HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")),1,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // The body is read whole and parsed twice: as a JSONObject for the
                            // code check and with Gson for the typed page.
                            String string=new String(responseBody.bytes());
                            JSONObject obj = new JSONObject(string);
                            // The code is compared as a string, so a numeric 200 and a string
                            // "200" both count as success.
                            if ("200".equals(obj.get("code").toString())) {
                                FindThread findThread = null;
                                    findThread = new Gson().fromJson(string, FindThread.class);
                                    if(findThread==null){
                                        return;
                                    }
                                    // The parsed page is published to EventPool before the adapter
                                    // is touched.
                                    EventPool.of(FindThread.class).setValue(findThread);
                                // The adapter is changed only while the hosting activity is alive
                                // and not finishing.
                                if (getActivity() != null &&  !getActivity().isDestroyed()  && !getActivity().isFinishing()){
                                    // Refresh replaces the list and every other call appends. On
                                    // the very first page the adapter is empty, so appending gives
                                    // the same result.
                                    if (isRefresh) {
                                        fta.setNewData(findThread.getData());
                                    } else {
                                        fta.addData(findThread.getData());
                                    }
                                     // With pageCount 3, pages 1 and 2 reset the load-more footer
                                     // and set the listener again, and page 3 calls loadMoreEnd to
                                     // show the end of the list. The listener raises page before
                                     // requesting, so page always names the page in flight.
                                     if(page< findThread.get_meta().getPageCount()){
                                        fta.loadMoreComplete();
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getFindNew(false);
                                            }
                                        }, rvFindrec);
                                    }else{
                                        fta.loadMoreEnd();
                                    }
                                 }


                            }else {
                                // A failed load-more rolls page back so a retry asks for the same
                                // page: if load-more moved page from 2 to 3 and failed, page
                                // returns to 2 and the next load-more asks for 3 again. Page never
                                // drops below 1, and a failed refresh leaves it at 1.
                                fta.loadMoreFail();
                                if(!isRefresh && page>1) page--;
                                showToastMsg(obj.get("message").toString());

                             }
                        } catch (JSONException   | IOException s) {
                            fta.loadMoreFail();
                            if(!isRefresh && page>1) page--;
                         }
                        // Whichever indicator this call started is cleared: the swipe spinner for
                        // a refresh, the overlay otherwise.
                        if (isRefresh) {
                            if( srlFindrec != null && srlFindrec.isRefreshing()){
                                srlFindrec.setRefreshing(false);
                            }
                         } else {
                            LoadingUtils.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors get the same page rollback and indicator clean-up as a
                        // failed response, and the error text is shown.
                        fta.loadMoreFail();
                        if(!isRefresh && page>1) page--;
                        if (isRefresh) {
                            if( srlFindrec != null && srlFindrec.isRefreshing()){
                                srlFindrec.setRefreshing(false);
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
        // Built once and reused for every row; the arrow view gets a TriangleDrawable in the
        // popup's colour.
        chatMamagerPopup= (EasyPopup) EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.item_findmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
         // The action views are looked up once here so the manage click can assign their listeners
         // later.
         chatBubbleOne = (TextView)  chatMamagerPopup.findViewById(R.id.chat_bubble_one);
         chatBubbleTwo= (TextView)  chatMamagerPopup.findViewById(R.id.chat_bubble_two);

    }

    private void initSelfFindManage() {
        chatMamagerPopupaAdd= (EasyPopup) EasyPopup.create()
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
        // The own-post layout uses the id chat_bubble_one for its single action, which the manage
        // click wires to delete.
        chatBubbleThree = (TextView)  chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);

    }

    private void thumb(int threadId,int userId,ImageView thumbIcon,TextView thumbNum,FindThread.DataBean dataBean) {
        // The overlay stays up until the like response arrives; only a "200" answer changes the
        // bean and the row.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .thumb( HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")),threadId,userId)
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
                            String string=new String(responseBody.bytes());
                            Log.d("33","点赞结果:"+string);
                            JSONObject obj = new JSONObject(string);
                            if ("200".equals(obj.get("code").toString())) {
                                showToastMsg("点赞成功");
                                 dataBean.setIs_like("1");
                                dataBean.setLike_count(dataBean.getLike_count()+1);
                                thumbIcon.setImageResource(R.mipmap.ic_thumb_press);
                                // The shown count is parsed and raised by one, so "12" becomes
                                // "13", and the bean is updated to match.
                                thumbNum.setText((Integer.parseInt(thumbNum.getText().toString())+1)+"");
                            }else {
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException s) {
                            s.printStackTrace();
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
    private void cancelThumb(int threadId,ImageView thumbIcon,TextView thumbNum,FindThread.DataBean dataBean) {
        LoadingUtils.showWith("加载中...");
        // The thread id is appended to a fixed endpoint path, so the request targets that post's
        // like record.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .canelThumb( HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")),"https://api.appserver.example/v1/forum-post-likes/"+threadId)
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
                            String string=new String(responseBody.bytes());
                            Log.d("33","取消点赞结果:"+string);
                            JSONObject obj = new JSONObject(string);
                            if ("200".equals(obj.get("code").toString())) {
                                showToastMsg("取消点赞成功");
                                dataBean.setIs_like("0");
                                dataBean.setLike_count(dataBean.getLike_count()-1);
                                thumbIcon.setImageResource(R.mipmap.ic_thumb);
                                // The shown count is parsed and lowered by one, so "13" becomes
                                // "12".
                                thumbNum.setText((Integer.parseInt(thumbNum.getText().toString())-1)+"");

                            }else {
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException s) {
                            s.printStackTrace();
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

    private void avoidThread(int threadId, BaseQuickAdapter adapter,int pos) {
        LoadingUtils.showWith("加载中...");
        // The thread id is appended to the post endpoint path to say which post to shield.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .avoidThread( HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")),"https://api.appserver.example/v1/forum-posts/"+threadId)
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
                            String string=new String(responseBody.bytes());
                            Log.d("33","屏蔽帖子结果:"+string);
                            JSONObject obj = new JSONObject(string);
                            if ("200".equals(obj.get("code").toString())) {
                                showToastMsg("屏蔽成功!");
                                // Removes the row at the position captured when the popup was
                                // opened.
                                adapter.remove(pos);

                             }else {
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException s) {
                             s.printStackTrace();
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
    private void deleteThread(int threadId, BaseQuickAdapter adapter,int pos) {
        LoadingUtils.showWith("加载中...");
        // Uses the same post endpoint path as shield, but through the delete call.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .deleteThread( HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")),"https://api.appserver.example/v1/forum-posts/"+threadId)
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
                            String string=new String(responseBody.bytes());
                            Log.d("33","删除帖子结果:"+string);
                            JSONObject obj = new JSONObject(string);
                            if ("200".equals(obj.get("code").toString())) {
                                showToastMsg("删除成功!");
                                // Removes the deleted post's row at the position captured by the
                                // manage click.
                                adapter.remove(pos);

                            }else {
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException s) {
                            s.printStackTrace();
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
        // Built once from initView and reopened for every quick reply, so the input's text and
        // hint persist between uses.
        commentDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_dialog, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        // Cancelling by back or by an outside touch toggles the soft keyboard so it closes with
        // the sheet.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonUtils.toggleSoftInput(getActivity());
             }
        });
        // The content view has a parent only after setContentView, so this must come after it.
        // measure(0, 0) passes UNSPECIFIED specs, which gives the view's natural height; that
        // becomes the peek height, so the sheet opens showing the whole input.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected with a toast. Otherwise the sheet
                // closes before the request starts.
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
        // Sends the checked input text with the threadId and threadUserId set by the last reply
        // click, plus a fixed 0.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply( HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")),CommonUtils.checkString(commentText.getText().toString()),threadId,threadUserId,0)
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
                            String string=new String(responseBody.bytes());
                            Log.d("33","评论帖子结果:"+string);
                            JSONObject obj = new JSONObject(string);
                            if ("200".equals(obj.get("code").toString())) {
                                // The keyboard is toggled so it closes after a successful reply.
                                CommonUtils.toggleSoftInput(getActivity());
                                showToastMsg("评论成功!");
                                // The sheet only opens for posts with no replies, so the row's
                                // count usually goes from "0" to "1". The input is then cleared so
                                // the next reply starts empty.
                                replyNum.setText((Integer.parseInt(replyNum.getText().toString())+1)+"");
                                commentText.setText("");
                            }else {
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException s) {
                            s.printStackTrace();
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
         // The bindings and the event bus registration are released. v is kept, and onCreateView
         // binds and registers it again next time.
         EventBus.getDefault().unregister(this);
         unbinder.unbind();
    }
}
