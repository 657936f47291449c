/*
 * Lets the user write a post of text and up to nine pictures, and sends both in one request. Three
 * parallel lists are kept in step as pictures are picked or deleted. Picking goes out to
 * PictureSelector through a sheet dialog and comes back in onActivityResult. Deletions arrive
 * through the adapter's child-click listener. The submit button and the back prompt both go
 * through checkFabu, which calls postFabu only when the limits hold. postFabu turns each picture
 * into a base64 data URL and posts it with the text and a sign built from the stored user id.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.caldador.yujianapp.bean.PicInfo;
import com.caldador.yujianapp.event.UpdateFabuThread;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.ui.SheetDialog.SheetDialog;
import com.caldador.yujianapp.ui.layout.SpaceItemDecoration;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SelectImgUtils;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态: text and up to 9 photos, posted to forum-posts. After a successful post the feeds
 * reload through UpdateFabuThread.
 */
public class FindFabuActivity extends BaseActivity {

    private Toolbar toolbarContainer;
    private EditText edtFabu;
    private TextView currStrnum;
    private RecyclerView rvFabu;
    private RelativeLayout fabuSubmit;

    /**
     * Set to 1 by any picture pick or delete and never reset. Together with the text, it decides
     * whether leaving asks first.
     */
    private int isEditType = 0;//是否编辑了.

    /**
     * lifePhotos drives the grid and ends with an empty-string add tile while fewer than 9 photos
     * are chosen; basePhotos and imageInfoList hold one entry per real photo, index-aligned.
     */
    private List<String> lifePhotos;//本地图片路径.
    private List<PicInfo> basePhotos;//原始图片.
    private List<ImageInfo> imageInfoList;//本地预览图片路径.
    private PicFabuAdapter lpea;

    @Override
    public void setRes() {
        res = R.layout.activity_find_fabu;
    }

    @Override
    public void initView() {
        toolbarContainer = findViewById(R.id.toolbar_container);
        edtFabu = findViewById(R.id.edt_fabu);
        currStrnum = findViewById(R.id.curr_strnum);
        rvFabu = findViewById(R.id.rv_fabu);
        fabuSubmit = findViewById(R.id.fabu_submit);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        setToolbar();
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        // The list starts with only the add tile, so the grid first shows a single tap target at
        // position 0.
        lifePhotos.add("");//默认添加一项.
        // Three columns, so a full set of 9 pictures takes exactly three rows.
        rvFabu.setLayoutManager(new GridLayoutManager(this, 3));
        // The later addData and remove calls use lifePhotos indices, so the adapter and lifePhotos
        // have to stay the same sequence.
        lpea = new PicFabuAdapter(R.layout.item_fabupic, lifePhotos);
        rvFabu.addItemDecoration(new SpaceItemDecoration(10));
        rvFabu.setAdapter(lpea);

        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_fabupic:
                        // The last cell opens the picker only while fewer than 9 pictures are
                        // chosen. With 9 chosen there is no add tile, so tapping position 8 (size
                        // 9) previews that photo instead.
                        if (position == lifePhotos.size() - 1 && basePhotos.size() < 9) {
                            selectLifePhoto();
                        } else {//预览.
                            // The grid position can index imageInfoList directly because the add
                            // tile, when present, is always the last cell.
                            ImagePreview.getInstance()
                                    .setContext(FindFabuActivity.this)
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
                        isEditType = 1;
                        // All three lists drop the same index so they stay aligned. For example,
                        // deleting position 1 of [a, b, c, ""] leaves [a, c, ""].
                        imageInfoList.remove(position);
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // The grid was full, so the add tile comes back.
                        if (basePhotos.size() == 8) {
                            lifePhotos.add("");//添加一项
                        }
                        lpea.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // The watcher only updates the counter; limits are checked at submit time.
        edtFabu.addTextChangedListener(new EdtListener());

        fabuSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFabu();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow goes through onBackPressed, so it gets the same publish-or-discard
        // prompt as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        // An empty title keeps the app label off the toolbar.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true); // 设置返回箭头
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only when no picture was picked or deleted and the text is empty.
        if (isEditType == 0 && edtFabu.getText().toString().equals("")) {
            finish();
        } else {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示")
                    .setMessage("发布此次编辑？")
                    .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Publishing from the prompt still runs the checks; a failing check
                            // shows a toast and the page stays open.
                            checkFabu();
                        }
                    }).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            dialog.create().show();
        }
    }

    /**
     * Text or at least one picture, at most 9 pictures and 1000 characters.
     */
    private void checkFabu() {
        // For example, empty text with no pictures is refused, while empty text with one picture
        // passes to the next checks.
        if (edtFabu.getText().toString().equals("") && basePhotos.size() == 0) {
            showToastMsg("文字内容和图片不能都为空哦");
        } else if (basePhotos.size() > 9) {
            showToastMsg("图片最多只能上传9张哦");
        } else if (edtFabu.getText().toString().length() > 1000) {
            showToastMsg("文字内容不得超过1000个字符哦");
        } else {
            postFabu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the picture selector is handled; a cancelled pick changes
        // nothing.
        if ((resultCode == RESULT_OK) && (requestCode == PictureConfig.CHOOSE_REQUEST)) {
            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            isEditType = 1;
            List<PicInfo> pinfo = new ArrayList<>();
            List<String> localpath = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                PicInfo picInfo = new PicInfo();
                picInfo.setType(selectList.get(i).getMimeType());
                // The compressed file is used when the selector produced one; otherwise the
                // original path is used.
                if (selectList.get(i).isCompressed()) {
                    localpath.add(selectList.get(i).getCompressPath());
                    picInfo.setPath(selectList.get(i).getCompressPath());
                } else {
                    localpath.add(selectList.get(i).getPath());
                    picInfo.setPath(selectList.get(i).getPath());
                }
                pinfo.add(picInfo);
            }
            basePhotos.addAll(pinfo);
            // New pictures go in before the add tile, which is dropped once 9 are chosen.
            lpea.addData(lifePhotos.size() - 1, localpath);
            if (basePhotos.size() == 9) {//已满9张图片.
                // At 9 pictures the tile is now the last entry, so removing index size - 1 drops
                // only the tile.
                lpea.remove(lifePhotos.size() - 1);
            }
            lpea.notifyDataSetChanged();
            // imageInfoList is appended in the same order as localpath, keeping preview indices
            // equal to grid positions.
            for (int i = 0; i < pinfo.size(); i++) {
                ImageInfo imagePic = new ImageInfo();
                imagePic.setOriginUrl(localpath.get(i));
                imagePic.setThumbnailUrl(localpath.get(i));
                imageInfoList.add(imagePic);
            }
        }
    }

    private void selectLifePhoto() {
        SheetDialog dialog = new SheetDialog(FindFabuActivity.this, "取消").builder();
        dialog.setTitle("选择图片来源");
        dialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black, which -> {
            SelectImgUtils.getImgByCameraNoCrop(PictureSelector.create(FindFabuActivity.this));
        }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black, which -> {
                    // The gallery limit is what is left of 9. For example, with 4 chosen the
                    // selector allows 5 more.
                    SelectImgUtils.getImgByGalleryNoCrop(PictureSelector.create(FindFabuActivity.this),
                            9 - basePhotos.size(),
                            1);
                }
        ).show();
    }

    /**
     * Updates the character counter after each text change.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current character count, the same value checked against 1000 in checkFabu.
            currStrnum.setText(String.valueOf(s.toString().length()));
        }
    }

    /**
     * Posts the text and the pictures as "data:<mime>;base64,<payload>" joined with "&".
     */
    private void postFabu() {
        // The indicator goes up before encoding, because the pictures are encoded here on the
        // calling thread before the request starts.
        LoadingUtils.showWith("加载中...");
        String pics = "";
        if (basePhotos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                // Each entry is a data URL built from the picture's MIME type and its encoded
                // file, such as "data:image/jpeg;base64," followed by the payload.
                sb.append("data:" + basePhotos.get(i).getType() + ";base64," + CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                sb.append("&");
            }
            // Drops the trailing "&" that the loop adds after the last entry. With no pictures,
            // pics stays the empty string.
            pics = sb.toString().substring(0, sb.length() - 1);
        }

        // The sign is computed from the user id stored in MMKV, with "" when none is stored.
        String signPara = EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", ""));
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postFabuThread(HeaderConfig.system,
                signPara,
                edtFabu.getText().toString(),
                pics
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicator is dismissed before parsing, so it closes whether the
                        // reply succeeds, fails or cannot be read.
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "发布动态:" + result);
                            JSONObject object = new JSONObject(result);
                            // Comparing through toString accepts the code whether the JSON holds
                            // it as the number 200 or the string "200".
                            if ("200".equals(object.get("code").toString())) {
                                showToastMsg("发布成功!");
                                //刷新动态列表
                                EventBus.getDefault().post(new UpdateFabuThread());
                                finish();
                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or bad JSON is only logged; no toast appears and
                            // the page stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // A network or HTTP failure shows the exception's text as the toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
