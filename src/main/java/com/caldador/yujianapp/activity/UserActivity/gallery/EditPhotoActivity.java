/*
 * Lets the user edit a set of up to nine life photos. It loads the current photos from the server
 * into a three-column grid, adds local pictures through a picker, previews any picture and deletes
 * pictures, then uploads the new local pictures in one request. Four lists are kept in step by
 * position: photoUrls backs the grid and may end with an empty add tile, while basePhotos,
 * imageInfoList and photoIds hold the real photos, their preview entries and the server ids of the
 * loaded photos. Server photos come first and local picks after them, so a position below
 * photoIds.size() names a server photo. Deleting a server photo calls the server at once, while
 * local picks are only counted in newPhotos until postPhotos sends them.
 */
package com.caldador.yujianapp.activity.UserActivity.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.adapter.PicFabuAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PicInfo;
import com.caldador.yujianapp.event.UpdateUserPhotoEvent;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.layout.SpaceItemDecoration;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPhotoActivity extends BaseActivity {
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;

    /**
     * Grid items, one path or URL per photo in grid order, plus a trailing "" that the adapter
     * shows as the add tile while fewer than nine photos are held; in that case this list is one
     * longer than basePhotos.
     */
    private List<String> photoUrls;
    private PicFabuAdapter photoAdapter;
    /**
     * Preview entries for ImagePreview, one per real photo at the same index as in basePhotos, so
     * a grid position can be passed straight to setIndex.
     */
    private List<ImageInfo> imageInfoList;
    /**
     * postPhotos encodes and uploads only the entries whose path does not contain http; the others
     * are left out of the upload body.
     */
    private List<PicInfo> basePhotos;//已有及新选的图片
    @BindView(R.id.rv_editphoto)
    RecyclerView rvEditphoto;
    /**
     * Server ids of the loaded photos, in the same order as the first entries of basePhotos; local
     * picks have no id, so this list can be shorter.
     */
    private List<String> photoIds;//图片id

    private String uid;
    /**
     * Number of local picks not yet uploaded: raised by each picker batch, lowered when a local
     * pick is deleted and reset to 0 after a successful upload. onBackPressed asks to save only
     * while it is non-zero.
     */
    private int newPhotos;
    /**
     * Photo count behind the "have photo" MMKV flag: set from the server list, lowered after each
     * successful server delete and set to basePhotos.size() after a successful upload.
     */
    private int num;//记录图片数量


    @Override
    public void setRes() {
        res = R.layout.activity_editphoto;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        setToolbar();
        photoUrls = new ArrayList<>();
        photoIds = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        rvEditphoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is built on photoUrls, and later changes go through that list with
        // notifyDataSetChanged or through the adapter's addData and remove.
        photoAdapter = new PicFabuAdapter(R.layout.item_fabupic, photoUrls);
        rvEditphoto.addItemDecoration(new SpaceItemDecoration(10));
        rvEditphoto.setAdapter(photoAdapter);
        photoAdapter.openLoadAnimation(1);
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_fabupic:
                        // The last grid item is the add tile only while fewer than nine photos are
                        // held. At nine there is no placeholder, so the last item is a real photo
                        // and is previewed instead. Example: 5 photos give 6 items, and tapping
                        // position 5 opens the picker.
                        if (position == photoUrls.size() - 1) {
                            if (basePhotos.size() < 9) {
                                selectLifePhoto();//选择生活照
                            } else {//已满9张，预览
                                ImagePreview.getInstance()
                                        // 上下文，必须是activity
                                        .setContext(EditPhotoActivity.this)

                                        // 设置从第几张开始看（索引从0开始）
                                        .setIndex(position)

                                        .setImageInfoList(imageInfoList)

                                        //显示下载按钮
                                        .setShowDownButton(true)

                                        //图片加载策略
                                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)

                                        //保存图片的文件夹名
                                        .setFolderName("vcimgdowwnload")

                                        // 缩放倍数
                                        .setScaleLevel(1, 3, 5)

                                        //打开动画时背景透明度渐变时间，毫秒为单位
                                        .setZoomTransitionDuration(300)

                                        //允许拖拽关闭
                                        .setEnableDragClose(true)

                                        .start();
                            }
                        } else {
                            // Any other item is a real photo whose grid position equals its index
                            // in imageInfoList; this branch loads the original image rather than
                            // using NetworkAuto.
                            ImagePreview.getInstance()
                                    // 上下文，必须是activity
                                    .setContext(EditPhotoActivity.this)

                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(position)

                                    .setImageInfoList(imageInfoList)

                                    //显示下载按钮
                                    .setShowDownButton(true)

                                    //图片加载策略
                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)

                                    //保存图片的文件夹名
                                    .setFolderName("vcimgdowwnload")

                                    // 缩放倍数
                                    .setScaleLevel(1, 3, 5)

                                    //打开动画时背景透明度渐变时间，毫秒为单位
                                    .setZoomTransitionDuration(300)

                                    //允许拖拽关闭
                                    .setEnableDragClose(true)

                                    .start();

                        }


                        break;
                    case R.id.iv_delete:

                        AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);  //先得到构造器
                        builder.setTitle("提示") //设置标题
                                .setMessage("确定删除该图片吗？") //设置内容
                                .setPositiveButton("确定 ", new DialogInterface.OnClickListener() { //设置确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Stops a confirm from removing anything once the lists
                                        // are already empty.
                                        if (imageInfoList.size() == 0) {
                                            return;//防止删不存在的图片报错
                                        }
                                        builder.create().cancel();
                                        // The same position is removed from all three per-photo
                                        // lists so they stay aligned. photoUrls can use the same
                                        // index because the placeholder, when present, is always
                                        // last.
                                        imageInfoList.remove(position);
                                        photoUrls.remove(position);
                                        basePhotos.remove(position);//同时删除list
                                        // Dropping from nine photos to eight brings back the add
                                        // tile that was removed when the ninth photo was added.
                                        if (basePhotos.size() == 8) {
                                            photoUrls.add("");
                                        }
                                        photoAdapter.notifyDataSetChanged();
                                        // Positions below photoIds.size() are loaded server
                                        // photos, deleted on the server right away by id; higher
                                        // positions are unsaved local picks and only lower
                                        // newPhotos. Example: with 4 server photos and 2 picks,
                                        // deleting position 5 lowers newPhotos from 2 to 1.
                                        if (position < photoIds.size()) {
                                            deletePhotos(photoIds.remove(position));
                                        } else {
                                            newPhotos--;
                                        }
                                    }
                                });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                        builder.create().show();//在按键响应事件中显示此对话框


                        break;
                }
            }
        });

        // Tapping the save container uploads any local picks; with none, the activity just closes.
        userManageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPhotos();
            }
        });
    }

    @Override
    public void initData() {
        // An extra of 1 skips the server load: the grid starts with only the add tile and the
        // picker opens at once. Any other value, including a missing extra, loads the list from
        // the server behind a loading dialog.
        int nophoto = getIntent().getIntExtra("nophoto", 0);
        if (1 == nophoto) {
            photoUrls.add("");
            selectLifePhoto();
        } else {
            getPhotoList();
            LoadingUtils.showWith("加载中...");
        }

    }

    public void getPhotoList() {

        RetrofitClient.api().getMyInfo()
                .compose(RetrofitClient.baseTransformer(MineInfo.class))
                .subscribe(new BaseObserver<MineInfo>() {
                    @Override
                    protected void onSuccess(MineInfo results) {

                        // A null photo list leaves num unchanged and the grid holding only the add
                        // tile.
                        List<MineInfo.DataBean.photosBean> photos = results.getData().getPhotos();
                        if (photos != null) {
                            num = results.getData().getPhotos().size();
                            MMKV.defaultMMKV().encode("have photo", num > 0);
                            for (MineInfo.DataBean.photosBean photo : results.getData().getPhotos()) {
                                photoUrls.add(photo.getPhoto_path());
                                photoIds.add(photo.getId());
                            }
                        }

                        // These loops run over photoUrls before the placeholder is appended, so
                        // imageInfoList and basePhotos get exactly one entry per server photo.
                        for (int i = 0; i < photoUrls.size(); i++) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setOriginUrl(photoUrls.get(i));
                            imageInfo.setThumbnailUrl(photoUrls.get(i));
                            imageInfoList.add(imageInfo);
                        }

                        List<PicInfo> base64Imgs = new ArrayList<>();
                        for (int i = 0; i < photoUrls.size(); i++) {
                            PicInfo mpicinfo = new PicInfo();
                            // Loaded photos are tagged image/png; the type only matters when
                            // postPhotos encodes an entry, which it does only for paths without
                            // http.
                            mpicinfo.setType("image/png");
                            mpicinfo.setPath(photoUrls.get(i));
                            base64Imgs.add(mpicinfo);
                        }
                        basePhotos.addAll(base64Imgs);
                        // With nine loaded photos, no add tile is shown.
                        if (photoUrls.size() < 9) {
                            photoUrls.add("");
                        }
                        photoAdapter.setNewData(photoUrls);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        showToastMsg(message);
                    }

                    @Override
                    public void onComplete() {
                        LoadingUtils.dismiss();
                    }
                });
    }


    /**
     * 图片选择
     **/
    private void selectLifePhoto() {//修改页面选择图片
        // The picker limit is the room left out of nine: with 6 photos held, at most 3 more can be
        // chosen. The result comes back through onActivityResult.
        SelectImgUtils.getImgByGalleryNoCrop(PictureSelector.create(EditPhotoActivity.this), 9 - basePhotos.size(), 1);

    }


    @Override
    public void onBackPressed() {
        // Server deletions are already sent, so only unsaved local picks make the activity ask
        // before closing.
        if (newPhotos == 0) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);  //先得到构造器
            builder.setTitle("提示") //设置标题
                    .setMessage("相册内容有变更，是否保存？") //设置内容
                    .setPositiveButton("保存 ", new DialogInterface.OnClickListener() { //设置确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                            // Uploads only when at most nine photos are held; otherwise it shows a
                            // toast and stays open.
                            if (basePhotos.size() > 9) {
                                showToastMsg("图片最多只能上传9张哦");
                                return;
                            } else {
                                postPhotos();
                            }
                        }
                    });
            // Cancel discards the local picks and closes without uploading.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().cancel();
                    finish();
                }
            });
            builder.create().show();//在按键响应事件中显示此对话框
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike onBackPressed, the up button ignores newPhotos. It encodes every local photo
            // the way postPhotos does and asks to save only when at least one exists.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                if (!basePhotos.get(i).getPath().contains("http")) {
                    stringBuilder.append("data:" + basePhotos.get(i).getType() + ";base64," + CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                    stringBuilder.append("&");
                }
            }

            if (stringBuilder.toString().equals("")) {
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);  //先得到构造器
                builder.setTitle("提示") //设置标题
                        .setMessage("相册内容有变更，是否保存？") //设置内容
                        .setPositiveButton("保存 ", new DialogInterface.OnClickListener() { //设置确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                if (basePhotos.size() > 9) {
                                    showToastMsg("图片最多只能上传9张哦");
                                    return;
                                } else {
                                    postPhotos();
                                }
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        finish();
                    }
                });
                builder.create().show();//在按键响应事件中显示此对话框

            }

        }
        // Returns the superclass result for every item, including home after the dialog is shown
        // or finish is called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful picker result is handled; a cancelled pick leaves all lists untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                List<LocalMedia> selectListAvatar = PictureSelector.obtainMultipleResult(data);
                // Each batch adds to the picks still to save.
                newPhotos += selectListAvatar.size();

                List<PicInfo> base64Imgs = new ArrayList<>();
                List<String> imgBase64 = new ArrayList<>();
                for (int i = 0; i < selectListAvatar.size(); i++) {
                    PicInfo mpicinfo = new PicInfo();
                    mpicinfo.setType(selectListAvatar.get(i).getMimeType());
                    // A compressed file is preferred over the original path, and the same path
                    // goes into the grid, basePhotos and the preview list.
                    if (selectListAvatar.get(i).isCompressed()) {
                        imgBase64.add(selectListAvatar.get(i).getCompressPath());
                        mpicinfo.setPath(selectListAvatar.get(i).getCompressPath());
                    } else {
                        imgBase64.add(selectListAvatar.get(i).getPath());
                        mpicinfo.setPath(selectListAvatar.get(i).getPath());
                    }
                    base64Imgs.add(mpicinfo);
                }

                basePhotos.addAll(base64Imgs);//集合统一

                // Inserts the new paths at the index of the trailing add tile, so they appear
                // before it. Example: 7 photos give 8 items, and picking 2 inserts at index 7,
                // leaving 9 photos with the tile at index 9.
                photoAdapter.addData(photoUrls.size() - 1, imgBase64);
                // Exactly nine photos fill the grid, so the add tile is dropped.
                if (basePhotos.size() == 9) {
                    photoAdapter.remove(photoUrls.size() - 1);
                }
                photoAdapter.notifyDataSetChanged();

                // Preview entries are appended in pick order, matching the entries just added to
                // basePhotos.
                for (int i = 0; i < base64Imgs.size(); i++) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(imgBase64.get(i));
                    imageInfo.setThumbnailUrl(imgBase64.get(i));
                    imageInfoList.add(imageInfo);
                }

            }

        }
    }

    private String getPath() {
        String path = getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    private static final String TAG = "33";

    /**
     * Builds one body from the local picks. Each basePhotos entry whose path lacks http becomes
     * data:<mime type>;base64,<encoded file>, and entries are joined with &. Example: two picks
     * give two such entries separated by a single &.
     */
    private void postPhotos() {
        LoadingUtils.showWith("加载中...");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < basePhotos.size(); i++) {
            if (!basePhotos.get(i).getPath().contains("http")) {
                stringBuilder.append("data:" + basePhotos.get(i).getType() + ";base64," + CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                stringBuilder.append("&");
            }
        }
        // With no local picks, no request is sent; the loading dialog is closed and the activity
        // finishes.
        if (!stringBuilder.toString().equals("")) {
            // Drops the & appended after the last entry.
            String substring = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
            // The request carries a sign derived from the user id stored in MMKV, and the response
            // is handled on the main thread.
            RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                    .postUserInfoPhoto(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), substring)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    //传入observer
                    .subscribe(new Observer<ResponseBody>() {
                        /**
                         * 请求成功
                         */
                        @Override
                        public void onNext(ResponseBody value) {
                            LoadingUtils.dismiss();
                            try {
                                // The body is read and parsed by hand. A code of "200" means
                                // success, and any other code shows the server's message. Read or
                                // parse failures are only printed, and the activity stays open.
                                String s = new String(value.bytes());
                                Log.d(TAG, "修改生活照:" + s);

                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.get("code").toString();
                                if ("200".equals(code)) {
                                    EventPool.callTag("refresh edit page");
                                    // After success, the local picks count as saved: newPhotos
                                    // resets, num becomes the full photo count and the flag is
                                    // rewritten. Both EventPool tags and an UpdateUserPhotoEvent
                                    // go out before the activity closes.
                                    newPhotos = 0;
                                    num = basePhotos.size();
                                    MMKV.defaultMMKV().encode("have photo",num>0);
                                    EventPool.callTag("photo size change");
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

                        /**
                         * 请求失败
                         */
                        @Override
                        public void onError(Throwable e) {
                            // A request error closes the loading dialog and shows the exception
                            // text; the lists keep the unsent picks.
                            LoadingUtils.dismiss();
                            showToastMsg(e.toString());
                        }

                        /**
                         * 请求成功后并且走完onNext()方法
                         */
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } else {

            LoadingUtils.dismiss();
            finish();
        }
    }

    /**
     * Deletes one loaded photo by id; it is called after the three lists have already dropped that
     * photo.
     */
    private void deletePhotos(String photoid) {
        LoadingUtils.showWith("加载中...");
        // The photo id is appended to a fixed endpoint path, and the request carries the same sign
        // as the upload.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .deletePhoto(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), "https://app.example/v1/change-user-photos/" + photoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //传入observer
                .subscribe(new Observer<ResponseBody>() {
                    /**
                     * 请求成功
                     */
                    @Override
                    public void onNext(ResponseBody value) {
                        LoadingUtils.dismiss();
                        try {
                            String s = new String(value.bytes());
                            Log.d(TAG, "删除生活照:" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.get("code").toString();
                            // The refresh tag fires whatever code the server returns.
                            EventPool.callTag("refresh edit page");
                            if ("200".equals(code)) {
                                // num drops by one only on success, so the "have photo" flag
                                // follows the confirmed count.
                                num--;
                                MMKV.defaultMMKV().encode("have photo",num>0);
                                EventBus.getDefault().post(new UpdateUserPhotoEvent());
                                showToastMsg("生活照删除成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    /**
                     * 请求成功后并且走完onNext()方法
                     */
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * The toolbar replaces the action bar with an empty title and an up button, whose clicks reach
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setToolbar() {
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
}
