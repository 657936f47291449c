package com.caldador.yujianapp.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.AppContext;

import java.io.File;

/**
 * 头像选择工具
 */
public class SelectImgUtils {

    /**
     * 拍照
     *
     * @param activity 拍照activity
     */
    public static void getImgByCamera(Activity activity) {
        getImgByCamera(PictureSelector.create(activity));
    }

    /**
     * 拍照
     *
     * @param activity 拍照fragment
     */
    public static void getImgByCamera(Fragment activity) {
        getImgByCamera(PictureSelector.create(activity));
    }

    /**
     * 拍照
     *
     * @param ps 图片选择器
     */
    public static void getImgByCamera(PictureSelector ps) {
        // Takes one photo for an avatar, crops it to a 1:1 circle and compresses it into the cache
        // folder from getPath. The result comes back to onActivityResult with request code
        // CHOOSE_REQUEST, so callers must check that code.
        ps.openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .imageFormat(".png")
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)
                .isGif(true)
                .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .withAspectRatio(1, 1)// 裁剪的宽高比 int
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照
     *
     * @param ps 图片选择器
     */
    public static void getImgByCameraNoCrop(PictureSelector ps) {
        // Same camera setup as getImgByCamera, but with enableCrop(false), so the photo is used as
        // taken and only compressed.
        ps.openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .imageFormat(".png")
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)
                .isGif(true)
                .compressSavePath(getPath())//压缩图片保存地址
                .withAspectRatio(1, 1)// 裁剪的宽高比 int
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相册
     *
     * @param activity    相册所在activity
     * @param maxSelector 图片最大选择数，小于2为单选
     * @param minSelector 图片最小选择数
     */
    public static void getImgByGallery(Activity activity, int maxSelector, int minSelector) {
        getImgByGallery(PictureSelector.create(activity), maxSelector, minSelector);
    }

    /**
     * 相册
     *
     * @param activity    相册所在fragment
     * @param maxSelector 图片最大选择数，小于2为单选
     * @param minSelector 图片最小选择数
     */
    public static void getImgByGallery(Fragment activity, int maxSelector, int minSelector) {
        getImgByGallery(PictureSelector.create(activity), maxSelector, minSelector);
    }

    /**
     * 相册
     *
     * @param activity 相册所在activity
     */
    public static void getImgByGallery(Activity activity) {
        getImgByGallery(PictureSelector.create(activity), 1, 1);
    }

    /**
     * 相册
     *
     * @param activity 相册所在fragment
     */
    public static void getImgByGallery(Fragment activity) {
        getImgByGallery(PictureSelector.create(activity), 1, 1);
    }

    /**
     * 相册
     *
     * @param ps          图片选择器
     * @param maxSelector 图片最大选择数，小于2为单选
     * @param minSelector 图片最小选择数
     */
    public static void getImgByGalleryNoCrop(PictureSelector ps, int maxSelector, int minSelector) {
        // Single choice unless more than one image is allowed; for example 0 or 1 gives single and
        // 3 gives multiple.
        int style = PictureConfig.SINGLE;
        if (maxSelector > 1) {
            style = PictureConfig.MULTIPLE;
        }
        // Gallery only, with the camera button hidden and 4 images per row. Images are compressed
        // but not cropped, and the result returns with code CHOOSE_REQUEST.
        ps.openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelector)// 最大图片选择数量 int
                .minSelectNum(minSelector)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(style)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .isGif(true)
                .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
    }

    /**
     * 相册
     *
     * @param ps          图片选择器
     * @param maxSelector 图片最大选择数，小于2为单选
     * @param minSelector 图片最小选择数
     */
    public static void getImgByGallery(PictureSelector ps, int maxSelector, int minSelector) {
        // Same mode rule as getImgByGalleryNoCrop: only maxSelector above 1 turns on multiple
        // choice.
        int style = PictureConfig.SINGLE;
        if (maxSelector > 1) {
            style = PictureConfig.MULTIPLE;
        }
        // Like the no-crop gallery, but each chosen image goes through the circular 1:1 crop
        // before compression.
        ps.openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelector)// 最大图片选择数量 int
                .minSelectNum(minSelector)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(style)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(false)
                .isGif(true)
                .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .withAspectRatio(1, 1)// 裁剪的宽高比 int
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * The returned path ends with a slash and sits under the app cache dir, so the system may
     * clear it when space runs low.
     */
    private static String getPath() {
        String path = AppContext.getInstance().getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        // mkdirs also returns false when the folder already exists, so the path is returned either
        // way.
        if (file.mkdirs()) {
        }
        return path;
    }
}
