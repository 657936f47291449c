/*
 * Lets a user send feedback text with optional pictures. initView binds the views, builds a
 * three-column picture grid whose last tile adds pictures, and wires the submit button.
 * selectPhoto opens a camera-or-gallery sheet, and onActivityResult records each returned picture.
 * postAdvice encodes the pictures and posts them on an io thread, with the reply handled on the
 * main thread. lifePhotos and basePhotos share indexes for real pictures, and each add or delete
 * is applied to both, while the add tile lives only in lifePhotos.
 */
package com.caldador.yujianapp.activity.setting;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈: text and up to 9 pictures, sent to reports with type 3.
 */
public class AdviceActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in initView, so they are null before it runs.
     */
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.jubao_submit)
    RelativeLayout jubaoSubmit;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.edt_jubao)
    EditText edtJubao;
    @BindView(R.id.rv_jubao)
    RecyclerView rvJubao;

    /**
     * lifePhotos drives the grid and ends with an empty-string add tile while fewer than 9
     * pictures are chosen; basePhotos holds one entry per real picture.
     */
    private List<String> lifePhotos;//本地图片路径.
    private List<PicInfo> basePhotos;//原始图片.
    /**
     * The adapter is built on lifePhotos itself, so its addData and remove calls change that list
     * and the size checks below see the result.
     */
    private PicFabuAdapter lpea;

    @Override
    public void setRes() {
        res = R.layout.activity_advice;
    }

    @Override
    public void initView() {
        // Binding must come first, because every line after it uses the bound views.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true); // 设置返回箭头
        toolbarTitle.setText("意见反馈");
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        // The empty string marks the add tile, so the grid starts with one tile and no pictures.
        lifePhotos.add("");//默认添加一项.
        rvJubao.setLayoutManager(new GridLayoutManager(this, 3));
        lpea = new PicFabuAdapter(R.layout.item_fabupic, lifePhotos);
        rvJubao.addItemDecoration(new SpaceItemDecoration(10));
        rvJubao.setAdapter(lpea);
        // Positions come from lifePhotos, and they match basePhotos for every real picture because
        // the add tile is always last.
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_fabupic:
                        // Only the last tile opens the picker, and only while it is still the add
                        // tile; with 9 pictures the last tile is a real picture and
                        // basePhotos.size() is 9, so taps do nothing.
                        if (position == lifePhotos.size() - 1 && basePhotos.size() < 9) {
                            selectPhoto();
                        }
                        break;
                    case R.id.iv_delete:
                        // The delete icon sits on real pictures only, so the same position exists
                        // in both lists.
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // Only a drop from 9 to 8 brings the tile back, because the tile was
                        // removed at 9; below that it is still present.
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
        jubaoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pictures are optional, so only an empty text field stops the request.
                if (edtJubao.getText().toString().equals("")) {
                    showToastMsg("请填写您的意见或建议");
                } else {
                    postAdvice();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initView closes the screen without sending.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, and a cancelled picker, leave both lists untouched.
        if ((resultCode == RESULT_OK) && (requestCode == PictureConfig.CHOOSE_REQUEST)) {
            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> localpath = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                PicInfo picInfo = new PicInfo();
                // The mime type is kept because postAdvice writes it into each picture's data
                // prefix.
                picInfo.setType(selectList.get(i).getMimeType());
                // The compressed file is preferred when the picker made one, and the same path
                // goes into the grid and into the PicInfo used for upload.
                if (selectList.get(i).isCompressed()) {
                    localpath.add(selectList.get(i).getCompressPath());
                    picInfo.setPath(selectList.get(i).getCompressPath());
                } else {
                    localpath.add(selectList.get(i).getPath());
                    picInfo.setPath(selectList.get(i).getPath());
                }
                basePhotos.add(picInfo);
            }
            // New pictures go in before the add tile, which is dropped once 9 are chosen.
            lpea.addData(lifePhotos.size() - 1, localpath);
            // With 3 pictures and 3 new ones, lifePhotos goes from 4 entries to 7, the tile
            // staying last; with 6 and 3 new ones basePhotos reaches 9, so the tile at the end is
            // dropped.
            if (basePhotos.size() == 9) {//已满9张图片.
                lpea.remove(lifePhotos.size() - 1);
            }
            lpea.notifyDataSetChanged();
        }
    }

    private void selectPhoto() {
        // Both choices go through PictureSelector, whose result comes back in onActivityResult.
        SheetDialog dialog = new SheetDialog(AdviceActivity.this, "取消").builder();
        dialog.setTitle("选择图片来源");
        dialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black, which -> {
            SelectImgUtils.getImgByCameraNoCrop(PictureSelector.create(AdviceActivity.this));
        }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black, which -> {
                    // The gallery limit is the room left, so with 4 pictures chosen at most 5 more
                    // can be picked.
                    SelectImgUtils.getImgByGalleryNoCrop(PictureSelector.create(AdviceActivity.this),
                            9 - basePhotos.size(),
                            1);
                }
        ).show();
    }

    /**
     * Sends the text and the pictures as "data:<mime>;base64,<payload>" joined with "&".
     */
    private void postAdvice() {
        // The loading dialog is dismissed in both onNext and onError, so every outcome clears it.
        LoadingUtils.showWith("加载中...");
        // With no pictures this empty string is sent as the picture field.
        String pics = "";
        if (basePhotos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                // Each picture is read from its path and Base64-encoded here, on the calling
                // thread, before the request starts.
                sb.append("data:" + basePhotos.get(i).getType() + ";base64," + CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                sb.append("&");
            }
            // Drops the trailing "&", so two pictures give
            // "data:<mime>;base64,<A>&data:<mime>;base64,<B>".
            pics = sb.toString().substring(0, sb.length() - 1);
        }
        // The sign is built from the user_id stored in MMKV, and the network call runs on an io
        // thread while its callbacks run on the main thread so they can touch views.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postAdvice(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                edtJubao.getText().toString(),
                pics,
                3
        )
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
                            // The whole body is read as text and parsed as JSON; a read or parse
                            // failure falls to the catch below.
                            String result = new String(responseBody.bytes());
                            Log.d("33", "意见反馈:" + result);
                            JSONObject object = new JSONObject(result);
                            // Comparing the string form lets both a numeric 200 and the string
                            // "200" count as success, after which the screen closes.
                            if ("200".equals(object.get("code").toString())) {
                                showToastMsg("提交成功，感谢您的反馈!");
                                finish();
                            } else {
                                // Any other code shows the server's own message, and the screen
                                // stays open so the user can try again.
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // The exception text is shown to the user, so a broken reply is
                            // reported rather than silently dropped.
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures also end here with the exception text, keeping the
                        // entered text and pictures.
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
