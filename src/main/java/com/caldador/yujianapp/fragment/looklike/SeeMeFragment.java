/*
 * Shows a paged, pull-to-refresh list of users whose kind depends on the "type" argument: visitors
 * for type 0 and people who liked the current user otherwise, as the empty-state texts show.
 * getSeeMe loads pages over Retrofit with RxJava and parses the raw JSON itself, and the page
 * field ties it to the refresh and load-more listeners, which set or raise the page before each
 * call. Row buttons either like or unlike a user, updating the model and the row views on success,
 * or ask getIsFriend whether a chat may start, which opens a RongIM private conversation or a
 * dialog for the returned error code. The root view is cached so setup runs only for the first
 * view.
 */
package com.caldador.yujianapp.fragment.looklike;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.DialogBean;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.VipCenterActivity.VipCenterActivity;
import com.caldador.yujianapp.adapter.SeeMeAdapter;
import com.caldador.yujianapp.base.BaseFragment;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Msg_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.dialog.AuthInfoDialog;
import com.caldador.yujianapp.ui.dialog.NormalDialog;
import com.caldador.yujianapp.ui.dialog.ViPDialog;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;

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

public class SeeMeFragment extends BaseFragment {


    @BindView(R.id.rv_seeme)
    RecyclerView rvSeeme;
    @BindView(R.id.srl_seeme)
    SwipeRefreshLayout srlSeeme;
    Unbinder unbinder;

    private View v;
    private SeeMeAdapter sma;
    private int page = 1;
    /**
     * 1 when the "type" argument is 0, else 3; it ends the request URL and is passed to the
     * adapter.
     */
    private int requestType;
    private String avatarPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reused view: it is detached from its old parent, since a view can have only one parent,
        // and rebound without running initView again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_seeme, container, false);
            unbinder = ButterKnife.bind(this, v);
            initView();
        }
        return v;
    }

    private void initView() {
        // The fragment needs an arguments bundle; a missing "type" counts as 0.
        if (getArguments().getInt("type", 0) == 0) {
            requestType = 1;
        } else {
            requestType = 3;
        }

        rvSeeme.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        sma = new SeeMeAdapter(R.layout.item_seeme, null, requestType);
        rvSeeme.setAdapter(sma);
        sma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //如果Recyclerview不整页显示的话,那么自定义的LoadMoreView不会显示
        sma.disableLoadMoreIfNotFullPage(rvSeeme);
        //只有最后五个的时候再次进行加载
        sma.setPreLoadNumber(5);

        sma.setLoadMoreView(new CustomLoadMoreView());

        // A refresh restarts at page 1 and replaces the rows instead of appending them.
        srlSeeme.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSeeMe(true);
            }
        });

        sma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SeeMe.DataBean smdb = (SeeMe.DataBean) adapter.getItem(position);
                // The user id from the row's userInfo is the only extra.
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", smdb.getUserInfo().getUser_id()));
            }
        });

        sma.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SeeMe.DataBean smdb = (SeeMe.DataBean) adapter.getItem(position);
                // The row's like views are looked up by position so the like calls can update them
                // directly after success; i_like 1 means the row is liked, so the click unlikes.
                if (view.getId() == R.id.like_btn){
                    ImageView iv_like = (ImageView) adapter.getViewByPosition(rvSeeme, position,R.id.iv_like);
                    TextView tv_like = (TextView) adapter.getViewByPosition(rvSeeme, position,R.id.tv_like);
                    if (smdb.getI_like() == 1) {
                        postUserCancelLike(iv_like,tv_like,smdb);
                    } else {
                        postUserLike(iv_like,tv_like,smdb);
                    }
                }else if (view.getId() == R.id.chat_btn){
                    getIsFriend(smdb.getUserInfo().getUser_id(),smdb.getUserInfo().getUsername());
                }
            }
        });

        // Loads the first page on creation as a non-refresh call, so its rows are appended to the
        // empty adapter.
        getSeeMe(false);

    }

    /**
     * Requests the current page and applies it to the adapter. isRefresh decides between replacing
     * and appending rows, whether the swipe indicator is stopped, and whether a failure rolls page
     * back.
     */
    private void getSeeMe(boolean isRefresh) {
        String url;
        url = "https://app.sample-api.example/v2/user-likes/" + requestType;
        // The value stored under "user_id", or an empty string when absent, is signed and sent
        // with the request.
        String token = MMKV.defaultMMKV().decodeString("user_id", "");
        // The network call runs on the io scheduler and the callbacks on the main thread, where
        // the adapter and views can be changed.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getSeeMe(HeaderConfig.system, EnctyUtils.getSign(token), url, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string, which feeds both the code check
                            // and the Gson parse.
                            String json = new String(responseBody.bytes());
                            Log.d("33", "谁看了我:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // Only code 200 is parsed into SeeMe; any other code counts as a
                            // failed load and shows the server's message.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                SeeMe seeMe = new Gson().fromJson(json, SeeMe.class);
                                // Results are dropped when the host activity is gone or finishing,
                                // but the refresh indicator below is still stopped.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    //空状态页
                                    if (seeMe.getData().size() == 0 && page == 1) {
                                        View emptyView = View.inflate(getActivity(), R.layout.item_empty_page, null);
                                        ImageView ivEmptyText = emptyView.findViewById(R.id.empty_img);
                                        ivEmptyText.setImageResource(R.mipmap.empty_seeme);
                                        TextView tvEmpty = emptyView.findViewById(R.id.empty_tit);
                                        if (requestType == 1) {
                                            tvEmpty.setText("还没有人访问哦");
                                        } else {
                                            tvEmpty.setText("还没有人喜欢你哦");
                                        }
                                        sma.setNewData(null);
                                        sma.setEmptyView(emptyView);
                                    } else {
                                        if (isRefresh) {
                                            sma.setNewData(seeMe.getData());
                                        } else {
                                            sma.addData(seeMe.getData());
                                        }
                                        // More pages remain while page is below pageCount: with
                                        // pageCount 4, pages 1 to 3 attach the listener again and
                                        // page 4 ends loading. The listener raises page before
                                        // fetching.
                                        if (page < seeMe.get_meta().getPageCount()) {
                                            sma.loadMoreComplete();
                                            sma.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    page += 1;
                                                    getSeeMe(false);
                                                }
                                            }, rvSeeme);
                                        } else {
                                            sma.loadMoreEnd();
                                        }
                                    }
                                }
                            }else {
                                // A failed load-more lowers page so the next attempt asks for the
                                // same page, e.g. page 3 fails and goes back to 2, then the
                                // listener raises it to 3 again; a refresh keeps page at 1.
                                sma.loadMoreFail();
                                if (!isRefresh && page > 1) page--;
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            sma.loadMoreFail();
                            if (!isRefresh && page > 1) page--;
                        }
                        if (isRefresh){
                            if (srlSeeme.isRefreshing()) {
                                srlSeeme.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and transport errors get the same rollback as a bad code, and a
                        // toast shows the exception text.
                        sma.loadMoreFail();
                        if (!isRefresh && page > 1) page--;
                        if (isRefresh){
                            if (srlSeeme.isRefreshing()) {
                                srlSeeme.setRefreshing(false);
                            }
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On success the row model and the captured row views are updated without redrawing the
     * adapter; the label text is the same for like and unlike.
     */
    private void postUserLike(ImageView iv_like, TextView tv_like, SeeMe.DataBean smdb) {
        RetrofitClient.api().postUserLike(smdb.getUserInfo().getUser_id())
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        smdb.setI_like(1);
                        iv_like.setImageResource(R.mipmap.heart_press);
                        tv_like.setText("心动");
                        showToastMsg("喜欢成功!");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showToastMsg(msg);
                    }
                });
    }

    /**
     * Mirror of postUserLike: on success clears i_like and shows the unpressed heart.
     */
    private void postUserCancelLike(ImageView iv_like, TextView tv_like, SeeMe.DataBean smdb) {
        RetrofitClient.api().CancelLike(smdb.getUserInfo().getUser_id())
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        smdb.setI_like(0);
                        iv_like.setImageResource(R.mipmap.heart_unpress);
                        tv_like.setText("心动");
                        showToastMsg("取消喜欢成功!");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showToastMsg(msg);
                    }
                });
    }

    /**
     * 获取会话关系
     *
     * @param userId
     * @param userName
     */
    private void getIsFriend(String userId, String userName) {
        // Success means a chat is allowed, and a private conversation opens with the target id "u"
        // plus the user id.
        RetrofitClient.api().getIsFriend(userId)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u" + userId, userName);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Each listed error code opens its own dialog; any other code shows the
                        // message as a toast.
                        switch (code) {
                            case 2003:
                                // This dialog says verification is needed before greeting, and its
                                // confirm button opens AuthActivity with cur 0.
                                DialogBean.DialogInfo dialogInfo = DialogBean.getInstance()
                                        .getDialogInfo(DialogBean.DialogType.idMine);

                                new AuthInfoDialog.Builder(getActivity())
                                        .setTitle(dialogInfo.title) //标题
                                        .setTitleImage(dialogInfo.titleIcon)
                                        .setContent("认证后才能和对方打招呼")
                                        .setCompleteConfirmImg()
                                        .setConfirmListener((dialog, view) -> {
                                            dialog.dismiss();
                                            startActivity(new Intent(getActivity(), AuthActivity.class)
                                                    .putExtra("cur", 0));
                                        }).show();
                                break;
                            case 2004:
                                // The callback does nothing.
                                new ViPDialog().showVip(getActivity(), 1, (result, typeBuy) -> { });
                                break;
                            case 2002:
                                // The dialog text says the daily greeting limit is reached, and
                                // its confirm opens VipCenterActivity.
                                new NormalDialog.Builder(getActivity())
                                        .setText(R.id.tv_title, "提示")
                                        .setText(R.id.tv_label, "当日的打招呼次数已达上限，升级会员后可提升当打招呼次数，了解一下？")
                                        .setConfirm(dialog -> startActivity(new Intent(getActivity(), VipCenterActivity.class)))
                                        .show();
                                break;
                            default:
                                showToastMsg(msg);
                                break;
                        }

                    }
                });
    }
}
