/*
 * Shows one post, chosen by the "threadId" intent extra, with its author header, text, images and
 * a paged comment list. From this screen the user can like or unlike the post, comment on it,
 * reply to a comment, delete their own comments, and hide, report or delete the post. getFindetail
 * is the hub: it fetches one page, fills the header views that initView inflated, and wires the
 * listeners that close over the parsed response. Comment, reply and pull-to-refresh all reset page
 * to 1 and call it again. Fields carry state between callbacks: isThumb and thumbNum drive the
 * like toggle, type and comId/comUserId pick the comment target, and page tracks paging. Every
 * request is built on the io scheduler and its result is handled on the main thread.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.adapter.FindCommentAdapter;
import com.caldador.yujianapp.adapter.ThreadGridImgsAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.Findetail;
import com.caldador.yujianapp.event.refreshCancelThumbState;
import com.caldador.yujianapp.event.refreshDeleThreadState;
import com.caldador.yujianapp.event.refreshThumbState;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.net2.Observer.MyObserver;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.ui.view.BlankClickGridView;
import com.caldador.yujianapp.ui.view.EmptyView;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.everyshowing.LoadingUtils;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FindetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.srl_find_detail)
    SwipeRefreshLayout srlFindDetail;
    @BindView(R.id.rv_find_detail)
    RecyclerView rvFindDetail;
    @BindView(R.id.edt_comment)
    TextView edtComment;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.rl_thumb)
    RelativeLayout rlThumb;
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    /**
     * Holds the comment DataBean items under a single header view, the post card. It starts with
     * no data, and getFindetail fills or replaces its list.
     */
    private FindCommentAdapter fca;
    /**
     * chatMamagerPopup is for posts by other users, with hide and report actions.
     * chatMamagerPopupAdd is for the user's own post, with a delete action. The listener set in
     * getFindetail picks between them on each click by comparing author id and stored user id.
     */
    private EasyPopup chatMamagerPopup, chatMamagerPopupAdd;
    /**
     * One bottom sheet is built once in showCommentDialog and shared by top-level comments and
     * comment replies. The type field decides which request the send button makes.
     */
    private BottomSheetDialog commentDialog;
    /**
     * Header views are found in the inflated item_findetail_header layout in initView and
     * rewritten by every successful getFindetail response.
     */
    private TextView reply_num, thumb_num, find_user_name, find_createdat, find_user_info;
    private ImageView find_is_top, find_user_isvip;
    private SimpleDraweeView find_user_avatar, find_siglepic;
    private ExpandableTextView find_context;
    private BlankClickGridView find_conpic;
    /**
     * Holds "1" when the post is liked. The thumb click treats any other value, including null
     * from the server, as not liked and calls thumb().
     */
    private String isThumb = "0";
    /**
     * thumbNum and replyNum mirror server counts and are overwritten on each load. page is
     * 1-based; it rises before a load-more request and is rolled back when that request fails.
     * type is 0 for a comment on the post and 1 for a reply. comId and comUserId stay 0 until a
     * comment is chosen.
     */
    private int thumbNum = 0, replyNum = 0, page = 1, type = 0, threadUserId = 0, comId = 0, comUserId = 0;
    private String comUserName = "";
    /**
     * The input inside the comment sheet. It is null until showCommentDialog runs, which is why
     * later hint updates check it first.
     */
    private EditText commentText;

    /**
     * Wraps the single-image view. It is visible only when the post has exactly one attachment;
     * otherwise the grid is used.
     */
    private LinearLayout ll_sigle_container;

    @Override
    public void setRes() {
        res = R.layout.activity_find_detail;
    }

    /**
     * Separate from the empty view the adapter shows when there are no comments. This one covers
     * the whole screen and is switched on only for response code 2001.
     */
    @BindView(R.id.empty)
    EmptyView empty;

    @Override
    public void initView() {

        // Must run before anything below, because the toolbar, list and refresh layout used next
        // are bound here.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        setToolbar();
        // The comment dialog and both popups are created once here. Listeners attached later in
        // getFindetail only show them, so they must exist before the first response arrives.
        showCommentDialog();
        initFindManage();
        initSelfFindManage();
        // The header is inflated with no parent and handed to the adapter, so it scrolls as the
        // first row above the comments.
        View header = View.inflate(this, R.layout.item_findetail_header, null);
        find_user_avatar = header.findViewById(R.id.find_user_avatar);
        find_user_name = header.findViewById(R.id.find_user_name);
        find_user_isvip = header.findViewById(R.id.find_user_isvip);
        find_createdat = header.findViewById(R.id.find_createdat);
        find_user_info = header.findViewById(R.id.find_user_info);
        find_is_top = header.findViewById(R.id.find_is_top);
        find_context = header.findViewById(R.id.find_context);
        find_conpic = header.findViewById(R.id.find_conpic);
        ll_sigle_container = header.findViewById(R.id.ll_sigle_container);
        find_siglepic = header.findViewById(R.id.find_siglepic);
        reply_num = header.findViewById(R.id.reply_num);
        thumb_num = header.findViewById(R.id.thumb_num);
        rvFindDetail.setLayoutManager(new LinearLayoutManager(FindetailActivity.this, LinearLayoutManager.VERTICAL, false));
        fca = new FindCommentAdapter(R.layout.item_find_comment, null);
        fca.addHeaderView(header);
        // Keeps the post header visible even when the adapter shows its empty view for a post with
        // no comments.
        fca.setHeaderAndEmpty(true);
        rvFindDetail.setAdapter(fca);
        fca.openLoadAnimation(1);
        // Load-more is switched off when the first page does not fill the list. Preloading then
        // starts when five items remain below the visible area.
        fca.disableLoadMoreIfNotFullPage(rvFindDetail);
        fca.setPreLoadNumber(5);
        fca.setLoadMoreView(new CustomLoadMoreView());
        fca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Findetail.DataBean item = (Findetail.DataBean) adapter.getItem(position);
                // Only the post author may reply to a comment. The stored id defaults to "0", and
                // Integer.parseInt throws if the stored value is not numeric. Example: author 42
                // with stored id "42" enters reply mode, while stored id "7" only shows a toast.
                if (threadUserId != Integer.parseInt(MMKV.defaultMMKV().decodeString("user_id", "0"))){
                    showToastMsg("仅支持对帖主回复，不支持和其他评论主互动");
                }else {
                    // These three values become the reply target. The send button checks comId and
                    // comUserId for non-zero values, and postCommentAdd sends them.
                    type = 1;
                    comId = item.getId();
                    comUserId = Integer.parseInt(item.getUserInfo().getUser_id());
                    comUserName = item.getUserInfo().getUsername();
                    if (commentText != null) {
                        commentText.setHint("回复 " + item.getUserInfo().getUsername() + ":");
                    }
                    if (commentDialog != null && !commentDialog.isShowing()) {
                        commentDialog.show();
                    }
                    // The keyboard request is deferred by a short timer so it runs after the
                    // sheet's show call, not in the same step.
                    Observable.timer(300, TimeUnit.MICROSECONDS)
                            .subscribe(new MyObserver<Long>() {
                                @Override
                                protected void onSuccess(Long aLong) {
                                    CommonUtils.showSoftInputAdd(FindetailActivity.this, commentText);
                                }
                            });
                }
            }
        });
        // The confirm dialog opens only for the user's own comment, found by comparing id strings.
        // The method returns true in every case, so the long press is consumed either way.
        fca.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Findetail.DataBean item = (Findetail.DataBean) adapter.getItem(position);
                if (item.getUserInfo().getUser_id().equals(MMKV.defaultMMKV().decodeString("user_id", "0"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FindetailActivity.this);
                    builder.setTitle("提示")
                            .setMessage("确定要删除该评论吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // The position is passed along, but deleteReply fetches the
                                    // item at that position right away and later looks it up again
                                    // by identity, so list changes in between do not remove the
                                    // wrong row.
                                    deleteReply(item.getId(), adapter, position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });
        // A tap on a comment avatar opens that commenter's profile, except when the commenter is
        // the current user.
        fca.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.comment_avatar:
                        Findetail.DataBean item = (Findetail.DataBean) adapter.getItem(position);
                        if (MMKV.defaultMMKV().decodeString("user_id").equals(item.getUserInfo().getUser_id())) {
                            return;
                        }
                        startActivity(new Intent(FindetailActivity.this, UserDetailActivity.class).putExtra("userId", item.getUserInfo().getUser_id()));
                        break;
                }
            }
        });
        srlFindDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 with isRefresh true replaces the list data instead of
                // appending to it. It also uses the swipe spinner rather than the loading dialog.
                page = 1;
                getFindetail(true, false);
            }
        });
        // The manage button is shown at once, but it does nothing until getFindetail attaches its
        // click listener.
        userManageContainer.setVisibility(View.VISIBLE);
        rlThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle goes only by the last confirmed state in isThumb. A failed request
                // leaves isThumb unchanged, so the next tap tries the same action again.
                if (isThumb.equals("1")) {
                    cancelThumb();
                } else {
                    thumb();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load shows the loading dialog and appends to the empty adapter. isFirst true
        // lets the "showReply" extra open the comment sheet, and it also stops a failed first
        // request from rolling page back to 0.
        getFindetail(false, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in setToolbar, arrives here as android.R.id.home and
        // closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        // The built-in toolbar title is blanked so that only the separate toolbarTitle text view
        // shows a title.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbarTitle.setText("动态");
    }

    /**
     * Builds the popup for another user's post. Its first bubble hides the post through
     * avoidThread, and its second opens the report screen.
     */
    private void initFindManage() {
        chatMamagerPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_findmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        //获取弹窗中的控件
                        View mArrowView = view.findViewById(R.id.v_arrow);
                        //单独给这个三角形控件换个颜色
                        mArrowView.setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        TextView chat_bubble_one = chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        TextView chat_bubble_two = chatMamagerPopup.findViewById(R.id.chat_bubble_two);

        chat_bubble_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                avoidThread();
            }
        });

        chat_bubble_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopup.dismiss();
                // The default thread id of 1 matches the default used by every request in this
                // class. threadUserId is still 0 if the post has not loaded yet.
                startActivity(new Intent(FindetailActivity.this, ThreadJubaoActivity.class).putExtra("threadId", getIntent().getIntExtra("threadId", 1))
                        .putExtra("UserId", threadUserId));
            }
        });
    }

    /**
     * Builds the popup for the user's own post. Its single bubble deletes the post.
     */
    private void initSelfFindManage() {
        chatMamagerPopupAdd = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_selffindmanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        //获取弹窗中的控件
                        View mArrowView = view.findViewById(R.id.v_arrow);
                        //单独给这个三角形控件换个颜色
                        mArrowView.setBackground(new TriangleDrawable(12, Color.parseColor("#303132")));
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();

        TextView chat_bubble_one = chatMamagerPopupAdd.findViewById(R.id.chat_bubble_one);

        chat_bubble_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMamagerPopupAdd.dismiss();
                deleteThread();
            }
        });
    }

    /**
     * Loads one page of the post and its comments. isRefresh selects the swipe spinner and
     * replaces the list data; otherwise the loading dialog is shown and data is appended. isFirst
     * marks the initial load. Both flags decide whether page is rolled back after a failure.
     */
    private void getFindetail(boolean isRefresh, boolean isFirst) {
        // The progress indicator chosen here is matched at the end of onNext and in onError: the
        // spinner is stopped for a refresh, and the loading dialog is dismissed otherwise.
        if (!isRefresh) {
            LoadingUtils.showWith("加载中...");
        }
        // The request signature is derived from the stored user id, or from an empty string when
        // none is stored. The path carries the thread id, and the query carries the current page.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindetail(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-posts/" + getIntent().getIntExtra("threadId", 1) + "?page=" + page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read into memory and decoded with the platform
                            // default charset before the code field is checked.
                            String result = new String(responseBody.bytes());
                            Log.d("33", "帖子详情:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Code 2001 only switches the full-screen empty view to its error
                            // state. The list, page and progress are left as they were, apart from
                            // the indicator being cleared below.
                            if ("2001".equals(code)) {
                                empty.emptyError();
                                empty.setVisibility(View.VISIBLE);
                            } else if ("200".equals(code)) {
                                empty.setVisibility(View.GONE);
                                // The JSON is parsed a second time, now into the Findetail bean,
                                // once the code is known to be 200.
                                Findetail ft = new Gson().fromJson(result, Findetail.class);
                                // A missing author id falls back to 0. That value then feeds the
                                // reply-permission check, the like request and top-level comments.
                                if (ft.getAttachData().getUserInfo().getUser_id() != null) {
                                    threadUserId = Integer.parseInt(ft.getAttachData().getUserInfo().getUser_id());
                                } else {
                                    threadUserId = 0;
                                }
                                // These counters are reset from the server on every successful
                                // page, including load-more pages, which discards any local
                                // increments made since the last load.
                                isThumb = ft.getAttachData().getIs_like();
                                thumbNum = ft.getAttachData().getLike_count();
                                replyNum = ft.getAttachData().getComment_count();

                                if (ft.getAttachData().getUserInfo().getAvatar() != null) {
                                    find_user_avatar.setImageURI(Uri.parse(ft.getAttachData().getUserInfo().getAvatar()));
                                    // The listener is replaced on each response, so it always
                                    // refers to the latest parsed author. Tapping the user's own
                                    // avatar does nothing.
                                    find_user_avatar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (MMKV.defaultMMKV().decodeString("user_id").equals(ft.getAttachData().getUserInfo().getUser_id())) {
                                                return;
                                            }
                                            startActivity(new Intent(FindetailActivity.this, UserDetailActivity.class).putExtra("userId", ft.getAttachData().getUserInfo().getUser_id()));
                                        }
                                    });
                                }
                                if (ft.getAttachData().getUserInfo().getUsername() != null) {
                                    find_user_name.setText(ft.getAttachData().getUserInfo().getUsername());
                                }
                                // A vip value of "0" hides the badge, and any other non-null value
                                // shows it. A null value leaves the badge as it was.
                                if (ft.getAttachData().getUserInfo().getVip() != null) {
                                    if (!"0".equals(ft.getAttachData().getUserInfo().getVip())) {
                                        find_user_isvip.setVisibility(View.VISIBLE);
                                    } else {
                                        find_user_isvip.setVisibility(View.GONE);
                                    }
                                }
                                if (ft.getAttachData().getIs_top() == 1) {
                                    find_is_top.setVisibility(View.VISIBLE);
                                } else {
                                    find_is_top.setVisibility(View.GONE);
                                }
                                find_createdat.setText(ft.getAttachData().getCreated_at());
                                // The age comes from the first four characters of the birthday,
                                // taken as the birth year. substring throws if the string is
                                // shorter than four characters.
                                if (ft.getAttachData().getUserInfo().getBirthday() != null) {
                                    find_user_info.setText(getAge(ft.getAttachData().getUserInfo().getBirthday().substring(0, 4)) + "岁 | " + ft.getAttachData().getUserInfo().getHeight() + "cm | " + ft.getAttachData().getUserInfo().getCity());
                                }
                                // Null and empty content both hide the text view, so no blank gap
                                // appears in the header.
                                if (ft.getAttachData().getContent() != null) {
                                    if (!ft.getAttachData().getContent().equals("")) {
                                        find_context.setContent(ft.getAttachData().getContent());
                                        find_context.setVisibility(View.VISIBLE);
                                    } else {
                                        find_context.setVisibility(View.GONE);
                                    }
                                } else {
                                    find_context.setVisibility(View.GONE);
                                }

                                // gridImgs collects thumbnail URLs for the header. attachUrls
                                // collects full attachment paths, which the previews use as both
                                // origin and thumbnail.
                                if (ft.getAttachData().getAttachInfo().size() > 0) {
                                    List<String> gridImgs = new ArrayList<>();
                                    List<String> attachUrls = new ArrayList<>();
                                    for (int i = 0; i < ft.getAttachData().getAttachInfo().size(); i++) {
                                        gridImgs.add(ft.getAttachData().getAttachInfo().get(i).getThumb_attach().getUrl());
                                        attachUrls.add(ft.getAttachData().getAttachInfo().get(i).getAttach_path());
                                    }
                                    // A single image is sized from its thumbnail's width and
                                    // height, taken as dp values. Example: 200 by 150 at density
                                    // 2.0 gives 400 by 300 pixels. The values passed to the
                                    // LayoutParams constructor are overwritten on the next two
                                    // lines.
                                    if (ft.getAttachData().getAttachInfo().size() == 1) {
                                        find_conpic.setVisibility(View.GONE);
                                        int w = Integer.parseInt(ft.getAttachData().getAttachInfo().get(0).getThumb_attach().getWidth());
                                        int h = Integer.parseInt(ft.getAttachData().getAttachInfo().get(0).getThumb_attach().getHeight());
                                        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(w, h);
                                        gridParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, getResources().getDisplayMetrics());
                                        gridParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, getResources().getDisplayMetrics());
                                        find_siglepic.setLayoutParams(gridParams);
                                        find_siglepic.setImageURI(Uri.parse(gridImgs.get(0)));
                                        find_siglepic.setVisibility(View.VISIBLE);
                                        List<ImageInfo> bigImgs = new ArrayList<>();
                                        ImageInfo bi = new ImageInfo();
                                        bi.setOriginUrl(attachUrls.get(0));
                                        bi.setThumbnailUrl(attachUrls.get(0));
                                        bigImgs.add(bi);
                                        find_siglepic.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ImagePreview.getInstance()
                                                        .setContext(FindetailActivity.this)
                                                        .setIndex(0)
                                                        .setImageInfoList(bigImgs)
                                                        .setShowDownButton(true)
                                                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                        .setFolderName("BigImageViewDownload")
                                                        .setZoomTransitionDuration(300)
                                                        .setEnableDragClose(true)
                                                        .start();
                                            }
                                        });
                                        ll_sigle_container.setVisibility(View.VISIBLE);
                                    } else {
                                        // Two or four images use two columns, making a 1×2 or 2×2
                                        // block. Any other count uses three. Example: five images
                                        // give three columns across two rows.
                                        if (ft.getAttachData().getAttachInfo().size() == 2 || ft.getAttachData().getAttachInfo().size() == 4) {
                                            find_conpic.setNumColumns(2);
                                        } else {
                                            find_conpic.setNumColumns(3);
                                        }
                                        ll_sigle_container.setVisibility(View.GONE);
                                        ThreadGridImgsAdapter gridAdapter = new ThreadGridImgsAdapter(FindetailActivity.this, gridImgs);
                                        find_conpic.setAdapter(gridAdapter);

                                        // The preview list has the same order as the grid, so the
                                        // tapped grid position is used directly as the preview
                                        // start index.
                                        List<ImageInfo> bigImgs = new ArrayList<>();
                                        for (int i = 0; i < attachUrls.size(); i++) {
                                            ImageInfo bi = new ImageInfo();
                                            bi.setOriginUrl(attachUrls.get(i));
                                            bi.setThumbnailUrl(attachUrls.get(i));
                                            bigImgs.add(bi);
                                        }
                                        find_conpic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                ImagePreview.getInstance()
                                                        .setContext(FindetailActivity.this)
                                                        .setIndex(position)
                                                        .setImageInfoList(bigImgs)
                                                        .setShowDownButton(true)
                                                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                        .setFolderName("BigImageViewDownload")
                                                        .setScaleLevel(1, 3, 5)
                                                        .setZoomTransitionDuration(300)
                                                        .setEnableDragClose(true)
                                                        .start();
                                            }
                                        });
                                        find_conpic.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    find_conpic.setVisibility(View.GONE);
                                    ll_sigle_container.setVisibility(View.GONE);
                                }
                                // The header counts are taken straight from the response. Later
                                // like and comment actions update the same text views from
                                // thumbNum and replyNum.
                                reply_num.setText("评论 " + ft.getAttachData().getComment_count());
                                thumb_num.setText("赞 " + ft.getAttachData().getLike_count());

                                if (ft.getAttachData().getIs_like().equals("1")) {
                                    ivThumb.setImageResource(R.mipmap.ic_thumb_press);
                                } else {
                                    ivThumb.setImageResource(R.mipmap.ic_thumb);
                                }

                                // The comment bar always targets the post itself (type 0). Its
                                // hint uses the author name from the latest parsed response.
                                edtComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        type = 0;
                                        if (commentText != null) {
                                            commentText.setHint("回复 " + ft.getAttachData().getUserInfo().getUsername() + ":");
                                        }
                                        if (commentDialog != null) {
                                            if (!commentDialog.isShowing()) {
                                                commentDialog.show();
                                            }
                                        }
                                        Observable.timer(300, TimeUnit.MICROSECONDS)
                                                .subscribe(new MyObserver<Long>() {
                                                    @Override
                                                    protected void onSuccess(Long aLong) {
                                                        CommonUtils.showSoftInputAdd(FindetailActivity.this, commentText);
                                                    }
                                                });
                                    }
                                });
                                // List updates are skipped once the activity is finishing or
                                // destroyed. The header views above are still written.
                                if (!isDestroyed() && !isFinishing()) {
                                    // The custom empty view is used only when page 1 has no
                                    // comments. An empty later page takes the else branch, appends
                                    // nothing, and then goes through the page-count check.
                                    if (ft.getData().size() == 0 && page == 1) {
                                        fca.setNewData(null);
                                        // Within this block, this local variable hides the
                                        // EmptyView field of the same name.
                                        View empty = View.inflate(FindetailActivity.this, R.layout.item_empty_page, null);
                                        RelativeLayout rlContainer = empty.findViewById(R.id.rl_container);
                                        rlContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
                                        ImageView empty_img = empty.findViewById(R.id.empty_img);
                                        empty_img.setImageResource(R.mipmap.findetail_none);
                                        TextView empty_tit = empty.findViewById(R.id.empty_tit);
                                        empty_tit.setText("来做第一个回复的人吧");
                                        fca.setEmptyView(empty);
                                    } else {
                                        // A refresh replaces the list. A first load or a load-more
                                        // appends, and on a first load the list is still empty.
                                        if (isRefresh) {
                                            fca.setNewData(ft.getData());
                                        } else {
                                            fca.addData(ft.getData());
                                        }
                                        // Example: with pageCount 3, pages 1 and 2 re-arm
                                        // load-more, and page 3 calls loadMoreEnd. The listener
                                        // raises page before fetching, and the failure paths below
                                        // lower it again.
                                        if (page < ft.get_meta().getPageCount()) {
                                            fca.loadMoreComplete();
                                            fca.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    page++;
                                                    getFindetail(false, false);
                                                }
                                            }, rvFindDetail);
                                        } else {
                                            fca.loadMoreEnd();
                                        }
                                    }
                                }

                                // The popup is chosen on each click by comparing the post author's
                                // id with the stored user id (default "0").
                                userManageContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // popup below the anchor, aligned to its right edge
                                        if (ft.getAttachData().getUserInfo().getUser_id().equals(MMKV.defaultMMKV().decodeString("user_id", "0"))) {
                                            int x = (v.getHeight() - v.getHeight()) / 2;
                                            chatMamagerPopupAdd.showAtAnchorView(v, 2, 4, 0, x);
                                        } else {
                                            int x = (v.getHeight() - v.getHeight()) / 2;
                                            chatMamagerPopup.showAtAnchorView(v, 2, 4, 0, x);
                                        }
                                    }
                                });
                                // The "showReply" extra opens the comment sheet only on the first
                                // load. Unlike the tap paths, no keyboard request is made here.
                                if (isFirst) {
                                    if (getIntent().getStringExtra("showReply") != null) {
                                        if (getIntent().getStringExtra("showReply").equals("1")) {
                                            type = 0;
                                            if (commentText != null) {
                                                commentText.setHint("回复 " + ft.getAttachData().getUserInfo().getUsername() + ":");
                                            }
                                            if (commentDialog != null) {
                                                commentDialog.show();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // page is rolled back only after a failed load-more. Example:
                                // moving from page 2 to 3 fails, page returns to 2, and the next
                                // load-more asks for 3 again. Refresh and first-load failures
                                // leave page unchanged.
                                if (!isRefresh && !isFirst) {
                                    page--;
                                }
                                fca.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse or read failure rolls page back in the same way as a non-200
                            // code, but shows no toast.
                            if (!isRefresh && !isFirst) {
                                page--;
                            }
                            fca.loadMoreFail();
                        }
                        // Runs after both success and caught failures, so the indicator started at
                        // the top is always cleared.
                        if (isRefresh) {
                            if (srlFindDetail.isRefreshing()) {
                                srlFindDetail.setRefreshing(false);
                            }
                        } else {
                            LoadingUtils.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows the exception text. It rolls back page and
                        // clears the indicator the same way as onNext.
                        showToastMsg(e.toString());
                        if (!isRefresh && !isFirst) {
                            page--;
                        }
                        fca.loadMoreFail();
                        if (isRefresh) {
                            if (srlFindDetail.isRefreshing()) {
                                srlFindDetail.setRefreshing(false);
                            }
                        } else {
                            LoadingUtils.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the current calendar year minus the given year, ignoring month and day. Example: a
     * birth year of "1990" gives the current year minus 1990, which can be one higher than the
     * exact age before the birthday. A non-numeric argument throws NumberFormatException.
     */
    public String getAge(String birthday) {
        Calendar c = Calendar.getInstance();
        // Converting to a string and parsing back gives the same int that Calendar returned.
        int year = Integer.parseInt(String.valueOf(c.get(Calendar.YEAR)));
        return String.valueOf(year - Integer.parseInt(birthday));
    }

    private void showCommentDialog() {
        // The sheet and its input are built once at startup. Later calls only change the hint and
        // the type field and then show the sheet.
        commentDialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(this).inflate(R.layout.item_comment_dialog, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        commentText.setFocusable(true);
        commentText.setFocusableInTouchMode(true);
        commentText.requestFocus();
        RelativeLayout commentButton = commentView.findViewById(R.id.dialog_comment_bt);
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        // This runs only when the sheet is cancelled, by back or an outside touch. toggleSoftInput
        // flips the keyboard state, so the isSoftShow check keeps the keyboard from being opened
        // when it was already hidden.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isSoftShow()) {
                    CommonUtils.toggleSoftInput(FindetailActivity.this);
                }
            }
        });
        // The sheet's parent view exists only after setContentView. measure(0, 0) uses an
        // unspecified spec, so the measured height is the layout's natural height, and the peek
        // height is set to it so the sheet opens fully.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        commentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(commentView.getMeasuredHeight());
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is blank after trimming is rejected with a toast, and the sheet stays
                // open. Otherwise the sheet is dismissed, not cancelled, so the cancel listener
                // does not run and the success handlers hide the keyboard themselves.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    commentDialog.dismiss();
                    if (type == 0) {
                        postComment();
                    } else {
                        // A reply is sent only after a comment has set comId and comUserId. Until
                        // then the user gets a toast and the typed text is kept.
                        if (comId != 0 && comUserId != 0) {
                            postCommentAdd();
                        } else {
                            showToastMsg("初始化未完成，稍等一下");
                        }
                    }
                } else {
                    showToastMsg("评论内容不能为空");
                }
            }
        });
    }

    /**
     * Posts a top-level comment on the post: the target user is the post author and the parent
     * comment id is 0.
     */
    private void postComment() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), CommonUtils.checkString(commentText.getText().toString()), getIntent().getIntExtra("threadId", 1), threadUserId, 0)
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "评论帖子结果:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // On failure the typed text is kept so it can be resent, and the
                            // keyboard is not toggled.
                            if ("200".equals(code)) {
                                CommonUtils.toggleSoftInput(FindetailActivity.this);
                                showToastMsg("评论成功!");
                                // The local increment gives immediate feedback. The page-1 refresh
                                // that follows then replaces replyNum with the server count.
                                replyNum++;
                                reply_num.setText("评论 " + replyNum);
                                commentText.setText("");
                                page = 1;
                                getFindetail(true, false);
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
     * Posts a reply to the chosen comment, sending comUserId and comId instead of the author and
     * 0. type stays 1 until the comment bar sets it back to 0.
     */
    private void postCommentAdd() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), CommonUtils.checkString(commentText.getText().toString()), getIntent().getIntExtra("threadId", 1), comUserId, comId)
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "评论帖子结果:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                CommonUtils.toggleSoftInput(FindetailActivity.this);
                                showToastMsg("回复成功!");
                                page = 1;
                                getFindetail(true, false);
                                // Clearing after the refresh call is harmless, because
                                // getFindetail only subscribes here and its result arrives later.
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

    /**
     * Sends a like for the current post. On success the local state is updated without reloading,
     * for example a count of 5 becomes 6.
     */
    private void thumb() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .thumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), getIntent().getIntExtra("threadId", 1), threadUserId)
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "点赞结果:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                isThumb = "1";
                                showToastMsg("点赞成功");
                                // The event carries the thread id so that subscribers elsewhere
                                // can update their copy of the like state.
                                refreshThumbState state = new refreshThumbState();
                                state.setThreadId(getIntent().getIntExtra("threadId", 1));
                                EventBus.getDefault().post(state);

                                thumbNum++;
                                ivThumb.setImageResource(R.mipmap.ic_thumb_press);
                                thumb_num.setText("赞 " + thumbNum);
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
     * Removes the user's like from the post, mirroring thumb(). On success a count of 6 becomes 5,
     * and the cancel event is posted for other screens.
     */
    private void cancelThumb() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .canelThumb(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-post-likes/" + getIntent().getIntExtra("threadId", 1))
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "取消点赞结果:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                isThumb = "0";
                                showToastMsg("取消点赞成功");
                                refreshCancelThumbState state = new refreshCancelThumbState();
                                state.setThreadId(getIntent().getIntExtra("threadId", 1));
                                EventBus.getDefault().post(state);

                                thumbNum--;
                                ivThumb.setImageResource(R.mipmap.ic_thumb);
                                thumb_num.setText("赞 " + thumbNum);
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
     * Asks the server to hide the post. The returned message is shown for every response code, and
     * no local state or list changes.
     */
    private void avoidThread() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .avoidThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-posts/" + getIntent().getIntExtra("threadId", 1))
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "屏蔽帖子结果:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            showToastMsg(jsonObject.get("message").toString());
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
     * Deletes the user's own post. Only on code 200 is the deletion event posted and the screen
     * closed; otherwise the server message is shown and the screen stays open.
     */
    private void deleteThread() {
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .deleteThread(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-posts/" + getIntent().getIntExtra("threadId", 1))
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "删除帖子结果:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                showToastMsg("删除帖子成功!");
                                refreshDeleThreadState state = new refreshDeleThreadState();
                                state.setThreadId(getIntent().getIntExtra("threadId", 1));
                                // The event lets other screens drop this thread before finish()
                                // closes this one.
                                EventBus.getDefault().post(state);
                                finish();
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
     * Deletes the comment with the given id. The adapter row is found again by identity when the
     * server answers, instead of by the original position.
     */
    private void deleteReply(int commentId, BaseQuickAdapter adapter, int position) {
        // The item is captured before the request starts, so later list changes cannot change
        // which object is looked up.
        final Object item = adapter.getItem(position);
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .deleteReply(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.forum.example/v1/forum-post-comments/" + commentId)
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "删除评论结果:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                showToastMsg("删除评论成功!");
                                // The item the long press chose is removed only after the server
                                // confirms the delete, wherever the list now holds it.
                                replyNum--;
                                reply_num.setText("评论 " + replyNum);
                                // indexOf returns -1 when a refresh has replaced the list in the
                                // meantime. In that case no row is removed, although the counter
                                // has already been lowered.
                                int idx = adapter.getData().indexOf(item);
                                if (idx >= 0) {
                                    adapter.remove(idx);
                                }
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
     * Treats the keyboard as shown when the visible frame ends above two thirds of the window
     * height. Example: for a 1800-pixel window the threshold is 1200, so a frame bottom of 1000
     * returns true and 1800 returns false.
     */
    private boolean isSoftShow() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return (screenHeight * 2 / 3) > r.bottom;
    }
}
