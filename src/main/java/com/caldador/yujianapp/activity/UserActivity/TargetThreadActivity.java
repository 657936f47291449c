/*
 * Shows the posts of one user, whose id comes from the launching intent's "userId" extra, in a
 * paged list, and lets the signed-in user act on each post. getFindNew fetches one page at a time.
 * A swipe refresh resets to page 1 and replaces the rows, while load-more advances the shared page
 * counter and appends rows. Row taps lead to the poster's profile, like or unlike, an inline reply
 * sheet, the post detail, or a manage popup that deletes the user's own posts or blocks and
 * reports other users' posts. The reply path depends on call order: the reply click stores
 * threadId, threadUserId and replyNum, and postComment reads them after the sheet's publish button
 * is pressed.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindetailActivity;
import com.caldador.yujianapp.activity.FindActivity.ThreadJubaoActivity;
import com.caldador.yujianapp.adapter.FindThreadAdapter;
import com.caldador.yujianapp.bean.FindThread;
import com.caldador.yujianapp.common.BaseActivity;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network action here follows the same pattern. It shows the progress HUD, runs a
 * Retrofit/RxJava call on the io scheduler and handles the result on the main thread. Success is a
 * JSON "code" of "200"; otherwise the server's "message" is shown as a toast.
 */
public class TargetThreadActivity extends BaseActivity {
    @BindView(R.id.rv_findmsg)
    RecyclerView rvFindmsg;
    @BindView(R.id.srl_findmsg)
    SwipeRefreshLayout srlFindmsg;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private SVProgressHUD mSVProgressHUD;
    private FindThreadAdapter fta;

    /**
     * A 1-based page number. It is incremented before each load-more request, reset to 1 on
     * refresh, and rolled back by one when a non-refresh request past page 1 fails. So a failing
     * request for page 3 leaves it at 2, and the next load-more asks for 3 again.
     */
    private int page = 1;

    /**
     * Popup for posts by other users. Its two bubbles get new click listeners on every manage tap,
     * so they act on the row that was just tapped.
     */
    private EasyPopup chatMamagerPopup;
    private TextView chatBubbleOne;
    private TextView chatBubbleTwo;

    /**
     * Popup for the signed-in user's own posts. It has a single bubble, chatBubbleThree, which
     * deletes the post.
     */
    private EasyPopup chatMamagerPopupaAdd;
    private TextView chatBubbleThree;

    /**
     * One bottom sheet, built once in showCommentDialog and reused for every inline reply.
     */
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    /**
     * Reply count view of the row being replied to. It is assigned on a reply tap and incremented
     * by postComment on success. It stays null until the first inline reply.
     */
    private TextView replyNum;
    /**
     * threadId and threadUserId stay 0 until a reply tap on a post with no comments sets them.
     * postComment sends whatever values they hold at that moment.
     */
    private int threadId = 0;  //帖子id
    private int threadUserId = 0;   //帖子发布用户id

    @Override
    public void setRes() {
        res = R.layout.activity_targetthread;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used; until then rvFindmsg, srlFindmsg and the
        // toolbar views are null.
        ButterKnife.bind(this);
        toolbarTitle.setText("Ta的动态");
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        mSVProgressHUD = new SVProgressHUD(this);

        setToolbar();

        // The popups and the comment sheet are built here, before the click listeners are
        // attached. That is why the bubble fields and commentDialog are already set when a tap
        // arrives.
        initFindManage();
        initSelfFindManage();
        showCommentDialog();

        rvFindmsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data. Rows arrive from getFindNew through addData or
        // setNewData.
        fta = new FindThreadAdapter(R.layout.item_findnew, null);
        rvFindmsg.setAdapter(fta);

        fta.openLoadAnimation(1);
        fta.disableLoadMoreIfNotFullPage(rvFindmsg);
        // Load-more is requested ahead of the end of the list rather than only at the last row,
        // using the library's preload threshold of five items.
        fta.setPreLoadNumber(5);
        fta.setLoadMoreView(new CustomLoadMoreView());

        srlFindmsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page before fetching. Passing true makes the result replace
                // the list rather than append to it, and uses the swipe indicator instead of the
                // HUD.
                page = 1;
                getFindNew(true);
            }
        });

        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item and position are final so the bubble listeners created below can
                // capture them.
                final FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                // Both the avatar and the name open the poster's profile, passing the user id as a
                // string extra.
                if (view.getId() == R.id.find_user_avatar) {
                    startActivity(new Intent(TargetThreadActivity.this, UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                } else if (view.getId() == R.id.find_user_name) {
                    startActivity(new Intent(TargetThreadActivity.this, UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                } else if (view.getId() == R.id.find_thumb) {

                    // Grabs the row's like icon and count views directly, so the callbacks can
                    // update them in place without rebinding the row.
                    TextView thumnNum = (TextView) adapter.getViewByPosition(rvFindmsg, position, R.id.thumb_num);
                    ImageView thumnIcon = (ImageView) adapter.getViewByPosition(rvFindmsg, position, R.id.thumb_icon);
                    // An is_like of "1" means the post is already liked, so the tap undoes the
                    // like; any other value sends a new like.
                    if (item.getIs_like().equals("1")) {
                        cancelThumb(item.getId(), thumnIcon, thumnNum, item);
                    } else {
                        // The poster's id is held as a string and parsed to int for the like
                        // request.
                        thumb(item.getId(), Integer.parseInt(item.getUserInfo().getUser_id()), thumnIcon, thumnNum, item);
                    }


                } else if (view.getId() == R.id.find_reply) {
                    // With zero comments the reply happens inline through the bottom sheet.
                    // Otherwise the detail screen opens with showReply "1". Before showing the
                    // sheet, the post, its author and its count view are stored for postComment.
                    if (item.getComment_count() == 0) {
                        threadId = item.getId();
                        threadUserId = Integer.parseInt(item.getUserInfo().getUser_id());
                        replyNum = (TextView) adapter.getViewByPosition(rvFindmsg, position, R.id.reply_num);
                        if (commentText != null)
                            commentText.setHint("回复 " + item.getUserInfo().getUsername() + ":");
                        if (commentDialog != null) commentDialog.show();
                    } else {
                        startActivity(new Intent(TargetThreadActivity.this, FindetailActivity.class).putExtra("threadId", item.getId()).putExtra("showReply", "1"));
                    }

                } else if (view.getId() == R.id.find_manage) {
                    // Compares the poster with the stored "user_id", defaulting to "0" when none
                    // is saved, to choose between the own-post popup and the other-user popup.
                    if (item.getUserInfo().getUser_id().equals(PreferencesUtils.getString(TargetThreadActivity.this, "user_id", "0"))) {
                        // The shared bubble's listener is replaced on each tap. Without that, it
                        // would still delete the row captured by an earlier tap.
                        chatBubbleThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chatMamagerPopupaAdd.dismiss();
                                deleteThread(item.getId(), adapter, position);
                            }
                        });
                        // Subtracting the height from itself gives 0 for any height, so the popup
                        // opens with no vertical offset.
                        int yOffset = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopupaAdd.showAtAnchorView(view, 2, 4, 0, yOffset);
                    } else {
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
                                // The report screen receives the post id and a type of 1.
                                startActivity(new Intent(TargetThreadActivity.this, ThreadJubaoActivity.class).putExtra("threadId", item.getId()).putExtra("type", 1));
                            }
                        });
                        int yOffset = (view.getHeight() - view.getHeight()) / 2;
                        chatMamagerPopup.showAtAnchorView(view, 2, 4, 0, yOffset);
                    }
                }
            }
        });

        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap elsewhere on the row opens the detail screen without the showReply extra.
                FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                startActivity(new Intent(TargetThreadActivity.this, FindetailActivity.class).putExtra("threadId", item.getId()));
            }
        });
    }

    @Override
    public void initData() {
        // The first load is a non-refresh call with page still 1. It shows the HUD and appends to
        // the empty adapter.
        getFindNew(false);
    }

    private void setToolbar() {
        // Clears the toolbar's built-in title text; the heading comes from toolbarTitle, set in
        // initView.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow's click arrives in onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Loads the current page for the target user. isRefresh chooses between replacing and
     * appending rows, and between the swipe indicator and the HUD. The request carries the system
     * header, a signature built from the stored "user_id" (empty when absent), the target user id
     * from the intent and the page number. Subscribing on io and observing on the main thread lets
     * the callbacks touch the adapter and views directly.
     */
    private void getFindNew(final boolean isRefresh) {
        if (!isRefresh) {
            mSVProgressHUD.showWithStatus("加载中...");
        }
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getTargetThread(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), getIntent().getStringExtra("userId"), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // Reads the whole body into a String using the platform default
                            // charset. bytes() can throw IOException, which the catch below
                            // handles.
                            String json = new String(value.bytes());
                            Log.e("33", "Ta的动态:" + json);
                            // jb.get throws JSONException when "code" or "message" is missing, and
                            // that sends control to the catch, which treats it as a failed load.
                            JSONObject jb = new JSONObject(json);
                            //请求成功
                            if ("200".equals(jb.get("code").toString())) {
                                FindThread findThread = new Gson().fromJson(json, FindThread.class);
                                // Skips the adapter update when the activity is finishing or
                                // destroyed, since the response can arrive after the user has left
                                // the screen.
                                if (TargetThreadActivity.this != null && !TargetThreadActivity.this.isDestroyed() && !TargetThreadActivity.this.isFinishing()) {
                                    if (isRefresh) {
                                        fta.setNewData(findThread.getData());
                                    } else {
                                        fta.addData(findThread.getData());
                                    }

                                    // More pages remain while page is below pageCount. At page 2
                                    // of 5 the footer resets and the load-more listener is
                                    // registered again; at page 5 of 5 loadMoreEnd shows the end
                                    // footer.
                                    if (page < findThread.get_meta().getPageCount()) {
                                        fta.loadMoreComplete();
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                // Increments before fetching so the request asks for
                                                // the next page. The failure paths undo the
                                                // increment.
                                                page++;
                                                getFindNew(false);
                                            }
                                        }, rvFindmsg);
                                    } else {
                                        fta.loadMoreEnd();
                                    }
                                }
                            } else {
                                // Only load-more pages are rolled back; a refresh stays at 1, and
                                // page 1 is never decremented to 0.
                                if (!isRefresh && page > 1) page--;
                                fta.loadMoreFail();
                                showToastMsg(jb.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (!isRefresh && page > 1) page--;
                            fta.loadMoreFail();
                        }
                        // Stops whichever indicator this request started. This runs after the
                        // success branch and after both failure branches.
                        if (isRefresh) {
                            if (srlFindmsg.isRefreshing()) {
                                srlFindmsg.setRefreshing(false);
                            }
                        } else {
                            mSVProgressHUD.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback and indicator cleanup as the failure branches in onNext,
                        // plus the throwable's text as a toast.
                        if (!isRefresh && page > 1) page--;
                        fta.loadMoreFail();
                        if (isRefresh) {
                            if (srlFindmsg.isRefreshing()) {
                                srlFindmsg.setRefreshing(false);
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

    private void initFindManage() {
        // Builds the popup for other users' posts and paints its arrow view with a
        // TriangleDrawable.
        chatMamagerPopup = (EasyPopup) EasyPopup.create().setContext(this).setContentView(R.layout.item_findmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, EasyPopup basePopup) {
                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
            }
        }).setFocusAndOutsideEnable(true).apply();

        // The bubble views are looked up once here; their listeners are attached per tap in the
        // child-click handler.
        chatBubbleOne = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleTwo = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_two);
    }

    private void initSelfFindManage() {
        chatMamagerPopupaAdd = (EasyPopup) EasyPopup.create().setContext(this).setContentView(R.layout.item_selffindmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim).setOnViewListener(new EasyPopup.OnViewListener() {
            @Override
            public void initViews(View view, EasyPopup basePopup) {
                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
            }
        }).setFocusAndOutsideEnable(true).apply();

        // The own-post layout reuses the id chat_bubble_one, so chatBubbleThree is that view
        // inside this popup.
        chatBubbleThree = (TextView) chatMamagerPopupaAdd.findViewById(R.id.chat_bubble_one);
    }

    /**
     * Likes post id, sending the poster's userId. On success the item's is_like becomes "1", so
     * the next tap on the same row takes the cancel path. The HUD is dismissed before the body is
     * parsed, whatever the outcome.
     */
    private void thumb(int id, int userId, final ImageView thumbicon, final TextView tv_thumbnum, final FindThread.DataBean item) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .thumb(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String json = new String(value.bytes());
                            Log.e("33", "点赞结果:" + json);
                            JSONObject jb = new JSONObject(json);
                            //请求成功
                            if ("200".equals(jb.get("code").toString())) {
                                showToastMsg("点赞成功");
                                item.setIs_like("1");
                                thumbicon.setImageResource(R.mipmap.ic_thumb_press);
                                // The new count comes from the text currently shown rather than
                                // from the item, so "7" becomes "8" and earlier local changes
                                // carry through.
                                tv_thumbnum.setText(Integer.parseInt(tv_thumbnum.getText().toString()) + 1 + "");
                            } else {
                                showToastMsg(jb.get("message").toString());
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
     * Removes the like by addressing the request to a URL ending in the post id. On success
     * is_like becomes "0" and the shown count drops by one, for example "8" to "7".
     */
    private void cancelThumb(int id, final ImageView thumbicon, final TextView tv_thumbnum, final FindThread.DataBean item) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .canelThumb(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://api.example/v1/forum-post-likes/" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String json = new String(value.bytes());
                            Log.e("33", "取消点赞结果:" + json);
                            JSONObject jb = new JSONObject(json);
                            //请求成功
                            if ("200".equals(jb.get("code").toString())) {
                                showToastMsg("取消点赞成功");
                                item.setIs_like("0");
                                thumbicon.setImageResource(R.mipmap.ic_thumb);
                                tv_thumbnum.setText(Integer.parseInt(tv_thumbnum.getText().toString()) - 1 + "");
                            } else {
                                showToastMsg(jb.get("message").toString());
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
     * Blocks another user's post by sending the post's URL, built from its id. On success the row
     * at posi is removed from the adapter.
     */
    private void avoidThread(int id, final BaseQuickAdapter bqa, final int posi) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .avoidThread(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://api.example/v1/forum-posts/" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String json = new String(value.bytes());
                            Log.e("33", "屏蔽帖子结果:" + json);
                            JSONObject jb = new JSONObject(json);
                            //请求成功
                            if ("200".equals(jb.get("code").toString())) {
                                showToastMsg("屏蔽成功!");
                                // posi is the position captured when the popup was opened, so the
                                // removal targets the row that was tapped.
                                bqa.remove(posi);
                            } else {
                                showToastMsg(jb.get("message").toString());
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
     * Deletes the signed-in user's own post, using the same URL form as avoidThread but the
     * deleteThread call. On success the tapped row is removed.
     */
    private void deleteThread(int id, final BaseQuickAdapter bqa, final int posi) {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .deleteThread(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://api.example/v1/forum-posts/" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String json = new String(value.bytes());
                            Log.e("33", "删除帖子结果:" + json);
                            JSONObject jb = new JSONObject(json);
                            //请求成功
                            if ("200".equals(jb.get("code").toString())) {
                                showToastMsg("删除成功!");
                                bqa.remove(posi);
                            } else {
                                showToastMsg(jb.get("message").toString());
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
     * Builds the reply sheet but does not show it; the reply click shows it. Cancelling by back
     * press or an outside tap toggles the soft keyboard through CommonUtils, while dismissal from
     * the publish button does not fire onCancel.
     */
    private void showCommentDialog() {
        commentDialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(this).inflate(R.layout.item_comment_dialog, null);
        commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout publishButton = (RelativeLayout) commentView.findViewById(R.id.dialog_comment_bt);
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                CommonUtils.toggleSoftInput(TargetThreadActivity.this);
            }
        });
        // After setContentView the inflated view's parent is the sheet container, which is the
        // view BottomSheetBehavior.from needs.
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with zero specs (UNSPECIFIED) gives the view's natural height. Using it as the
        // peek height makes the whole input row visible when the sheet opens.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty or only whitespace is rejected with a toast and the sheet
                // stays open. Otherwise the sheet closes before the request starts.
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
     * Posts the typed text, passed through CommonUtils.checkString, as a reply to the stored
     * threadId and threadUserId, with 0 as the last argument. On success the row's reply count
     * goes up by one and the input is cleared for the next reply; on failure the text is kept.
     */
    private void postComment() {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(TargetThreadActivity.this, "user_id", "")),
                        CommonUtils.checkString(commentText.getText().toString()), threadId, threadUserId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        mSVProgressHUD.dismiss();
                        try {
                            String json = new String(value.bytes());
                            Log.e("33", "评论帖子结果:" + json);
                            JSONObject jb = new JSONObject(json);
                            //请求成功
                            if ("200".equals(jb.get("code").toString())) {
                                showToastMsg("评论成功!");
                                replyNum.setText(Integer.parseInt(replyNum.getText().toString()) + 1 + "");
                                commentText.setText("");
                            } else {
                                showToastMsg(jb.get("message").toString());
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity, and the super call still runs and supplies the
        // return value.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
