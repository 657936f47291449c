/*
 * Shows a verification screen for one auth record: when first made visible it sends two requests,
 * sets up the picture, submit button and success panel from the response, and lets the user pick a
 * gallery image and submit it. getIdAuth only reads a prerequisite record and shows a toast asking
 * for identity verification first unless that record is approved. getIsAuth reads the main record
 * and installs the click listeners. Those listeners use pi, which onActivityResult fills with the
 * picked file's path and mime type. postEduAuth sends that file as a base64 data URI and then
 * calls getIsAuth again to refresh the screen. The root view is inflated once and reused when the
 * view is recreated.
 */
package com.caldador.yujianapp.fragment.auth;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EduAuthFragment extends BaseLazyFragment {
    /**
     * ButterKnife fills these fields through EduAuthFragment_ViewBinding in onCreateView, and
     * onDestroyView sets them back to null, so a network callback that arrives after the view is
     * destroyed sees nulls; getIsAuth checks eduauthDemoContainer for this.
     */
    @BindView(R.id.eduauth_demo_container)
    RelativeLayout eduauthDemoContainer;
    @BindView(R.id.eduauth_demo)
    ImageView eduauthDemo;
    @BindView(R.id.eduauth_pic)
    ImageView eduauthPic;
    @BindView(R.id.auth_submitadd)
    ImageView authSubmit;
    @BindView(R.id.shenhe_successadd)
    LinearLayout shenheSuccess;
    @BindView(R.id.mt_bot)
    MultipleText mtBot;
    /**
     * Holds the binding returned by the latest ButterKnife.bind; onDestroyView unbinds it, and a
     * binding throws if it is unbound twice.
     */
    Unbinder unbinder;

    /**
     * Shared by the picker result, the click listeners and the upload: a null or empty path means
     * no image has been picked yet. It is created in initView, so it exists before any listener
     * that reads it is installed.
     */
    private PicInfo pi;
    private List<ImageInfo> imageInfoList;
    /**
     * Root view kept for the whole life of the fragment, so layout inflation and initView run only
     * once.
     */
    private View v;

    //=====================分时懒加载逻辑开始=======================
    private boolean isPrepared = false;
    /**
     * isPrepared becomes true once the view is inflated and initialized; isReqest turns true on
     * the first load that passes the guard, so each fragment instance sends the two requests at
     * most once.
     */
    private boolean isReqest = false;//是否已进行了网络访问操作
    //=====================分时懒加载逻辑结束======================


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: it only rebinds the fields, and listeners and images set earlier stay on the
        // kept views because initView and lazyLoad are not run again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                // Android refuses to add a view that still has a parent, so the kept root is
                // detached from its old container before it is returned for re-attachment.
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);//ButterKnife
        } else {
            v = inflater.inflate(R.layout.fragment_eduauth, container, false);
            unbinder = ButterKnife.bind(this, v);//ButterKnife
            //==========分时懒加载逻辑开始===========
            isPrepared = true;
            initView();
            lazyLoad();
            //==========分时懒加载逻辑结束===========
        }
        return v;
    }

    private void initView() {
        pi = new PicInfo();
        //============显示的默认图======================================
        eduauthPic.setImageResource(R.mipmap.auth_addpic);
        eduauthDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping mtBot opens a private RongIM conversation with a fixed target id and title.
        mtBot.setOnClickListener(view -> RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, "u10000", "客服助手"));
    }

    @Override
    protected void lazyLoad() {
        // Nothing happens until the view is prepared and the inherited isVisible flag is true. For
        // example, if the view is created while hidden, the call returns, and a later call made
        // while visible sends the requests once.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;
        //以下是逻辑代码
        getIdAuth();
        getIsAuth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick leaves pi and the picture as they were.
        if (resultCode == -1) {

            // CHOOSE_REQUEST: 图库选择图片的请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);

                // Every returned item overwrites pi, so with several results the last one wins.
                for (int i = 0; i < images.size(); i++) {
                    pi.setType(images.get(i).getMimeType());
                    if (images.get(0).isCompressed()) {
                        // The compressed file path is used when the picker applied compression;
                        // otherwise the original path is used.
                        pi.setPath(images.get(i).getCompressPath());
                    } else {
                        pi.setPath(images.get(i).getPath());
                    }
                }
                Uri imglocaluri = Uri.parse("file://" + pi.getPath());
                eduauthPic.setImageURI(imglocaluri);
            }
        }
    }


    /**
     * 选择图片
     */
    private void selectLifePhoto() {
        // The picker is created on this fragment, and this fragment's onActivityResult handles its
        // result under PictureConfig.CHOOSE_REQUEST.
        SelectImgUtils.getImgByGalleryNoCrop(PictureSelector.create(EduAuthFragment.this), 1, 1);
    }

    /**
     * Loads the main auth record and sets the screen to one of three states. Status "1" shows the
     * uploaded file with a submit button that only shows a toast. Status "2" shows the file with
     * the success panel and hides submit. Any other status, or code 2003, lets the user pick and
     * submit an image. Any other response code leaves the views as initView left them.
     */
    private void getIsAuth() {
        LoadingUtils.showWith();
        // The request is signed from the user_id stored in the default MMKV instance, or from an
        // empty string when none is stored; the record is chosen by the full URL passed as the
        // last argument.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class).getIsAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://app.example/v1/user-auths/2")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                String jsonString = null;
                try {
                    // The body is decoded with the platform default charset before it is parsed as
                    // JSON.
                    jsonString = new String(responseBody.bytes());
                    Log.d("33", "判断学历认证" + jsonString);
                    JSONObject intent = new JSONObject(jsonString);
                    // The code is compared as text, so a numeric or a string code of 200 both
                    // match "200".
                    String code = intent.get("code").toString();
                    // After onDestroyView the bound views are null, so a late response stops here
                    // instead of touching cleared fields.
                    if (eduauthDemoContainer == null) {
                        return;
                    } else {
                        if ("200".equals(code)) {
                            Gson gson = new Gson();
                            AuthResState ars = gson.fromJson(jsonString, AuthResState.class);
                            ////审核中
                            if (ars.getData().getStatus().equals("1")) {
                                eduauthDemoContainer.setVisibility(View.GONE);
                                Glide.with(mActivity).load(ars.getData().getAuth_file()).into(eduauthPic);
                                eduauthPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<ImageInfo> imageInfoList = new ArrayList<>();
                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setOriginUrl(ars.getData().getAuth_file());
                                        imageInfo.setThumbnailUrl(ars.getData().getAuth_file());
                                        imageInfoList.add(imageInfo);
                                        // The preview shows a single image at index 0 with a
                                        // download button, three zoom levels and drag-to-close.
                                        ImagePreview.getInstance()
                                                .setContext(getActivity())
                                                .setIndex(0)
                                                .setImageInfoList(imageInfoList)
                                                .setShowDownButton(true)
                                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)//网络自动，默认是一直加载原图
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
                                    public void onClick(View view) {
                                        showToastMsg("审核中,请耐心等待");
                                    }
                                });
                                authSubmit.setVisibility(View.VISIBLE);
                            } else {
                                ////审核通过
                                if (ars.getData().getStatus().equals("2")) {
                                    eduauthDemoContainer.setVisibility(View.GONE);
                                    Glide.with(mActivity).load(ars.getData().getAuth_file()).into(eduauthPic);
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
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)//网络自动，默认是一直加载原图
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
                                    ////未通过认证
                                    eduauthPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (pi.getPath() != null) {
                                                if (!pi.getPath().equals("")) {
                                                    List<ImageInfo> imageInfoList = new ArrayList<>();
                                                    ImageInfo imageInfo = new ImageInfo();
                                                    imageInfo.setOriginUrl(pi.getPath());
                                                    imageInfo.setThumbnailUrl(pi.getPath());
                                                    imageInfoList.add(imageInfo);
                                                    ImagePreview.getInstance()
                                                            .setContext(getActivity())
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)//网络自动，默认是一直加载原图
                                                            .setFolderName("vcimgdowwnload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                } else {
                                                    selectLifePhoto();
                                                }
                                            } else {
                                                selectLifePhoto();
                                            }
                                        }
                                    });
                                    // Submit uploads only when a non-empty path has been picked;
                                    // otherwise a toast asks the user to upload an image first.
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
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
                            }
                        } else {
                            // Code 2003: tapping the picture always opens the picker, with no
                            // preview, and submit checks for a picked path in the same way as
                            // above.
                            if ("2003".equals(code)) {
                                eduauthPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectLifePhoto();
                                    }
                                });
                                authSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network or stream failure the indicator is dismissed and the exception text
                // is shown as a toast.
                LoadingUtils.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Encodes the picked file as base64 and posts it with type "2" and two empty fields. For
     * example, mime type image/jpeg and encoded text AAA are sent as data:image/jpeg;base64,AAA.
     */
    private void postEduAuth() {
        LoadingUtils.showWith();
        // The encoding runs on the calling thread; subscribeOn moves only the request itself onto
        // the io scheduler.
        String finalString = CommonUtils.bitmapToString(pi.getPath());
        // The two checks below treat the results "nobitmap" and "" as failures; each one dismisses
        // the indicator shown above before returning, so it does not stay visible.
        if (finalString.equals("nobitmap")) {
            LoadingUtils.dismiss();
            showToastMsg("无效的图片");
            return;
        }
        if (finalString.equals("")) {
            LoadingUtils.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        RetrofitServiceManager.getInstance().create(Auth_Interface.class).postAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "2", "", "", "data:" + pi.getType() + ";base64," + finalString)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingUtils.dismiss();
                String jsonString = null;
                try {
                    jsonString = new String(responseBody.bytes());
                    Log.d("33", "身份认证提交结果:" + jsonString);
                    JSONObject js = new JSONObject(jsonString);
                    String code = js.get("code").toString();
                    // On success, getIsAuth runs again so the screen switches to the status the
                    // server now reports, and EventPool notifies anything registered on that tag.
                    if ("200".equals(code)) {
                        getIsAuth();
                        showToastMsg("提交成功,请耐心等待审核!");
                        EventPool.callTag("刷新我的认证");
                    } else {
                        // Any other code shows the server's message field as a toast.
                        showToastMsg(js.get("message").toString());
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
     * Reads the prerequisite record, the one whose URL ends in 1, with the same header and
     * signature, but shows no loading indicator. Its only effect is a toast asking for identity
     * verification first, shown unless the code is 200 and the status is "2". Codes other than 200
     * and 2003 show nothing.
     */
    private void getIdAuth() {
        RetrofitServiceManager.getInstance().create(Auth_Interface.class).getIsAuth(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://app.example/v1/user-auths/1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String jsonString = null;
                try {
                    jsonString = new String(responseBody.bytes());
                    Log.d("33", "判断身份认证" + jsonString);
                    JSONObject intent = new JSONObject(jsonString);
                    String code = intent.get("code").toString();
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        AuthResState ars = gson.fromJson(jsonString, AuthResState.class);
                        ////审核中
                        if (ars.getData().getStatus().equals("1")) {
                            showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                        } else {
                            ////审核通过
                            if (ars.getData().getStatus().equals("2")) {

                            } else {
                                ////未通过认证
                                showToastMsg("请先进行身份认证后才可以进行其他认证哦");
                            }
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
        // Unbinding sets the bound fields to null, but v is kept, so the next onCreateView reuses
        // it and binds again.
        unbinder.unbind();
    }

}
