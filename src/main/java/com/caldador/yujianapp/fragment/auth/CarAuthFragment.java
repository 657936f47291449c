/*
 * Drives a vehicle authentication screen. Once the view is inflated and visible, it asks the
 * server for two auth records and rewires the photo and submit buttons to match the returned
 * status. Picking a gallery image fills the shared PicInfo pi in onActivityResult. The submit
 * handler encodes that image as a base64 data URI and posts it, and a successful post calls
 * getIsAuth again to redraw the screen. The root view v is cached across view recreations, so
 * initView and the first lazyLoad run only for the first inflate.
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseLazyFragment, whose isVisible and mActivity fields are read here. lazyLoad is an
 * override, so the base class may call it again when visibility changes.
 */
public class CarAuthFragment extends BaseLazyFragment {
    @BindView(R.id.carauth_demo)
    ImageView carauthDemo;
    @BindView(R.id.carauth_demo_container)
    RelativeLayout carauthDemoContainer;
    @BindView(R.id.carauth_pic)
    ImageView carauthPic;
    @BindView(R.id.auth_submit)
    ImageView authSubmit;
    @BindView(R.id.shenhe_success)
    LinearLayout shenheSuccess;
    @BindView(R.id.mt_bot)
    MultipleText mtBot;
    /**
     * Cached root view, kept after onDestroyView so a later onCreateView can reuse it instead of
     * inflating again.
     */
    private View v;
    Unbinder unbinder;
    /**
     * Holds the picked image's mime type and file path. A null or empty path means nothing has
     * been picked yet.
     */
    private PicInfo pi;
    /**
     * Set only after the first inflate and bind, so lazyLoad cannot touch views before they exist.
     */
    private boolean isPrepared = false;
    /**
     * Set on the first lazyLoad that passes its guards and never cleared, so the two status
     * requests from lazyLoad go out at most once per fragment instance.
     */
    private boolean isReqest = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: the cached view may still be attached to the parent from its earlier
        // creation. A view can have only one parent, so it is detached first.
        if (v != null) {
            ViewGroup vp = (ViewGroup) v.getParent();
            if (vp != null) {
                vp.removeView(v);
            }
            // Must rebind here because onDestroyView unbound the fields and set them to null.
            unbinder = ButterKnife.bind(this, v);
        } else {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            v = inflater.inflate(R.layout.fragment_carauth, container, false);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
            initView();
            // Called here to cover a fragment that is already visible when its view is first
            // created. The isPrepared flag set just above lets it pass the first guard.
            lazyLoad();
        }

        return v;
    }

    private void initView() {
        // Opens a private RongIM conversation with a fixed target id.
        mtBot.setOnClickListener(view -> RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, "u10000", "UNI红娘"));
        // Fires a tag event through EventPool to any listeners registered for that tag.
        EventPool.callTag("刷新我的认证");
        pi = new PicInfo();
        // Placeholder image shown until a status response or a picked image replaces it.
        carauthPic.setImageResource(R.mipmap.auth_addpic);
        carauthDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Skips the requests until the view exists and the fragment is visible, and skips them
        // again once they have been sent.
        if (!isPrepared || !isVisible ||isReqest)
        {
            return;
        }
        // Set before the calls so that a re-entrant lazyLoad returns at once.
        isReqest = true;
        // Both requests run in parallel, so their responses can arrive in either order. getIdAuth
        // only shows toasts, while getIsAuth sets up the views.
        getIdAuth();
        getIsAuth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //仅当选择图片成功才继续
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Reads the picked items out of the result intent.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Each pass overwrites pi, so the last item wins. With the single-selection limit of 1
            // set in selectLifePhoto, there is one item.
            for (int i = 0; i < result.size(); i++) {
                pi.setType(result.get(i).getMimeType());
                if (result.get(0).isCompressed()){
                    // The compressed copy's path is used when the first item reports it was
                    // compressed. Otherwise the original path is used.
                    pi.setPath(result.get(i).getCompressPath());
                }else {
                    pi.setPath(result.get(i).getPath());
                }
            }

            carauthPic.setImageURI(Uri.parse("file://"+ pi.getPath()));



        }
    }
    private void selectLifePhoto() {
        // Single-selection gallery pick of at most one image without cropping. The result comes
        // back through onActivityResult.
        SelectImgUtils.getImgByGalleryNoCrop(PictureSelector.create(this), PictureConfig.SINGLE, 1);
    }
    /**
     * 判断是否认证
     */
    private void getIsAuth() {
        // Loading indicator. It is dismissed at the start of onNext or in onError.
        LoadingUtils.showWith();

        // The signature is computed from the user_id stored in MMKV. If no id is stored, it falls
        // back to an empty string.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.example/v1/user-auths/4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so a parse failure below still clears the
                        // indicator.
                        LoadingUtils.dismiss();
                        try {
                            // bytes() consumes the body. The String constructor uses the platform
                            // default charset.
                            String res = new String(responseBody.bytes());
                            Log.d("33","判断车辆认证"+res);
                            JSONObject resJson = new JSONObject(res);
                            // get throws JSONException if the code key is missing. The catch below
                            // then shows the exception text as a toast.
                            String code = resJson.get("code").toString();
                            //获取Container 防止报空指针
                            if (carauthDemoContainer == null)
                                return;

                            // Code 200 branches on data.status. Code 2003 gets the pick-and-submit
                            // setup without a preview. Any other code leaves the views as they
                            // are.
                            if ("200".equals(code)) {
                                AuthResState ars = new Gson().fromJson(res, AuthResState.class);
                                // Status 1: hides the demo, shows the server image with
                                // tap-to-preview, and swaps the submit button for an image that
                                // only shows a wait message.
                                if (ars.getData().getStatus().equals("1")) {
                                    carauthDemoContainer.setVisibility(View.GONE);
                                    // Glide loads the server image URL into the photo view,
                                    // replacing the placeholder.
                                    Glide.with(mActivity).load(ars.getData().getAuth_file()).into(carauthPic);
                                    // The preview uses the server file URL as both the original
                                    // and the thumbnail, starting at index 0.
                                    carauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo img = new ImageInfo();
                                            img.setOriginUrl(ars.getData().getAuth_file());
                                            img.setThumbnailUrl(ars.getData().getAuth_file());
                                            imageInfoList.add(img);
                                            ImagePreview.getInstance()
                                                    // 上下文
                                                    .setContext(getActivity())
                                                    // 设置从第几张开始看（索引从 0 开始）
                                                    .setIndex(0)
                                                    .setImageInfoList(imageInfoList) // bean 的具体属性请看 ImageInfo
                                                    // 是否显示下载按钮
                                                    .setShowDownButton(true)
                                                    // 设置网络图片的加载策略
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    // 保存的文件夹名称
                                                    .setFolderName("vcimgdowwnload")
                                                    // 设置缩放的倍数
                                                    .setScaleLevel(1, 3, 5)
                                                    // 设置缩略图动画时长
                                                    .setZoomTransitionDuration(300)
                                                    // 启用下滑关闭特效
                                                    .setEnableDragClose(true)
                                                    // 开启预览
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
                                    // The button stays visible but no longer submits anything.
                                    authSubmit.setVisibility(View.VISIBLE);

                                } else if (ars.getData().getStatus().equals("2")) {
                                    // Status 2: same image and preview as status 1. The submit
                                    // button is then hidden, and the chat entry and success panel
                                    // are shown.
                                    carauthDemoContainer.setVisibility(View.GONE);
                                    Glide.with(mActivity).load(ars.getData().getAuth_file()).into(carauthPic);
                                    carauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo img = new ImageInfo();
                                            img.setOriginUrl(ars.getData().getAuth_file());
                                            img.setThumbnailUrl(ars.getData().getAuth_file());
                                            imageInfoList.add(img);
                                            ImagePreview.getInstance()
                                                    // 上下文
                                                    .setContext(getActivity())
                                                    // 设置从第几张开始看（索引从 0 开始）
                                                    .setIndex(0)
                                                    .setImageInfoList(imageInfoList) // bean 的具体属性请看 ImageInfo
                                                    // 是否显示下载按钮
                                                    .setShowDownButton(true)
                                                    // 设置网络图片的加载策略
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    // 保存的文件夹名称
                                                    .setFolderName("vcimgdowwnload")
                                                    // 设置缩放的倍数
                                                    .setScaleLevel(1, 3, 5)
                                                    // 设置缩略图动画时长
                                                    .setZoomTransitionDuration(300)
                                                    // 启用下滑关闭特效
                                                    .setEnableDragClose(true)
                                                    // 开启预览
                                                    .start();
                                        }
                                    });
                                    // Makes the chat entry wired in initView reachable.
                                    mtBot.setVisibility(View.VISIBLE);
                                    authSubmit.setVisibility(View.GONE);
                                    shenheSuccess.setVisibility(View.VISIBLE);

                                } else {
                                    // Any other status: tapping the photo previews the local pick
                                    // if there is one, or opens the picker.
                                    carauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A null path and an empty path both mean nothing is
                                            // picked, and both lead to the picker.
                                            if (pi.getPath() != null) {
                                                if (!pi.getPath().equals("")) {
                                                    List<ImageInfo> imageInfoList = new ArrayList<>();
                                                    ImageInfo img = new ImageInfo();
                                                    // The local file path is passed to the previewer as
                                                    // both the origin and thumbnail URL.
                                                    img.setOriginUrl(pi.getPath());
                                                    img.setThumbnailUrl(pi.getPath());
                                                    imageInfoList.add(img);
                                                    ImagePreview.getInstance()
                                                            // 上下文
                                                            .setContext(getActivity())
                                                            // 设置从第几张开始看（索引从 0 开始）
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoList) // bean 的具体属性请看 ImageInfo
                                                            // 是否显示下载按钮
                                                            .setShowDownButton(true)
                                                            // 设置网络图片的加载策略
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            // 保存的文件夹名称
                                                            .setFolderName("vcimgdowwnload")
                                                            // 设置缩放的倍数
                                                            .setScaleLevel(1, 3, 5)
                                                            // 设置缩略图动画时长
                                                            .setZoomTransitionDuration(300)
                                                            // 启用下滑关闭特效
                                                            .setEnableDragClose(true)
                                                            // 开启预览
                                                            .start();

                                                } else {
                                                    selectLifePhoto();
                                                }
                                            } else {
                                                selectLifePhoto();
                                            }
                                        }
                                    });
                                    // Submit checks the same pick state, so it only posts once an
                                    // image has been chosen.
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (pi.getPath() != null) {
                                                if (!pi.getPath().equals("")) {
                                                    // Posts the picked image. On success this leads back
                                                    // to getIsAuth, which redraws the views.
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

                                // Code 2003: the photo always reopens the picker, even after a
                                // pick, so choosing again replaces pi's contents.
                                carauthPic.setOnClickListener(new View.OnClickListener() {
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
                                // Unlike the status-1 branch, here the submit button actually
                                // posts.
                                authSubmit.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Both JSON and IO failures are shown as raw exception text.
                            showToastMsg(e.toString());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // Network or transport errors arrive here instead of onNext. The indicator
                        // must be dismissed on this path too.
                        showToastMsg(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 提交车辆信息
     */
    private void postEduAuth() {
        // Indicator shown before encoding. Each early return below dismisses it, because no
        // request follows.
        LoadingUtils.showWith();
        // The path is read from pi, which the submit handlers only reach with a non-null,
        // non-empty path.
        String resBitmap = CommonUtils.bitmapToString(pi.getPath());
        // One sentinel result from the encoder. It aborts with an invalid-image toast.
        if (resBitmap.equals("nobitmap")) {


            LoadingUtils.dismiss();
            showToastMsg("无效的图片");
            return;
        }
        // An empty result is the other sentinel. It aborts with a conversion-failed toast.
        if (resBitmap.equals("")) {
            LoadingUtils.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }

        // The image goes up as a data URI built from the picked mime type. For example, image/jpeg
        // gives data:image/jpeg;base64, followed by the encoded data.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .postAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "4","","", "data:" + pi.getType() + ";base64," + resBitmap)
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
                            String res = new String(responseBody.bytes());
                            Log.d("33", "车辆认证提交结果:" + res);
                            JSONObject resJson = new JSONObject(res);
                            // The response code is compared as text, so a numeric 200 and a string
                            // "200" both match.
                            if ("200".equals(resJson.get("code").toString())) {
                                // Reloads the status so the screen switches to whatever state the
                                // server now reports. The tag event lets other listeners refresh
                                // too.
                                getIsAuth();
                                showToastMsg("提交成功,请耐心等待审核!");
                                EventPool.callTag("刷新我的认证");
                            }else {
                                // Any non-200 code shows the server's message field. If that field
                                // is missing, the JSONException is caught below.
                                showToastMsg(resJson.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Unlike getIsAuth, parse failures here are only printed, with no
                            // toast.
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
     * Fetches a second auth record with the same request shape, but shows no loading indicator and
     * changes no views. Every outcome except code 200 with status 2 shows the same toast asking
     * for identity auth first. It does not block submission.
     */
    private void getIdAuth() {
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://api.example/v1/user-auths/1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.d("33", "判断身份认证" + res);
                            JSONObject resJson = new JSONObject(res);
                            String code = resJson.get("code").toString();
                            if ("200".equals(code)) {
                                AuthResState ars = new Gson().fromJson(res, AuthResState.class);
                                // Status 1 and any status other than 2 lead to the same prompt.
                                if (ars.getData().getStatus().equals("1")) {
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                } else if (ars.getData().getStatus().equals("2")) {

                                } else {
                                    showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                                }
                            } else if ("2003".equals(code)) {
                                // Code 2003 also gets the prompt. Any other code is silent.
                                showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures show the raw error text.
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
        // Unbinding sets every bound view field to null. That is why getIsAuth checks a bound
        // field before touching views in a response that arrives late. The next onCreateView
        // rebinds the cached v.
        unbinder.unbind();
    }
}
