/*
 * OkHttp interceptor that rebuilds each request with two extra headers and passes it down the
 * chain: "system" from HeaderConfig, and "sign" from EnctyUtils.getSign applied to the MMKV
 * "user_id".
 */
package com.caldador.yujianapp.net2;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderIntercept implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request=chain.request();
        Request.Builder requestBuild=request.newBuilder();
        Headers headers=request.headers();
       // add appends rather than replaces, so an existing "system" or "sign" header is kept
       // alongside the new one; a missing user_id is signed as "".
       Headers headers1= headers.newBuilder().add("system", HeaderConfig.system)
        .add("sign",EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id",""))).build();
        requestBuild.headers(headers1);
        return chain.proceed(requestBuild.build());
    }
}
