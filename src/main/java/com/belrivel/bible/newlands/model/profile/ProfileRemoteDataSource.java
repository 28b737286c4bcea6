/*
 * Defines the profile operations the app calls, each mapping onto one ProfileApi request. Results
 * arrive asynchronously through a CacheCallback supplied by the caller. The two time-report
 * methods take no callback and give the caller no result.
 */
package com.belrivel.bible.newlands.model.profile;

import com.belrivel.bible.model.User;
import com.belrivel.bible.model.UserDetailBean;
import com.belrivel.http.remote.cache.CacheCallback;

/**
 * ProfileRemoteDataSourceImp implements it; mobilePhone and code travel together for login and
 * binding, while loginOneKey sends its token as the code form field.
 */
public interface ProfileRemoteDataSource {

    /**
     * 发送验证码
     */
    void getVerificationCode(String mobilePhone, CacheCallback<Object> callback);

    /**
     * 手机登录
     */
    void login(String mobilePhone, String code, CacheCallback<User> callback);


    /**
     * 一键登录
     */
    void loginOneKey(String token, CacheCallback<User> callback);

    /**
     * 登出
     */
    void logout(CacheCallback<Object> callback);


    /**
     * 注销
     */
    void cancelUser(CacheCallback<Object> callback);

    /**
     * 微信登录
     */
    void weChatLogin(String code, CacheCallback<User> callback);


    /**
     * 微信绑定
     */
    void bindWeChat(String code, CacheCallback<Object> callback);


    /**
     * 绑定手机
     */
    void bindMobile(String mobilePhone, String code, String wid, CacheCallback<User> callback);


    /**
     * 获取用户详情
     */
    void getUserDetail(CacheCallback<UserDetailBean> callback);

    /**
     * 更新用户信息
     */
    void updateUserInfo(String fileId, String nickName, CacheCallback<Object> callback);

    /**
     * 上报App使用时长
     */
    void updateUserUseTime(String time);

    /**
     * 上报用户阅读时长
     */
    void updateUserReadTime(String time);
}
