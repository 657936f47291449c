/*
 * Declares the Retrofit calls for identity verification and related lookups. These cover
 * submitting verification data, reading an invited user's details by code, checking verification
 * status, fetching the official-account info and fetching a list of users. Every method takes the
 * caller's system and sign header values and returns the raw ResponseBody, so parsing is left to
 * the subscriber.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * postAuth and getInviteAuth both use the user-auths path and differ only by POST versus GET.
 * getIsAuth has no fixed path, so the caller must pass the full target URL as its userid argument.
 */
public interface Auth_Interface {
    /**
     *   实名认证提交信息
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_AUTH)
    Observable<ResponseBody> postAuth(@Header("system") String system,
                                      @Header("sign") String sign,
                                      @Field("auth_type") String type,
                                      @Field("id_num") String idNum,
                                      @Field("username") String username,
                                      @Field("authFileBase64") String attachs );

    /**
     *    根据验证码获取受邀用户信息
     * */
    @GET(ConnectionIp.GET_INVITE_AUTH)
    Observable<ResponseBody> getInviteAuth(@Header("system") String system,
                                      @Header("sign") String sign,
                                      @Query("code") String code );


    /**
     *    实名认证
     * */
    @GET
    Observable<ResponseBody> getIsAuth(@Header("system") String system,
                                      @Header("sign") String sign ,
                                      @Url String userid);


    /**
     *   获取公众号
     * */
    @GET(ConnectionIp.GET_WECHAT)
    Observable<ResponseBody> getWeChat(@Header("system") String system,
                                      @Header("sign") String sign );


  /**
   * Takes no query or body, so each subscription requests the same member-roll-adverts resource
   * with only the two headers.
   */
  @GET(ConnectionIp.GET_RANDOM_USERS)
  Observable<ResponseBody> getRandomUsers(@Header("system") String system,
                                        @Header("sign") String sign );
}
