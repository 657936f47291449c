/*
 * Describes the VIP plans: a description text and three lists of feature entries, one per plan.
 * Each VipBean extends XBanner's SimpleBannerInfo and returns its icon from getXBannerUrl, so any
 * plan's list can feed an XBanner carousel directly.
 */
package com.caldador.yujianapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import java.util.List;

/**
 * VIP plans and their functions, v2/vip-times.
 */
public class VipPowerBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String vip_desc;
        /**
         * Each of vip1, vip2 and vip3 is null, not an empty list, when the reply lacks it.
         */
        private List<VipBean> vip1;
        private List<VipBean> vip2;
        private List<VipBean> vip3;

        public String getVip_desc() { return vip_desc; }
        public List<VipBean> getVip1() { return vip1; }
        public List<VipBean> getVip2() { return vip2; }
        public List<VipBean> getVip3() { return vip3; }

        public static class VipBean extends SimpleBannerInfo {
            private String icon;
            private String title;
            private String des;

            public String getIcon() { return icon; }
            public String getTitle() { return title; }
            public String getDes() { return des; }

            @Override
            public Object getXBannerUrl() { return icon; }
        }
    }
}
