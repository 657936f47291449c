/*
 * Adds a camera button to the chat extension that takes a photo, opens a preview and then sends
 * the photo as an image. onClick stores the RongExtension and either calls requestCamera or asks
 * for permissions, whose answer arrives in onRequestPermissionResult. requestCamera keeps the
 * target file in mTakePictureUri and starts the camera with request code 23. onActivityResult then
 * fills the picture selector state by reflection and opens PicturePreviewActivity, and on a result
 * code of 1 hands the photo to the extension's click listener.
 */
package com.caldador.yujianapp.ui.RongPlugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.caldador.yujianapp.R;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.plugin.image.PicturePreviewActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TakePhotoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private String TAG = TakePhotoPlugin.class.getSimpleName();
    /**
     * File-scheme Uri of the photo's target file, set by requestCamera and used by both branches
     * of onActivityResult; the camera app is given a content Uri for the same file instead.
     */
    private Uri mTakePictureUri;
    /**
     * Set in onClick and used by requestCamera and onActivityResult, so neither may run before a
     * click.
     */
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.r_icon_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍摄";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        this.extension = extension;
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            requestCamera();
        } else {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    /**
     * Request code 23 is the one requestCamera uses, and resultCode 0 is Activity.RESULT_CANCELED,
     * so a cancelled capture opens no preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 23：拍照请求
        if (requestCode == 23 && resultCode != 0 && mTakePictureUri != null) {
            try {
                // The uri field of this nested library class gets the plain file path, not the Uri
                // string.
                Class<?> mediaItemClass = Class.forName("io.rong.imkit.plugin.image.PictureSelectorActivity$MediaItem");
                Field uriField = mediaItemClass.getDeclaredField("uri");
                uriField.setAccessible(true);
                Field mediaTypeField = mediaItemClass.getDeclaredField("mediaType");
                mediaTypeField.setAccessible(true);
                Object mediaItemObject = mediaItemClass.newInstance();
                uriField.set(mediaItemObject, mTakePictureUri.getPath());
                mediaTypeField.set(mediaItemObject, 1);//mTakePictureUri类型 1 图片

                // itemList and itemSelectedList are set with a null target, so they are static
                // fields; they hold the one new photo and no selection list when
                // PicturePreviewActivity starts.
                Class<?> picItemHolderClass = Class.forName("io.rong.imkit.plugin.image.PictureSelectorActivity$PicItemHolder");
                Field itemListField = picItemHolderClass.getDeclaredField("itemList");
                itemListField.setAccessible(true);

                Field itemSelectedListField = picItemHolderClass.getDeclaredField("itemSelectedList");
                itemSelectedListField.setAccessible(true);

                ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.add(mediaItemObject);

                itemListField.set(null, arrayList);
                itemSelectedListField.set(null, null);

                Intent imagePreview = new Intent(
                        extension.getContext(), PicturePreviewActivity.class);
                extension.startActivityForPluginResult(imagePreview, 0, this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**跳转到发送信息界面*/
        if (resultCode == 1) {
            // This branch tests only resultCode, not requestCode; it reads the extension's private
            // click listener by reflection and passes a one-entry map from the photo's Uri string
            // to 1, with sendOrigin false when the result lacks that extra.
            try {
                Field mExtensionField = RongExtension.class.getDeclaredField("mExtensionClickListener");
                mExtensionField.setAccessible(true);
                IExtensionClickListener mExtension = (IExtensionClickListener) mExtensionField.get(extension);
                if (mExtension != null && data != null) {
                    boolean sendOrigin = data.getBooleanExtra("sendOrigin", false);
                    LinkedHashMap<String, Integer> pictureMap = new LinkedHashMap<>();
                    pictureMap.put(mTakePictureUri.toString(), 1);
                    mExtension.onImageResult(pictureMap, sendOrigin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected void requestCamera() {
        Context context = extension.getContext();
        // Photos go to the shared Pictures directory, created when missing; naming each file by
        // the current milliseconds plus .jpg gives every capture a new file.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        String filename = System.currentTimeMillis() + ".jpg";

        File out = new File(file, filename);
        mTakePictureUri = Uri.fromFile(out);

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(openCameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no app able to handle ACTION_IMAGE_CAPTURE a toast is shown and nothing starts,
        // though mTakePictureUri is already set.
        if (resolveInfoList.size() <= 0) {
            Toast.makeText(context, context.getResources().getString(R.string.rc_voip_cpu_error), Toast.LENGTH_SHORT).show();
        } else {
            Uri cameraUri = null;
            try {
                // The authority is the package name followed by a string resource; failing to
                // build the content Uri throws a RuntimeException pointing at the FileProvider
                // setup.
                String AUTHORITY = context.getPackageName() + context.getString(R.string.rc_authorities_fileprovider);
                cameraUri = FileProvider.getUriForFile(context, AUTHORITY, out);
            } catch (Exception e) {
                throw new RuntimeException("Please check IMKit Manifest FileProvider config. Please refer to http://support.rongcloud.cn/kb/NzA1");
            }

            // Each matching camera app gets read and write grants, since it must write the photo
            // into this app's file through the content Uri.
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            extension.startActivityForPluginResult(openCameraIntent, 23, this);
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int requestCode, String[] permissions, int[] grantResults) {

        // Rechecks the permissions rather than reading grantResults; if any is still missing the
        // not-granted alert is shown, otherwise the camera opens, and true is returned either way.
        if (!PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            rongExtension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        } else {
            requestCamera();
        }
        return true;
    }
}
