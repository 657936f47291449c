/*
 * Runs an education-credential screen: it asks the server for the identity-auth and education-auth
 * status, lets the user pick one image and submits it. lazyLoad fires both status requests once;
 * getIsAuth then sets the picture view and submit button according to the response code and
 * status. selectLifePhoto opens the picker, onActivityResult stores the picked path and type in
 * the shared PicInfo, and the submit handlers read it to call postEduAuth. A 200 submit reruns
 * getIsAuth. onDestroyView cancels running requests and flags a reload, which onCreateView acts on
 * when it reuses the kept root view.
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

//学历认证
public class EduAuthFragment extends BaseLazyFragment{
    /**
     * Root view inflated once and kept for the fragment's life, so later onCreateView calls
     * reattach it instead of inflating again, and the views keep their previous state.
     */
    private View v;
    /**
     * Replaced on every onCreateView and released in onDestroyView, which sets the five bound view
     * fields to null.
     */
    Unbinder unbinder;
    @BindView(R.id.eduauth_demo_container)
    RelativeLayout eduauthDemoContainer;
    @BindView(R.id.eduauth_demo)
    ImageView eduauthDemo;
    @BindView(R.id.eduauth_pic)
    SimpleDraweeView eduauthPic;
    @BindView(R.id.auth_submitadd)
    ImageView authSubmit;
    @BindView(R.id.shenhe_successadd)
    LinearLayout shenheSuccess;

    /**
     * Type and path of the picked picture. It is written by onActivityResult and read by the
     * preview and submit click handlers. Its path stays null until a picture is picked, and it
     * survives view recreation because initView runs only on the first inflate.
     */
    private PicInfo pi;

    /**
     * isPrepared becomes true once the layout is built. isReqest lets the two status requests run
     * only once per fragment instance, so a later refresh comes only from a successful submit, or
     * from a new view after a status or submit request was cancelled with the old one.
     */
    private boolean isPrepared = false;
    private boolean isReqest = false;
    /**
     * Built in initView and bound to the activity. getIsAuth and postEduAuth show it, and their
     * result, error or cancel paths dismiss it.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * The running status request from getIsAuth, or null when none is running.
     */
    private Disposable isAuthDisposable;
    /**
     * The running submit request from postEduAuth, or null when none is running.
     */
    private Disposable submitDisposable;
    /**
     * Set when a status or submit request was cancelled with the view, so the next view loads the
     * status again.
     */
    private boolean reloadAuth = false;

    private List<ImageInfo> imageInfoList;

    /**
     * On the first call it inflates, binds, marks the layout ready and starts lazyLoad. On later
     * calls it reuses v, and only the education status is fetched again, and only when reloadAuth
     * is set.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            // A View can have only one parent, so the kept root must be detached from the old
            // container before it is returned for the new one.
            final ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // The fields were nulled by unbind in onDestroyView, so they must be bound again
            // before getIsAuth touches them.
            unbinder = ButterKnife.bind(this, v);
            if (reloadAuth) {
                reloadAuth = false;
                getIsAuth();
            }
        } else {
            v = inflater.inflate(R.layout.fragment_eduauth, container, false);
            unbinder = ButterKnife.bind(this, v);
            // Must be set before lazyLoad, or lazyLoad returns at once and no status is requested.
            isPrepared = true;
            initView();
            // Still does nothing unless isVisible from BaseLazyFragment is already set.
            lazyLoad();
        }
        return v;
    }

    /**
     * Runs only after the first inflate, so the progress dialog and the PicInfo are created once
     * per fragment instance.
     */
    private void initView() {
        //初始化等待框
        mSVProgressHUD = new SVProgressHUD(getActivity());

        pi=new PicInfo();
        // Placeholder image until a status response or a picked picture replaces it.
        eduauthPic.setImageResource(R.mipmap.auth_addpic);

        eduauthDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // Both the layout flag and visibility are needed; if either is false, nothing is requested
        // and isReqest stays false, so a later call can still start the requests.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            // Set before the requests start, so even if both fail, lazyLoad never sends them
            // again.
            isReqest=true;
            // The two requests run side by side. The identity result only shows toasts and does
            // not change what the education branch below sets up.
            getIdAuth();
            getIsAuth();

        }
    }


    //选择照片后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult in selectLifePhoto. A cancelled picker gives
        // a result other than RESULT_OK and leaves pi unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {// 图片选择结果回调

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path

            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();
            // 如果裁剪并压缩了，会取压缩路径

            for (int i = 0; i < selectList.size(); i++) {
                // Each item overwrites pi, so the last item wins; the picker allows one item, so
                // in practice there is a single pass.
                pi.setType(selectList.get(i).getPictureType());

                // Whether the compressed or the original path is taken depends on the first item's
                // isCompressed flag. Pictures under 100 KB are not compressed, so the original
                // path is used for them.
                if (selectList.get(0).isCompressed()) {

                    pi.setPath(selectList.get(i).getCompressPath());
                } else {

                    pi.setPath(selectList.get(i).getPath());
                }
            }

            // The stored path is a plain file-system path, so the file scheme is added to build a
            // URI the drawee view can load.
            eduauthPic.setImageURI(Uri.parse("file://"+pi.getPath()));


        }

    }

    /**
     * 获取图片压缩文件夹
     */
    private String getPath() {
        // Compression output folder under the app cache directory, giving
        // <cacheDir>/unipiccompress/image/. mkdirs returns false when the folder already exists,
        // and the same path is returned either way.
        String path = getActivity().getCacheDir()+"/unipiccompress" + "/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 选择照片
     */
    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        // The subscriber gets a single boolean that is true only when both storage and camera
        // permissions are granted. Only then does it open a gallery limited to exactly one image,
        // with a camera tile and compression into getPath(), delivering to onActivityResult under
        // code 188.
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean) {
                // 进入相册
                PictureSelector.create(this)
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
                        .sizeMultiplier(0.5f)//缩放 小于1
                        .setOutputCameraPath("/uniavatar")
                        .enableCrop(false)// 是否裁剪 ----返回值是裁剪路径
                        .compress(true)// 是否压缩
                        .isGif(true)// 是否显示gif图片
                        .compressSavePath(getPath())
                        .freeStyleCropEnabled(true)//是否裁剪时可随意拖动和放大裁剪框
                        .openClickSound(true)// 是否开启点击声音
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true) //同步压缩
                        .forResult(188);//结果回调onActivityResult code
            } else {
                showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
            }
        });
    }

    /**
     * 判断学历认证状态
     */
    private void getIsAuth() {
        //等待框显示
        mSVProgressHUD.showWithStatus("加载中...");
        // Shows the dialog, then sends the education status request signed from the stored
        // user_id, with an empty string when none is saved. It runs off the main thread and
        // handles the response on it. It uses the same interface call as getIdAuth, but with a
        // different address.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.service.example/v1/user-auths/2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so onDestroyView can cancel the request and mark the status for
                        // reloading.
                        isAuthDisposable = disposable;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared before the views are touched, so a request that has already
                        // finished is not treated as cancelled in onDestroyView.
                        isAuthDisposable = null;
                        mSVProgressHUD.dismiss();
                        try {
                            String rs = new String(responseBody.bytes());
                            Log.e("33", "判断学历认证" + rs);
                            JSONObject jsonObject = new JSONObject(rs);
                            // The code is read with get().toString(), so both a numeric 200 and a
                            // string "200" match. A missing code throws a JSONException, which
                            // lands in the catch with the views unchanged. Codes other than 200
                            // and 2003 leave the views as they were, with only the dialog
                            // dismissed.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // The same body is parsed a second time into AuthResState. Status
                                // values are compared as strings: "1" is in review, "2" is
                                // approved, and anything else takes the last branch.
                                final AuthResState ars = new Gson().fromJson(rs, AuthResState.class);
                                if (ars.getData().getStatus().equals("1")) {//审核中
                                    // In review: the sample image is hidden and the server's file
                                    // URL is shown directly, without a file-scheme prefix.
                                    eduauthDemoContainer.setVisibility(View.GONE);
                                    eduauthPic.setImageURI(Uri.parse(ars.getData().getAuth_file()));
                                    eduauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            imageInfoList.add(imageInfo);
                                            // Opens a full-screen viewer on the single remote
                                            // image at index 0, with download, drag-to-close and
                                            // zoom levels 1, 3 and 5.
                                            ImagePreview.getInstance()
                                                    .setContext(getActivity())
                                                    .setIndex(0)
                                                    .setImageInfoList(imageInfoList)
                                                    .setShowDownButton(true)
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    .setFolderName("vcimgdowwnload")
                                                    .setScaleLevel(1, 3, 5)
                                                    .setZoomTransitionDuration(300)
                                                    .setEnableDragClose(true).start();
                                        }
                                    });
                                    // While in review, the submit button shows a different image,
                                    // and its click only shows a toast.
                                    authSubmit.setImageResource(R.mipmap.shenhe_ing);
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showToastMsg("审核中,请耐心等待");
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);


                                } else if (ars.getData().getStatus().equals("2")) {//审核成功
                                    eduauthDemoContainer.setVisibility(View.GONE);
                                    eduauthPic.setImageURI(Uri.parse(ars.getData().getAuth_file()));
                                    eduauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                            imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                            imageInfoList.add(imageInfo);
                                            ImagePreview.getInstance()
                                                    .setContext(getActivity())
                                                    .setIndex(0)
                                                    .setImageInfoList(imageInfoList)
                                                    .setShowDownButton(true)
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    .setFolderName("vcimgdowwnload")
                                                    .setScaleLevel(1, 3, 5)
                                                    .setZoomTransitionDuration(300)
                                                    .setEnableDragClose(true).start();
                                        }
                                    });
                                    // Approved: there is nothing to resubmit, so the button is
                                    // hidden and the success panel is shown.
                                    authSubmit.setVisibility(View.GONE);
                                    shenheSuccess.setVisibility(View.VISIBLE);

                                } else {//审核失败
                                    // Any other status keeps the sample container as it is. Once a
                                    // picture has been picked, tapping previews the local path.
                                    // While the path is null or empty, tapping opens the picker.
                                    eduauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (pi.getPath() != null) {
                                                if (!pi.getPath().equals("")) {
                                                    List<ImageInfo> imageInfoList = new ArrayList<>();
                                                    ImageInfo imageInfo = new ImageInfo();
                                                    // The local path is passed as the viewer's origin
                                                    // URL without the file scheme used for the drawee
                                                    // view.
                                                    imageInfo.setOriginUrl(pi.getPath());
                                                    imageInfo.setThumbnailUrl(pi.getPath());
                                                    imageInfoList.add(imageInfo);
                                                    ImagePreview.getInstance()
                                                            .setContext(getActivity())
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            .setFolderName("vcimgdowwnload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true).start();

                                                } else {
                                                    selectLifePhoto();
                                                }
                                            } else {
                                                selectLifePhoto();

                                            }
                                        }
                                    });
                                    // A null path and an empty path both block submission with the
                                    // same toast, so postEduAuth is only reached once
                                    // onActivityResult has stored a path.
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (pi.getPath() != null) {
                                                if (!pi.getPath().equals("")) {
                                                    //提交认证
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
                            } else if ("2003".equals(code)) {//认证信息不存在 待提交认证资料


                                // Code 2003 means no record exists. Every tap on the picture opens
                                // the picker, so picking again replaces the stored picture.
                                eduauthPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        selectLifePhoto();


                                    }
                                });
                                // Same guard as in the status branch above: submission needs a
                                // non-empty picked path.
                                authSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (pi.getPath() != null) {
                                            if (!pi.getPath().equals("")) {
                                                //提交认证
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
                            // Read and parse failures are only logged. The dialog was already
                            // dismissed, and the views keep their prior state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Clears the handle so onDestroyView does not flag a reload, then shows
                        // the raw exception text.
                        isAuthDisposable = null;
                        mSVProgressHUD.dismiss();
                        showToastMsg(throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交学历认证
     */
    private void postEduAuth() {
        //等待框显示
        mSVProgressHUD.showWithStatus("加载中...");
        // The image at pi's path is turned into text. Two sentinel results are checked before any
        // network call: "nobitmap" and the empty string. Each one dismisses the dialog and returns
        // with its own toast.
        String imgresult= CommonUtils.bitmapToString(pi.getPath());
        if(imgresult.equals("nobitmap")){
            mSVProgressHUD.dismiss();
            showToastMsg("无效的图片");
            return;
        }
        if(imgresult.equals("")) {
            mSVProgressHUD.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }

        // The picture is sent as a data URI built from the stored type. For example, a type of
        // image/png gives "data:image/png;base64," followed by the encoded text. The two empty
        // arguments are sent as they are.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .postAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))
                        , "2", "", "", "data:" + pi.getType() + ";base64," + imgresult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so onDestroyView can cancel the upload and flag a status reload.
                        submitDisposable = disposable;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared first, so a finished upload is not counted as cancelled.
                        submitDisposable = null;
                        mSVProgressHUD.dismiss();
                        try {
                            String rs = new String(responseBody.bytes());
                            Log.e("33", "身份认证提交结果:" + rs);

                            JSONObject jsonObject = new JSONObject(rs);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // Refreshes the status so the views switch to the in-review state.
                                // getIsAuth shows the dialog again, and the toast below appears
                                // before that refresh returns.
                                getIsAuth();
                                showToastMsg("提交成功,请耐心等待审核!");
                            } else {
                                // A non-200 reply shows the server's message. A reply without a
                                // message throws a JSONException, which is only logged.
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        submitDisposable = null;
                        mSVProgressHUD.dismiss();
                        showToastMsg(throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     *判断身份认证信息
     */
    private void getIdAuth() {
        // Checks the identity status with no dialog and no stored disposable, and only shows
        // toasts. The education status UI is not gated on the result.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.service.example/v1/user-auths/1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String rs = new String(responseBody.bytes());
                            Log.e("33", "判断身份认证" + rs);
                            JSONObject jsonObject = new JSONObject(rs);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                //已有认证信息
                                AuthResState ars = new Gson().fromJson(rs, AuthResState.class);
                                // Together, these two branches toast for every status except "2".
                                // For example, "1" or "3" shows the reminder, while "2" stays
                                // silent.
                                if (ars.getData().getStatus().equals("1")) {
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                } else if (!ars.getData().getStatus().equals("2")) {
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                }


                            } else if ("2003".equals(code)) {//认证信息不存在
                                // With no identity record, the same reminder is shown. Any code
                                // other than 200 or 2003 shows nothing.
                                showToastMsg("请先进行身份认证后才可以进行其他认证哦");

                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or HTTP failures show the raw exception text, and nothing is
                        // retried.
                        showToastMsg(throwable.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    /**
     * Cancels any running request so its callback cannot reach the fields that unbind is about to
     * null. It then sets reloadAuth, so the next onCreateView fetches the status again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed here because a disposed request never reaches onNext or onError.
        if (isAuthDisposable != null) {
            isAuthDisposable.dispose();
            isAuthDisposable = null;
            mSVProgressHUD.dismiss();
            reloadAuth = true;
        }
        // The upload may or may not have reached the server, so the status is reloaded rather than
        // assumed.
        if (submitDisposable != null) {
            submitDisposable.dispose();
            submitDisposable = null;
            mSVProgressHUD.dismiss();
            reloadAuth = true;
        }
        // Must come after the cancellations. Calling it a second time without rebinding throws,
        // because the binding clears its target on the first call.
        unbinder.unbind();
    }
}
