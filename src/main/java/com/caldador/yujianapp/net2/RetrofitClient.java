/*
 * Creates one ServiceApi proxy on first use, with every request passing HeaderIntercept and then
 * ServerIntercept, in the order they are added. Replies are turned into typed objects in one of
 * two ways. Calls declared as Observable<ResponseBody> get the plain RxJava adapter and are typed
 * later by baseTransformer. Calls declared with any other Observable element type are caught by
 * BeanAdapterFactory, which wraps the same raw adapter with the same transformer. Both routes end
 * in parse, which checks the envelope code before Gson maps the reply.
 */
package com.caldador.yujianapp.net2;

import com.caldador.yujianapp.http.ConnectionIp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Client of ServiceApi. Replies come as the envelope {code, message, data}: a code other than 200
 * ends the stream with ApiException(code, message).
 */
public class RetrofitClient {
    /**
     * Built once and then shared by all callers; it is only written inside the synchronized api().
     */
    private static ServiceApi api;

    public static synchronized ServiceApi api() {
        // Because api() is synchronized, concurrent first calls build a single client rather than
        // racing to build several.
        if (api == null) {
            // BeanAdapterFactory is added first, so Retrofit asks it first; it returns null for
            // the cases it leaves to RxJava2CallAdapterFactory.
            api = new Retrofit.Builder()
                    .baseUrl(ConnectionIp.BASE_URL)
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new HeaderIntercept())
                            .addInterceptor(new ServerIntercept())
                            .build())
                    .addCallAdapterFactory(new BeanAdapterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ServiceApi.class);
        }
        return api;
    }

    /**
     * Reads the body off the main thread, parses the whole reply into T and delivers it on the
     * main thread.
     */
    public static <T> ObservableTransformer<ResponseBody, T> baseTransformer(Class<T> clazz) {
        // A Class is a Type, so this shares one transformer with the adapter factory, which passes
        // generic element types.
        return transformer(clazz);
    }

    private static <T> ObservableTransformer<ResponseBody, T> transformer(Type type) {
        // subscribeOn(io) runs the HTTP call, body.string() and parse off the main thread;
        // observeOn after map sends the result, or an ApiException, to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(body -> RetrofitClient.<T>parse(body.string(), type))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Example: {"code":401,"message":"x"} throws ApiException(401, "x"); with code 200 the whole
     * object, envelope included, is mapped onto type. A reply with no code field makes getAsInt
     * fail with NullPointerException, which BaseObserver reports with code -1.
     */
    private static <T> T parse(String json, Type type) throws ApiException {
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        int code = reply.get("code").getAsInt();
        if (code != 200) {
            // A reply without a message still fails, with an empty message.
            throw new ApiException(code, reply.has("message") ? reply.get("message").getAsString() : "");
        }
        // The JSON is parsed a second time here, now into the requested type, with a fresh Gson
        // for each reply.
        return new Gson().fromJson(json, type);
    }

    /**
     * Serves the ServiceApi calls typed with a bean (Observable<RegInfo> ...) the same way as
     * baseTransformer, so they need no transformer of their own.
     */
    private static class BeanAdapterFactory extends CallAdapter.Factory {
        /**
         * The type passed to the next factory, so that it builds the plain
         * Observable<ResponseBody> adapter that this factory wraps.
         */
        private static final Type BODY = new TypeToken<Observable<ResponseBody>>() {}.getType();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null makes Retrofit try the next factory, which leaves non-Observable
            // return types to the others.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            Type type = getParameterUpperBound(0, (ParameterizedType) returnType);
            // Observable<ResponseBody> is left to the RxJava factory, so those calls return raw
            // bodies for baseTransformer.
            if (type == ResponseBody.class) {
                return null;
            }
            // nextCallAdapter skips this factory and finds the RxJava adapter for BODY.
            @SuppressWarnings("unchecked")
            CallAdapter<ResponseBody, Observable<ResponseBody>> body =
                    (CallAdapter<ResponseBody, Observable<ResponseBody>>) retrofit.nextCallAdapter(this, BODY, annotations);
            return new CallAdapter<ResponseBody, Observable<Object>>() {
                @Override
                public Type responseType() {
                    // Retrofit then reads the HTTP body as a ResponseBody, and parse, not a
                    // Retrofit converter, produces the typed value.
                    return ResponseBody.class;
                }

                @Override
                public Observable<Object> adapt(Call<ResponseBody> call) {
                    return body.adapt(call).compose(transformer(type));
                }
            };
        }
    }
}
