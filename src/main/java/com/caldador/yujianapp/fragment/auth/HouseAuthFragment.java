/*
 * Lets the user upload one photo for a type-3 authentication and shows the state of that
 * authentication. When the view is first inflated and visible, lazyLoad sends two GET requests.
 * getIdAuth reads the type-1 record and only shows a prompt toast when it is not approved.
 * getIsAuth reads the type-3 record and rewires the picture and submit button for the pending,
 * approved, rejected or missing states. A picked photo arrives through onActivityResult into pi,
 * and postEduAuth uploads it as a base64 data URI, then calls getIsAuth again so the views move to
 * the pending state.
 */
package com.caldador.yujianapp.fragment.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.AuthResState;
import com.caldador.yujianapp.bean.PicInfo;
import com.caldador.yujianapp.http.Auth_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SelectImgUtils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseAuthFragment extends BaseLazyFragment {

    @BindView(R.id.houseauth_demo)
    ImageView houseauthDemo;
    @BindView(R.id.carauth_demo_container)
    RelativeLayout houseauthDemoContainer;
    @BindView(R.id.houseauth_pic)
    ImageView houseauthPic;
    @BindView(R.id.auth_submit)
    ImageView authSubmit;
    @BindView(R.id.shenhe_success)
    LinearLayout shenheSuccess;
    @BindView(R.id.mt_bot)
    MultipleText mtBot;
    /**
     * Set again on every onCreateView and released in onDestroyView, where the bound view fields
     * are set back to null.
     */
    Unbinder unbinder;
    /**
     * Holds the single image to upload. Its path stays null until onActivityResult fills it, and
     * the submit handlers check for a null or empty path before uploading.
     */
    private PicInfo pi;
    /**
     * Root view kept across view destruction, so a later onCreateView reuses it instead of
     * inflating again, and initView runs only for the first inflation.
     */
    private View v;
    /**
     * Becomes true only after the first inflation, so lazyLoad does nothing when called earlier.
     */
    private boolean isPrepared = false;
    /**
     * Once true, lazyLoad returns early. Nothing in this class sets it back, so lazyLoad starts
     * the two status requests at most once per instance; only a successful submit calls getIsAuth
     * again.
     */
    private boolean isReqest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view must be detached from its old parent because a View can have only one
        // parent, and adding it to the new container would otherwise fail. Rebinding is needed
        // because onDestroyView cleared the fields.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder=ButterKnife.bind(this,v);
        }else {
            v=inflater.inflate(R.layout.fragment_houseauth, container, false);
            unbinder= ButterKnife.bind(this,v);
            // Must be set before lazyLoad below, or its guard returns without loading anything.
            isPrepared=true;
            initView();
            lazyLoad();
        }
        return v;
    }

    /**
     * Runs once per inflated view. It posts an event tag, makes the bottom text open a private
     * chat, and starts pi empty, with a placeholder picture shown until a status reply or a pick
     * replaces it.
     */
    private void initView() {
        EventPool.callTag("刷新我的认证");
        mtBot.setOnClickListener(v -> RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, "u10000", "客服红娘"));
        pi=new PicInfo();
        houseauthPic.setImageResource(R.mipmap.auth_addpic);
        houseauthDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both a prepared view and visibility are required, so the requests wait until the
        // fragment is actually shown.
        if (!isPrepared||!isVisible) return;
        if (isReqest) return;
        isReqest=true;
        // The two requests are independent and may finish in either order. Only getIsAuth shows
        // and dismisses the loading indicator.
        getIdAuth();
        getIsAuth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code CHOOSE_REQUEST counts as a picked photo. The
        // picker started by selectLifePhoto has to report that same code.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Each pass overwrites pi, so only the last item in the result is kept. Its compressed
            // path is used when compression was applied, otherwise the original path.
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < mSelectList.size(); i++) {
                pi.setType(mSelectList.get(i).getMimeType());
                if (mSelectList.get(0).isCompressed()){
                    pi.setPath(mSelectList.get(i).getCompressPath());
                }else{
                    pi.setPath(mSelectList.get(i).getPath());
                }
            }
            houseauthPic.setImageURI(Uri.parse("file://"+pi.getPath()));
        }
    }

    /**
     * Builds a directory path under the app cache and creates it. mkdirs returns false when the
     * directory already exists, and the path is returned either way.
     */
    private String getPath() {
        String path = getActivity().getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
    /**
     * The picker is created from this fragment so its result is delivered to this fragment's
     * onActivityResult and not only to the activity.
     */
    private void selectLifePhoto() {
        SelectImgUtils.getImgByGalleryNoCrop(PictureSelector.create(HouseAuthFragment.this), 1, 1);
    }
    /**
     * Fetches the type-3 record and sets up the views for its state. It shows the loading
     * indicator and dismisses it in both onNext and onError.
     */
    private void getIsAuth() {
        LoadingUtils.showWith();
        RetrofitServiceManager.getInstance()
                .create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),"https://api.sample.example/v1/user-auths/3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        try {
                            // bytes() reads the whole body at once, and the String is built with
                            // the platform default charset.
                            String resp = new String(value.bytes());
                            Log.d("33","判断房产认证"+resp);
                            JSONObject object = new JSONObject(resp);
                            // The code is compared as text, so a JSON value of 200 or "200"
                            // matches alike.
                            String string11 = object.get("code").toString();
                            // onDestroyView nulls the bound views, so a reply that arrives after
                            // the view is gone stops here instead of touching null fields.
                            if (houseauthDemoContainer==null) return;
                            if ("200".equals(string11)) {
                                AuthResState ars = new Gson().fromJson(resp, AuthResState.class);
                                // Status "1" (pending): hides the sample, loads the uploaded
                                // remote image into the picture, lets a tap open it full screen,
                                // and makes submit only show a waiting toast.
                                if (ars.getData().getStatus().equals("1")) {
                                    //审核中
                                    houseauthDemoContainer.setVisibility(View.GONE);
                                    Glide.with(mActivity).load(ars.getData().getAuth_file()).into(houseauthPic);
                                    houseauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //预览认证大图
                                            List<ImageInfo> infoList = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            infoList.add(imageInfo);
                                            ImagePreview.getInstance()
                                                    .setContext(getActivity())
                                                    .setIndex(0)
                                                    .setImageInfoList(infoList)
                                                    .setShowDownButton(true)
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    .setFolderName("vcimgdowwnload")
                                                    .setScaleLevel(1, 3, 5)
                                                    .setZoomTransitionDuration(300)
                                                    .setEnableDragClose(true)
                                                    .start();
                                        }
                                    });
                                    authSubmit.setImageResource(R.mipmap.shenhe_ing);
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showToastMsg("审核中,请耐心等待");
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                } else if (ars.getData().getStatus().equals("2")) {
                                    //审核通过
                                    houseauthDemoContainer.setVisibility(View.GONE);
                                    Glide.with(mActivity).load(ars.getData().getAuth_file()).into(houseauthPic);
                                    houseauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //预览认证大图
                                            List<ImageInfo> infoList = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            infoList.add(imageInfo);
                                            ImagePreview.getInstance()
                                                    .setContext(getActivity())
                                                    .setIndex(0)
                                                    .setImageInfoList(infoList)
                                                    .setShowDownButton(true)
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    .setFolderName("vcimgdowwnload")
                                                    .setScaleLevel(1, 3, 5)
                                                    .setZoomTransitionDuration(300)
                                                    .setEnableDragClose(true)
                                                    .start();
                                        }
                                    });
                                    mtBot.setVisibility(View.VISIBLE);
                                    authSubmit.setVisibility(View.GONE);
                                    shenheSuccess.setVisibility(View.VISIBLE);
                                } else {
                                    //审核未通过再次提交
                                    houseauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(pi.getPath()!=null){
                                                if (!pi.getPath().equals("")) {
                                                    List<ImageInfo> infoList = new ArrayList<>();
                                                    ImageInfo imageInfo = new ImageInfo();
                                                    imageInfo.setOriginUrl(pi.getPath());
                                                    imageInfo.setThumbnailUrl(pi.getPath());
                                                    infoList.add(imageInfo);
                                                    ImagePreview.getInstance()
                                                            .setContext(getActivity())
                                                            .setIndex(0)
                                                            .setImageInfoList(infoList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            .setFolderName("vcimgdowwnload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }else {
                                                    selectLifePhoto();
                                                }
                                            }else {
                                                selectLifePhoto();
                                            }
                                        }
                                    });
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(pi.getPath()!=null){
                                                if (!pi.getPath().equals("")){
                                                    postEduAuth();
                                                }else {
                                                    showToastMsg("请上传图片后再提交");
                                                }
                                            }else {
                                                showToastMsg("请上传图片后再提交");
                                            }
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                }
                            } else if ("2003".equals(string11)) {
                                //后台未出现数据,上传证件照
                                houseauthPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectLifePhoto();
                                    }
                                });
                                authSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(pi.getPath()!=null){
                                            if (!pi.getPath().equals("")){
                                                postEduAuth();
                                            }else {
                                                showToastMsg("请上传图片后再提交");
                                            }
                                        }else {
                                            showToastMsg("请上传图片后再提交");
                                        }
                                    }
                                });
                                authSubmit.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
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
     * Uploads the picked image. It shows the loading indicator first, so each early return has to
     * dismiss it.
     */
    private void postEduAuth() {
        LoadingUtils.showWith();
        // bitmapToString reports failure with two sentinel strings, "nobitmap" and an empty
        // string, and each is handled below before any request is sent.
        String imgToBase64 = CommonUtils.bitmapToString(pi.getPath());
        if (imgToBase64.equals("nobitmap")){
            LoadingUtils.dismiss();
            showToastMsg("无效的图片");
            return;
        }
        if (imgToBase64.equals("")){
            LoadingUtils.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .postAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),"3","","","data:"+pi.getType()+";base64,"+imgToBase64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        try {
                            String resp = new String(value.bytes());
                            Log.d("33","房产认证提交结果:"+resp);
                            JSONObject object=new JSONObject(resp);
                            // On success, getIsAuth is called again, which shows the loading
                            // indicator and rewires the views to the pending state. The event tag
                            // is the same one initView posts.
                            if ("200".equals(object.get("code").toString())){
                                getIsAuth();
                                showToastMsg("提交成功,请耐心等待审核!");
                                EventPool.callTag("刷新我的认证");
                            }else {
                                // For any other code, the server's message field is shown as the
                                // toast.
                                showToastMsg(object.get("message").toString());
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
     * Checks the type-1 record without a loading indicator. Any status other than "2", or code
     * 2003, shows the same prompt toast. Other codes stay silent, and nothing here blocks the
     * upload views that getIsAuth sets up.
     */
    private void getIdAuth() {
        RetrofitServiceManager.getInstance()
                .create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),"https://api.sample.example/v1/user-auths/1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value){
                        try {
                            String resp = new String(value.bytes());
                            Log.d("33","判断身份认证"+resp);
                            JSONObject object = new JSONObject(resp);
                            String string11 = object.get("code").toString();
                            if ("200".equals(string11)) {
                                AuthResState ars = new Gson().fromJson(resp, AuthResState.class);
                                if (ars.getData().getStatus().equals("1")){
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                }else if (!ars.getData().getStatus().equals("2")){
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                }
                            } else if ("2003".equals(string11)) {
                                showToastMsg("请先进行身份认证后才可以进行其他认证哦");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null while v is kept. The null check in getIsAuth relies
        // on this, and onCreateView binds again when the view is reused.
        unbinder.unbind();
    }
}
