/*
 * Declares the single Retrofit call that submits a payment to android-pays.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Besides the sign header, the form body carries a separate sign_data field supplied by the
 * caller.
 */
public interface Pay_Interface {

    /**
     *   去支付
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_PAY)
    Observable<ResponseBody> postPay(@Header("system") String system,
                                             @Header("sign") String sign,
                                             @Field("sign_data") String sign_data);

}
