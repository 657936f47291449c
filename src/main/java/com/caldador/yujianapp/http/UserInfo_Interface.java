/*
 * Declares the Retrofit calls for the user's own account and for other users. They cover the area
 * list, profile reads, single-item edits, album photos, phone and password changes, version check,
 * friend and blacklist handling and account deletion. Every method sends system and a sign header,
 * whose argument is often named device_id, and returns the raw ResponseBody. Basic-data edits all
 * POST to change-user-profiles, and partner-standard edits all POST to change-user-love-standards.
 * Each of these sends only its own field or field pair, so the caller supplies just the item being
 * changed.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * getAreaCity's path is an absolute URL, so it is used regardless of the base URL. Calls without a
 * path take the whole URL from the caller whatever the argument is named: deletePhoto,
 * getNewVersion, getUserInfoById, getUserInfo, getWeChat and postCancelUserBlack. Int fields such
 * as marital_status or edu_status are always sent as decimal text. postUserPwd sends the old
 * password as password_hash and the new one as new_password_hash. getIsFriend POSTs friend_id to
 * friends, postUserDelePro POSTs an int reason to delete-accounts, and avatar and nickname changes
 * share change-users.
 */
public interface UserInfo_Interface {

    /**
     *   获取地区选择
     * */
    @GET(ConnectionIp.GET_AREACITY)
    Observable<ResponseBody> getAreaCity(@Header("system") String system,
                                         @Header("sign") String device_id );

    /**
     *   获取个人信息
     * */
    @GET(ConnectionIp.GET_MINEINFO)
    Observable<ResponseBody> getMineInfo(@Header("system") String system,
                                         @Header("sign") String device_id );

    /**
     *   删除相册照片
     * */
    @DELETE
    Observable<ResponseBody> deletePhoto(@Header("system") String system,
                                         @Header("sign") String device_id ,
                                           @Url String photo_id);


    /**
     *   更换手机号
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_UPDATEPHONE)
    Observable<ResponseBody> postUserPhone(@Header("system") String system,
                                      @Header("sign") String device_id ,
                                      @Field("cellphone") String cellphone,
                                      @Field("code") String code);

    /**
     *   修改头像
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_AVATARNAME)
    Observable<ResponseBody> postUserInfoAvatar(@Header("system") String system,
                                           @Header("sign") String device_id ,
                                           @Field("avatarBase64") String avatarBase64);
    /**
     *   修改昵称
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_AVATARNAME)
    Observable<ResponseBody> postUserInfoName(@Header("system") String system,
                                                @Header("sign") String device_id ,
                                                @Field("username") String username);
    /**
     *   修改身高
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoHeight(@Header("system") String system,
                                                @Header("sign") String device_id ,
                                                @Field("height") String height);
    /**
     *   修改婚姻状况
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoMarryState(@Header("system") String system,
                                                @Header("sign") String device_id ,
                                                @Field("marital_status") int marital_status);
    /**
     *   修改年收入
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoSalary(@Header("system") String system,
                                                    @Header("sign") String device_id ,
                                                    @Field("yearly_salary") int yearly_salary);
    /**
     *   修改常住地
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoCity(@Header("system") String system,
                                                    @Header("sign") String device_id ,
                                                    @Field("province") String province,
                                                    @Field("city") String city);
    /**
     *   修改户籍地
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoHuJi(@Header("system") String system,
                                                    @Header("sign") String device_id ,
                                                    @Field("census_register") String census_register);
    /**
     *   修改学历
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoEdu(@Header("system") String system,
                                              @Header("sign") String device_id ,
                                              @Field("edu_status") int edu_status);

    /**
     *   修改房产
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoHouse(@Header("system") String system,
                                             @Header("sign") String device_id ,
                                             @Field("house_status") int house_status);
    /**
     *   修改车产
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoCar(@Header("system") String system,
                                               @Header("sign") String device_id ,
                                               @Field("car_status") int car_status);

    /**
     *   修改行业
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoJob(@Header("system") String system,
                                             @Header("sign") String device_id ,
                                             @Field("industry") String industry);

    /**
     *   修改微信号
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoWxHao(@Header("system") String system,
                                               @Header("sign") String device_id ,
                                               @Field("wechat") String wechat);

    /**
     *   修改个人介绍
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_BASEPROFILE)
    Observable<ResponseBody> postUserInfoIntro(@Header("system") String system,
                                               @Header("sign") String device_id ,
                                               @Field("introduce") String introduce);

    /**
     *   相册添加照片
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_EDITPHOTO)
    Observable<ResponseBody> postUserInfoPhoto(@Header("system") String system,
                                               @Header("sign") String device_id ,
                                               @Field("attachBase64String") String attachBase64String);

    /**
     *   修改年龄范围
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandAge(@Header("system") String system,
                                          @Header("sign") String device_id ,
                                          @Field("age_range") String age_range);

    /**
     *   修改身高范围
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandHeight(@Header("system") String system,
                                          @Header("sign") String device_id ,
                                          @Field("height_range") String height_range);

    /**
     *   修改年收入范围
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandSalary(@Header("system") String system,
                                             @Header("sign") String device_id ,
                                             @Field("yearly_salary_range") int yearly_salary_range);
    /**
     *   修改常住地
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandCity(@Header("system") String system,
                                             @Header("sign") String device_id ,
                                             @Field("province") String province,
                                             @Field("city") String city);
    /**
     *   修改婚姻状态
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandMarryState(@Header("system") String system,
                                           @Header("sign") String device_id ,
                                           @Field("marital_status") int marital_status);
    /**
     *   修改户籍
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandHuji(@Header("system") String system,
                                                 @Header("sign") String device_id ,
                                                 @Field("census_register") String census_register);
    /**
     *   修改学历要求
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandEdu(@Header("system") String system,
                                           @Header("sign") String device_id ,
                                           @Field("edu_status") int edu_status);

    /**
     *   修改房产要求
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandHouse(@Header("system") String system,
                                        @Header("sign") String device_id ,
                                        @Field("house_status") int house_status);

    /**
     *   修改车要求
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandCar(@Header("system") String system,
                                            @Header("sign") String device_id ,
                                            @Field("car_status") int car_status);

    /**
     *   修改期望结婚时间
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_LOVESTAND)
    Observable<ResponseBody> postStandMarryTime(@Header("system") String system,
                                          @Header("sign") String device_id ,
                                          @Field("hope_marry_time") int hope_marry_time);

    /**
     *   修改密码
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_UPDATEPWD)
    Observable<ResponseBody> postUserPwd(@Header("system") String system,
                                                 @Header("sign") String device_id ,
                                                 @Field("password_hash") String old_pwd,
                                                 @Field("new_password_hash") String new_password_hash);


    /**
     *   获取新版本信息
     * */
    @GET
    Observable<ResponseBody> getNewVersion(@Header("system") String system,
                                        @Header("sign") String device_id ,
                                        @Url String param);

    /**
     *   获取用户信息通过Id
     * */
    @GET
    Observable<ResponseBody> getUserInfoById(@Header("system") String system,
                                           @Header("sign") String sign ,
                                           @Url String user_id);


    /**
     *   获取用户信息通过Id
     * */
    @GET
    Observable<ResponseBody> getUserInfo(@Header("system") String system,
                                             @Header("sign") String sign ,
                                             @Url String user_id);

    /**
     *   获取微信号
     * */
    @GET
    Observable<ResponseBody> getWeChat(@Header("system") String system,
                                       @Header("sign") String sign ,
                                       @Url String user_id);
    /**
     *   查看是否是好友
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.GET_ISFRIEND)
    Observable<ResponseBody> getIsFriend(@Header("system") String system,
                                      @Header("sign") String sign ,
                                         @Field("friend_id") String user_id);
    /**
     *   请求黑名单
     * */
    @GET(ConnectionIp.GET_BLACKLIST)
    Observable<ResponseBody> getBlackList(@Header("system") String system,
                                          @Header("sign") String sign ,
                                          @Query("page") int page);

    /**
     *   取消拉黑用户
     * */
    @DELETE
    Observable<ResponseBody> postCancelUserBlack(@Header("system") String system,
                                            @Header("sign") String sign ,
                                            @Url String user_id);

    /**
     *   拉黑用户
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_USERBLACK)
    Observable<ResponseBody> postUserBlack(@Header("system") String system,
                                           @Header("sign") String sign ,
                                           @Field("to_user_id") String to_user_id);


    /**
     *   删除用户资料
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.DELETE_PROFILE)
    Observable<ResponseBody> postUserDelePro(@Header("system") String system,
                                           @Header("sign") String sign ,
                                             @Field("reason") int reason);
}
