/*
 * Retrofit service interface for account and profile requests: phone codes, phone, one-key and
 * WeChat login, account binding, logout, account deletion, profile edits and usage-time reports.
 * Each method carries an absolute URL, which Retrofit uses in place of its base URL. Each returns
 * an unexecuted Call whose body is wrapped in ServerResponse. GET methods send query parameters,
 * and POST methods are form-encoded and send fields. ProfileRemoteDataSourceImp builds the proxy
 * and runs the calls.
 */
package com.belrivel.bible.newlands.model.profile;

import com.belrivel.bible.model.User;
import com.belrivel.bible.model.UserDetailBean;
import com.belrivel.http.remote.bean.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProfileApi {

    @GET("http://www.app-service.example/usr/detail")
    Call<ServerResponse<UserDetailBean>> getUserDetail();

    /**
     * 发送验证码
     */
    @GET("http://www.app-service.example/pub/auth/mobile/code/send")
    Call<ServerResponse<Object>> getVerificationCode(@Query("mobile") String mobile, @Query("sign") String sign, @Query("t") String seconds);

    @GET("http://www.app-service.example/usr/logout")
    Call<ServerResponse<Object>> logout();

    @GET("http://www.app-service.example/usr/delete")
    Call<ServerResponse<Object>> cancelUser();

    /**
     * 手机登录/注册
     */
    @POST("http://www.app-service.example/pub/auth/mobile/code")
    @FormUrlEncoded
    Call<ServerResponse<User>> login(@Field("mobile") String mobile, @Field("code") String code);


    /**
     * @name 一键登录
     */
    @POST("http://www.app-service.example/pub/auth/mobile/auto")
    @FormUrlEncoded
    Call<ServerResponse<User>> loginOneKey(@Field("code") String code);


    @POST("http://www.app-service.example/pub/login/weixin")
    @FormUrlEncoded
    Call<ServerResponse<User>> weChatLogin(@Field("code") String code);

    @FormUrlEncoded
    @POST("http://www.app-service.example/usr/weixin/bind")
    Call<ServerResponse<Object>> bindWechat(@Field("code") String code);

    /**
     * wid is sent unchanged as a third form field alongside the phone and its code, and the
     * response carries a User.
     */
    @FormUrlEncoded
    @POST("http://www.app-service.example/usr/phone/bind")
    Call<ServerResponse<User>> bindMobile(@Field("mobile") String mobile, @Field("code") String code, @Field("wid") String wid);

    /**
     * The profile update goes out as a GET with imageid and nickname query parameters rather than
     * as a form post.
     */
    @GET("http://www.app-service.example/usr/update")
    Call<ServerResponse<Object>> updataUserInfo(@Query("imageid") String imageid, @Query("nickname") String nickname);


    @GET("http://www.app-service.example/pub/times/add")
    Call<ServerResponse<Object>> updateUserUseTime(@Query("time") String useTime);

    @GET("http://www.app-service.example/usr/times/add")
    Call<ServerResponse<Object>> updateUserReadTime(@Query("time") String readTime);
}
