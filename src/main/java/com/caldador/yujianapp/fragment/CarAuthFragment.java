/*
 * Runs the car authentication screen. On first display it asks the server for two records: the
 * identity record (path ending 1) and the car record (type 4). Only the car answer changes the
 * views. It decides whether the picture shows the stored server image for preview, or opens the
 * picker so a new photo can be chosen and submitted. A picked photo arrives through
 * onActivityResult and is kept in pi. postEduAuth sends it as a base64 data URI and then reloads
 * the status. The two disposable fields tie the network callbacks to the view lifecycle:
 * onDestroyView cancels what is still running, and onCreateView reloads when something was
 * cancelled.
 */
package com.caldador.yujianapp.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.AuthResState;
import com.caldador.yujianapp.bean.PicInfo;
import com.caldador.yujianapp.common.BaseLazyFragment;
import com.caldador.yujianapp.http.Auth_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The root view v outlives onDestroyView. When the fragment comes back, onCreateView reuses and
 * rebinds the same view objects instead of inflating again, so click listeners set earlier stay
 * attached.
 */
public class CarAuthFragment extends BaseLazyFragment {
    /**
     * 当前Fragment的根布局
     */
    private View v;
    /**
     * Becomes true only after the view is inflated and bound. lazyLoad refuses to run before that
     * because every request callback writes into bound views.
     */
    private boolean isPrepared = false;
    /**
     * Makes lazyLoad fire the two status requests at most once per fragment instance, however
     * often visibility changes. Later reloads come from onCreateView or from a successful submit.
     */
    private boolean isReqest = false;
    /**
     * Replaced on every onCreateView and released in onDestroyView. The bound view fields are null
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * 示例图
     */
    @BindView(R.id.carauth_demo)
    ImageView carauthDemo;
    @BindView(R.id.carauth_demo_container)
    RelativeLayout carauthDemoContainer;
    @BindView(R.id.carauth_pic)
    SimpleDraweeView carauthPic;
    @BindView(R.id.auth_submit)
    ImageView authSubmit;
    @BindView(R.id.shenhe_success)
    LinearLayout shenheSuccess;
    /**
     * 等待框
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * 照片实体类
     */
    private PicInfo pi;
    /**
     * Status request still running (or cancelled with the view); null once it has answered.
     */
    private Disposable authDisposable;
    /**
     * Submit request still running (or cancelled with the view); null once it has answered.
     */
    private Disposable submitDisposable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The kept root may still be attached to the container of the previous view. A view can
        // have only one parent, so it is detached before being returned for attachment again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // Rebinding is required because unbind in onDestroyView set every bound field to null.
            unbinder = ButterKnife.bind(this, v);
            // Requests cancelled with the old view leave the screen stale, so the status is
            // loaded again.
            if (authDisposable != null || submitDisposable != null) {
                // A disposed request never calls back, so submitDisposable would otherwise stay
                // set forever. authDisposable needs no reset because getIsAuth's onSubscribe
                // overwrites it.
                submitDisposable = null;
                getIsAuth();
            }
        } else {
            // First creation: inflate, bind, build the HUD and the photo holder, then try
            // lazyLoad. lazyLoad returns at once unless isVisible is already true.
            v = inflater.inflate(R.layout.fragment_carauth, container, false);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    /**
     * 初始化fragment
     */
    private void initView() {
        // Shared by getIsAuth and postEduAuth. It is dismissed in their onNext or onError, or in
        // onDestroyView when a request is cancelled.
        mSVProgressHUD = new SVProgressHUD(getActivity());
        // Starts a fresh photo holder. Every click handler treats a null or empty path as "nothing
        // picked yet".
        pi = new PicInfo();
        // Placeholder stays until a status answer or a picked photo replaces it.
        carauthPic.setImageResource(R.mipmap.auth_addpic);
        carauthDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // Both conditions are needed: without isPrepared the bound views do not exist yet, and
        // without isVisible the requests would run for a hidden page.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getIdAuth();
            getIsAuth();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and leaves pi and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code that selectLifePhoto passes to forResult.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum(1) keeps the list to at most one entry, so index i and index 0
                    // name the same item. The compressed path is taken when the picker reports
                    // compression, otherwise the original path.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(0).isCompressed()) {
                            pi.setType(selectList.get(i).getPictureType());
                            pi.setPath(selectList.get(i).getCompressPath());
                        } else {
                            pi.setType(selectList.get(i).getPictureType());
                            pi.setPath(selectList.get(i).getPath());
                        }
                    }
                    carauthPic.setImageURI(Uri.parse("file://" + pi.getPath()));
                    break;
            }
        }

    }

    /**
     * 压缩后文件存放位置
     */
    private String getPath() {
        // The directory sits inside the app's private cache. getCacheDir returns a File, and its
        // string form is concatenated with the subfolder.
        String path = getActivity().getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        // mkdirs returns false when the directory already exists, and the same path is returned in
        // either case, so an existing folder is reused.
        if (file.mkdirs()) {
            return path;
        } else {
            return path;
        }
    }

    /**
     * The permission subscription is never stored or disposed, hence the suppressed CheckResult
     * warning.
     */
    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        RxPermissions rp = new RxPermissions(getActivity());
        // RxPermissions emits one Boolean for the whole request, true only when both storage and
        // camera are granted.
        rp.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        if (result) {
                            // Opens the gallery for exactly one image with a camera tile,
                            // compresses into the getPath folder, and delivers the result to
                            // onActivityResult under CHOOSE_REQUEST.
                            PictureSelector.create(CarAuthFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .previewVideo(false)
                                    .enablePreviewAudio(false)
                                    .isCamera(true)
                                    .imageFormat(PictureMimeType.PNG)
                                    .isZoomAnim(true)
                                    .sizeMultiplier(0.5f)
                                    .setOutputCameraPath("/uniavatar")
                                    .enableCrop(false)
                                    .compress(true)
                                    .isGif(true)
                                    .compressSavePath(getPath())
                                    .freeStyleCropEnabled(true)
                                    .openClickSound(true)
                                    .previewEggs(true)
                                    .minimumCompressSize(100)
                                    .synOrAsy(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        }
                    }
                });
    }

    /**
     * 判断车辆认证状态
     */

    private void getIsAuth() {
        // HUD goes up before the call. If the view is destroyed mid-request, onDestroyView is the
        // one that dismisses it.
        mSVProgressHUD.showWithStatus("加载中...");
        String url = "https://app.authservice.example/v1/user-auths/4";
        Auth_Interface service = RetrofitServiceManager.getInstance().create(Auth_Interface.class);
        // Request headers carry the system value and a signature built from the stored user_id.
        // The status URL is passed to the service method as an argument.
        service.getIsAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the handle lets onDestroyView cancel the call and lets
                        // onCreateView see that an answer was lost.
                        authDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        // Cleared as soon as an answer arrives, so a later onCreateView does not
                        // reload a status that is already on screen.
                        authDisposable = null;
                        try {
                            // The body is read as text first so the code field can be checked
                            // before Gson maps it. A JSON or read error is only printed, leaving
                            // the views as they were.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "判断车辆认证" + result);
                            JSONObject obj = new JSONObject(result);
                            String code = obj.get("code").toString();
                            // Code 200 carries a data object with a status, code 2003 is handled
                            // below, and any other code leaves the screen untouched apart from the
                            // dismissed HUD.
                            if ("200".equals(code)) {
                                final AuthResState ars = (new Gson().fromJson(result, AuthResState.class));
                                // Status "1": the demo is hidden, the server image is shown, a tap
                                // opens a zoomable preview, and submit only shows a waiting toast.
                                if (ars.getData().getStatus().equals("1")) {//审核中
                                    carauthDemoContainer.setVisibility(View.GONE);
                                    // auth_file goes straight into Uri.parse here and into the
                                    // preview below, which loads it over the network.
                                    carauthPic.setImageURI(Uri.parse(ars.getData().getAuth_file()));
                                    carauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            List<ImageInfo> bigImageInfos = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            bigImageInfos.add(imageInfo);
                                            ImagePreview.getInstance()
                                                    .setContext(getActivity())
                                                    .setIndex(0)
                                                    .setImageInfoList(bigImageInfos)
                                                    .setShowDownButton(true)
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    .setFolderName("vcimgdowwnload")
                                                    .setScaleLevel(1, 3, 5)
                                                    .setZoomTransitionDuration(300)
                                                    .setEnableDragClose(true).start();
                                        }
                                    });
                                    // The submit button image switches to shenhe_ing, and its
                                    // click no longer posts anything.
                                    authSubmit.setImageResource(R.mipmap.shenhe_ing);
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showToastMsg("审核中,请耐心等待");
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                } else if (ars.getData().getStatus().equals("2")) {//审核通过
                                    // Status "2": same image and preview as the pending case, but
                                    // the submit button is hidden and the shenheSuccess block
                                    // shown instead.
                                    carauthDemoContainer.setVisibility(View.GONE);
                                    carauthPic.setImageURI(Uri.parse(ars.getData().getAuth_file()));
                                    carauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            List<ImageInfo> bigImageInfos = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            bigImageInfos.add(imageInfo);
                                            ImagePreview.getInstance()
                                                    .setContext(getActivity())
                                                    .setIndex(0)
                                                    .setImageInfoList(bigImageInfos)
                                                    .setShowDownButton(true)
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    .setFolderName("vcimgdowwnload")
                                                    .setScaleLevel(1, 3, 5)
                                                    .setZoomTransitionDuration(300)
                                                    .setEnableDragClose(true).start();
                                        }
                                    });
                                    authSubmit.setVisibility(View.GONE);
                                    shenheSuccess.setVisibility(View.VISIBLE);
                                } else {
                                    // Any other status allows a new submission. Tapping the
                                    // picture opens the picker until a photo is chosen, then
                                    // previews that local photo instead.
                                    carauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Null and empty are both treated as "no photo
                                            // picked", so either one reopens the picker.
                                            if (pi.getPath() == null) {
                                                selectLifePhoto();
                                            } else {
                                                if (pi.getPath().equals("")) {
                                                    selectLifePhoto();
                                                } else {
                                                    // 单图浏览
                                                    List<ImageInfo> bigImageInfos = new ArrayList<>();
                                                    ImageInfo imageInfo = new ImageInfo();
                                                    imageInfo.setOriginUrl(pi.getPath());
                                                    imageInfo.setThumbnailUrl(pi.getPath());
                                                    bigImageInfos.add(imageInfo);
                                                    ImagePreview.getInstance()
                                                            .setContext(getActivity())
                                                            .setIndex(0)
                                                            .setImageInfoList(bigImageInfos)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            .setFolderName("vcimgdowwnload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true).start();
                                                }
                                            }
                                        }
                                    });
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Submitting without a picked photo only shows a
                                            // toast. Otherwise postEduAuth reads the file at pi's
                                            // path.
                                            if (pi.getPath() == null) {
                                                showToastMsg("请上传图片后再提交");
                                            } else {
                                                if (pi.getPath().equals("")) {
                                                    showToastMsg("请上传图片后再提交");
                                                } else {
                                                    postEduAuth();
                                                }
                                            }
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                }
                            } else if ("2003".equals(code)) {
                                // Code 2003 reads no data. Unlike the branch above, the picture
                                // always reopens the picker, so a chosen photo can be replaced but
                                // not previewed.
                                carauthPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectLifePhoto();
                                    }
                                });
                                authSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (pi.getPath() == null) {
                                            showToastMsg("请上传图片后再提交");
                                        } else {
                                            if (pi.getPath().equals("")) {
                                                showToastMsg("请上传图片后再提交");
                                            } else {
                                                postEduAuth();
                                            }
                                        }
                                    }
                                });
                                authSubmit.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read failures are only printed. The HUD was already
                            // dismissed above, so the screen stays usable.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures show the raw exception text as a toast.
                        mSVProgressHUD.dismiss();
                        authDisposable = null;
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交车辆认证
     **/
    private void postEduAuth() {
        mSVProgressHUD.showWithStatus("加载中...");
        // CommonUtils.bitmapToString signals failure through two sentinel strings checked below.
        // Only any other value reaches the network call.
        String base64 = CommonUtils.bitmapToString(pi.getPath());
        if (base64.equals("nobitmap")) {
            mSVProgressHUD.dismiss();
            showToastMsg("无效的图片");
        } else if (base64.equals("")) {
            mSVProgressHUD.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
        } else {
            Auth_Interface service = RetrofitServiceManager.getInstance().create(Auth_Interface.class);
            // Posts type "4", two empty fields, and the image as "data:" + pi.getType() +
            // ";base64," + base64, so the MIME type comes from the picker's picture type.
            service.postAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "4", "", "", "data:" + pi.getType() + ";base64," + base64)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so onDestroyView can cancel the upload, and so onCreateView
                            // reloads the status after such a cancel.
                            submitDisposable = d;
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            mSVProgressHUD.dismiss();
                            submitDisposable = null;
                            try {
                                String result = new String(responseBody.bytes());
                                Log.e("33", "车辆认证提交结果:" + result);
                                JSONObject obj = new JSONObject(result);
                                String code = obj.get("code").toString();
                                if ("200".equals(code)) {
                                    // Success reloads the car status, which switches the screen to
                                    // the pending layout and shows the HUD again.
                                    getIsAuth();
                                    showToastMsg("提交成功,请耐心等待审核!");
                                } else {
                                    // Rejections show the server's message field. If that field is
                                    // absent, the JSONException is caught and only printed.
                                    showToastMsg(obj.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSVProgressHUD.dismiss();
                            // Cleared so a later onCreateView does not treat this finished upload
                            // as cancelled.
                            submitDisposable = null;
                            showToastMsg(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }
    }


    /**
     * 判断身份认证
     */
    private void getIdAuth() {
        // Same service call as getIsAuth but for the identity record. It shows no HUD, keeps no
        // disposable, and its callbacks only show toasts, never touching bound views.
        String url = "https://app.authservice.example/v1/user-auths/1";
        Auth_Interface service = RetrofitServiceManager.getInstance().create(Auth_Interface.class);
        service.getIsAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "判断身份认证" + result);
                            JSONObject obj = new JSONObject(result);
                            String code = obj.get("code").toString();
                            if ("200".equals(code)) {
                                final AuthResState ars = (new Gson().fromJson(result, AuthResState.class));
                                // Only status "2" stays silent. Every other status under code 200,
                                // and code 2003, show the same prompt, and other codes show
                                // nothing.
                                if (ars.getData().getStatus().equals("1")) {//审核中
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                } else if (ars.getData().getStatus().equals("2")) {//审核通过
                                } else {
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                }
                            } else if ("2003".equals(code)) {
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
        // After unbind the bound fields are null, which is why pending requests that would write
        // into them are disposed below.
        unbinder.unbind();
        // HUD is dismissed only when a request still owns it, because an answered request already
        // dismissed it.
        if (authDisposable != null || submitDisposable != null) {
            mSVProgressHUD.dismiss();
        }
        // Disposing stops onNext and onError, so these fields stay non-null. onCreateView relies
        // on exactly that to know a reload is needed.
        if (authDisposable != null) {
            authDisposable.dispose();
        }
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
    }
}
