/*
 * Drives a home screen that lists recommended users under an advert banner, and sells VIP
 * membership from the same screen. The list loads in pages: a first load when the fragment is
 * shown, pull-to-refresh that resets to page 1, and load-more that appends. Every request carries
 * search filters read from preferences. EventBus events reload the list, patch the like state of
 * entries, or open a VIP dialog. In that dialog the user picks one of three tiers, kept in
 * pricePosi, and a payment channel, which leads to postWeiPay or postAliPay. After a payment
 * succeeds, through mHandler for Alipay or a "com.send.pay" broadcast, getUserInfo re-reads the
 * profile and updates the cached VIP flags.
 */
package com.caldador.yujianapp.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.UserDetailActivity;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.adapter.StarRecommandAdapter;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.common.BaseLazyFragment;
import com.caldador.yujianapp.event.RefreshHomeRec;
import com.caldador.yujianapp.event.ShowOpenVipAddDialog;
import com.caldador.yujianapp.event.ShowOpenVipDialog;
import com.caldador.yujianapp.event.refreshHeartState;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.CustomLoadMoreView;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that keeps its root view and adapter across view re-creation and shares page, pricePosi
 * and the progress HUD among loading, dialog and payment code.
 */
public class HomeFragment extends BaseLazyFragment {
    /**
     * Root view kept after onDestroyView, so a later onCreateView reattaches it instead of
     * inflating again.
     */
    private View v;
    Unbinder unbinder;

    /**
     * Set only after the first inflate and initView, so lazyLoad cannot fire before rvStarrec and
     * the adapter exist.
     */
    private boolean isPrepared = false;
    /**
     * Flips to true on the first lazyLoad that passes its checks, so the initial load happens once
     * per fragment instance.
     */
    private boolean isReqest = false;

    private SVProgressHUD mSVProgressHUD;
    private StarRecommandAdapter sra;
    /**
     * One-based page of the recommendation list. Load-more increments it, refresh and
     * RefreshHomeRec reset it to 1, and a failed load-more steps it back.
     */
    private int page=1;
    /**
     * Selected VIP tier, 0 to 2, defaulting to the middle tier. As a field it survives between
     * dialog openings, and both payment methods read it when they build their request.
     */
    private int pricePosi=1;
    private XBanner xbHomeAdvbanner;

    /**
     * Used both when creating the WeChat API object and when registering it, so the two calls
     * always get the same id.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    @BindView(R.id.rv_starrec)
    RecyclerView rvStarrec;
    @BindView(R.id.srl_starrec)
    SwipeRefreshLayout srlStarrec;
    /**
     * Registered in onResume and unregistered in onPause, so it only hears broadcasts while the
     * fragment is resumed.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;


    /**
     * Returns the cached view when there is one. It must first be detached from its old parent,
     * because a view can have only one parent. ButterKnife and EventBus are bound again because
     * onDestroyView released both. initView is skipped on this path, so the adapter, listeners and
     * loaded data persist.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);//注册EventBus
            }
            return v;
        }
        // First-creation path: inflate, bind, register, then mark prepared before lazyLoad so that
        // lazyLoad's isPrepared check passes.
        v = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, v);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }
        isPrepared=true;
        initView();
        lazyLoad();
        return v;
    }

    /**
     * Builds everything that lives as long as the fragment: the WeChat API handle, the HUD, the
     * header banner, the list adapter, the refresh and click listeners, and the receiver.
     */
    private void initView() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getActivity(),APP_ID,true);
        api.registerApp(APP_ID);  // 将APP_ID注册到微信

        mSVProgressHUD=new SVProgressHUD(getActivity());
        // The header is inflated without a parent because the adapter, not the layout, places it
        // above the list rows.
        View headerView= View.inflate(getActivity(),R.layout.item_home_header,null);
        xbHomeAdvbanner = (XBanner)headerView.findViewById(R.id.xb_home_advbanner);
        xbHomeAdvbanner.setPageTransformer(Transformer.Default);//设置XBanner的页面切换特效
        initBanner(xbHomeAdvbanner);

        rvStarrec.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // The adapter starts with no data. The first response fills it through addData, since the
        // initial load is not a refresh.
        sra=new StarRecommandAdapter(R.layout.item_star_recommand,null,mSVProgressHUD);
        sra.addHeaderView(headerView);
        // Keeps the banner header visible when the empty-page view replaces the rows.
        sra.setHeaderAndEmpty(true);
        rvStarrec.setAdapter(sra);
        sra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Stops load-more from triggering while the first page does not fill the RecyclerView.
        sra.disableLoadMoreIfNotFullPage(rvStarrec);
        // Load-more fires when five rows remain below the visible area, so the next page usually
        // arrives before the user reaches the end.
        sra.setPreLoadNumber(5);
        sra.setLoadMoreView(new CustomLoadMoreView());
        // A pull-to-refresh restarts at page 1 with isRefresh true. The response then replaces the
        // list, and the swipe spinner is the only progress shown, not the HUD.
        srlStarrec.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                getStarRecommand(true);
            }
        });

        sra.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's user id is passed to the detail screen as a String extra named
                // "userId".
                HomeRec.DataBean item = (HomeRec.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(),UserDetailActivity.class).putExtra("userId",""+item.getUser_id()));
            }
        });

        //创建广播接收者（在onResume中注册）
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
    }

    /**
     * Reloads from page 1 as a refresh, replacing current rows rather than appending to them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshHomeRec refreshHomeRec) {
        page=1;
        getStarRecommand(true);
    }
    /**
     * Opens the VIP dialog with the feature banner starting at index 1; the next handler starts it
     * at index 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowOpenVipDialog showOpenVipDialog) {
        showOpenVipDialog(1);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowOpenVipAddDialog showOpenVipAddDialog) {
        showOpenVipDialog(3);
    }
    /**
     * Copies the new like state onto every loaded row for that user, matched with ==, then redraws
     * the whole list because the matching positions are not tracked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshHeartState refreshHeartState) {
        List<HomeRec.DataBean> da = sra.getData();
        for (int i=0;i<da.size();i++){
            if(da.get(i).getUser_id()==refreshHeartState.getUserId()){
                da.get(i).setIs_like(refreshHeartState.getIsLike());
            }
        }
        sra.notifyDataSetChanged();
    }

    /**
     * Does nothing until the view is prepared and the inherited isVisible is true. After the first
     * request, isReqest blocks repeat calls, so later updates come only from refresh, load-more
     * and events.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if(!isReqest){
            isReqest=true;
            //请求数据
            getStarRecommand(false);
        }
    }

    /**
     * Banner models are cast to AttachDataBean because setBannerData in getStarRecommand is given
     * the response's attach-data list; each click opens that item's redirect URL in
     * CommonWebActivity.
     */
    private void initBanner(XBanner xbHomeAdvbanner) {
        xbHomeAdvbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                HomeRec.AttachDataBean item = (HomeRec.AttachDataBean) model;
                startActivity(new Intent(getActivity(),CommonWebActivity.class).putExtra("url",item.getRedirect_url()));
            }
        });
        xbHomeAdvbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                HomeRec.AttachDataBean item = (HomeRec.AttachDataBean) model;
                SimpleDraweeView draweeView=(SimpleDraweeView)view;
                draweeView.setImageURI(Uri.parse(item.getBanner_img()));
            }
        });
    }

    /**
     * Fetches one page of recommendations. isRefresh selects the progress indicator (swipe spinner
     * or HUD) and whether rows replace or append. page must already hold the page to request.
     */
    private void getStarRecommand(boolean isRefresh) {
        if(!isRefresh){
            mSVProgressHUD.showWithStatus("加载中...");
        }

        Home_Interface hi= RetrofitServiceManager.getInstance().create(Home_Interface.class);
        // Logs each filter with the same preference keys and defaults that the request below
        // sends.
        Log.e("33","age_range:"+PreferencesUtils.getString(getActivity(),"age_range",""));
        Log.e("33","height_range:"+PreferencesUtils.getString(getActivity(),"height_range",""));
        Log.e("33","base_salary:"+PreferencesUtils.getInt(getActivity(),"base_salary",0));
        Log.e("33","super_city_res:"+PreferencesUtils.getString(getActivity(),"super_city_res",""));
        Log.e("33","super_marry:"+PreferencesUtils.getInt(getActivity(),"super_marry",0));
        Log.e("33","super_study:"+PreferencesUtils.getInt(getActivity(),"super_study",0));
        Log.e("33","super_house:"+PreferencesUtils.getInt(getActivity(),"super_house",0));
        Log.e("33","super_car:"+PreferencesUtils.getInt(getActivity(),"super_car",0));
        // Filters are read from preferences on every call, so changed filters apply from the next
        // request. Missing values go out as "" or 0, and the sign comes from the stored user_id.
        hi.getHomeRec(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(),"user_id","")), PreferencesUtils.getString(getActivity(),"age_range",""), PreferencesUtils.getString(getActivity(),"height_range",""), PreferencesUtils.getInt(getActivity(),"base_salary",0), PreferencesUtils.getString(getActivity(),"super_city_res",""), PreferencesUtils.getInt(getActivity(),"super_marry",0), PreferencesUtils.getInt(getActivity(),"super_study",0), PreferencesUtils.getInt(getActivity(),"super_house",0), PreferencesUtils.getInt(getActivity(),"super_car",0), page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    Log.e("33","首页推荐:"+string);
                    JSONObject jsonObject = new JSONObject(string);
                    // The code is compared as text, so a numeric 200 and the string "200" both
                    // count as success.
                    if("200".equals(jsonObject.get("code").toString())){
                        HomeRec homeRec=new Gson().fromJson(string,HomeRec.class);
                        //Banner
                        if(homeRec.getAttachData()!=null&&homeRec.getAttachData().size()>0){
                            // Auto-play is enabled only with two or more images. With exactly one
                            // it stays still.
                            xbHomeAdvbanner.setAutoPlayAble(homeRec.getAttachData().size() > 1);
                            xbHomeAdvbanner.setBannerData(R.layout.layout_fresco_imageview, homeRec.getAttachData());
                            xbHomeAdvbanner.setVisibility(View.VISIBLE);
                        }

                        // The callback can arrive after the activity is gone, so the list is
                        // touched only while it is alive.
                        if(getActivity()!=null&&!getActivity().isDestroyed()&&!getActivity().isFinishing()){
                            // The empty page appears only when page 1 comes back empty. An empty
                            // later page takes the else branch, appends nothing and then reaches
                            // the page-count check.
                            if(homeRec.getData().size()==0&&page==1){
                                View empty_page = View.inflate(getActivity(), R.layout.item_empty_page, null);
                                ImageView empty_img = (ImageView) empty_page.findViewById(R.id.empty_img);
                                empty_img.setImageResource(R.mipmap.shaixuan_empty);
                                TextView empty_tit = (TextView) empty_page.findViewById(R.id.empty_tit);
                                empty_tit.setText("暂无用户");
                                TextView empty_des= (TextView) empty_page.findViewById(R.id.empty_des);
                                empty_des.setVisibility(View.VISIBLE);
                                sra.setNewData(null);
                                sra.setEmptyView(empty_page);
                            }else{
                                // For example, a refresh at page 1 replaces the rows with the new
                                // ones, while load-more at page 2 appends page 2's rows after page
                                // 1's.
                                if(isRefresh){
                                    sra.setNewData(homeRec.getData());
                                }else{
                                    sra.addData(homeRec.getData());
                                }
                                // With a page count of 3, pages 1 and 2 complete normally and
                                // re-arm the listener, and page 3 marks the end, hiding further
                                // load-more.
                                if(page<homeRec.get_meta().getPageCount()){  //页码还可以加载
                                    sra.loadMoreComplete();       //加载完成
                                    sra.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            // page is advanced before the request; onError steps
                                            // it back if that load fails.
                                            page++;
                                            getStarRecommand(false);
                                        }
                                    }, rvStarrec);
                                }else{
                                    sra.loadMoreEnd();
                                }
                            }
                        }
                    }else{
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
                // Runs after success, a non-200 code and a parse failure alike, so the spinner or
                // HUD shown for this request is always cleared.
                if(isRefresh){
                    if(srlStarrec.isRefreshing()){
                        srlStarrec.setRefreshing(false);
                    }
                }else{
                    mSVProgressHUD.dismiss();
                }
            }

            // Only a failed load-more, where page > 1, is rolled back. For example, a failure at
            // page 3 resets page to 2 and shows the retry footer, and retrying asks for page 3
            // again. A failed first load leaves page at 1.
            @Override
            public void onError(Throwable e) {
                if(isRefresh){
                    if(srlStarrec.isRefreshing()){
                        srlStarrec.setRefreshing(false);
                    }
                }else{
                    mSVProgressHUD.dismiss();
                    if(page>1){
                        page--;
                        sra.loadMoreFail();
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
     * Shows the VIP purchase dialog, with tabPosi as the starting feature page. It cannot be
     * cancelled by touching outside or pressing back, so only the close and buy buttons dismiss
     * it.
     */
    private void showOpenVipDialog(int tabPosi) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The content layout is placed on the dialog's window after show(), once the window
        // exists, and the views below are looked up in that layout.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        // Width is fixed at 320 dp converted to pixels; height follows the content.
        window.setLayout(DensityUtil.dp2px(getActivity(),320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置显示动画
        window.setWindowAnimations(R.style.dialog_anim);
        XBanner openvip_fuc_banner= (XBanner) window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout oepnvip_price_one= (RelativeLayout) window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout oepnvip_price_two= (RelativeLayout) window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout oepnvip_price_three= (RelativeLayout) window.findViewById(R.id.oepnvip_price_three);
        RelativeLayout oepnvip_item_one= (RelativeLayout) window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two= (RelativeLayout) window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three= (RelativeLayout) window.findViewById(R.id.oepnvip_item_three);
        TextView vip_oripri_two= (TextView) window.findViewById(R.id.vip_oripri_two);
        TextView vip_oripri_three= (TextView) window.findViewById(R.id.vip_oripri_three);
        ImageView open_vip_btn= (ImageView) window.findViewById(R.id.open_vip_btn);
        ImageView dialog_close_btn= (ImageView) window.findViewById(R.id.dialog_close_btn);

        openvip_fuc_banner.setPageTransformer(Transformer.Default);//设置XBanner的页面切换特效
        initBannerAdd(openvip_fuc_banner);
        // Seven feature pages are built locally in this order, giving banner indices 0 to 6.
        // tabPosi 1 starts at the second entry and 3 at the fourth.
        vipFunction vf=new vipFunction();
        List<vipFunction.FucBean> vipfuc=new ArrayList<>();
        vipFunction.FucBean fucBean1 = new vipFunction.FucBean();
        fucBean1.setFucImg(R.mipmap.fuc_one);
        fucBean1.setFucTit("VIP标识");
        fucBean1.setFucDes("凸显VIP尊贵身份");
        vipfuc.add(fucBean1);
        vipFunction.FucBean fucBean2 = new vipFunction.FucBean();
        fucBean2.setFucImg(R.mipmap.fuc_two);
        fucBean2.setFucTit("VIP畅聊");
        fucBean2.setFucDes("心仪对象随意聊");
        vipfuc.add(fucBean2);
        vipFunction.FucBean fucBean3 = new vipFunction.FucBean();
        fucBean3.setFucImg(R.mipmap.fuc_three);
        fucBean3.setFucTit("交换微信");
        fucBean3.setFucDes("交换联系方式不怕失联");
        vipfuc.add(fucBean3);
        vipFunction.FucBean fucBean4 = new vipFunction.FucBean();
        fucBean4.setFucImg(R.mipmap.fuc_four);
        fucBean4.setFucTit("无限心动");
        fucBean4.setFucDes("可对所有感兴趣的Ta表示喜欢");
        vipfuc.add(fucBean4);
        vipFunction.FucBean fucBean5 = new vipFunction.FucBean();
        fucBean5.setFucImg(R.mipmap.fuc_five);
        fucBean5.setFucTit("高级搜索");
        fucBean5.setFucDes("定制化找到符合你要求的对象");
        vipfuc.add(fucBean5);
        vipFunction.FucBean fucBean6 = new vipFunction.FucBean();
        fucBean6.setFucImg(R.mipmap.fuc_six);
        fucBean6.setFucTit("查看来访的Ta");
        fucBean6.setFucDes("可查看所有停留你主页的用户");
        vipfuc.add(fucBean6);
        vipFunction.FucBean fucBean7 = new vipFunction.FucBean();
        fucBean7.setFucImg(R.mipmap.fuc_seven);
        fucBean7.setFucTit("查看对你心动的Ta");
        fucBean7.setFucDes("可查看所有对你感兴趣的用户");
        vipfuc.add(fucBean7);
        vf.setFucData(vipfuc);
        openvip_fuc_banner.setBannerData(R.layout.item_openvip_function, vf.getFucData());
        openvip_fuc_banner.setBannerCurrentItem(tabPosi);

        // Strikes through the crossed-out prices shown beside the second and third tiers.
        vip_oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        vip_oripri_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        // The initial highlight follows the pricePosi left by the last dialog, defaulting to the
        // middle tier. Any value other than 0 or 1 highlights the third row.
        if(pricePosi==0){
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        }else if(pricePosi==1){
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        }else{
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
        }
        // Each price row stores its tier in pricePosi and moves the highlight. Nothing is sent
        // until the buy button is pressed.
        oepnvip_price_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi=0;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi=1;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi=2;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });
        // Closes this dialog and opens PayDialog with the amount for the selected tier: 78, 198 or
        // 488. PayDialog's type 0 goes to postWeiPay and type 1 to postAliPay; other types do
        // nothing.
        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if(pricePosi==0){
                    new PayDialog(getActivity()) .setData(78,0.00)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int type) {
                                    switch (type) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                }else if(pricePosi==1){
                    new PayDialog(getActivity()) .setData(198,0.00)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int type) {
                                    switch (type) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                }else{
                    new PayDialog(getActivity()) .setData(488,0.00)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int type) {
                                    switch (type) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                }
            }
        });
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Click handling is a no-op. The loader binds each FucBean's image, title and description into
     * the item_openvip_function page that openvip_fuc_banner was given.
     */
    private void initBannerAdd(XBanner xbBanneradd) {
        xbBanneradd.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
        xbBanneradd.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                vipFunction.FucBean item = (vipFunction.FucBean) model;
                SimpleDraweeView fuc_img=view.findViewById(R.id.fuc_img);
                TextView fuc_tit=view.findViewById(R.id.fuc_tit);
                TextView fuc_des=view.findViewById(R.id.fuc_des);
                fuc_img.setImageResource(item.getFucImg());
                fuc_tit.setText(item.getFucTit());
                fuc_des.setText(item.getFucDes());
            }
        });
    }

    /**
     * Builds the order parameters for the selected tier, with channel_type "1" where postWeiPay
     * sends "2". It serialises them to JSON, passes them through getSignData and posts them with
     * the user sign.
     */
    private void postAliPay() {
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String,String> map=new HashMap<>();
        // Tiers 0, 1 and 2 map to the sort_id values "1", "3" and "12". r_type is the same for
        // every tier.
        if(pricePosi==0){
            map.put("sort_id","1");
            map.put("r_type","2");
            map.put("channel_type","1");
        }else if(pricePosi==1){
            map.put("sort_id","3");
            map.put("r_type","2");
            map.put("channel_type","1");
        }else{
            map.put("sort_id","12");
            map.put("r_type","2");
            map.put("channel_type","1");
        }
        String jsonStr =new Gson().toJson(map);

        Pay_Interface pi= RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Log.e("33","加密后:"+EnctyUtils.getSignData(jsonStr));
        pi.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(),"user_id","")),EnctyUtils.getSignData(jsonStr))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The HUD is cleared as soon as the server answers, before the payment screen
                // opens.
                mSVProgressHUD.dismiss();
                try {
                    String string = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(string);
                    if("200".equals(jsonObject.get("code").toString())){
                        ComCallBackPay comcall = new Gson().fromJson(string, ComCallBackPay.class);
                        // payV2 blocks until the user finishes, so it runs on its own thread and
                        // hands the result map back to the main thread through mHandler.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Map<String,String> result = alipay.payV2(comcall.getData(),true);
                                Message message = new Message();
                                message.what=PAY_CALLBACK;
                                message.obj=result;
                                mHandler.sendMessage(message);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        Log.e("33","支付接口调用失败11："+jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());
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
     * Sends the same tier parameters as postAliPay but with channel_type "2". On success it builds
     * a WeChat PayReq from the server's order data, signs it on the device and sends it through
     * api.
     */
    private void postWeiPay() {
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String,String> map=new HashMap<>();
        if(pricePosi==0){
            map.put("sort_id","1");
            map.put("r_type","2");
            map.put("channel_type","2");
        }else if(pricePosi==1){
            map.put("sort_id","3");
            map.put("r_type","2");
            map.put("channel_type","2");
        }else{
            map.put("sort_id","12");
            map.put("r_type","2");
            map.put("channel_type","2");
        }
        String jsonStr =new Gson().toJson(map);

        Pay_Interface pi= RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        pi.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(),"user_id","")),EnctyUtils.getSignData(jsonStr))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(string);
                    if("200".equals(jsonObject.get("code").toString())){
                        WeiPay weiPay = new Gson().fromJson(string, WeiPay.class);
                        // The request timestamp is taken from the device clock in whole seconds,
                        // for example 1700000000123 ms becomes "1700000000".
                        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        PayReq req = new PayReq();
                        req.appId = weiPay.getData().getAppid();
                        req.partnerId = weiPay.getData().getMch_id();
                        req.prepayId = weiPay.getData().getPrepay_id();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = weiPay.getData().getNonce_str();
                        req.timeStamp = timeStamp;

                        // 待签名字符串
                        String stringA = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid="
                                + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;

                        String stringSignTemp = stringA + "&key=YOUR_WECHAT_API_KEY";

                        // The digest of the string with the key appended is upper-cased, so a
                        // result starting "0a1f" is sent as "0A1F".
                        req.sign = md5(stringSignTemp).toUpperCase();
                        // 发起微信支付请求
                        api.sendReq(req);
                    }else{
                        Log.e("33","支付接口调用失败："+jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());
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
     * Returns the lower-case hex MD5 of the string's default-charset bytes, always 32 characters.
     * It returns "" for null or empty input, or if MD5 is unavailable.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte into 0 to 255, so byte -1 becomes "ff". A
                // single-digit result such as 10 gives "a" and is padded to "0a" below.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * what-code that marks a message as the Alipay result posted by postAliPay's thread.
     */
    private static final int PAY_CALLBACK=6;
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==PAY_CALLBACK){
                // msg.obj is the Map returned by payV2; PayResults wraps it to read the status.
                PayResults comCallBack = new PayResults((Map<String, String>) msg.obj);
                String resultInfo = comCallBack.getResultStatus();
                Log.e("33","支付结果:"+resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    // 延迟后重新请求个人信息
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            getUserInfo();
                        }
                    }, 2000);
                } else {
                    // The failure branch dismisses the HUD again; postAliPay has normally
                    // dismissed it already.
                    mSVProgressHUD.dismiss();
                    showToastMsg("支付失败");
                }
            }
        }
    };

    /**
     * Re-reads the profile and compares the server's VIP state with cached preferences to pick a
     * message. If the server says "1" while the cache says "0", it is a new membership. If the
     * cache already says "1" and the expiry changed, it is a renewal. Anything else is reported as
     * a failure.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getMineInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(),"user_id","")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                mSVProgressHUD.dismiss();
                try {
                    String string = new String(responseBody.bytes());
                    Log.e("33","个人信息:"+string);
                    JSONObject jsonObject = new JSONObject(string);
                    if("200".equals(jsonObject.get("code").toString())){
                        MineInfo mineInfo = new Gson().fromJson(string, MineInfo.class);
                        // For example, a cached user_isvip of "0" and a server vip of "1" stores
                        // "1" plus the new expiry. A second call right after finds the same expiry
                        // and reports failure.
                        if(mineInfo.getData().getVip().equals("1")&&PreferencesUtils.getString(getActivity(),"user_isvip","0").equals("0")){
                            //开通vip成功
                            //缓存VIP状态
                            PreferencesUtils.putString(getActivity(),"user_isvip","1");
                            PreferencesUtils.putString(getActivity(),"user_vipexpire",mineInfo.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP开通成功！");
                        }else if(!mineInfo.getData().getVip_expire_at().equals(PreferencesUtils.getString(getActivity(),"user_vipexpire","")) &&PreferencesUtils.getString(getActivity(),"user_isvip","0").equals("1")){
                            //VIP续费成功
                            //缓存VIP状态
                            PreferencesUtils.putString(getActivity(),"user_isvip","1");
                            PreferencesUtils.putString(getActivity(),"user_vipexpire",mineInfo.getData().getVip_expire_at());
                            showToastMsg("恭喜，VIP续费成功！");
                        }else{
                            //开通失败
                            showToastMsg("开通VIP失败");
                        }
                    }else{
                        showToastMsg(jsonObject.get("message").toString());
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
     * Registers for the "com.send.pay" action each time the fragment resumes, matching the
     * unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter2 = new IntentFilter("com.send.pay");
        if(getActivity()!=null){
            getActivity().registerReceiver(yBroadCastReceiver2, filter2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps unregister paired with the register in onResume, which only runs
        // when an activity is attached.
        if(getActivity()!=null&&yBroadCastReceiver2!=null) {
            getActivity().unregisterReceiver(yBroadCastReceiver2);
        }
    }
    /**
     * Any "com.send.pay" broadcast is treated as a finished payment. It triggers the same delayed
     * profile re-check as a successful Alipay result, ignoring the intent's contents.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getUserInfo();
                }
            }, 2000);
        }
    }
    /**
     * Unregisters EventBus and unbinds views but keeps v. The next onCreateView reuses v and binds
     * both again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
