package com.caldador.yujianapp.net2;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * With the system property api.server set (e.g. http://127.0.0.1:8080), sends every request to
 * that scheme, host and port, whatever host its URL names. Unset, URLs stay as written.
 */
public class ServerIntercept implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl to = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
