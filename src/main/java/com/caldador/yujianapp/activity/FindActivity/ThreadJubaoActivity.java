/*
 * Lets a user report a thread by choosing one of seven reasons, typing an optional note and
 * attaching up to nine photos, then posting all of it to the server. Three lists move in step:
 * lifePhotos feeds the grid adapter and ends with an empty "" add tile while fewer than nine
 * photos are attached; basePhotos holds each photo's MIME type and path for upload; imageInfoList
 * holds the preview entries. Picking, deleting and dragging photos all update the three lists at
 * matching indexes. postJubao encodes the photos, signs a stored token and sends the request off
 * the main thread, closing the screen once the server reports success. isEditType and the note
 * text decide whether leaving the screen asks to submit first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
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
import com.caldador.yujianapp.listener.CustomItemDragCallback;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子举报.
 */
public class ThreadJubaoActivity extends BaseActivity {

    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.edt_jubao)
    EditText edtJubao;
    @BindView(R.id.jubao_item_one)
    LinearLayout jubaoItemOne;
    @BindView(R.id.jubao_item_two)
    LinearLayout jubaoItemTwo;
    @BindView(R.id.jubao_item_three)
    LinearLayout jubaoItemThree;
    @BindView(R.id.jubao_item_four)
    LinearLayout jubaoItemFour;
    @BindView(R.id.jubao_item_five)
    LinearLayout jubaoItemFive;
    @BindView(R.id.jubao_item_six)
    LinearLayout jubaoItemSix;
    @BindView(R.id.jubao_item_seven)
    LinearLayout jubaoItemSeven;
    @BindView(R.id.rv_jubao)
    RecyclerView rvJubao;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;

    /**
     * Starts at 0 and becomes 1 once a photo is added or deleted; it is never reset, and together
     * with an empty note it lets back and home close the screen without a prompt.
     */
    private int isEditType = 0;//是否编辑了.
    @BindView(R.id.isjubao_one)
    ImageView isjubaoOne;
    @BindView(R.id.isjubao_two)
    ImageView isjubaoTwo;
    @BindView(R.id.isjubao_three)
    ImageView isjubaoThree;
    @BindView(R.id.isjubao_four)
    ImageView isjubaoFour;
    @BindView(R.id.isjubao_five)
    ImageView isjubaoFive;
    @BindView(R.id.isjubao_six)
    ImageView isjubaoSix;
    @BindView(R.id.isjubao_seven)
    ImageView isjubaoSeven;
    @BindView(R.id.curr_strnum)
    TextView currStrnum;
    @BindView(R.id.jubao_submit)
    RelativeLayout jubaoSubmit;
    /**
     * Reason text sent with the report; it starts as the first row's text, so a report submitted
     * without tapping a row uses that reason.
     */
    private String jubaoSelRes = "广告骚扰";

    /**
     * Holds the same list the adapter was built with, so adapter inserts and removals change it
     * directly; its last entry is the "" add tile unless nine photos are attached.
     */
    private List<String> lifePhotos;//本地图片路径.
    /**
     * Index i here, in lifePhotos and in imageInfoList always refers to the same photo; the
     * gallery limit and the delete branch keep this list at nine entries or fewer.
     */
    private List<PicInfo> basePhotos;//原始图片.
    private List<ImageInfo> imageInfoList;//本地预览图片路径.
    private PicFabuAdapter lpea;
    private CustomItemDragCallback itemDragAndSwipeCallback;


    @Override
    public void setRes() {
        // Supplies the layout id through the inherited res field.
        res = R.layout.activity_thread_jubao;
    }

    @Override
    public void initView() {
        // Binding comes first because every view field used below is null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        setToolbar();
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        // Seeds the grid with just the add tile, so an empty form shows one tappable cell.
        lifePhotos.add("");//默认添加一项.
        rvJubao.setLayoutManager(new GridLayoutManager(this, 3));
        lpea = new PicFabuAdapter(R.layout.item_fabupic, lifePhotos);
        rvJubao.addItemDecoration(new SpaceItemDecoration(10));
        // The drag callback starts with the grid's current size, which is 1 (only the add tile),
        // and is kept in step through addItem and removeItem as photos come and go.
        itemDragAndSwipeCallback = new CustomItemDragCallback(lpea, lifePhotos.size());
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        touchHelper.attachToRecyclerView(rvJubao);
        // Dragging is started by a long press on the photo image view; onItemDragListener then
        // mirrors each move into the other two lists.
        lpea.enableDragItem(touchHelper, R.id.iv_fabupic, true);
        lpea.setOnItemDragListener(onItemDragListener);

        rvJubao.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_fabupic:
                        // The last cell is the add tile only while fewer than nine photos are
                        // attached. With nine photos lifePhotos holds no tile, so position 8 is
                        // the ninth photo and a tap previews it instead of opening the picker.
                        if (position == lifePhotos.size() - 1) {
                            if (basePhotos.size() < 9) {
                                selectLifePhoto();
                            } else {//已满9张,点击预览.
                                ImagePreview.getInstance()
                                        .setContext(ThreadJubaoActivity.this)
                                        .setIndex(position)
                                        .setImageInfoList(imageInfoList)
                                        .setShowDownButton(true)
                                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                        .setFolderName("vcimgdowwnload")
                                        .setScaleLevel(1, 3, 5)
                                        .setZoomTransitionDuration(300)
                                        .start();
                            }
                        } else {//预览.
                            // Any other position is a photo, and its grid index is also its index
                            // in imageInfoList, so the preview opens on the tapped image.
                            ImagePreview.getInstance()
                                    .setContext(ThreadJubaoActivity.this)
                                    .setIndex(position)
                                    .setImageInfoList(imageInfoList)//要显示的大图的图片链接.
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
                        // Deleting counts as an edit, so leaving afterwards shows the prompt even
                        // with no text.
                        isEditType = 1;
                        itemDragAndSwipeCallback.removeItem(1);
                        // The same position is removed from all three lists so their indexes stay
                        // matched.
                        imageInfoList.remove(position);
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // A size of 8 after removal means there were nine photos and no add tile.
                        // For example 9 photos become 8, lifePhotos drops to 8 entries, and the
                        // tile is appended to give 9 cells again; from 8 down to 7 the tile is
                        // already present, so nothing is added.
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
        // Keeps the character counter beside the note up to date.
        edtJubao.addTextChangedListener(new EdtListener());

        jubaoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button posts right away, without the empty, count and length checks
                // that the toolbar dialog runs.
                postJubao();
            }
        });
    }

    /**
     * Works like a radio group: each of the seven rows stores its own reason text and shows the
     * yes icon on its own row and the no icon on the other six.
     */
    @OnClick({R.id.jubao_item_one, R.id.jubao_item_two, R.id.jubao_item_three, R.id.jubao_item_four, R.id.jubao_item_five, R.id.jubao_item_six, R.id.jubao_item_seven})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jubao_item_one:
                jubaoSelRes = "广告骚扰";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFour.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_two:
                jubaoSelRes = "虚假资料照片";
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFour.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoTwo.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_three:
                jubaoSelRes = "辱骂、攻击";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoFour.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_four:
                jubaoSelRes = "其他";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoFour.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_five:
                jubaoSelRes = "酒托、饭托、婚托等";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFour.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_six:
                jubaoSelRes = "诈骗钱财";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFour.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_seven:
                jubaoSelRes = "色情、暴力等";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFour.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_yes);
                break;
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here; other items go straight to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (isEditType == 0 && edtJubao.getText().toString().equals("")) {
                finish();
            } else {
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示")
                        .setMessage("发布此次编辑？")
                        .setPositiveButton("发布 ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialog.create().cancel();//关闭窗口
                                // Rejects a report that has neither text nor photos, then more
                                // than nine photos, then a note longer than 1000 characters, and
                                // posts only when all three checks pass.
                                if (edtJubao.getText().toString().equals("") && basePhotos.size() == 0) {
                                    showToastMsg("文字内容和图片不能都为空哦");
                                } else if (basePhotos.size() > 9) {
                                    showToastMsg("图片最多只能上传9张哦");
                                } else if (edtJubao.getText().toString().length() > 1000) {
                                    showToastMsg("文字内容不得超过1000个字符哦");
                                } else {
                                    postJubao();
                                }
                            }
                        }).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.create().cancel();
                        finish();
                    }
                });
                dialog.create().show();

            }
        }
        // Returns the superclass result even after handling the up arrow, so the finish or dialog
        // above happens in addition to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the title and installs the toolbar as the action bar so the up arrow can be shown and
     * reported as android.R.id.home.
     */
    private void setToolbar() {
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true); // 设置返回箭头
    }

    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            //拖拽开始的时候调用
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            //拖动过程中调用: the adapter has moved the tile in lifePhotos; the photos and previews follow it.
            basePhotos.add(to, basePhotos.remove(from));
            imageInfoList.add(to, imageInfoList.remove(from));
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            //拖拽结束的时候调用
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picture picker is handled; a cancelled pick or any
        // other request leaves the lists untouched.
        if ((resultCode == RESULT_OK) && (requestCode == PictureConfig.CHOOSE_REQUEST)) {
            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            isEditType = 1;
            List<PicInfo> pinfo = new ArrayList<>();
            List<String> localpath = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                PicInfo picInfo = new PicInfo();
                picInfo.setType(selectList.get(i).getMimeType());
                // Uses the compressed file when the picker produced one and the original
                // otherwise, and the same path goes to both the grid and the upload entry.
                if (selectList.get(i).isCompressed()) {
                    localpath.add(selectList.get(i).getCompressPath());
                    picInfo.setPath(selectList.get(i).getCompressPath());
                } else {
                    localpath.add(selectList.get(i).getPath());
                    picInfo.setPath(selectList.get(i).getPath());
                }
                pinfo.add(picInfo);
            }
            // New photos go to the end of basePhotos, which matches where they are inserted in the
            // grid, just before the add tile.
            basePhotos.addAll(pinfo);
            itemDragAndSwipeCallback.addItem(pinfo.size());//拖拽删除回调添加size个.
            // Inserts the new paths at index size-1 of the adapter's list, that is in front of the
            // trailing "" tile, so the tile stays last.
            lpea.addData(lifePhotos.size() - 1, localpath);
            // Reaching nine removes the tile. For example 6 photos plus 3 picked give 9, and the
            // last entry, the tile, is dropped; the gallery limit in selectLifePhoto keeps the
            // count from passing nine.
            if (basePhotos.size() == 9) {//已满9张图片.
                lpea.remove(lifePhotos.size() - 1);
            }
            lpea.notifyDataSetChanged();
            // Preview entries are appended in the same order as basePhotos, with the local path
            // used for both the full image and the thumbnail.
            for (int i = 0; i < pinfo.size(); i++) {
                ImageInfo imagePic = new ImageInfo();
                imagePic.setOriginUrl(localpath.get(i));
                imagePic.setThumbnailUrl(localpath.get(i));
                imageInfoList.add(imagePic);
            }
        }
    }

    /**
     * Builds a folder path under the app cache dir ending in a slash and creates any missing
     * directories; it returns the path whether or not mkdirs created anything.
     */
    private String getPath() {
        String path = getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    private void selectLifePhoto() {
        SheetDialog dialog = new SheetDialog(ThreadJubaoActivity.this, "取消").builder();
        dialog.setTitle("选择图片来源");
        dialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black, which -> {
            SelectImgUtils.getImgByCameraNoCrop(PictureSelector.create(ThreadJubaoActivity.this));
        }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black, which -> {
                    // The gallery may select only as many photos as free slots remain, for example
                    // 9 - 4 = 5 when four are already attached.
                    SelectImgUtils.getImgByGalleryNoCrop(PictureSelector.create(ThreadJubaoActivity.this),
                            9 - basePhotos.size(),
                            1);
                }
        ).show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar up arrow: no edits and an empty note close at once. Here,
        // though, choosing to save posts without the content checks used in onOptionsItemSelected.
        if (isEditType == 0 && edtJubao.getText().toString().equals("")) {
            finish();
        } else {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示")
                    .setMessage("保存此次编辑？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.create().cancel();//关闭窗口
                            postJubao();
                        }
                    }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.create().cancel();//关闭窗口
                    finish();
                }
            });
            dialog.create().show();

        }
    }

    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the note length as counted by String.length, that is in UTF-16 code units,
            // which is the same measure the 1000-character check in onOptionsItemSelected uses.
            currStrnum.setText(String.valueOf(s.toString().length()));

        }
    }

    private void postJubao() {
        // The loading indicator stays up until onNext or onError dismisses it.
        LoadingUtils.showWith("加载中...");
        String pics = "";
        if (basePhotos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                // Each photo becomes a data URI of its MIME type and base64 bitmap text, with an
                // "&" appended after it.
                sb.append("data:" + basePhotos.get(i).getType() + ";base64," + CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                sb.append("&");
            }
            // Drops the final "&". For two photos the result is
            // "data:<type>;base64,<b1>&data:<type>;base64,<b2>"; with no photos pics stays "".
            pics = sb.toString().substring(0, sb.length() - 1);
        }

        // Reads the stored "user_id" value, defaulting to "" if none is stored, and passes it to
        // EnctyUtils.getSign to build the signature parameter.
        String token = MMKV.defaultMMKV().decodeString("user_id", "");
        String signPara = EnctyUtils.getSign(token);
        // The thread id, user id and type come from the launching intent, and each falls back to 1
        // when the extra is absent.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postJubao(HeaderConfig.system,
                signPara,
                edtJubao.getText().toString(),
                getIntent().getIntExtra("threadId", 1),
                getIntent().getIntExtra("UserId", 1),
                jubaoSelRes,
                pics,
                getIntent().getIntExtra("type", 1)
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
                            String result = new String(responseBody.bytes());
                            Log.d("33", "帖子举报:" + result);
                            JSONObject object = new JSONObject(result);
                            // The code is compared as text, so both a numeric 200 and a string
                            // "200" count as success. A missing field throws JSONException, which
                            // is caught, and by then the loading indicator has already been
                            // dismissed.
                            if ("200".equals(object.get("code").toString())) {
                                showToastMsg("举报成功!");
                                finish();
                            } else {
                                // On failure the server's message is shown and the screen stays
                                // open, so the user can change the report and submit again.
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // Network and HTTP errors are shown as the raw throwable text, and the
                        // form is left as it is.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
