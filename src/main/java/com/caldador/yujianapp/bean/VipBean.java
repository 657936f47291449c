/*
 * Represents one VIP privilege as a drawable resource id, a title and a short description, and
 * supplies a default set of seven. It extends the XBanner library's SimpleBannerInfo so that
 * instances can be given to an XBanner as items.
 */
package com.caldador.yujianapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.caldador.yujianapp.R;

import java.util.ArrayList;
import java.util.List;

public class VipBean extends SimpleBannerInfo {
    private int icon;
    private String title;
    private String content;
    public VipBean(int icon, String title, String content){
        this.icon=icon;
        this.title=title;
        this.content=content;
    }
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A new list is built on each call, so a caller can modify it without affecting later calls;
     * the entries keep the order they are added in.
     */
    public static List<VipBean> getDefaultData(){
        List<VipBean> list = new ArrayList<>();
        list.add(new VipBean(R.mipmap.vipcenter_chat,"主动搭讪","每日5次"));
        list.add(new VipBean(R.mipmap.vipcenter_see_me,"查看访客","查看所有用户来访记录"));
        list.add(new VipBean(R.mipmap.vipcenter_search,"高级搜索","精准找到符合你要求的Ta"));
        list.add(new VipBean(R.mipmap.vipcenter_like_me,"喜欢我的","查看所有喜欢你的Ta"));
        list.add(new VipBean(R.mipmap.vipcenter_like,"无限心动","不限量喜欢Ta"));
        list.add(new VipBean(R.mipmap.vipcenter_get_wechat,"获取微信","每日3次"));
        list.add(new VipBean(R.mipmap.vip_center_vip_loabel,"会员标识","凸显VIP尊贵身份"));
        return list;
    }

    /**
     * Returns null because each item carries a local resource id rather than an image url.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
