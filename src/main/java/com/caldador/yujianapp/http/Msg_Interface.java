/*
 * Declares the Retrofit calls for chat history and for seeing who viewed the user.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * getChatHistory reads the friends path page by page, and deleChatHistory deletes through a
 * caller-built URL. getSeeMe takes both a caller-built URL and a page query, which Retrofit adds
 * to that URL's query string, for example page=2.
 */
public interface Msg_Interface {

    /**
     *   请求聊天历史
     * */
    @GET(ConnectionIp.GET_CHAT_HISTORY)
    Observable<ResponseBody> getChatHistory(@Header("system") String system,
                                                  @Header("sign") String sign,
                                                  @Query("page") int page);

    /**
     *   删除聊天历史
     * */
    @DELETE
    Observable<ResponseBody> deleChatHistory(@Header("system") String system,
                                            @Header("sign") String sign,
                                            @Url String url);

    /**
     *   查看谁看过我
     * */
    @GET
    Observable<ResponseBody> getSeeMe(@Header("system") String system,
                                             @Header("sign") String sign,
                                             @Url String query, @Query("page") int page);

}
