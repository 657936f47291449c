/*
 * Shows a paged, pull-to-refresh list of other users from a likes endpoint. The list category is 2
 * or 4, picked from the fragment's "type" argument. onCreateView inflates once and calls initView
 * and then lazyLoad; later loads come from the refresh listener (page reset to 1) or the adapter's
 * load-more listener (page incremented). Both go through getSeeMe and share the page counter. Row
 * buttons toggle a like through postUserLike or postUserCancelLike, or for chat call getIsFriend,
 * whose error codes open VIP, identity-check or VIP-purchase dialogs; a finished VIP purchase then
 * runs getUserInfo to update the stored VIP state.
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
import com.caldador.yujianapp.adapter.SeeTargetAdapter;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Msg_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.dialog.AuthInfoDialog;
import com.caldador.yujianapp.ui.dialog.NormalDialog;
import com.caldador.yujianapp.ui.dialog.ViPDialog;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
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

public class SeeTargetFragment extends BaseLazyFragment {

    Unbinder unbinder;
    /**
     * Root view kept across view re-creation so the list and its loaded rows survive; it is built
     * only on the first onCreateView.
     */
    private View v;

    private SeeTargetAdapter sta;

    /**
     * isPrepared turns true once the views exist; isReqest marks that the first load has started,
     * so lazyLoad fetches at most once per fragment instance.
     */
    private boolean isPrepared = false, isReqest = false;

    /**
     * 2 when the type argument is 0, otherwise 4; appended to the request URL path and passed to
     * the adapter.
     */
    private int requestType;

    /**
     * One-based page of the current or next request; lowered again when a load-more request fails
     * so the same page is retried.
     */
    private int page = 1;

    @BindView(R.id.rv_seetarget)
    RecyclerView rvSeetarget;
    @BindView(R.id.srl_seetarget)
    SwipeRefreshLayout srlSeetarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: a View can have only one parent, so the cached root is detached from its old
        // container before it is returned, and the fields are bound to it again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
        } else {
            // First creation: inflate, bind, mark prepared, set up the list, then try the first
            // load; lazyLoad still waits until the fragment is visible.
            v = inflater.inflate(R.layout.fragment_seetarget, container, false);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    private void initView() {
        // getArguments() must be non-null here; a missing "type" key counts as 0.
        if (getArguments().getInt("type", 0) == 0) {
            //我看的人请求类别
            requestType = 2;
        } else {
            //我喜欢的人请求类别
            requestType = 4;
        }
        rvSeetarget.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        sta = new SeeTargetAdapter(R.layout.item_seeme, null, requestType);
        rvSeetarget.setAdapter(sta);
        sta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off while the rows don't fill the screen; prefetching starts when 5 rows
        // remain below the visible area.
        sta.disableLoadMoreIfNotFullPage(rvSeetarget);
        sta.setPreLoadNumber(5);
        sta.setLoadMoreView(new CustomLoadMoreView());

        srlSeetarget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to the first page; getSeeMe(true) then replaces the adapter data rather
                // than appending to it.
                page = 1;
                getSeeMe(true);
            }
        });

        sta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SeeMe.DataBean item = (SeeMe.DataBean) adapter.getItem(position);
                // Opens the tapped user's detail screen, keyed by that user's user_id.
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
            }
        });

        //喜欢/打招呼
        sta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SeeMe.DataBean item = (SeeMe.DataBean) adapter.getItem(position);
                if (view.getId() == R.id.like_btn) {
                    // The row's heart icon and label are fetched by position so the like calls can
                    // update them in place without rebinding the row.
                    ImageView iv_like = (ImageView) adapter.getViewByPosition(rvSeetarget, position, R.id.iv_like);
                    TextView tv_like = (TextView) adapter.getViewByPosition(rvSeetarget, position, R.id.tv_like);
                    // An i_like of 1 means the user is already liked, so the tap cancels; any
                    // other value sends a like.
                    if (item.getI_like() == 1) {
                        postUserCancelLike(iv_like, tv_like, item);
                    } else {
                        postUserLike(iv_like, tv_like, item);
                    }
                } else if (view.getId() == R.id.chat_btn) {
                    // Chat opens only after the server allows it; see getIsFriend.
                    getIsFriend(item.getUserInfo().getUser_id(), item.getUserInfo().getUsername());
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs only after the views exist, while the fragment is visible, and if no earlier load
        // started; later data comes from refresh and load-more.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;
        // Not a refresh, so the first page is appended to the still-empty adapter.
        getSeeMe(false);
    }

    private void getSeeMe(boolean isRefresh) {
        // The stored user_id is signed into a header, and requestType selects the list in the URL.
        // The call runs on an IO thread and results arrive on the main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                getSeeMe(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                        "https://api.example/v2/user-likes/" + requestType, page).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String jsonStr = new String(response.bytes());
                            Log.d("33", "谁看了我:" + jsonStr);
                            JSONObject json = new JSONObject(jsonStr);
                            // Success means the code field, read as a string, equals 200; any
                            // other code is handled as a failure.
                            if ("200".equals(json.get("code").toString())) {
                                SeeMe seeMe = new Gson().fromJson(jsonStr, SeeMe.class);
                                // UI updates are skipped if the hosting activity is gone, since
                                // the response can arrive after the screen has closed.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    // An empty first page clears the list and shows a placeholder
                                    // whose text depends on requestType; an empty later page just
                                    // appends nothing.
                                    if (seeMe.getData().size() == 0 && page == 1) {
                                        View emptyView = View.inflate(getActivity(), R.layout.item_empty_page, null);
                                        ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(R.mipmap.empty_seeme);
                                        TextView empty_tit = emptyView.findViewById(R.id.empty_tit);
                                        if (requestType == 2) {
                                            empty_tit.setText("还没有看过别人哦");
                                        } else {
                                            empty_tit.setText("还没有喜欢别人哦");
                                        }
                                        sta.setNewData(null);
                                        sta.setEmptyView(emptyView);
                                    } else {
                                        // A refresh replaces the list with page 1; otherwise the
                                        // page is appended after the earlier ones.
                                        if (isRefresh) {
                                            sta.setNewData(seeMe.getData());
                                        } else {
                                            sta.addData(seeMe.getData());
                                        }
                                    }

                                    // Example: with pageCount 3, pages 1 and 2 set the load-more
                                    // listener again, and it increments page and requests the next
                                    // page; at page 3, loadMoreEnd stops further loading.
                                    if (page < seeMe.get_meta().getPageCount()) {
                                        sta.loadMoreComplete();
                                        sta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                page++;
                                                getSeeMe(false);
                                            }
                                        }, rvSeetarget);
                                    } else {
                                        sta.loadMoreEnd();
                                    }
                                }

                            } else {
                                sta.loadMoreFail();
                                showToastMsg(json.get("message").toString());
                                // Undoes the increment from onLoadMoreRequested so the next
                                // load-more asks for the same page; a failed page 3 leaves page at
                                // 2.
                                if (!isRefresh && page > 1) page--;
                            }
                        } catch (JSONException | IOException e) {
                            sta.loadMoreFail();
                            if (!isRefresh && page > 1) page--;
                        }
                        // The spinner is stopped only for refresh calls, and this also runs when
                        // the activity check above skipped the list update.
                        if (isRefresh && srlSeetarget.isRefreshing()) {
                            srlSeetarget.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP errors get the same page rollback as a non-200 code,
                        // plus a toast with the exception text.
                        sta.loadMoreFail();
                        if (!isRefresh && page > 1) page--;
                        if (isRefresh && srlSeetarget.isRefreshing()) {
                            srlSeetarget.setRefreshing(false);
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消喜欢
     **/
    private void postUserCancelLike(final ImageView iv_like, final TextView tv_like, final SeeMe.DataBean smdb) {
        // On success, updates the row's bean and its heart icon directly so the shown state
        // matches without reloading the list; errors only show the server message.
        RetrofitClient.api().CancelLike(smdb.getUserInfo().getUser_id())
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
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
     * 喜欢/打招呼(喜欢)
     **/
    private void postUserLike(final ImageView iv_like, final TextView tv_like, final SeeMe.DataBean smdb) {
        // Counterpart of postUserCancelLike: on success it sets i_like to 1 and shows the pressed
        // heart.
        RetrofitClient.api().postUserLike(smdb.getUserInfo().getUser_id())
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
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
     * 获取个人信息，刷新VIP状态
     */
    private void getUserInfo() {
        // Called after the VIP purchase dialog reports success; compares the server's VIP flag and
        // expiry with the stored values to decide which result to toast.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).
                getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", ""))).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String jsonStr = new String(response.bytes());
                            Log.d("33", "个人信息:" + jsonStr);
                            JSONObject json = new JSONObject(jsonStr);
                            if ("200".equals(json.get("code").toString())) {
                                // First branch: the server reports VIP 1 while the stored
                                // user_isvip reads 0, so it counts as a new purchase. Second: the
                                // stored flag is non-zero and the expiry differs from the stored
                                // one, so it counts as a renewal. Both branches store the flag and
                                // expiry in MMKV; anything else is reported as a failure.
                                MineInfo mineInfo = new Gson().fromJson(jsonStr, MineInfo.class);
                                //Vip状态=1，且本地记录为非VIP
                                if (mineInfo.getData().getVip() == 1 && MMKV.defaultMMKV().decodeInt("user_isvip") == 0) {
                                    //开通VIP成功
                                    MMKV.defaultMMKV().encode("user_isvip", 1);
                                    MMKV.defaultMMKV().encode("user_vipexpire", mineInfo.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else if (!mineInfo.getData().getVip_expire_at().equals(PreferencesUtils.getString(getActivity(), "user_vipexpire", "")) && MMKV.defaultMMKV().decodeInt("user_isvip") != 0) {
                                    //续费成功
                                    MMKV.defaultMMKV().encode("user_isvip", 1);
                                    MMKV.defaultMMKV().encode("user_vipexpire", mineInfo.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP续费成功！");
                                } else {
                                    showToastMsg("开通VIP失败");
                                }

                            } else {
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 是否聊天
     **/
    private void getIsFriend(String userId, String userName) {
        // Asks the server whether chatting with userId is allowed; success opens a private RongIM
        // conversation whose target id is "u" followed by the user id.
        RetrofitClient.api().getIsFriend(userId)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
                        RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, "u" + userId, userName);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The error code chooses the follow-up: 2002 (daily greeting limit) offers
                        // the VIP center, 2003 requires identity verification through AuthActivity
                        // on its first tab, and 2004 opens the VIP purchase dialog. Other codes
                        // just show the message.
                        switch (code) {
                            case 2002:
                                //聊天限制
                                new NormalDialog.Builder(getActivity())
                                        .setText(R.id.tv_title, "提示")
                                        .setText(R.id.tv_label, "当日的打招呼次数已达上限，升级会员后可提升当打招呼次数，了解一下？")
                                        .setConfirm(dialog -> {
                                            startActivity(new Intent(getActivity(), VipCenterActivity.class));
                                        }).show();
                                break;
                            case 2003:
                                //实名认证
                                DialogBean.DialogInfo info = DialogBean.getInstance().getDialogInfo(DialogBean.DialogType.idMine);
                                new AuthInfoDialog.Builder(getActivity())
                                        .setTitle(info.title)
                                        .setTitleImage(info.titleIcon)
                                        .setContent("认证后才能和对方打招呼")
                                        .setCompleteConfirmImg()
                                        .setConfirmListener((dialog, view) -> {
                                            dialog.dismiss();
                                            startActivity(new Intent(getActivity(), AuthActivity.class).putExtra("cur", 0));
                                        })
                                        .show();
                                break;
                            case 2004:
                                //vip限制
                                new ViPDialog().showVip(getActivity(), 1, (success, resultMsg) -> {
                                    if (success) {
                                        // Re-reads the profile so the stored VIP state reflects
                                        // the purchase.
                                        getUserInfo();
                                    }
                                });
                                break;
                            default:
                                showToastMsg(msg);
                                break;
                        }
                    }
                });
    }


}
