/*
 * Declares the Retrofit calls behind the forum feature: unread counts and notices, thread lists
 * and detail, deleting, hiding, posting, replying, reporting, feedback and likes. Each method
 * sends the system and sign headers and yields the raw ResponseBody, and the request runs when the
 * returned Observable is subscribed. Fixed-path calls take their inputs as query or form values.
 * Detail, delete, hide and unlike calls instead take the whole target URL from the caller through
 * @Url, so placing the id in the path is the caller's job.
 */
package com.caldador.yujianapp.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The page query is an int and is always sent, since a primitive cannot be null, whereas String
 * query or form values that are null are left out by Retrofit. getFindThread and getTargetThread
 * read the same forum-posts path, filtered by sort_type or by someone_user_id. postFabuThread
 * posts its title argument as the content field to that same path. postJubao and postAdvice both
 * post to reports with a type field; feedback omits post_id, be_user_id and sort. avoidThread is a
 * PUT without a body parameter, so Retrofit sends an empty body.
 */
public interface Find_Interface {

    /**
     *   获取未读消息数量
     * */
    @GET(ConnectionIp.GET_FINDMSG)
    Observable<ResponseBody> getUnreadMsg(@Header("system") String system,
                                           @Header("sign") String sign);

    /**
     *   获取未读消息列表
     * */
    @GET(ConnectionIp.GET_FINDMSG_LIST)
    Observable<ResponseBody> getFindMsg(@Header("system") String system,
                                    @Header("sign") String sign,
                                    @Query("page") int page);

    /**
     *   获取帖子列表
     * */
    @GET(ConnectionIp.GET_FINDTHREAD)
    Observable<ResponseBody> getFindThread(@Header("system") String system,
                                    @Header("sign") String sign,
                                    @Query("sort_type") int sort_type ,
                                    @Query("page") int page
                                    );


    /**
     *   获取指定用户的帖子
     * */
    @GET(ConnectionIp.GET_FINDTHREAD)
    Observable<ResponseBody> getTargetThread(@Header("system") String system,
                                           @Header("sign") String sign,
                                           @Query("someone_user_id") String someone_user_id,
                                           @Query("page") int page
    );




    /**
     *   获取帖子详情
     * */
    @GET
    Observable<ResponseBody> getFindetail(@Header("system") String system,
                                          @Header("sign") String sign,
                                          @Url String url );

    /**
     *   删除帖子
     * */
    @DELETE
    Observable<ResponseBody> deleteThread(@Header("system") String system,
                                          @Header("sign") String sign,
                                          @Url String url );

    /**
     *   删除评论
     * */
    @DELETE
    Observable<ResponseBody> deleteReply(@Header("system") String system,
                                          @Header("sign") String sign,
                                          @Url String url );

    /**
     *   屏蔽帖子
     * */
    @PUT
    Observable<ResponseBody> avoidThread(@Header("system") String system,
                                          @Header("sign") String sign,
                                          @Url String url );


    /**
     *   发帖子
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.GET_FINDTHREAD)
    Observable<ResponseBody> postFabuThread(@Header("system") String system,
                                          @Header("sign") String sign,
                                          @Field("content") String title ,
                                          @Field("attachBase64String") String attachs
    );


    /**
     *   举报
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_THREADJUBAO)
    Observable<ResponseBody> postJubao(@Header("system") String system,
                                            @Header("sign") String sign,
                                            @Field("content") String content ,
                                            @Field("post_id") int post_id ,
                                            @Field("be_user_id") int be_user_id ,
                                            @Field("sort") String sort ,
                                            @Field("attachBase64String") String attachs,
                                            @Field("type") int type
    );


    /**
     *   意见反馈
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_THREADJUBAO)
    Observable<ResponseBody> postAdvice(@Header("system") String system,
                                       @Header("sign") String sign,
                                       @Field("content") String content ,
                                       @Field("attachBase64String") String attachs ,
                                      @Field("type") int type
    );

    /**
     *   评论
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_THREADREPLY)
    Observable<ResponseBody> postThreadReply(@Header("system") String system,
                                             @Header("sign") String sign,
                                             @Field("content") String content ,
                                             @Field("post_id") int post_id ,
                                             @Field("reply_user_id") int reply_user_id ,
                                             @Field("father_comment_id") int father_comment_id
    );

    /**
     *   点赞
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_THUMB)
    Observable<ResponseBody> thumb(@Header("system") String system,
                                             @Header("sign") String sign,
                                             @Field("post_id") int post_id ,
                                             @Field("to_user_id") int to_user_id
    );


    /**
     *   取消点赞
     * */
    @DELETE
    Observable<ResponseBody> canelThumb(@Header("system") String system,
                                   @Header("sign") String sign,
                                   @Url String url
    );

}
