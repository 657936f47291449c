/*
 * Guide-page data for an XBanner. Each DataBean carries a title, a description and imgpath, an int
 * that getXBannerUrl returns boxed as the Object the banner loads.
 */
package com.caldador.yujianapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * Guide pages of the start screen.
 */
public class GuideData {

    public static class DataBean extends SimpleBannerInfo {
        private String title;
        private String des;
        private int imgpath;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public int getImgpath() { return imgpath; }
        public void setImgpath(int imgpath) { this.imgpath = imgpath; }

        @Override
        public Object getXBannerUrl() { return imgpath; }
    }
}
