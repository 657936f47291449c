/*
 * Screen for changing the user's avatar and nickname; it collects the edits in a map and saves
 * them in one request through EditHeadViewModel. Current values arrive either from the view
 * model's targetData, when the intent extra "need" is true, or from the EventPool channel "user
 * info edit data"; both paths go through setData. Picking an image stores its path and MIME type,
 * shows a preview and adds the image as a base64 data URI under avatarBase64. The nickname popup
 * adds username. The toolbar's right text saves if the map is non-empty, and the left icon asks
 * before leaving with unsaved changes. A successful save calls the "refresh edit page" tag and
 * closes the screen.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.ui.SheetDialog.SelectAvatarSheetDialog;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.ShowEdtSWPopWindow;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.SelectImgUtils;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditHeadActivity extends BaseActivity {

    @BindView(R.id.user_photo_info)
    SimpleDraweeView userPhotoInfo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tb_edit_head)
    MyToolBar tbEditHead;
    private ShowEdtSWPopWindow popWindow;
    private EditHeadViewModel baseInfoViewModel;
    /**
     * Pending changes, keyed by the request field names username and avatarBase64. An empty map
     * means there is nothing to save, and that decides what both toolbar buttons do.
     */
    private Map<String, String> map;
    /**
     * Path of the last picked image, either the compressed copy or the original; it is only set in
     * onActivityResult.
     */
    private String avatarPath;
    /**
     * MIME type of that image, used as the prefix of the data URI in postImg.
     */
    private String avatarType;

    @Override
    public void setRes() {
        res = R.layout.activity_edit_head;
    }

    @Override
    public void initView() {
        // bind() has to run before any @BindView field is touched.
        bind();
        baseInfoViewModel = ViewModelProviders.of(this).get(EditHeadViewModel.class);

        // The profile is only fetched here when the starting intent sets "need" to true; otherwise
        // the screen waits for data on the EventPool channel.
        if (getIntent().getBooleanExtra("need", false))
            baseInfoViewModel.getUserDetailInfo();

    }

    @Override
    public void initData() {
        // map is created before the listeners that write into it are attached.
        map = new HashMap<>();
        initListener();
        initDataObserver();
    }

    private void initListener() {
        userPhotoInfo.setOnClickListener(v -> selectAvatar());
        tvNickname.setOnClickListener(v -> {//昵称
            popWindow = new ShowEdtSWPopWindow(this, "nickname", tvNickname);
            popWindow.showPopupWindow(tvNickname);
            popWindow.getTvSend().setOnClickListener(view1 -> {
                String nickname = popWindow.editText.getText().toString().trim();
                // An empty nickname is rejected with a toast and leaves map unchanged; in both
                // cases the popup closes afterwards.
                if (Utils.checkEmpty(nickname)) {
                    showToastMsg("用户名不能为空");
                } else {
                    tvNickname.setText(nickname);
                    map.put("username", nickname);

                }
                popWindow.dismiss();
            });
        });

        tbEditHead.setRightTextListener(v -> {
            // If nothing was edited, no request is sent and the screen just closes.
            if (map.isEmpty()) {
                finish();
            } else {
                // The loading indicator is dismissed by the errData or succData observer when the
                // request finishes.
                LoadingUtils.showWith("保存中");
                baseInfoViewModel.postUserInfo(map);
            }
        });

        tbEditHead.setLeftIconListener(v -> {
            if (!map.isEmpty()) {
                showDialog();
            } else {
                this.finish();
            }
        });
    }

    private void initDataObserver() {
        baseInfoViewModel.targetData.observe(this, this::setData);
        // Data posted on this EventPool tag fills the same views as the fetched profile, so
        // whichever arrives last is what the screen shows.
        EventPool.of(MyDataInfoBean.DataBean.class, "user info edit data").observe(this, this::setData);

        baseInfoViewModel.errData.observe(this, s -> {
            showToastMsg(s);
            LoadingUtils.dismiss();
        });

        baseInfoViewModel.succData.observe(this, s -> {
            // Screens listening on this tag are told to reload before this one closes.
            EventPool.callTag("refresh edit page");
            showToastMsg(s);
            LoadingUtils.dismiss();
            finish();
        });
    }

    private void setData(MyDataInfoBean.DataBean data) {
        userPhotoInfo.setImageURI(data.getAvatar());
        tvNickname.setText(data.getUsername());
    }

    /**
     * 把图片转成base64放入待保存的资料
     */
    private void postImg() {
        // An empty path means there is no image to encode. With avatarType image/jpeg, the stored
        // value becomes "data:image/jpeg;base64," followed by the encoded text.
        if (!avatarPath.equals("")) {
            String photo = CommonUtils.bitmapToString(avatarPath);
            // bitmapToString reports an undecodable file with "nobitmap" and a failed conversion
            // with an empty string; in either case nothing is added to map.
            if (photo.equals("nobitmap")) {
                showToastMsg("无效的图片");
                return;
            } else if (photo.equals("")) {
                showToastMsg("图片转Bitmap失败,请稍后再试");
                return;
            }
            map.put("avatarBase64", "data:" + avatarType + ";base64," + photo);

        }
    }


    /**
     * 选择头像
     */
    private void selectAvatar() {
        // Each sheet item hands this activity to a SelectImgUtils helper: the first opens the
        // camera, the second the gallery.
        new SelectAvatarSheetDialog(this, "取消")
                .builder()
                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black,
                        new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                SelectImgUtils.getImgByCamera(EditHeadActivity.this);
                            }
                        })
                .addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black,
                        new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                SelectImgUtils.getImgByGallery(EditHeadActivity.this);
                            }
                        })
                .show();
    }

    /**
     * Builds a directory path under the app cache and creates the directory if it is absent.
     * mkdirs returns false when the directory already exists, and that result is ignored, so the
     * path is returned either way.
     */
    private String getPath() {
        String path = this.getCacheDir() + "/" + "unipiccompress" +
                "/" + "image" + "/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 取值接值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code CHOOSE_REQUEST are handled, and only the first
        // selected item is used.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片\视频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的


                boolean compressed = selectList.get(0).isCompressed();
                // The compressed copy is preferred because, as the note above says, compression
                // follows cropping, so its path reflects both steps.
                if (compressed) {
                    avatarPath = selectList.get(0).getCompressPath();
                    Log.d("33", "压缩后路径:" + selectList.get(0).getCompressPath());
                } else {
                    avatarPath = selectList.get(0).getPath();
                    Log.d("33", "原图路径:" + selectList.get(0).getPath());

                }
                avatarType = selectList.get(0).getMimeType();

                // The preview is loaded from a file URI built from the local path, before the
                // image is encoded.
                userPhotoInfo.setImageURI(Uri.parse("file://" + avatarPath));
                postImg();
            }
        }
    }


    /**
     * Shown by the toolbar's back icon when map holds changes. Saving posts the map and leaves
     * closing the screen to the succData observer; cancelling discards the edits and closes right
     * away.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.setTitle("提示")
                .setMessage("资料有变更，是否保存？")
                .setPositiveButton("保存 ", (dialog, which) -> {
                    dialog.dismiss();
                    LoadingUtils.showWith("保存中");
                    baseInfoViewModel.postUserInfo(map);
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).create();
        alert.show();
    }


}
