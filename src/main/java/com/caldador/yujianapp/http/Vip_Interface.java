/*
 * Declares the Retrofit call that reads membership prices.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * A header-only GET of vip-times whose raw ResponseBody the caller parses.
 */
public interface Vip_Interface {

    /**
     *   获取会员价格
     * */
    @GET(ConnectionIp.GET_VIP_FUNC)
    Observable<ResponseBody> getVipFunc(@Header("system") String system,
                                                @Header("sign") String sign );

}
