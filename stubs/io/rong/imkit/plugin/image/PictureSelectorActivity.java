// Stand-in for RongCloud IMKit's PictureSelectorActivity (io.rong.imkit.plugin.image): only its picture list holders, which PicturePreviewActivity shows.
package io.rong.imkit.plugin.image;

import java.util.List;

public class PictureSelectorActivity {
    public static class MediaItem {
        /** The picture's file path. */
        String uri;
        /** 1 = picture. */
        int mediaType;
    }

    /** The pictures handed to the preview, and those already chosen (may be null). */
    public static class PicItemHolder {
        static List<MediaItem> itemList;
        static List<MediaItem> itemSelectedList;
    }
}
