package com.caldador.yujianapp.utils.HttpUtils;

import com.caldador.yujianapp.http.ConnectionIp;
import com.caldador.yujianapp.net2.ServerIntercept;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Creates the http/*_Interface services on CONNECT_API. Their methods pass the system and sign
 * headers themselves and return the raw body; callers pick their own threads.
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ConnectionIp.CONNECT_API)
                .client(new OkHttpClient.Builder().addInterceptor(new ServerIntercept()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
