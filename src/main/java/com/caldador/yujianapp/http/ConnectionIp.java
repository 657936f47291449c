/*
 * Holds the server addresses and the endpoint paths that the Retrofit interfaces use in their
 * annotations. Each value is a compile-time constant, so it can appear inside an annotation.
 */
package com.caldador.yujianapp.http;

public class ConnectionIp {

     /**
      * Ends with a slash. When used as a Retrofit base URL, relative paths such as user-infos
      * resolve directly under the host root.
      */
     public static final String BASE_URL = "https://app.matchmaker.example/";
     /**
      * Same host without the trailing slash, for concatenation. GET_AREACITY appends
      * "/v1/address-codes" to it, giving one absolute URL with a single slash.
      */
     public static final String BASE_URL2 = "https://app.matchmaker.example";

     /**
      * Adds the v1/ segment to the host, while CONNECT_WAP below equals BASE_URL.
      */
     public static final String CONNECT_API = "https://app.matchmaker.example/v1/";
     public static final String CONNECT_WAP = "https://app.matchmaker.example/";


    /**
     * 发送验证码
     */
    public static final String POST_SENDCODE = "send-verify-codes";

    /**
     * 获取地区选择
     */
    public static final String GET_AREACITY = BASE_URL2 + "/v1/address-codes";

    /**
     * An absolute URL on a different host from the constants above, so it does not depend on any
     * base URL.
     */
    public static final String GET_DEALABOUT ="http://matchmaker.example/app-web/user-protocol";

    /**
     * 个人信息相关
     */
    //注册接口
    public static final String POST_REGISTER = "register-logins";
    //获取个人信息
    public static final String GET_MINEINFO = "user-infos";
    //注销账号
    public static final String DELETE_PROFILE = "delete-accounts";
    /**
     * Holds the same value as GET_NEWVERSION, so both constants name one path.
     */
    public static final String GET_USERINFOBYID = "version-controls";
    //获取微信
    public static final String GET_WECHAT = "wx-customer-services";
    //版本
    public static final String GET_NEWVERSION = "version-controls";

    //会员时长
    public static final String GET_VIP_FUNC = "vip-times";

    /**
     * 注册、登录、修改个人信息
     */
    public static final String POST_FORGETPWD = "forget-passwords";//忘记密码
    public static final String POST_UPDATEPHONE = "change-cellphones";//修改绑定手机
    public static final String POST_EDITPHOTO = "change-user-photos";//编辑相册照片
    public static final String POST_AVATARNAME = "change-users";//修改昵称或头像
    public static final String POST_BASEPROFILE = "change-user-profiles";//基础资料修改
    public static final String POST_LOVESTAND = "change-user-love-standards";//修改恋爱标准
    public static final String POST_UPDATEPWD = "modify-passwords";//修改密码

    //首页
    public static final String GET_HOMEREC = "v1/home-view-lists";
    /**
     * Unlike GET_HOMEREC above, which carries its own v1/ prefix, this path has no prefix and ends
     * in a fixed id segment of 1.
     */
    public static final String GET_HOMEBANNER = "register-logins/1";

    //会员相关
    public static final String GET_ISFRIEND = "friends";
    public static final String POST_PAY = "android-pays";
    public static final String POST_USERLIKE = "user-likes";

    //聊天记录
    public static final String GET_CHAT_HISTORY = "friends";
    //黑名单
    public static final String GET_BLACKLIST = "user-blacklists";

    //帖子相关
    public static final String GET_FINDMSG = "unread-message-counts";
    /**
     * forum-posts serves both the thread list (GET) and thread creation (POST) in Find_Interface.
     */
    public static final String GET_FINDTHREAD = "forum-posts";
    /**
     * Shared by reports and feedback, which Find_Interface tells apart by a type form field.
     */
    public static final String POST_THREADJUBAO = "reports";
    public static final String POST_THREADREPLY = "forum-post-comments";
    public static final String GET_FINDMSG_LIST = "forum-post-notice-msgs";

    /**
     * 拉黑用户
     */
    public static final String POST_USERBLACK = "user-blacklists";


    //申请认证
    public static final String POST_AUTH = "user-auths";


    //发布点赞帖子
    public static final String POST_THUMB = "forum-post-likes";
    //根据验证码获取受邀用户信息
    public static final String GET_INVITE_AUTH = "user-auths";

    public static final String GET_RANDOM_USERS = "member-roll-adverts";
}
