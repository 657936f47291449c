/*
 * Implements the update library's HttpManager on one OkHttp client that sends every request
 * through ServerIntercept. asyncGet and asyncPost build a request and pass it to send, which
 * enqueues it and reports the outcome through the library's onResponse or onError. These callbacks
 * run on OkHttp's background thread, not the main thread.
 */
package com.caldador.yujianapp.utils.HttpUtils;

import androidx.annotation.NonNull;

import com.caldador.yujianapp.net2.ServerIntercept;
import com.vector.update_app.HttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client of the update check: plain OkHttp requests that answer with the body text.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerIntercept())
            .build();

    @Override
    public void asyncGet(String url, Callback callBack) {
        send(new Request.Builder().url(url).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Callback callBack) {
        // The POST carries an empty form body, since OkHttp requires a body for POST.
        send(new Request.Builder().url(url).post(new FormBody.Builder().build()).build(), callBack);
    }

    private void send(Request request, Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure passes only the exception message, which may be null.
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        callBack.onResponse(response.body().string());
                    } else {
                        // Non-2xx answers become an error text such as "HTTP 404"; their body is
                        // not read.
                        callBack.onError("HTTP " + response.code());
                    }
                } finally {
                    // Closed in finally so the connection is released even when reading the body
                    // or the callback throws.
                    response.close();
                }
            }
        });
    }
}
