/*
 * Declares the one Retrofit call that fetches home-page banners.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Sends an Authorization header, filled from the openId argument, instead of a sign header.
 */
public interface Banner_Interface {

    /**
     *   获取首页banner
     * */
    @GET(ConnectionIp.GET_HOMEBANNER)
    Observable<ResponseBody> getHomeBanner(@Header("system") String system,
                                           @Header("Authorization") String openId);

}
