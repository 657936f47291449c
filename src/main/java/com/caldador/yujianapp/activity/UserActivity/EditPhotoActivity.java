/*
 * Edits the user's life photos in a three-column grid of at most nine photos, starting from the
 * server photo URLs and ids passed in the intent. Four parallel structures stay in step by index:
 * lifePhotos feeds the adapter and may end with an empty "add" slot, while basePhotos and
 * imageInfoList hold one entry per real photo. Deleting a server photo calls the delete endpoint
 * right away. Photos picked from the gallery are only uploaded, as base64 data URIs, when the user
 * saves through the title-bar button or the leave dialog. Every successful server change posts an
 * UpdateUserPhotoEvent.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.adapter.PicFabuAdapter;
import com.caldador.yujianapp.bean.PicInfo;
import com.caldador.yujianapp.common.BaseActivity;
import com.caldador.yujianapp.event.UpdateUserPhotoEvent;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.SpaceItemDecoration;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:管理生活照页面
 */

public class EditPhotoActivity extends BaseActivity {

    @BindView(R.id.rv_editphoto)
    RecyclerView rvEditphoto;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;

    /**
     * Grid adapter built over lifePhotos; the delete handler edits lifePhotos directly and then
     * notifies this adapter.
     */
    private PicFabuAdapter lpea;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Grid cells: one path or URL per real photo, plus a trailing empty string as the add slot
     * while fewer than nine photos are shown.
     */
    private List<String> lifePhotos;
    /**
     * One PicInfo per real photo, in grid order; a path containing "http" marks a photo already on
     * the server, and any other path is a local file still to upload.
     */
    private List<PicInfo> basePhotos;
    /**
     * Preview entries for ImagePreview, one per real photo, in the same order as basePhotos.
     */
    private List<ImageInfo> imageInfoList;
    /**
     * Ids of the server photos still shown, in display order. Filled from the intent on first
     * delete and kept in step with the lists above.
     */
    private List<String> photoIds;

    @Override
    public void initData() { }

    @Override
    public void setRes() {
        res = R.layout.activity_editphoto;
    }

    /**
     * Copies the intent's photo URLs into all three lists, adds the add slot if there is room, and
     * wires the grid's tap, delete and save handlers.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        setToolbar();
        mSVProgressHUD = new SVProgressHUD(this);
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        // Server photos are loaded before any local pick, so they always sit at the lowest indices
        // in every list.
        lifePhotos.addAll(getIntent().getStringArrayListExtra("photoUrls"));

        /*添加浏览大图list*/
        for (int i = 0; i < lifePhotos.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(lifePhotos.get(i));
            imageInfo.setThumbnailUrl(lifePhotos.get(i));
            imageInfoList.add(imageInfo);
        }

        /*添加basePhoto*/
        List<PicInfo> picInfos = new ArrayList<>();
        for (int i = 0; i < lifePhotos.size(); i++) {
            PicInfo info = new PicInfo();
            // Server photos get a fixed type; their type is never read, because the upload skips
            // any path containing "http".
            info.setType("image/png");
            info.setPath(lifePhotos.get(i));
            picInfos.add(info);
        }
        basePhotos.addAll(picInfos);

        // With 5 server photos, lifePhotos ends with 6 entries and index 5 becomes the add cell;
        // with 9 photos the grid is full and no slot is added.
        if (lifePhotos.size() < 9) lifePhotos.add("");
        rvEditphoto.setLayoutManager(new GridLayoutManager(this, 3));
        lpea = new PicFabuAdapter(R.layout.item_fabupic, lifePhotos);
        rvEditphoto.addItemDecoration(new SpaceItemDecoration(10));
        rvEditphoto.setAdapter(lpea);
        lpea.openLoadAnimation(1);
        /*查看大图和删除*/
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_fabupic:
                        // The last cell is the add slot unless nine photos fill the grid; in that
                        // case basePhotos.size() is 9 and the tap opens the preview instead.
                        if (position == lifePhotos.size() - 1) {
                            //添加图片
                            if (basePhotos.size() < 9) {
                                // The picker caps the selection at 9 minus the current count, so
                                // the total stays within nine.
                                selectLifePhoto();
                            }else {
                                //打开图片预览
                                ImagePreview.getInstance()
                                        .setContext(EditPhotoActivity.this)
                                        .setIndex(position)
                                        .setImageInfoList(imageInfoList)
                                        .setShowDownButton(true)
                                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                        .setFolderName("vcimgdowwnload")
                                        .setScaleLevel(1, 3, 5)
                                        .setZoomTransitionDuration(300)
                                        .setEnableDragClose(true)
                                        .start();
                            }

                        } else {
                            //打开图片预览
                            ImagePreview.getInstance()
                                    .setContext(EditPhotoActivity.this)
                                    .setIndex(position)
                                    .setImageInfoList(imageInfoList)
                                    .setShowDownButton(true)
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                    .setFolderName("vcimgdowwnload")
                                    .setScaleLevel(1, 3, 5)
                                    .setZoomTransitionDuration(300)
                                    .setEnableDragClose(true)
                                    .start();
                        }
                        break;
                    case R.id.iv_delete:
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);
                        builder.setTitle("提示")
                                .setMessage("确定删除该图片吗？")
                                .setPositiveButton("确定 ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        builder.create().cancel();//取消弹出框

                                        // The same index is removed from all three lists because
                                        // they share order for real photos; the add slot is always
                                        // last, so it never shifts a real photo's index.
                                        imageInfoList.remove(position);
                                        lifePhotos.remove(position);
                                        basePhotos.remove(position);
                                        // Going from 9 photos to 8 brings back the add slot that
                                        // was dropped when the grid filled, e.g. 9 photos with no
                                        // slot become 8 photos plus "".
                                        if (basePhotos.size() == 8)
                                            lifePhotos.add("");
                                        lpea.notifyDataSetChanged();
                                        /*只删除线上的生活照*/
                                        if (photoIds == null)
                                            photoIds = new ArrayList<>(getIntent().getStringArrayListExtra("photoIds"));
                                        // Server photos occupy the first photoIds.size()
                                        // positions, so a lower index is a server photo to delete
                                        // remotely. With 3 server photos and 2 local ones,
                                        // deleting index 4 changes only the lists, while deleting
                                        // index 1 sends the second id.
                                        if (position < photoIds.size()) {
                                            deletePhotos(photoIds.remove(position));
                                        }

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                        builder.create().show();
                        break;
                }
            }
        });

        /*上传相册内容并关闭生活照页面*/
        userManageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPhotos();
            }
        });
    }

    /*设置toolbar*/
    private void setToolbar() {
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);//将Toolbar方法Activity中的Toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //给左上角图标的左边加上一个返回的图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Handles the toolbar's up arrow the same way as the back key: it closes at once when no local
     * photo was added, and otherwise asks whether to save.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                StringBuilder stringBuilder   = new StringBuilder();
                for (int i = 0; i < basePhotos.size(); i++) {
                    // Only local paths are encoded; this text just tests whether anything is
                    // pending and is built again by postPhotos when saving.
                    if (!basePhotos.get(i).getPath().contains("http")) {
                        stringBuilder.append("data:" +
                                basePhotos.get(i).getType() +
                                ";" + "base64," +
                                CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                        stringBuilder.append("&");
                    }
                }

                if (stringBuilder.toString().equals("")) {
                    finish();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);
                    builder.setTitle("提示")
                            .setMessage("相册内容有变更，是否保存？")
                            .setPositiveButton("保存 ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();//取消弹出框
                                    // The count includes server photos, so a total above nine is
                                    // refused with a toast and the activity stays open.
                                    if (basePhotos.size() > 9) {
                                        showToastMsg("图片最多只能上传9张哦");
                                    } else {
                                        postPhotos();
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                            // Discarding leaves the already sent server deletions in place; only
                            // the unsaved local picks are dropped.
                            finish();
                        }
                    });
                    builder.create().show();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves all lists unchanged.
        if (resultCode == RESULT_OK) {
            //        除了自定义ui呈现选择的图片，拿到选择的图片列表就可以上传服务器咯
            switch (requestCode) {
                // 188 is the request code passed to forResult in selectLifePhoto.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> picPaths = PictureSelector.obtainMultipleResult(data);
                    // LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    List<PicInfo> picInfos = new ArrayList<>();
                    List<String> forData = new ArrayList<>();
                    int size = picPaths.size();
                    for (int i = 0; i < size; i++) {
                        PicInfo info = new PicInfo();
                        info.setType(picPaths.get(i).getPictureType());
                        // Uses the compressed file when the picker made one, otherwise the
                        // original, and records the same path for grid, upload and preview.
                        if (picPaths.get(i).isCompressed()) {
                            forData.add(picPaths.get(i).getCompressPath());
                            info.setPath(picPaths.get(i).getCompressPath());
                        }else {
                            forData.add(picPaths.get(i).getPath());
                            info.setPath(picPaths.get(i).getPath());
                        }
                        picInfos.add(info);
                    }

                    // New photos are appended after all existing ones in basePhotos, matching
                    // where addData inserts them in the grid.
                    basePhotos.addAll(picInfos);
                    /*添加图片*/
                    lpea.addData(lifePhotos.size() - 1, forData);
                    /*删除添加图片按钮*/
                    if (basePhotos.size() == 9)
                        lpea.remove(lifePhotos.size() - 1);
                    // Example: 6 photos plus the slot make 7 cells; picking 3 inserts them at
                    // index 6, giving 9 photos, and the slot at index 9 is then removed.
                    lpea.notifyDataSetChanged();

                    for (int i = 0; i < picInfos.size(); i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(forData.get(i));
                        imageInfo.setThumbnailUrl(forData.get(i));
                        imageInfoList.add(imageInfo);
                    }

                    break;
            }
        }
    }

    /*图片压缩路径*/
    private String getPath() {
        // The same cache subfolder path is returned whether or not mkdirs had to create it; it is
        // where the picker saves compressed images.
        String path = getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /*选择生活照*/
    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        // Requests storage and camera permissions; the picker opens only if both are granted, and
        // otherwise a toast explains why.
        RxPermissions rxPermissions = new RxPermissions(EditPhotoActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        }else {
                            // 进入相册 以下是例子：不需要的api可以不写
                            PictureSelector.create(EditPhotoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .theme(R.style.picture_white_style)// 主题样式(不设置为黑色) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                    .maxSelectNum(9 - basePhotos.size())// 最大图片选择数量 int
                                    .minSelectNum(1)// 最小选择数量 int
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .previewVideo(false)// 是否可预览视频 true or false
                                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                                    .isCamera(true)// 是否显示拍照按钮 ture or false
                                    .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                    .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                                    .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径,可不填
                                    .enableCrop(false)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .isGif(true)// 是否显示gif图片 true or false
                                    .compressSavePath(getPath())//压缩图片保存地址
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .openClickSound(true)// 是否开启点击声音 true or false
                                    .previewEggs(true)//预览图片时 是否增益其他图片 check or uncheck模式 true or false
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                    .forResult(188);//结果回调onActivityResult code

                        }
                    }
                });
    }

    /*更新生活照*/
    private void postPhotos() {
        // Uploads only local photos, since server photos were already saved and server deletions
        // were sent immediately. If there is nothing new, the method just closes the activity.
        mSVProgressHUD.showWithStatus("加载中...");
        StringBuilder stringBuilder   = new StringBuilder();
        for (int i = 0; i < basePhotos.size(); i++) {
            if (!basePhotos.get(i).getPath().contains("http")) {
                // Each photo becomes "data:<mime type>;base64,<encoded bitmap>" followed by "&",
                // so two picks give "data:image/jpeg;base64,AAA&data:image/png;base64,BBB&" before
                // trimming.
                stringBuilder.append("data:" +
                        basePhotos.get(i).getType() +
                        ";" + "base64," +
                        CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                stringBuilder.append("&");
            }
        }
        if (!stringBuilder.toString().equals("")) {
            // Drops the trailing "&" so the separator appears only between entries.
            String s = stringBuilder.toString().substring(0, stringBuilder.length() - 1);

            RetrofitServiceManager.getInstance()
            .create(UserInfo_Interface.class)
            .postUserInfoPhoto(HeaderConfig.system,
                    EnctyUtils.getSign(PreferencesUtils.getString(EditPhotoActivity.this, "user_id", "")),
                    s)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    mSVProgressHUD.dismiss();
                    try {
                        // The body is decoded with the platform default charset before being
                        // parsed as JSON.
                        String text = new String(responseBody.bytes());
                        Log.e("33", "修改生活照:" + text);
                        JSONObject jsonObject = new JSONObject(text);
                        // The code is compared as text, so both a numeric 200 and the string "200"
                        // count as success.
                        if ("200".equals(jsonObject.get("code").toString())) {
                            EventBus.getDefault().post(new UpdateUserPhotoEvent());
                            showToastMsg("生活照修改成功!");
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
                    mSVProgressHUD.dismiss();
                    showToastMsg(e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Nothing local to upload, so the activity closes without a request.
            mSVProgressHUD.dismiss();
            finish();
        }
    }

    /*删除生活照*/
    private void deletePhotos(String id) {
        // Sends one delete request per removed server photo, with the photo's id appended to the
        // endpoint path. On success it only notifies and shows a toast, and the page stays open.
        mSVProgressHUD.showWithStatus("加载中...");
            RetrofitServiceManager.getInstance()
            .create(UserInfo_Interface.class)
            .deletePhoto(HeaderConfig.system,
                    EnctyUtils.getSign(PreferencesUtils.getString(EditPhotoActivity.this, "user_id", "")),
                    "https://api.example/v1/change-user-photos/" + id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    mSVProgressHUD.dismiss();
                    try {
                        String text = new String(responseBody.bytes());
                        Log.e("33", "删除生活照:" + text);
                        JSONObject jsonObject = new JSONObject(text);
                        if ("200".equals(jsonObject.get("code").toString())) {
                            EventBus.getDefault().post(new UpdateUserPhotoEvent());
                            showToastMsg("生活照删除成功!");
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

    @Override
    public void onBackPressed() {
        // Builds the same pending-upload text as postPhotos; an empty result means no local photo
        // was added, so the activity closes without asking.
        StringBuilder stringBuilder   = new StringBuilder();
        for (int i = 0; i < basePhotos.size(); i++) {
            if (!basePhotos.get(i).getPath().contains("http")) {
                stringBuilder.append("data:" +
                        basePhotos.get(i).getType() +
                        ";" + "base64," +
                        CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                stringBuilder.append("&");
            }
        }
        if (stringBuilder.toString().equals("")) {
            finish();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);
            builder.setTitle("提示")
                    .setMessage("相册内容有变更，是否保存？")
                    .setPositiveButton("保存 ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();//取消弹出框
                            if (basePhotos.size() > 9) {
                                showToastMsg("图片最多只能上传9张哦");
                            } else {
                                postPhotos();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().cancel();
                    finish();
                }
            });
            builder.create().show();
        }
    }
}
