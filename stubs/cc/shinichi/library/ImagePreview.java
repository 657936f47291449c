// Stand-in for BigImageViewPager (cc.shinichi.library): opens a full-screen dialog that pages through the given pictures (Glide), with double-tap zoom, tap or fling to close and a save button.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    public enum LoadStrategy {
        /** The full picture, with the small one shown while it loads. */
        Default,
        /** The full picture on an unmetered network, else the small one. */
        NetworkAuto,
        /** Always the full picture. */
        AlwaysOrigin
    }

    private Context context;
    private int index;
    private List<ImageInfo> imageInfoList;
    private boolean showDownButton;
    private LoadStrategy loadStrategy;
    private String folderName;
    private float[] scaleLevels;
    private int zoomTransitionDuration;
    private boolean enableDragClose;

    private ImagePreview() {
        reset();
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    /** The zoom steps a double tap goes through. */
    public ImagePreview setScaleLevel(int min, int medium, int max) {
        this.scaleLevels = new float[]{min, medium, max};
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        this.zoomTransitionDuration = duration;
        return this;
    }

    /** Lets a vertical fling close the preview. */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    /** Opens the preview with the settings given, then clears them for the next caller. */
    public void start() {
        // Opens a Dialog over the caller in this stub, unlike the library, which starts its own
        // preview activity.
        new PreviewDialog(context, new ArrayList<>(imageInfoList), index, showDownButton, loadStrategy,
                folderName, scaleLevels, zoomTransitionDuration, enableDragClose).show();
        reset();
    }

    private void reset() {
        context = null;
        index = 0;
        imageInfoList = null;
        showDownButton = false;
        loadStrategy = LoadStrategy.Default;
        folderName = "ImagePreview";
        scaleLevels = new float[]{1, 3, 5};
        zoomTransitionDuration = 200;
        enableDragClose = false;
    }

    private static class PreviewDialog extends Dialog {
        private final List<ImageInfo> images;
        private final LoadStrategy loadStrategy;
        private final String folderName;
        private final float[] scaleLevels;
        private final int zoomDuration;
        private final boolean dragClose;
        private final ViewPager pager;

        PreviewDialog(Context context, List<ImageInfo> images, int index, boolean showDownButton,
                      LoadStrategy loadStrategy, String folderName, float[] scaleLevels,
                      int zoomDuration, boolean dragClose) {
            super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.images = images;
            this.loadStrategy = loadStrategy;
            this.folderName = folderName;
            this.scaleLevels = scaleLevels;
            this.zoomDuration = zoomDuration;
            this.dragClose = dragClose;

            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(Color.BLACK);
            pager = new ViewPager(context);
            root.addView(pager);

            TextView counter = label(context);
            root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            if (showDownButton) {
                TextView save = label(context);
                save.setText("保存");
                save.setOnClickListener(v -> save(images.get(pager.getCurrentItem())));
                root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            }
            setContentView(root);

            pager.setAdapter(new ImagePagerAdapter());
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    counter.setText((position + 1) + "/" + images.size());
                }
            });
            pager.setCurrentItem(index, false);
            counter.setText((pager.getCurrentItem() + 1) + "/" + images.size());
        }

        private static TextView label(Context context) {
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setTextSize(16);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }

        private String addressOf(ImageInfo info) {
            String thumb = info.getThumbnailUrl() != null ? info.getThumbnailUrl() : info.getOriginUrl();
            if (loadStrategy == LoadStrategy.NetworkAuto) {
                ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                return cm != null && cm.isActiveNetworkMetered() ? thumb : info.getOriginUrl();
            }
            return info.getOriginUrl();
        }

        private void load(ImageInfo info, ImageView view) {
            if (loadStrategy == LoadStrategy.Default && info.getThumbnailUrl() != null) {
                Glide.with(getContext()).load(info.getOriginUrl())
                        .thumbnail(Glide.with(getContext()).load(info.getThumbnailUrl())).into(view);
            } else {
                Glide.with(getContext()).load(addressOf(info)).into(view);
            }
        }

        /** Copies the picture into the app's Pictures/folderName folder. */
        private void save(ImageInfo info) {
            Context context = getContext().getApplicationContext();
            String address = info.getOriginUrl();
            new Thread(() -> {
                String message;
                try {
                    File source = Glide.with(context).downloadOnly().load(address).submit().get();
                    File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName);
                    folder.mkdirs();
                    File target = new File(folder, System.currentTimeMillis() + ".jpg");
                    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    message = "已保存到 " + target.getAbsolutePath();
                } catch (Exception e) {
                    message = "保存失败";
                }
                String text = message;
                pager.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
            }).start();
        }

        private class ImagePagerAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Zoom here comes only from double taps cycling through the scale levels; this
                // stub has no pinch zoom, unlike the library's image views.
                GestureDetector detector = new GestureDetector(container.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    private int level;

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        dismiss();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        level = (level + 1) % scaleLevels.length;
                        image.setPivotX(e.getX());
                        image.setPivotY(e.getY());
                        image.animate().scaleX(scaleLevels[level]).scaleY(scaleLevels[level])
                                .setDuration(zoomDuration).start();
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (dragClose && Math.abs(velocityY) > Math.abs(velocityX) * 2) {
                            dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                image.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
                load(images.get(position), image);
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        }
    }
}
