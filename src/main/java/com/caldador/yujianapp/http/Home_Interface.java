/*
 * Declares the Retrofit calls for the home screen: the filtered, paged recommendation list and
 * liking or unliking a user. Each sends the system and sign headers and returns the raw
 * ResponseBody for the caller to parse.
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
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * In getHomeRec the five int filters and page are always sent, as primitives cannot be null,
 * whereas a null age_range, height_range or address is dropped from the query. Liking posts
 * like_user_id as a form field to user-likes. Unliking is a DELETE whose full URL the caller
 * builds and passes as the user_id argument.
 */
public interface Home_Interface {

    /**
     *   获取首页推荐
     * */
    @GET(ConnectionIp.GET_HOMEREC)
    Observable<ResponseBody> getHomeRec(@Header("system") String system,
                                        @Header("sign") String sign,
                                        @Query("age_range") String age_range,
                                        @Query("height_range") String height_range,
                                        @Query("yearly_salary_range") int yearly_salary_range,
                                        @Query("address") String address,
                                        @Query("marry_status") int marry_status,
                                        @Query("edu_status") int edu_status,
                                        @Query("house_status") int house_status,
                                        @Query("car_status") int car_status,
                                        @Query("page") int page);

    /**
     *   用户喜欢
     * */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_USERLIKE)
    Observable<ResponseBody> postUserLike(@Header("system") String system,
                                          @Header("sign") String sign,
                                          @Field("like_user_id") String like_user_id
                                        );

    /**
     *   取消喜欢
     * */
    @DELETE
    Observable<ResponseBody> postUserCancelLike(@Header("system") String system,
                                                @Header("sign") String sign,
                                                @Url String user_id
    );


}
