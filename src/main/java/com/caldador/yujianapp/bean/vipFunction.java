/*
 * Holds a list of FucBean items, each with a fucImg value, a title and a description, which can
 * serve as XBanner items through SimpleBannerInfo.
 */
package com.caldador.yujianapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

public class vipFunction {

    private List<FucBean> fucData;

    public List<FucBean> getFucData() {
        return fucData;
    }

    public void setFucData(List<FucBean> fucData) {
        this.fucData = fucData;
    }

    public static class FucBean extends SimpleBannerInfo {
        /**
         * A boxed Integer, so an unset value reads as null rather than 0 and must be checked
         * before unboxing.
         */
        private Integer fucImg;
        private String fucTit;

        private  String fucDes;

        public Integer getFucImg() {
            return fucImg;
        }

        public void setFucImg(Integer fucImg) {
            this.fucImg = fucImg;
        }

        public String getFucTit() {
            return fucTit;
        }

        public void setFucTit(String fucTit) {
            this.fucTit = fucTit;
        }

        public String getFucDes() {
            return fucDes;
        }

        public void setFucDes(String fucDes) {
            this.fucDes = fucDes;
        }

        /**
         * Returns null, since an item has no url of its own, only the three fields above.
         */
        @Override
        public Object getXBannerUrl() {
            return null;
        }
    }
}
