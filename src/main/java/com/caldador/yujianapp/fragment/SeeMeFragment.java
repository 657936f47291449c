/*
 * Shows a paged list of users who visited, fetched from the server through Retrofit and RxJava,
 * with pull-to-refresh, load-more paging and per-row buttons to like, unlike or start a chat.
 * initView sets up the adapter and listeners once and starts the first load. getSeeMe requests the
 * page held in the shared page field, then either replaces or appends the adapter data and
 * registers the next load-more request. The like, unlike and chat requests each show the shared
 * progress HUD and send a sign built from the stored user_id. On a code of "200" they update the
 * tapped row in place or open a RongIM private conversation.
 */
package com.caldador.yujianapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.UserDetailActivity;
import com.caldador.yujianapp.adapter.SeeMeAdapter;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.common.BaseFragment;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.Msg_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one inflated view in v across onCreateView calls, so the list, adapter contents and page
 * number survive the fragment's view being requested again.
 */
public class SeeMeFragment extends BaseFragment {

    /*数据*/
    private int page = 1;
    /*适配器*/
    private SeeMeAdapter sma;
    /*弹窗*/
    private SVProgressHUD mSVProgressHUD;

    /*生成*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the cached view is detached from its old parent first, because a View
        // can have only one parent and adding it to the new container while still attached throws.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) parent.removeView(v);
            // 初始化View控件
            unbinder = ButterKnife.bind(this, v);
        } else {
            // 防止多次生成调用
            v = inflater.inflate(R.layout.fragment_seeme, container, false);
            // 初始化View控件
            unbinder = ButterKnife.bind(this, v);
            // Runs only on first inflation, so the adapter, the listeners and the first request
            // are set up once per cached view.
            initView();
        }
        return v;
    }

    @BindView(R.id.rv_seeme)
    RecyclerView rvSeeme;
    @BindView(R.id.srl_seeme)
    SwipeRefreshLayout srlSeeme;

    /*View*/
    private View v;
    /**
     * Holds the result of the latest ButterKnife.bind call; its unbind nulls rvSeeme and srlSeeme.
     */
    Unbinder unbinder;

    /*初始化*/
    private void initView() {
        mSVProgressHUD = new SVProgressHUD(getActivity());
        rvSeeme.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Created with null data, so the list is empty until the first getSeeMe response arrives.
        sma = new SeeMeAdapter(R.layout.item_seeme, null);
        rvSeeme.setAdapter(sma);
        sma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sma.disableLoadMoreIfNotFullPage(rvSeeme);
        sma.setPreLoadNumber(5);
        sma.setLoadMoreView(new CustomLoadMoreView());//上拉加载
        srlSeeme.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 and passes true, so the response replaces
                // the list and only the swipe spinner shows progress.
                page = 1;
                getSeeMe(true);
            }
        });
        sma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is read from the adapter by position, and its user id goes to the
                // detail screen as the "userId" extra.
                SeeMe.DataBean pb = (SeeMe.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", pb.getUserInfo().getUser_id()));
            }
        });
        sma.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SeeMe.DataBean pb = (SeeMe.DataBean) adapter.getItem(position);
                if (view.getId() == R.id.like_btn) {
                    // The heart icon and label are taken from the row on screen, so the request
                    // callback can change them in place without reloading the list.
                    ImageView iv_like = (ImageView) adapter.getViewByPosition(rvSeeme, position, R.id.iv_like);
                    TextView tv_like = (TextView) adapter.getViewByPosition(rvSeeme, position, R.id.tv_like);
                    // An i_like of 1 means already liked, so the tap unlikes; any other value
                    // likes. The callbacks then set i_like to 0 or 1, so the next tap on the same
                    // row does the opposite.
                    if (pb.getI_like() == 1) {
                        // 取消喜欢TA
                        postUserCancelLike(iv_like, tv_like, pb);
                    } else {
                        // 喜欢TA
                        postUserLike(iv_like, tv_like, pb);
                    }
                } else if (view.getId() == R.id.chat_btn) {
                    // 检查能否聊天，可以则打开会话
                    getIsFriend(pb.getUserInfo().getUser_id(), pb.getUserInfo().getUsername());
                }
            }
        });
        // Passes false, so the HUD is shown and the first page is appended to the empty adapter.
        getSeeMe(false);
    }

    // 谁看了我的数据
    private void getSeeMe(boolean isRefresh) {
        // Pull-to-refresh already shows the swipe spinner, so the HUD appears only for the first
        // load and load-more requests.
        if (!isRefresh) {
            mSVProgressHUD.showWithStatus("加载中...");
        }
        // Sends the system header, a sign from the stored user_id and the current page. The work
        // runs on the io scheduler and the result is delivered on the main thread, where the
        // adapter and views may be changed.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getSeeMe(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.example/v1/user-likes/1", page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String strData = new String(value.bytes());
                            Log.e("33", "谁看了我:" + strData);
                            // The body is read once and parsed twice: first as a JSONObject only
                            // to check code and message, then by Gson into SeeMe.
                            JSONObject objData = new JSONObject(strData);
                            // code is compared as text, so both a numeric 200 and the string "200"
                            // pass.
                            if ("200".equals(objData.get("code").toString())) {
                                SeeMe pb = new Gson().fromJson(strData, SeeMe.class);
                                // Leaves the adapter alone if the host activity is gone or
                                // closing, since the response can arrive after the user leaves;
                                // the spinner or HUD is still cleared below.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    // Only an empty first page shows the empty view. An empty
                                    // later page falls through to the else branch, appends nothing
                                    // and then checks the page count.
                                    if (pb.getData().size() == 0 && page == 1) {
                                        View notDataView = View.inflate(getActivity(), R.layout.item_empty_page, null);
                                        ImageView empty_img = notDataView.findViewById(R.id.empty_img);
                                        empty_img.setImageResource(R.mipmap.empty_seeme);
                                        TextView empty_tit = notDataView.findViewById(R.id.empty_tit);
                                        empty_tit.setText("还没有人访问哦");
                                        // Setting the empty list clears rows left from before a
                                        // refresh, so only the empty view remains.
                                        sma.setNewData(pb.getData());
                                        sma.setEmptyView(notDataView);
                                    } else {
                                        // A refresh replaces the rows because page was reset to 1;
                                        // the first load and load-more pages append.
                                        if (isRefresh) {
                                            sma.setNewData(pb.getData());
                                        } else {
                                            sma.addData(pb.getData());
                                        }
                                        // Example: with a pageCount of 3, pages 1 and 2 complete
                                        // and register listeners for pages 2 and 3, while page 3
                                        // calls loadMoreEnd.
                                        if (page < pb.get_meta().getPageCount()) {
                                            sma.loadMoreComplete();
                                            // The listener is re-registered after each page. It
                                            // sets page to the following page before loading, so
                                            // the next request fetches and appends it.
                                            final int nextPage = page + 1;
                                            sma.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    page = nextPage;
                                                    getSeeMe(false);
                                                }
                                            }, rvSeeme);
                                        } else {
                                            // The last page has been reached, so the footer shows
                                            // its end state instead of asking for more.
                                            sma.loadMoreEnd();
                                        }
                                    }
                                }
                            } else {
                                // A code other than "200" marks the footer as failed and shows the
                                // server's message, without parsing the data.
                                sma.loadMoreFail();
                                showToastMsg(objData.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or bad JSON only marks the footer as failed and
                            // shows no toast; progress is still cleared below.
                            sma.loadMoreFail();
                        }
                        // Reached after both the success and the failure paths above, so the
                        // progress started for this request is cleared either way.
                        if (isRefresh) {
                            if (srlSeeme.isRefreshing()) {
                                srlSeeme.setRefreshing(false);
                            }
                        } else {
                            mSVProgressHUD.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No body arrived: the footer is marked failed, progress is cleared as in
                        // onNext, and the error text is shown.
                        sma.loadMoreFail();
                        if (isRefresh) {
                            if (srlSeeme.isRefreshing()) {
                                srlSeeme.setRefreshing(false);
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

    // 喜欢某人
    private void postUserLike(ImageView iv_like, TextView tv_like, SeeMe.DataBean smdb) {
        mSVProgressHUD.showWithStatus("加载中...");
        // Posts the target's user id. On success the bean and the visible row are changed directly
        // instead of reloading the list.
        RetrofitServiceManager.getInstance().create(Home_Interface.class).postUserLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), smdb.getUserInfo().getUser_id()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Dismissed before parsing, so the HUD closes whether the code below
                        // succeeds or throws.
                        mSVProgressHUD.dismiss();
                        try {
                            String strData = new String(value.bytes());
                            Log.e("33", "喜欢某人:" + strData);
                            JSONObject objData = new JSONObject(strData);
                            if ("200".equals(objData.get("code").toString())) {
                                // With i_like set to 1, the next tap on this row takes the unlike
                                // branch.
                                smdb.setI_like(1);
                                iv_like.setImageResource(R.mipmap.heart_press);
                                tv_like.setText("已心动");
                                showToastMsg("喜欢成功!");
                            } else {
                                showToastMsg(objData.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed, and the row keeps its
                            // previous state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 取消喜欢某人
    private void postUserCancelLike(ImageView iv_like, TextView tv_like, SeeMe.DataBean smdb) {
        mSVProgressHUD.showWithStatus("加载中...");
        // Works like postUserLike, except the target id is appended to the request path and
        // success clears the like.
        RetrofitServiceManager.getInstance().create(Home_Interface.class).postUserCancelLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.example/v1/user-likes/" + smdb.getUserInfo().getUser_id()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String strData = new String(value.bytes());
                            Log.e("33", "取消喜欢某人:" + strData);
                            JSONObject objData = new JSONObject(strData);
                            if ("200".equals(objData.get("code").toString())) {
                                // With i_like set to 0, the next tap on this row takes the like
                                // branch again.
                                smdb.setI_like(0);
                                iv_like.setImageResource(R.mipmap.heart_unpress);
                                tv_like.setText("心动");
                                showToastMsg("取消喜欢成功!");
                            } else {
                                showToastMsg(objData.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // On failure the row still shows it as liked.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(getActivity(), e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 判断是否能够聊天
    private void getIsFriend(String uid, String urn) {
        mSVProgressHUD.showWithStatus("加载中...");
        // uid and urn are the row's user id and username. The server reply decides whether a chat
        // may open.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getIsFriend(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                mSVProgressHUD.dismiss();
                try {
                    String strData = new String(value.bytes());
                    Log.e("33", "判断是否能够聊天:" + strData);
                    JSONObject objData = new JSONObject(strData);
                    // The RongIM target id is the user id with a "u" prefix, and urn becomes the
                    // conversation title. Any other code only shows the server message.
                    if ("200".equals(objData.get("code").toString())) {
                        // 跳转聊天界面
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u" + uid, urn);
                    } else {
                        CommonUtils.ToastMessage(getActivity(), objData.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mSVProgressHUD.dismiss();
                CommonUtils.ToastMessage(getActivity(), e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
