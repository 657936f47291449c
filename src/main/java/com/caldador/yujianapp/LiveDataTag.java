/*
 * Defines shared string tags and int codes as constants, so other code can use them by name
 * instead of literals. The class has no behaviour; callers only read its fields.
 */
package com.caldador.yujianapp;

public class LiveDataTag {
    public static final String REFRESH_REC = "首页推荐";
    public static String MINE_INFO = "我的-数据";
    public static final String PHOTOS_CHANGE = "photo size change";  //动态带有图片大小变化
    public static final String REFRESH_EDITDATA = "refresh edit page";  //编辑资料页面刷新
    public static final String PAY_AUTH_REFRESH = "支付认证成功";  //支付认证成功

    //tabhome页面
    public static final int LOOK_ME_SHOW = 1;  //谁看过我
    /**
     * These int codes must stay distinct, since a receiver can only tell two cases apart by their
     * value; no constant takes the value 4.
     */
    public static final int QUAN_ZI_SHOW = 2;  //圈子
    public static final int LIKE_ME_SHOW = 3;  //谁喜欢我
    public static final int I_LOOK = 5;  //我看过谁
    public static final int I_Like = 6;  //我喜欢谁
    /**
     * Each string tag below differs from every other one, and any new tag must also differ, or two
     * cases would become indistinguishable.
     */
    public static final String REFRESH_CHAT = "刷新是否能够聊天";
    public static final String REFRESH_CHAT_FRAGMENT = "刷新会话列表";
    public static final String HIGHER_VIP_DIALOG = "用户需要升级vip";
    public static final String REFRESH_AUTH = "刷新我的认证";

    //tabhome筛选
    public static final String SELECT = "筛选";

    public static final String WECHAT_PAY = "we chat pay";

    public static final String FRIENDS = "聊天-能否";

    public static final String REFRESH_TAG = "refresh tag";

    public static final String MINE_UNREAD_UPDATE = "更新mine->tab上的红点消息";
    public static final String BUY_VIP_SUCCESS = "buy vip success";

    /**
     * This is the one tag here whose value is a camel-case event name rather than a phrase.
     */
    public static final String UNREAD_MSG = "ShowUnreadDotEvent";
    public static final String UPDATE_USER_INFO = "update user info";
    public static final String UPDATE_USER_INFO_SINGLE = "update user info single";
    public static final String GALLERY = "gallery";
    public static final String EDIT = "user info edit data";
    public static final String CLEAR_MSG = "clear msg red point";

    //用于呼叫某页面刷新数字，和红点无关
    public static final String MINE_UI_NUM = "我的页面查看过-我喜欢的数字更新";

}
