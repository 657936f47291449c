/*
 * Retrofit declaration of the app's HTTP endpoints, each returning an RxJava Observable. Retrofit
 * generates the implementation, and paths resolve against its configured base URL. Most methods
 * return a raw ResponseBody for the caller to parse. A few return beans that the configured
 * converter fills in. @Query and @Path values go into the URL, while @Field and @FieldMap values
 * need @FormUrlEncoded and are sent as a form body.
 */
package com.caldador.yujianapp.net2;

import com.caldador.yujianapp.base.PayAuthInfoBean;
import com.caldador.yujianapp.bean.MineDataBean;
import com.caldador.yujianapp.bean.PayAuthBean;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.bean.TagBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ServiceApi {

    /**
     * Verification codes go through GET v1 here; sendCode below uses POST v2 instead.
     */
    @GET("v1/send-verify-codes")
    Observable<ResponseBody> register(@Query("cellphone") String cellphone, @Query("code") String code);

    /**
     * The namecode argument is sent as login_type, and the reply is parsed straight into RegInfo.
     */
    @GET("v1/register-logins")
    Observable<RegInfo> login(@Query("cellphone") String cellphone, @Query("login_type") String namecode, @Query("password_hash") String pwd, @Query("code") String code, @Query("reg_id") String reg_id);

    @GET("v2/recommends")
    Observable<ResponseBody> getHomeRecommends();

  /**
   * The path id is fixed at 1; only reg_id varies, and it is sent as a query parameter.
   */
  @PUT("v1/register-logins/1")
  Observable<ResponseBody> postRegId(@Query("reg_id") String reg_id);

    /**
     * type picks the URL segment, and page is appended as a query parameter.
     */
    @GET("v2/user-likes/{type}")
    Observable<ResponseBody> getSeeMe(@Path("type") int type,@Query("page") int page);
    @GET("v1/user-auths/{type}")
    Observable<ResponseBody> getIsAuth(@Path("type") int type);

    @GET("v2/user-centers/{type}")
    Observable<ResponseBody> getInfoComplete(@Path("type") int type);

    /**
     * This is the same request as getInfoComplete.
     */
    @GET("v2/user-centers/{type}")
    Observable<ResponseBody> checkComplete(@Path("type") int type);


    /**
     * Each map entry becomes one form field; the server sees the map keys unchanged.
     */
    @FormUrlEncoded
    @POST("v2/change-user-profiles")
    Observable<ResponseBody> postUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v2/change-user-love-standards")
    Observable<ResponseBody> postLoveStandard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/change-users")
    Observable<ResponseBody> postUserInfoAvatar(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v2/id-auth-records")
    Observable<PayAuthBean> postIdInfo(@Field("username") String name,@Field("id_num") String id);

      @GET("v2/id-auth-records")
      Observable<PayAuthInfoBean> getAuthPayInfo();

      /**
       * Both postAuth overloads post to v1/user-auths; this one sends whatever fields the map
       * holds.
       */
      @FormUrlEncoded
    @POST("v1/user-auths")
    Observable<ResponseBody> postAuth(@FieldMap Map<String, String> mapData);

    /**
     * This overload sends four fixed fields, with the image as a base64 string in authFileBase64.
     */
    @FormUrlEncoded
    @POST("v1/user-auths")
    Observable<ResponseBody> postAuth(@Field("auth_type") String type, @Field("id_num") String id, @Field("username") String username,@Field("authFileBase64") String imgBase64);

    @FormUrlEncoded
    @POST("v2/user-likes")
    Observable<ResponseBody> postUserLike(@Field("like_user_id") String id);

    @DELETE("v2/user-likes/{uid}")
    Observable<ResponseBody> CancelLike(@Path("uid") String uid);
    /**
     * Despite the name, this is a POST that sends friend_id.
     */
    @FormUrlEncoded
    @POST("v2/friends")
    Observable<ResponseBody> getIsFriend(@Field("friend_id") String noticeID);

    @FormUrlEncoded
    @POST("v2/invitation-notices")
    Observable<ResponseBody> inviteMsg(@Field("invitation_user_id") String noticeID,@Field("type") int type);

   @GET("v2/user-infos")
    Observable<ResponseBody> getMyInfo();

  /**
   * Each map entry becomes one query parameter.
   */
  @GET("v2/home-view-lists")
  Observable<ResponseBody> getHomeRec(@QueryMap Map<String, String> map);

    @GET("v2/user-tags/{uid}")
    Observable<ResponseBody> getTag(@Path("uid")  String uid);

  @FormUrlEncoded
  @POST("v2/user-tags")
  Observable<ResponseBody> postEditTag(@FieldMap Map<String, String> mapData);

  @DELETE("v1/user-blacklists/{uid}")
  Observable<ResponseBody> postCancelUserBlack(@Path("uid") String uid);

  @FormUrlEncoded
  @POST("v1/user-blacklists")
  Observable<ResponseBody> postUserBlack(@Field("to_user_id") String uid);

  @FormUrlEncoded
  @POST("v2/android-pays")
  Observable<ResponseBody> postPay(@Field("sign_data") String signData);

  /**
   * Requester.getAuth calls this and converts it through baseTransformer to AuthCenterBean.
   */
  @GET("v2/user-auths")
  Observable<ResponseBody> getAuth();

  @GET("v2/user-centers")
  Observable<MineDataBean> getMineInfo();

  @GET("v2/user-configs")
  Observable<ResponseBody> getSecretConfig();

  @GET("v2/user-auths/{type}")
  Observable<ResponseBody> getCanChat(@Path("type") int type);

  @FormUrlEncoded
  @POST("v2/user-configs")
  Observable<ResponseBody> postSecretConfig(@Field("config_key")String key, @Field("config_value")int value);

  @FormUrlEncoded
  @POST("v2/user-inappropriates")
  Observable<ResponseBody> postUnfit(@Field("dislike_id") String dislikeId,@Field("reason") String reason);
  @GET("v2/user-inappropriates")
  Observable<ResponseBody> getUnfitPerson(@Query("page") int page);

  @DELETE("v2/user-inappropriates/{id}")
  Observable<ResponseBody> deleteUnFit(@Path("id") int id);
  /**
   * This hits the same URL as getTag, but the converter parses the Result envelope with a typed
   * list of tags.
   */
  @GET("v2/user-tags/{uid}")
  Observable<Result<List<TagBean.DataBean>>> getUserDetailTag(@Path("uid") String uid);

  @GET("v2/user-infos/{uid}")
  Observable<ResponseBody> getUserCenterInfo(@Path("uid") String uid);

  @GET("v1/r-user-infos/{uid}")
  Observable<ResponseBody> getUserInfoById(@Path("uid") String uid);

  @GET("v2/update-infos")
  Observable<ResponseBody> getIsEdit();

  /**
   * This is the same request as getMyInfo.
   */
  @GET("v2/user-infos")
  Observable<ResponseBody> getUserInfo();

  @GET("v2/vip-times")
  Observable<ResponseBody> getVipCenter();

  @GET("v2/user-vip-stocks")
  Observable<ResponseBody> getBill(@Query("page") int page);

  /**
   * Requester.senResult calls this; the field name lanuch_user_id is kept exactly as written.
   */
  @FormUrlEncoded
  @POST("v2/see-wechats")
  Observable<ResponseBody> wechatResult(@Field("lanuch_user_id") String lanuch_user_id,@Field("result")
      int result, @Field("askfor_id") String id);
    @GET("v2/judge-wms/{uid}")
    Observable<ResponseBody> getWechatChangeState(@Path("uid") String uid);

    @GET("v2/see-wechats/{uid}")
    Observable<ResponseBody> changeWeChat(@Path("uid") String uid);

    /**
     * This is the same request as changeWeChat.
     */
    @GET("v2/see-wechats/{uid}")
    Observable<ResponseBody> getWechatInDetail(@Path("uid") String uid);
    @FormUrlEncoded
    @POST("v2/send-verify-codes")
    Observable<ResponseBody> sendCode(@Field("cellphone") String phone);
}
