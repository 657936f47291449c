/*
 * Shows one forum post, picked by the threadId query parameter of the URI this screen is started
 * with, along with its author header, text, images, like state and a paged list of comments.
 * initView binds the views, builds the comment sheet, the two management popups and the header
 * view, and registers the list, refresh and like listeners. initData then makes the first
 * getFindetail call. That call fills the header, stores the author id, like state and counts in
 * fields, and replaces or extends the comment list. The reply, like, unlike, hide, delete-post and
 * delete-comment calls each run on an IO thread and handle their answer on the main thread; all
 * but hiding change local state only when the response code is "200".
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.ui.view.BlankClickGridView;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.everyshowing.LoadingUtils;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情页
 */
public class FindetailAddActivity extends BaseActivity {
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edt_comment)
    TextView edtComment;
    @BindView(R.id.rl_thumb)
    RelativeLayout rlThumb;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.srl_find_detail)
    SwipeRefreshLayout srlFindDetail;
    @BindView(R.id.rv_find_detail)
    RecyclerView rvFindDetail;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    /**
     * These header widgets belong to item_findetail_header, which initView inflates by hand and
     * hands to the adapter as its header. That is why they are looked up with findViewById instead
     * of being bound.
     */
    private SimpleDraweeView find_user_avatar;
    private TextView find_user_name;
    private TextView find_user_info;
    private ImageView find_user_isvip;
    private ExpandableTextView find_context;
    private TextView find_createdat;
    private ImageView find_is_top;
    private BlankClickGridView find_conpic;
    private LinearLayout ll_sigle_container;
    private SimpleDraweeView find_siglepic;
    private TextView reply_num;
    private TextView thumb_num;
    /**
     * Adapter of Findetail.DataBean items, one per comment, shown below the post header.
     * getFindetail fills it and deleteReply removes rows from it.
     */
    private FindCommentAdapter fca;
    /**
     * Server string for whether the viewer likes this post. Only "1" counts as liked; any other
     * value, including the starting "0", makes a tap on the thumb send a like.
     */
    private String isThumb = "0";
    //存储点赞数
    private int thumbNum = 0;
    //存储评论数
    private int replyNum = 0;
    /**
     * One-based page of comments for the next or current fetch. Refresh and a successful post or
     * reply set it to 1, and the load-more listener raises it before fetching. A failed load-more
     * fetch lowers it again, so the next try asks for the same page.
     */
    private int page = 1;
    /**
     * One bottom sheet, built in showCommentDialog and reused for both replies to the post and
     * replies to a comment; the hint on commentText shows who the reply is for.
     */
    private BottomSheetDialog commentDialog;
    private EditText commentText;
    /**
     * 0 makes the send button call postComment, a reply to the post author. 1 makes it call
     * postCommentAdd, a reply to a comment. The tap that opened the sheet sets it.
     */
    private int type = 0;
    /**
     * Author id of the post, parsed from the detail response. It stays 0 until a load succeeds,
     * and falls back to 0 when the author id is null. It is the target of post replies and likes,
     * and it decides whether the viewer may reply to comments.
     */
    private int threadUserId = 0;
    /**
     * Popup for posts by other users, with a hide action and a report action.
     */
    private EasyPopup chatMamagerPopup;
    /**
     * Popup for the viewer's own post; its only action deletes the post.
     */
    private EasyPopup chatMamagerPopupAdd;
    /**
     * Id of the comment being replied to. The send button calls postCommentAdd only when both this
     * and comUserId are non-zero; otherwise it asks the user to wait.
     */
    private int comId = 0;
    private int comUserId = 0;
    private String comUserName = "";

    /**
     * Gives the inherited res field the layout this screen inflates.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_find_detail;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field used below, such as
        // toolbarContainer and rvFindDetail, is null until it runs.
        ButterKnife.bind(this);
        // Lets ImmersionBar fit the toolbar to the status bar; mImmersionBar is inherited.
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        setToolbar();
        //各种弹窗
        showCommentDialog();
        // The popups are built once, before any data arrives. The listeners that getFindetail sets
        // later only show them, so they must exist by then.
        initFindManage();
        initSelfFindManage();
        // Inflated with a null parent because addHeaderView on the adapter, not a layout, becomes
        // its parent.
        View view = View.inflate(this, R.layout.item_findetail_header, null);
        find_user_avatar = view.findViewById(R.id.find_user_avatar);
        find_user_name = view.findViewById(R.id.find_user_name);
        find_user_isvip = view.findViewById(R.id.find_user_isvip);
        find_createdat = view.findViewById(R.id.find_createdat);
        find_user_info = view.findViewById(R.id.find_user_info);
        find_is_top = view.findViewById(R.id.find_is_top);
        find_context = view.findViewById(R.id.find_context);
        //多图
        find_conpic = view.findViewById(R.id.find_conpic);
        //单图
        ll_sigle_container = view.findViewById(R.id.ll_sigle_container);
        find_siglepic = view.findViewById(R.id.find_siglepic);
        reply_num = view.findViewById(R.id.reply_num);
        thumb_num = view.findViewById(R.id.thumb_num);
        rvFindDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data, so the first getFindetail call, which appends, fills an empty list.
        fca = new FindCommentAdapter(R.layout.item_find_comment, null);
        fca.addHeaderView(view);
        // setHeaderAndEmpty(true) keeps the post header above the empty view that getFindetail
        // sets when the post has no comments.
        fca.setHeaderAndEmpty(true);
        rvFindDetail.setAdapter(fca);
        fca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // disableLoadMoreIfNotFullPage keeps load-more from firing when the first page does not
        // fill the screen. setPreLoadNumber(5) asks for the next page while five items are still
        // left to scroll.
        fca.disableLoadMoreIfNotFullPage(rvFindDetail);
        fca.setPreLoadNumber(5);
        //自定义加载布局
        fca.setLoadMoreView(new CustomLoadMoreView());
        // Tapping a comment starts a reply to that comment, but only for the post author. The
        // check compares threadUserId with the user id stored in MMKV under user_id, defaulting to
        // "0". Before the first load threadUserId is 0, so a viewer with a stored non-zero id gets
        // the toast instead.
        fca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Findetail.DataBean findetail = (Findetail.DataBean) adapter.getItem(position);
                // 进行判断是否是楼主，是楼主才可以回复
                if (threadUserId != Integer.parseInt(MMKV.defaultMMKV().decodeString("user_id", "0"))) {
                    showToastMsg("仅支持对帖主回复，不支持和其他评论主互动");
                } else {
                    //0 针对楼主 1 针对楼主下别人的评论
                    type = 1;
                    // comId and comUserId become the reply target that postCommentAdd sends.
                    // Integer.parseInt throws if the writer's id is not a plain integer.
                    comId = findetail.getId();
                    comUserId = Integer.parseInt(findetail.getUserInfo().getUser_id());
                    comUserName = findetail.getUserInfo().getUsername();
                    if (commentText != null) {
                        commentText.setHint("回复 " + findetail.getUserInfo().getUsername() + ":");
                    }
                    if (commentDialog != null) {
                        commentDialog.show();
                    }
                    //弹出键盘
                    CommonUtils.showSoftInputAdd(FindetailAddActivity.this, commentText);
                }

            }
        });
        // A long press offers delete only for the viewer's own comments, found by comparing the
        // writer's id string with the stored one. The press is consumed by returning true in every
        // case, so no click follows it.
        fca.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Findetail.DataBean findetail = (Findetail.DataBean) adapter.getItem(position);
                if (findetail.getUserInfo().getUser_id().equals(MMKV.defaultMMKV().decodeString("user_id", "0"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FindetailAddActivity.this);
                    builder.setTitle("提示").setMessage("确定要删除该评论吗？").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    builder.create().cancel();
                                    // deleteReply gets the comment id for the request, plus the
                                    // adapter and position so it can find the row again once the
                                    // server answers.
                                    deleteReply(findetail.getId(), adapter, position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });
        // Fires only for child views that the adapter registers. A tap on a comment's avatar opens
        // that writer's profile, passing the id as the userId string extra.
        fca.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.comment_avatar:
                        Findetail.DataBean findetail = (Findetail.DataBean) adapter.getItem(position);
                        startActivity(new Intent(FindetailAddActivity.this, UserDetailActivity.class).putExtra(
                                "userId", findetail.getUserInfo().getUser_id()));
                        break;
                    default:
                }
            }
        });
        srlFindDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 and passes isRefresh=true, so getFindetail replaces the list
                // instead of appending and uses the swipe spinner instead of the loading overlay.
                page = 1;
                getFindetail(true, false);
            }
        });
        // The management button is shown for every post. Which popup it opens is decided by the
        // listener that getFindetail sets once the author is known.
        userManageContainer.setVisibility(View.VISIBLE);
        // Chooses like or unlike from the stored isThumb. isThumb, the icon and the count change
        // only after the server confirms, inside thumb or cancelThumb.
        rlThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isThumb.equals("1")) {
                    //点赞过了，取消点赞
                    cancelThumb();
                } else {
                    //没有点赞，点赞
                    thumb();
                }
            }
        });

    }

    @Override
    public void initData() {
        // First load. isRefresh=false shows the loading overlay and appends to the empty adapter.
        // isfromNet=true keeps page at 1 if this load fails.
        getFindetail(false, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        // The default title is cleared so only the custom toolbarTitle text shows.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbarTitle.setText("动态");
    }

    /**
     * 初始化各种弹窗
     * 帖子管理弹窗
     */
    private void initFindManage() {
        // Built once and shown later from the management button. setFocusAndOutsideEnable(true)
        // lets a tap outside close it, and TriangleDrawable gives the arrow view its shape.
        chatMamagerPopup = EasyPopup.create().setContext(this).setContentView(
                R.layout.item_findmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim).setOnViewListener(
                new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        //获取三角箭头的view
                        View vArrow = view.findViewById(R.id.v_arrow);
                        //设置三角形的drawable
                        vArrow.setBackground(new TriangleDrawable(12, Color.parseColor(
                                "#303132")));
                    }
                }).setFocusAndOutsideEnable(true).apply();
        // The first bubble hides the post through avoidThread. The second opens the report screen
        // with the thread id and threadUserId, which is still 0 if no load has succeeded.
        TextView bubbleOne = chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        TextView bubbleTwo = chatMamagerPopup.findViewById(R.id.chat_bubble_two);
        bubbleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatMamagerPopup.dismiss();
                avoidThread();
            }
        });
        bubbleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatMamagerPopup.dismiss();
                // The thread id is parsed from the launch URI again here; a missing or non-numeric
                // threadId makes Integer.parseInt throw.
                startActivity(new Intent(FindetailAddActivity.this, ThreadJubaoActivity.class)
                        .putExtra("threadId", Integer.parseInt(getIntent().getData().getQueryParameter("threadId")))
                        .putExtra("UserId", threadUserId));
            }
        });

    }

    /**
     * Same style as initFindManage, but for the viewer's own post, with one action.
     */
    private void initSelfFindManage() {
        chatMamagerPopupAdd = EasyPopup.create().setContext(this).setContentView(
                R.layout.item_selffindmanager_popup).setAnimationStyle(R.style.ChatManagerPopAnim).setOnViewListener(
                new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        //获取三角箭头的view
                        View vArrow = view.findViewById(R.id.v_arrow);
                        //设置三角形的drawable
                        vArrow.setBackground(new TriangleDrawable(12, Color.parseColor(
                                "#303132")));
                    }
                }).setFocusAndOutsideEnable(true).apply();
        TextView bubbleOne = chatMamagerPopupAdd.findViewById(R.id.chat_bubble_one);
        bubbleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatMamagerPopupAdd.dismiss();
                // deleteThread closes the whole screen when the server confirms.
                deleteThread();
            }
        });

    }

    /**
     * 获取帖子详情
     */
    private void getFindetail(final boolean isRefresh, final boolean isfromNet) {

        // isRefresh is true for pull-to-refresh and for the reload after a post or reply. Those
        // cases show the swipe spinner, so the overlay is skipped. isfromNet is true only for the
        // first load from initData.
        if (!isRefresh) {
            LoadingUtils.showWith("加载中...");
        }
        // Every request in this class reads the thread id from the threadId query parameter of the
        // intent's data URI. getData() must not be null, so this screen has to be started with a
        // URI.
        String threadId = getIntent().getData().getQueryParameter("threadId");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // The page field goes into the query, so callers set it before calling: 1 for refresh, or
        // the raised value from the load-more listener.
        String url = "https://api.example/v1/forum-posts/" + threadId + "?page=" + page;
        // Each call carries HeaderConfig.system and a sign that EnctyUtils computes from the
        // stored user id, which defaults to an empty string here.
        find_interface.getFindetail(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString(
                "user_id", "")), url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String jsonData = new String(responseBody.bytes());
                            Log.d("33", "帖子详情:" + jsonData);
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Gson maps the whole body into Findetail. Its attach data is the
                                // post, its data is this page of comments, and _meta gives the
                                // page count used for load-more.
                                Findetail findetail = new Gson().fromJson(jsonData, Findetail.class);
                                // When the author id is null, threadUserId is 0, so the
                                // comment-reply check at item click fails for any stored non-zero
                                // id.
                                if (findetail.getAttachData().getUserInfo().getUser_id() != null) {
                                    threadUserId = Integer.parseInt(
                                            findetail.getAttachData().getUserInfo().getUser_id());
                                } else {
                                    threadUserId = 0;
                                }
                                // The like state and both counts are copied into fields so thumb,
                                // cancelThumb, postComment and deleteReply can adjust them without
                                // a reload. Each later load overwrites them with the server's
                                // values.
                                isThumb = findetail.getAttachData().getIs_like();
                                thumbNum = findetail.getAttachData().getLike_count();
                                replyNum = findetail.getAttachData().getComment_count();
                                // Set again on every page load; each new click listener replaces
                                // the one before, so it opens the profile of the author from the
                                // latest response.
                                if (findetail.getAttachData().getUserInfo().getAvatar() != null) {
                                    find_user_avatar.setImageURI(Uri.parse(findetail.getAttachData().getUserInfo().getAvatar()));
                                    find_user_avatar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(FindetailAddActivity.this,
                                                    UserDetailActivity.class).putExtra("userId",
                                                    findetail.getAttachData().getUserInfo().getUser_id()));
                                        }
                                    });
                                }
                                if (findetail.getAttachData().getUserInfo().getUsername() != null) {
                                    find_user_name.setText(findetail.getAttachData().getUserInfo().getUsername());
                                }

                                // A null vip field leaves the badge as it was; any value other
                                // than "0" shows it, and "0" hides it.
                                if (findetail.getAttachData().getUserInfo().getVip() != null) {
                                    if (!"0".equals(findetail.getAttachData().getUserInfo().getVip())) {
                                        find_user_isvip.setVisibility(View.VISIBLE);
                                    } else {
                                        find_user_isvip.setVisibility(View.GONE);
                                    }
                                }
                                // is_top equal to 1 shows the pinned marker, and any other value
                                // hides it.
                                if (findetail.getAttachData().getIs_top() == 1) {
                                    find_is_top.setVisibility(View.VISIBLE);
                                } else {
                                    find_is_top.setVisibility(View.GONE);
                                }

                                find_createdat.setText(findetail.getAttachData().getCreated_at());

                                // Age is the current calendar year minus the number in the first
                                // four characters of the birthday. Month and day play no part, and
                                // a birthday shorter than four characters makes substring throw.
                                // With a null birthday the info line keeps its previous text.
                                if (findetail.getAttachData().getUserInfo().getBirthday() != null) {
                                    find_user_info.setText(getAge(findetail.getAttachData().getUserInfo().getBirthday().substring(
                                            0,
                                            4)) + "岁" + " | " + findetail.getAttachData().getUserInfo().getHeight() + "cm" + " | " + findetail.getAttachData().getUserInfo().getCity());
                                }

                                // The text block is hidden when content is null or empty.
                                if (findetail.getAttachData().getContent() != null) {
                                    if (!findetail.getAttachData().getContent().equals("")) {
                                        find_context.setContent(findetail.getAttachData().getContent());
                                        find_context.setVisibility(View.VISIBLE);
                                    } else {
                                        find_context.setVisibility(View.GONE);
                                    }
                                } else {
                                    find_context.setVisibility(View.GONE);
                                }

                                // Thumbnail URLs feed the on-screen images, and attach paths feed
                                // the full-size previewer. Both lists keep attachment order, so
                                // index k in one matches index k in the other.
                                if (findetail.getAttachData().getAttachInfo().size() > 0) {
                                    //图片集合
                                    final List<String> imgList = new ArrayList<>();
                                    //存储大图地址
                                    final List<String> bigImgList = new ArrayList<>();
                                    for (int j = 0; j < findetail.getAttachData().getAttachInfo().size(); j++) {
                                        imgList.add(findetail.getAttachData().getAttachInfo().get(j).getThumb_attach().getUrl());
                                        bigImgList.add(findetail.getAttachData().getAttachInfo().get(j).getAttach_path());
                                    }
                                    // A single image is shown on its own at its thumbnail size,
                                    // and the grid is hidden. Two or more go to the grid instead.
                                    if (findetail.getAttachData().getAttachInfo().size() == 1) {
                                        find_conpic.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(Integer.parseInt(
                                                findetail.getAttachData().getAttachInfo().get(0).getThumb_attach().getWidth()),
                                                Integer.parseInt(
                                                        findetail.getAttachData().getAttachInfo().get(0).getThumb_attach().getHeight()));
                                        // The thumb width and height arrive as strings and are
                                        // treated as dp. For example, a 200 by 150 thumb on a
                                        // display with density 2 becomes 400 by 300 pixels. These
                                        // two lines overwrite the sizes passed to the constructor
                                        // above.
                                        para.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                Integer.parseInt(
                                                        findetail.getAttachData().getAttachInfo().get(0).getThumb_attach().getWidth()),
                                                getResources().getDisplayMetrics());
                                        para.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                Integer.parseInt(
                                                        findetail.getAttachData().getAttachInfo().get(0).getThumb_attach().getHeight()),
                                                getResources().getDisplayMetrics());
                                        find_siglepic.setLayoutParams(para);
                                        find_siglepic.setImageURI(Uri.parse(imgList.get(0)));
                                        find_siglepic.setVisibility(View.VISIBLE);
                                        // The previewer gets the full-size path as both origin and
                                        // thumbnail, and the AlwaysOrigin load strategy, so it
                                        // opens the full-size image.
                                        final List<ImageInfo> imageInfoList = new ArrayList<>();
                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setOriginUrl(bigImgList.get(0));
                                        imageInfo.setThumbnailUrl(bigImgList.get(0));
                                        imageInfoList.add(imageInfo);
                                        find_siglepic.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ImagePreview.getInstance()
                                                        .setContext(FindetailAddActivity.this)
                                                        .setIndex(0)
                                                        .setImageInfoList(imageInfoList)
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
                                        //根据不同的图片数量来决定显示列数
                                        if (findetail.getAttachData().getAttachInfo().size() == 2 || findetail.getAttachData().getAttachInfo()
                                                .size() == 4) {
                                            // Two or four images use two columns, making one or
                                            // two full rows of two. Three, five or more use three
                                            // columns, so five images make a row of three and a
                                            // row of two.
                                            find_conpic.setNumColumns(2);
                                        } else {
                                            find_conpic.setNumColumns(3);
                                        }
                                        ll_sigle_container.setVisibility(View.GONE);
                                        // The grid shows the thumbnail list. A tap passes its
                                        // position to the previewer, which opens the full-size
                                        // image at the same index because both lists share order.
                                        ThreadGridImgsAdapter threadGridImgsAdapter = new ThreadGridImgsAdapter(
                                                FindetailAddActivity.this,
                                                imgList);
                                        find_conpic.setAdapter(threadGridImgsAdapter);
                                        final List<ImageInfo> imageInfoList = new ArrayList<>();
                                        for (int k = 0; k < bigImgList.size(); k++) {
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(bigImgList.get(k));
                                            imageInfo.setThumbnailUrl(bigImgList.get(k));
                                            imageInfoList.add(imageInfo);
                                        }
                                        // 进行图片点击预览操作
                                        find_conpic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent,
                                                                    View view,
                                                                    int position,
                                                                    long id) {
                                                ImagePreview.getInstance()
                                                        .setContext(FindetailAddActivity.this)
                                                        .setIndex(position)
                                                        .setImageInfoList(imageInfoList)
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
                                    // With no attachments, both the grid and the single-image
                                    // container are hidden.
                                    find_conpic.setVisibility(View.GONE);
                                    ll_sigle_container.setVisibility(View.GONE);
                                }

                                // The header counts and thumb icon come straight from the
                                // response, so each load replaces any local change made by thumb,
                                // cancelThumb or the comment calls.
                                reply_num.setText("评论 " + findetail.getAttachData().getComment_count());
                                thumb_num.setText("赞 " + findetail.getAttachData().getLike_count());
                                if (findetail.getAttachData().getIs_like().equals("1")) {
                                    ivThumb.setImageResource(R.mipmap.ic_thumb_press);
                                } else {
                                    ivThumb.setImageResource(R.mipmap.ic_thumb);
                                }

                                // A tap on the comment bar sets type 0, so the send button replies
                                // to the post author. This listener is set only after a successful
                                // load, so the bar does nothing before that.
                                edtComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //针对楼主回复
                                        type = 0;
                                        if (commentText != null) {
                                            commentText.setHint("回复 " + findetail.getAttachData().getUserInfo().getUsername() + ":");
                                        }
                                        if (commentDialog != null) {
                                            commentDialog.show();
                                        }
                                        //弹出键盘
                                        CommonUtils.showSoftInputAdd(FindetailAddActivity.this, commentText);
                                    }
                                });
                                // The list is left alone if the screen is already closing or
                                // destroyed, since the response can arrive after the user has
                                // left.
                                if (!isDestroyed() && !isFinishing()) {
                                    // An empty first page clears the list and shows the invitation
                                    // view below the header. An empty later page goes to the else
                                    // branch instead, where it appends nothing and only the page
                                    // check runs.
                                    if (findetail.getData().size() == 0 && page == 1) {
                                        fca.setNewData(null);
                                        View loadEmpty = View.inflate(FindetailAddActivity.this,
                                                R.layout.item_empty_page,
                                                null);
                                        RelativeLayout relativeLayout = loadEmpty.findViewById(R.id.rl_container);
                                        relativeLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                                        ImageView emptyImg = loadEmpty.findViewById(R.id.empty_img);
                                        emptyImg.setImageResource(R.mipmap.findetail_none);
                                        TextView emptyTit = loadEmpty.findViewById(R.id.empty_tit);
                                        emptyTit.setText("来做第一个回复的人吧");
                                        fca.setEmptyView(loadEmpty);
                                    } else {
                                        // Refresh replaces the list; the first load and load-more
                                        // fetches append to it.
                                        if (isRefresh) {
                                            fca.setNewData(findetail.getData());
                                        } else {
                                            fca.addData(findetail.getData());
                                        }
                                        // For example, on page 2 of 3 the footer is told loading
                                        // finished and more remains. On page 3 of 3, loadMoreEnd
                                        // shows the end-of-list footer. The load-more listener is
                                        // registered again on each such response and raises page
                                        // before it fetches.
                                        if (page < findetail.get_meta().getPageCount()) {
                                            fca.loadMoreComplete();
                                            fca.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    page++;
                                                    getFindetail(false, false);
                                                }
                                            }, rvFindDetail);
                                        } else {
                                            // 显示加载到底的效果
                                            fca.loadMoreEnd();
                                        }
                                    }
                                }
                                // Own posts, found by comparing the author id with the stored user
                                // id, open the delete popup; other posts open the hide and report
                                // popup.
                                userManageContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 自己的帖子显示删除弹窗，否则显示屏蔽/举报弹窗
                                        if (findetail.getAttachData().getUserInfo().getUser_id()
                                                .equals(MMKV.defaultMMKV().decodeString("user_id", "0"))) {
                                            int off = (view.getHeight() - view.getHeight()) / 2;
                                            chatMamagerPopupAdd.showAtAnchorView(view,
                                                    2,
                                                    4,
                                                    0,
                                                    off);
                                        } else {
                                            int off = (view.getHeight() - view.getHeight()) / 2;
                                            chatMamagerPopup.showAtAnchorView(view,
                                                    2,
                                                    4,
                                                    0,
                                                    off);
                                        }
                                    }
                                });
                            } else {
                                // A failed load-more lowers page back, so the next try asks for
                                // the same page. Refresh and the first load are already on page 1,
                                // so they leave it.
                                if (!isRefresh && !isfromNet) {
                                    page--;
                                }
                                // Switches the load-more footer to its failed state, even when
                                // this call was a refresh or the first load.
                                fca.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (!isRefresh && !isfromNet) {
                                page--;
                            }
                            fca.loadMoreFail();
                        }
                        // Stops whichever progress indicator this call used, on success and on a
                        // parse or read failure alike: the swipe spinner for refreshes, the
                        // overlay for everything else.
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
                        // A network failure shows the error text, then takes the same page
                        // rollback, failed footer and indicator cleanup as a failed response.
                        showToastMsg(e.toString());
                        if (!isRefresh && !isfromNet) {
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
     * Takes a year as a string and returns the current calendar year minus that year, as text.
     * Input that is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public String getAge(String birthYear) {
        Calendar cal = Calendar.getInstance();
        int yearNow = Integer.parseInt(String.valueOf(cal.get(Calendar.YEAR)));
        String age = String.valueOf(yearNow - Integer.parseInt(birthYear));
        return age;
    }

    /**
     * 显示评论弹框
     */
    private void showCommentDialog() {
        // Called once from initView. commentText is kept in a field so the item click and the
        // comment bar can change its hint before showing the sheet, and so the send handlers can
        // clear it.
        commentDialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        View commentView = LayoutInflater.from(this).inflate(R.layout.item_comment_dialog, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        RelativeLayout bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        commentDialog.setContentView(commentView);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        //dialog消失监听
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs when the sheet is cancelled by the back key or a tap outside. dismiss()
                // from the send button does not fire this listener, so the send handlers call
                // toggleSoftInput themselves when the request succeeds.
                CommonUtils.toggleSoftInput(FindetailAddActivity.this);
            }
        });
        //按内容高度设置弹框的展开高度
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) commentView.getParent());
        // The parent exists only once setContentView has run, which is why this comes after it.
        // Measuring with UNSPECIFIED gives the full content height, which becomes the peek height
        // so the sheet opens at its full size.
        commentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mBehavior.setPeekHeight(commentView.getMeasuredHeight());
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text is refused with a toast and the sheet stays open.
                // Otherwise the sheet closes first and the request reads the still-filled
                // commentText, which is cleared only when the server confirms.
                if (!TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    commentDialog.dismiss();
                    // 发布评论
                    if (type == 0) {
                        postComment();
                    } else {
                        // Both ids are 0 until a comment has been tapped, so this branch is
                        // reached only when type 1 was set without a target.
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
     * 发布评论
     */
    private void postComment() {
        // Replies to the post itself: the target user is threadUserId and the comment id argument
        // is 0, unlike postCommentAdd.
        LoadingUtils.showWith("加载中...");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // The text goes through CommonUtils.checkString before it is sent, and the post id is
        // parsed from the launch URI.
        find_interface.postThreadReply(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                CommonUtils.checkString(commentText.getText().toString()),
                Integer.parseInt(getIntent().getData().getQueryParameter("threadId")),
                threadUserId,
                0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String jsonData = new String(responseBody.bytes());
                            Log.d("33", "评论帖子结果:" + jsonData);
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                CommonUtils.toggleSoftInput(FindetailAddActivity.this);
                                showToastMsg("评论成功!");
                                // The count is raised locally at once, for example from 3 to 4.
                                // The refresh below then reloads page 1, and its header rewrites
                                // reply_num and replyNum with the server's count.
                                replyNum = replyNum + 1;
                                reply_num.setText("评论 " + replyNum);
                                commentText.setText("");
                                // page must be reset before getFindetail, which reads the field to
                                // build its URL.
                                page = 1;
                                // 调用获取动态列表接口,刷新数据
                                getFindetail(true, false);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 回复评论
     */
    private void postCommentAdd() {
        LoadingUtils.showWith("加载中...");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // Same endpoint as postComment, but the target is the comment writer comUserId and the
        // comment id comId chosen in the item click.
        find_interface.postThreadReply(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                CommonUtils.checkString(commentText.getText().toString()),
                Integer.parseInt(getIntent().getData().getQueryParameter("threadId")),
                comUserId,
                comId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String jsonData = new String(responseBody.bytes());
                            Log.d("33", "评论帖子结果:" + jsonData);
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                CommonUtils.toggleSoftInput(FindetailAddActivity.this);
                                showToastMsg("回复成功!");
                                // 调用获取动态列表接口,刷新数据
                                page = 1;
                                // Unlike postComment, replyNum is not raised here; the refresh
                                // reloads the header counts from the server.
                                getFindetail(true, false);
                                commentText.setText("");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 帖子点赞接口
     */

    private void thumb() {

        LoadingUtils.showWith("加载中...");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // Sends a like for this thread, addressed to the author's id; threadUserId is 0 if no load
        // has succeeded.
        find_interface.thumb(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                Integer.parseInt(getIntent().getData().getQueryParameter("threadId")),
                threadUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String jsonData = new String(responseBody.bytes());
                            Log.d("33", "点赞结果:" + jsonData);
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // On success the state becomes "1", a refreshThumbState event with
                                // the thread id goes out on EventBus for any subscriber, and the
                                // icon and count are updated here without a reload.
                                isThumb = "1";
                                showToastMsg("点赞成功");
                                refreshThumbState refreshThumbState = new refreshThumbState();
                                refreshThumbState.setThreadId(Integer.parseInt(
                                        getIntent().getData().getQueryParameter("threadId")));
                                EventBus.getDefault().post(refreshThumbState);
                                // For example, 5 likes become 6, and thumb_num shows the new
                                // value.
                                thumbNum = thumbNum + 1;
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
                    public void onError(final Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void cancelThumb() {

        LoadingUtils.showWith("加载中...");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // The unlike request names the thread's like resource in the URL, built from the threadId
        // query parameter, instead of sending ids as arguments.
        find_interface.canelThumb(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                "https://api.example/v1/forum-post-likes/" + getIntent().getData().getQueryParameter(
                        "threadId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String jsonData = new String(responseBody.bytes());
                            Log.d("33", "取消点赞结果:" + jsonData);
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Mirrors the like success path: the state becomes "0", a
                                // refreshCancelThumbState event is posted, and the icon is reset.
                                isThumb = "0";
                                showToastMsg("取消点赞成功");
                                refreshCancelThumbState refreshThumbState = new refreshCancelThumbState();
                                refreshThumbState.setThreadId(Integer.parseInt(
                                        getIntent().getData().getQueryParameter("threadId")));
                                EventBus.getDefault().post(refreshThumbState);
                                // For example, 6 likes become 5.
                                thumbNum = thumbNum - 1;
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
                    public void onError(final Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 屏蔽帖子
     */

    private void avoidThread() {

        LoadingUtils.showWith("加载中...");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // The hide request addresses the post by a URL built from its thread id.
        find_interface.avoidThread(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                "https://api.example/v1/forum-posts/" + getIntent().getData().getQueryParameter(
                        "threadId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String jsonData = new String(responseBody.bytes());
                            Log.d("33", "屏蔽帖子结果:" + jsonData);
                            JSONObject jsonObject = new JSONObject(jsonData);
                            // Whatever the response code, only the server's message is shown; no
                            // state changes, and the screen stays open.
                            showToastMsg(jsonObject.get("message").toString());
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除帖子
     */

    private void deleteThread() {

        LoadingUtils.showWith("加载中...");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // Reached only from the own-post popup. The post is addressed by a URL built from its
        // thread id.
        find_interface.deleteThread(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                "https://api.example/v1/forum-posts/" + getIntent().getData().getQueryParameter(
                        "threadId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String jsonData = new String(responseBody.bytes());
                            Log.d("33", "删除帖子结果:" + jsonData);
                            JSONObject jsonObject = new JSONObject(jsonData);
                            // On success a refreshDeleThreadState event with the thread id is
                            // posted on EventBus before finish() closes this screen.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("删除帖子成功!");
                                refreshDeleThreadState refreshDeleThreadState = new refreshDeleThreadState();
                                refreshDeleThreadState.setThreadId(Integer.parseInt(
                                        getIntent().getData().getQueryParameter("threadId")));
                                EventBus.getDefault().post(refreshDeleThreadState);
                                finish();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除评论接口
     */

    private void deleteReply(int commentId, BaseQuickAdapter adapter, int pos) {
        // The item object is captured before the request, so the success branch can find its row
        // again with indexOf instead of trusting pos.
        final Object item = adapter.getItem(pos);

        LoadingUtils.showWith("加载中...");
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);

        // The comment is addressed by a URL built from commentId, not by its position in the list.
        find_interface.deleteReply(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                "https://api.example/v1/forum-post-comments/" + commentId).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                try {
                    String jsonData = new String(responseBody.bytes());
                    Log.d("33", "删除评论结果:" + jsonData);
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if ("200".equals(jsonObject.get("code").toString())) {
                        showToastMsg("删除评论成功!");
                        // The count drops at once, for example from 4 to 3, and reply_num shows it
                        // without a reload.
                        replyNum = replyNum - 1;
                        reply_num.setText("评论 " + replyNum);
                        // Removes the row that the long press chose, wherever it now stands.
                        int idx = adapter.getData().indexOf(item);
                        // If a refresh or reload has replaced the list meanwhile, indexOf gives -1
                        // and nothing is removed, though the count has already been lowered.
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
            public void onError(final Throwable e) {
                LoadingUtils.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
