/*
 * Runs an image-upload verification screen. On the first visible load it asks the server for two
 * verification records: the one ending in 1, which only produces prompts, and this screen's own
 * record ending in 3, which decides how the picture and submit buttons behave. A picture chosen
 * through PictureSelector comes back in onActivityResult and is stored in the shared PicInfo.
 * postEduAuth uploads it as a base64 data URI and then calls getIsAuth again so the buttons follow
 * the new status. The root view is kept across view recreations, and onDestroyView cancels a
 * running status request and flags it to be sent again by the next onCreateView.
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
 * isPrepared and isReqest together let lazyLoad send its two requests at most once per fragment
 * instance, and only after the view exists.
 */
public class HouseAuthFragment extends BaseLazyFragment {
    @BindView(R.id.houseauth_demo)
    ImageView houseauthDemo;
    @BindView(R.id.carauth_demo_container)
    RelativeLayout houseauthDemoContainer;
    @BindView(R.id.houseauth_pic)
    SimpleDraweeView houseauthPic;
    @BindView(R.id.auth_submit)
    ImageView authSubmit;
    @BindView(R.id.shenhe_success)
    LinearLayout shenheSuccess;
    /**
     * Replaced on every onCreateView and released in onDestroyView, so each view lifetime has its
     * own binding.
     */
    Unbinder unbinder;
    /**
     * Inflated only once; later onCreateView calls hand back this same view instead of inflating a
     * new one.
     */
    private View rootView;
    /**
     * Becomes true only after the first inflation and binding, so lazyLoad cannot touch unbound
     * views.
     */
    private boolean isPrepared = false;
    /**
     * Latch set before the two requests go out, so later visibility changes do not query the
     * server again.
     */
    private boolean isReqest = false;
    /**
     * Created once in initView; getIsAuth and postEduAuth show it, and their callbacks or
     * onDestroyView dismiss it.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Holds the MIME type and file path of the picked picture; a null or empty path means nothing
     * has been picked yet. Click listeners read it at click time, so they see picks made after
     * they were attached.
     */
    private PicInfo pi;
    /**
     * The running status request from getIsAuth, or null when none is running.
     */
    private Disposable isAuthDisposable;
    /**
     * Set when a status request was cancelled with the view, so the next view loads it again.
     */
    private boolean reloadAuth = false;

    /**
     * Detaches a reused root from its old parent, because Android refuses to add a view that
     * already has a parent. It rebinds the fields because onDestroyView cleared them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            // Re-sends a status request that onDestroyView cancelled, since its callback never ran
            // to wire the buttons on this view.
            if (reloadAuth) {
                reloadAuth = false;
                getIsAuth();
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_houseauth, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The order matters: isPrepared must be set before lazyLoad, and initView must create
            // the progress HUD before getIsAuth uses it.
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return rootView;
    }

    /**
     * Runs only on the first inflation, so pi and the HUD survive later view recreations. The
     * placeholder image stays until a status reply or a pick replaces it.
     */
    private void initView() {
        mSVProgressHUD = new SVProgressHUD(getActivity());
        pi = new PicInfo();
        houseauthPic.setImageResource(R.mipmap.auth_addpic);
        houseauthDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Returns until the view is prepared and the inherited isVisible flag is set.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            if (!isReqest) {
                // getIdAuth shows no HUD; only getIsAuth shows one, so a single loading indicator
                // appears.
                isReqest = true;
                getIdAuth();
                getIsAuth();
            }
        }
    }

    /**
     * Handles only a successful result for PictureConfig.CHOOSE_REQUEST. Each item overwrites pi,
     * so the last one wins, and with maxSelectNum(1) there is one item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < list.size(); i++) {
                pi.setType(list.get(i).getPictureType());
                // When compression applied, compress(true) has written a smaller copy under
                // getPath(), and that copy is the path that gets uploaded.
                if (list.get(0).isCompressed()) {
                    pi.setPath(list.get(i).getCompressPath());
                } else {
                    pi.setPath(list.get(i).getPath());
                }
            }
            houseauthPic.setImageURI(Uri.parse("file://" + pi.getPath()));
        }
    }

    /**
     * Returns the compression folder inside the app cache directory, creating it if needed. mkdirs
     * also returns false when the folder already exists, so both branches return the same path.
     */
    private String getPath() {
        String path = getActivity().getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Asks for storage and camera permission first. RxPermissions emits true only when every
     * requested permission is granted. The picked result is delivered to onActivityResult under
     * CHOOSE_REQUEST.
     */
    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        } else {
                            PictureSelector.create(HouseAuthFragment.this)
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
                        }
                    }
                });

    }

    /**
     * Shows the HUD and fetches this screen's record, then rewires houseauthPic and authSubmit
     * according to the reply. It is called on the first load, after a successful submit, and again
     * after a cancelled view.
     */
    private void getIsAuth() {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance()
                .create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system,
                        EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "https://api.authservice.example/v1/user-auths/3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the request and avoid touching views
                        // that are already unbound.
                        isAuthDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Cleared first, so a later onDestroyView does not mark an already
                        // finished request for reload.
                        isAuthDisposable = null;
                        mSVProgressHUD.dismiss();
                        try {
                            String response = new String(value.bytes());
                            Log.e("33", "判断房产认证" + response);
                            JSONObject object1 = new JSONObject(response);
                            String code = object1.get("code").toString();
                            // With code 200, the status field chooses the layout: 1 shows the
                            // stored file with a waiting submit image, 2 shows the success panel,
                            // and any other value leaves the screen open for picking and
                            // submitting.
                            if ("200".equals(code)) {
                                // Declared final because the click listeners below capture it to
                                // read the stored file URL.
                                final AuthResState ars = new Gson().fromJson(response, AuthResState.class);
                                if (ars.getData().getStatus().equals("1")) {
                                    houseauthDemoContainer.setVisibility(View.GONE);
                                    // The stored file is loaded straight from the URL the server
                                    // returned and hides the demo container.
                                    houseauthPic.setImageURI(Uri.parse(ars.getData().getAuth_file()));
                                    houseauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<ImageInfo> list = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            list.add(imageInfo);
                                            ImagePreview.getInstance()
                                                    // 上下文，必须是activity
                                                    .setContext(getActivity())
                                                    // 从第几张图片开始
                                                    .setIndex(0)
                                                    // 设置需要显示的图片
                                                    .setImageInfoList(list)
                                                    // 显示下载按钮
                                                    .setShowDownButton(true)
                                                    // wifi下显示原图，非wifi下显示缩略图
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    // 设置保存的文件夹名称
                                                    .setFolderName("vcimgdowwnload")
                                                    // 设置图片缩放的3个等级，必须是递增的
                                                    .setScaleLevel(1, 3, 5)
                                                    // 设置动画时长
                                                    .setZoomTransitionDuration(300)
                                                    // 开启拖动边缘关闭功能
                                                    .setEnableDragClose(true)
                                                    // 开始预览
                                                    .start();
                                        }
                                    });
                                    // On status 1, submit only shows a toast, so nothing is
                                    // uploaded again while the record waits.
                                    authSubmit.setImageResource(R.mipmap.shenhe_ing);
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showToastMsg("审核中,请耐心等待");
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                } else if (ars.getData().getStatus().equals("2")) {
                                    houseauthDemoContainer.setVisibility(View.GONE);
                                    houseauthPic.setImageURI(Uri.parse(ars.getData().getAuth_file()));
                                    houseauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<ImageInfo> list = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            list.add(imageInfo);
                                            ImagePreview.getInstance()
                                                    // 上下文，必须是activity
                                                    .setContext(getActivity())
                                                    // 从第几张图片开始
                                                    .setIndex(0)
                                                    // 设置需要显示的图片
                                                    .setImageInfoList(list)
                                                    // 显示下载按钮
                                                    .setShowDownButton(true)
                                                    // wifi下显示原图，非wifi下显示缩略图
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    // 设置保存的文件夹名称
                                                    .setFolderName("vcimgdowwnload")
                                                    // 设置图片缩放的3个等级，必须是递增的
                                                    .setScaleLevel(1, 3, 5)
                                                    // 设置动画时长
                                                    .setZoomTransitionDuration(300)
                                                    // 开启拖动边缘关闭功能
                                                    .setEnableDragClose(true)
                                                    // 开始预览
                                                    .start();
                                        }
                                    });
                                    // On status 2, the submit button is hidden and the success
                                    // panel is shown instead.
                                    authSubmit.setVisibility(View.GONE);
                                    shenheSuccess.setVisibility(View.VISIBLE);
                                } else {
                                    // For other statuses a tap previews the picked picture once pi
                                    // holds a non-empty path, and otherwise opens the picker, so
                                    // the first tap picks and later taps preview.
                                    houseauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (pi.getPath() != null) {
                                                if (!pi.getPath().equals("")) {
                                                    List<ImageInfo> list = new ArrayList<>();
                                                    ImageInfo imageInfo = new ImageInfo();
                                                    imageInfo.setOriginUrl(pi.getPath());
                                                    imageInfo.setThumbnailUrl(pi.getPath());
                                                    list.add(imageInfo);
                                                    ImagePreview.getInstance()
                                                            // 上下文，必须是activity
                                                            .setContext(getActivity())
                                                            // 从第几张图片开始
                                                            .setIndex(0)
                                                            // 设置需要显示的图片
                                                            .setImageInfoList(list)
                                                            // 显示下载按钮
                                                            .setShowDownButton(true)
                                                            // wifi下显示原图，非wifi下显示缩略图
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            // 设置保存的文件夹名称
                                                            .setFolderName("vcimgdowwnload")
                                                            // 设置图片缩放的3个等级，必须是递增的
                                                            .setScaleLevel(1, 3, 5)
                                                            // 设置动画时长
                                                            .setZoomTransitionDuration(300)
                                                            // 开启拖动边缘关闭功能
                                                            .setEnableDragClose(true)
                                                            // 开始预览
                                                            .start();
                                                } else {
                                                    selectLifePhoto();
                                                }
                                            } else {
                                                selectLifePhoto();
                                            }
                                        }
                                    });
                                    // Uploads only when a picture has been picked; a null or empty
                                    // path gets the same toast in both branches.
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (pi.getPath() != null) {
                                                if (!pi.getPath().equals("")) {
                                                    postEduAuth();
                                                } else {
                                                    showToastMsg("请上传图片后再提交");
                                                }
                                            } else {
                                                showToastMsg("请上传图片后再提交");
                                            }
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                }
                            } else if ("2003".equals(code)) {
                                houseauthPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectLifePhoto();
                                    }
                                });
                                authSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (pi.getPath() != null) {
                                            if (!pi.getPath().equals("")) {
                                                postEduAuth();
                                            } else {
                                                showToastMsg("请上传图片后再提交");
                                            }
                                        } else {
                                            showToastMsg("请上传图片后再提交");
                                        }
                                    }
                                });
                                authSubmit.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure clears the handle, dismisses the HUD and shows
                        // the error text as a toast.
                        isAuthDisposable = null;
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Encodes the picked picture and posts it with record number 3, the same number that ends
     * getIsAuth's URL. If pi's type were image/png, the last argument would begin
     * data:image/png;base64, followed by the encoded bytes.
     */
    private void postEduAuth() {
        mSVProgressHUD.showWithStatus("加载中...");
        String base64 = CommonUtils.bitmapToString(pi.getPath());
        // CommonUtils.bitmapToString returns two sentinel values, nobitmap and an empty string,
        // and each one stops the upload with its own toast and no request.
        if (base64.equals("nobitmap")) {
            mSVProgressHUD.dismiss();
            showToastMsg("无效的图片");
            return;
        }
        if (base64.equals("")) {
            mSVProgressHUD.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        RetrofitServiceManager.getInstance()
                .create(Auth_Interface.class)
                .postAuth(HeaderConfig.system,
                        EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "3", "", "",
                        "data:" + pi.getType() + ";base64," + base64)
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
                            String res = new String(value.bytes());
                            Log.e("33", "房产认证提交结果:" + res);
                            JSONObject jsonObject = new JSONObject(res);
                            // On code 200 it calls getIsAuth again, so the buttons switch to the
                            // new status. Any other code shows the server's message field as a
                            // toast.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                getIsAuth();
                                showToastMsg("提交成功,请耐心等待审核!");
                            } else {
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
     * Checks the record ending in 1 without the HUD and only shows prompts. Code 200 with status 2
     * stays silent. Code 200 with status 1, 0 or any other value shows the prompt, code 2003 also
     * shows it, and any other code shows nothing.
     */
    private void getIdAuth() {
        RetrofitServiceManager.getInstance()
                .create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system,
                        EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "https://api.authservice.example/v1/user-auths/1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String response = new String(value.bytes());
                            Log.e("33", "判断身份认证" + response);
                            JSONObject object1 = new JSONObject(response);
                            String code = object1.get("code").toString();
                            if ("200".equals(code)) {
                                AuthResState ars = new Gson().fromJson(response, AuthResState.class);
                                if (ars.getData().getStatus().equals("1")) {
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                } else if (!ars.getData().getStatus().equals("2")) {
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

    /**
     * Cancels only a running status request and dismisses its HUD, because its onNext will no
     * longer run. Setting reloadAuth makes the next onCreateView send that request again.
     * Unbinding comes last and nulls the view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isAuthDisposable != null) {
            isAuthDisposable.dispose();
            isAuthDisposable = null;
            mSVProgressHUD.dismiss();
            reloadAuth = true;
        }
        unbinder.unbind();
    }
}
