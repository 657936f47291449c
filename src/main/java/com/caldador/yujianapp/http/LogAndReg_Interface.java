/*
 * Declares the Retrofit calls for sign-up and sign-in: requesting an SMS code, checking it,
 * completing the profile that registers the account, logging in, resetting the password and
 * uploading the reg_id. Several methods name their sign argument device_id, but it is still sent
 * under the sign header. All return the raw ResponseBody.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The paths pair up by HTTP method. sendCode POSTs cellphone to send-verify-codes, and register
 * reads that path with GET plus cellphone and code. editInfo POSTs the full profile to
 * register-logins, and login reads that path with GET. login accepts both password_hash and code;
 * a null one is left out of the query, so the caller can fill only the one its login_type needs.
 * postRegId is a PUT to a caller-supplied URL with no body parameter, so Retrofit sends an empty
 * body. down_platform, being an int, is always sent.
 */
public interface LogAndReg_Interface {

    /**
     *   发送验证码
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_SENDCODE)
    Observable<ResponseBody> sendCode(@Header("system") String system,
                                      @Header("sign") String device_id ,
                                      @Field("cellphone") String phone);

    /**
     *   注册
     * */
    @GET(ConnectionIp.POST_SENDCODE)
    Observable<ResponseBody> register(@Header("system") String system,
                                      @Header("sign") String sign ,
                                      @Query("cellphone") String cellphone,
                                      @Query("code") String code

    );

    /**
     *   完善信息
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_REGISTER)
    Observable<ResponseBody> editInfo(@Header("system") String system,
                                      @Header("sign") String device_id ,
                                      @Field("cellphone") String cellphone,
                                      @Field("code") String code,
                                      @Field("password_hash") String password_hash,
                                      @Field("birthday") String birthday,
                                      @Field("username") String username,
                                      @Field("avatar") String avatar,
                                      @Field("gender") String gender,
                                      @Field("yearly_salary") String yearly_salary,
                                      @Field("province") String province,
                                      @Field("city") String city,
                                      @Field("height") String height,
                                      @Field("reg_id") String reg_id,
                                      @Field("down_platform") int down_platform
    );

    /**
     *   登录
     * */
    @GET(ConnectionIp.POST_REGISTER)
    Observable<ResponseBody> login(@Header("system") String system,
                                   @Header("sign") String device_id ,
                                   @Query("cellphone") String cellphone,
                                   @Query("login_type") String login_type,
                                   @Query("password_hash") String password_hash ,
                                   @Query("code") String code,
                                   @Query("reg_id") String reg_id

    );

    /**
     *   忘记密码
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_FORGETPWD)
    Observable<ResponseBody> postForgetPwd(@Header("system") String system,
                                           @Header("sign") String device_id ,
                                           @Field("cellphone") String cellphone,
                                           @Field("code") String code,
                                           @Field("password_hash") String password_hash);

    /**
     *   上传regId
     * */
    @PUT()
    Observable<ResponseBody> postRegId(@Header("system") String system,
                                       @Header("sign") String device_id ,
                                         @Url String id);

}
