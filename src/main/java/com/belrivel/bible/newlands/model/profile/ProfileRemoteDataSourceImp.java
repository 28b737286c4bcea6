/*
 * Implements ProfileRemoteDataSource over the Retrofit ProfileApi proxy. Every method builds the
 * matching Call, wraps it in a CacheCall built with default builder settings and enqueues it with
 * the caller's callback, so results come back asynchronously. Only the verification-code request
 * does work first, computing a timestamp and a signature. A lazily created shared instance is
 * offered through getInstance.
 */
package com.belrivel.bible.newlands.model.profile;

import com.belrivel.bible.model.User;
import com.belrivel.bible.model.UserDetailBean;
import com.belrivel.bible.utils.SignUtil;
import com.belrivel.http.remote.HttpClient;
import com.belrivel.http.remote.bean.ServerResponse;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ProfileRemoteDataSourceImp implements ProfileRemoteDataSource {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ProfileRemoteDataSourceImp instance;

    private ProfileApi profileApi;

    /**
     * The constructor is public, so separate instances can still be made beside the shared one,
     * each with its own proxy from HttpClient's Retrofit.
     */
    public ProfileRemoteDataSourceImp() {
        profileApi = HttpClient.getInstance().getRetrofit().create(ProfileApi.class);
    }

    public static ProfileRemoteDataSourceImp getInstance() {
        if (instance == null) {
            synchronized (ProfileRemoteDataSourceImp.class) {
                if (instance == null) {
                    instance = new ProfileRemoteDataSourceImp();
                }
            }
        }
        return instance;
    }

    @Override
    public void getVerificationCode(String mobilePhone, CacheCallback<Object> callback) {
        // The timestamp is the current time in seconds as text, made by dropping the last three
        // digits of the millisecond count: 12345678 ms becomes "12345".
        String seconds = System.currentTimeMillis() + "";
        String second = seconds.substring(0, seconds.length() - 3);
        // The signature covers only mobile and t, and the same second string is then sent as t, so
        // the signed values and the sent values match.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobilePhone);
        map.put("t", second + "");
        String sign = SignUtil.sign(map);

        Call<ServerResponse<Object>> call = profileApi.getVerificationCode(mobilePhone, sign, second);
        // Enqueued asynchronously, so results reach the callback rather than a return value.
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }

    @Override
    public void login(String mobilePhone, String code, CacheCallback<User> callback) {
        Call<ServerResponse<User>> call = profileApi.login(mobilePhone, code);
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }

    @Override
    public void loginOneKey(String token, CacheCallback<User> callback) {
        Call<ServerResponse<User>> call = profileApi.loginOneKey(token);
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }


    @Override
    public void logout(CacheCallback<Object> callback) {
        Call<ServerResponse<Object>> call = profileApi.logout();
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }

    @Override
    public void weChatLogin(String code, CacheCallback<User> callback) {
        Call<ServerResponse<User>> call = profileApi.weChatLogin(code);
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }

    @Override
    public void bindWeChat(String code, CacheCallback<Object> callback) {
        Call<ServerResponse<Object>> call = profileApi.bindWechat(code);
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }


    @Override
    public void bindMobile(String mobilePhone, String code, String wid, CacheCallback<User> callback) {
        Call<ServerResponse<User>> call = profileApi.bindMobile(mobilePhone, code, wid);
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }


    @Override
    public void getUserDetail(CacheCallback<UserDetailBean> callback) {
        Call<ServerResponse<UserDetailBean>> call = profileApi.getUserDetail();
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }


    @Override
    public void updateUserInfo(String fileId, String nickName, CacheCallback<Object> callback) {
        // fileId is sent as the imageid query parameter and nickName as nickname.
        Call<ServerResponse<Object>> call = profileApi.updataUserInfo(fileId, nickName);
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }

    @Override
    public void updateUserUseTime(String time) {
        Call<ServerResponse<Object>> call = profileApi.updateUserUseTime(time);
        // Enqueued with a null callback: the report is sent and the caller receives no result.
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(null);
    }

    @Override
    public void updateUserReadTime(String time) {
        // Same fire-and-forget pattern as updateUserUseTime, aimed at the read-time endpoint.
        Call<ServerResponse<Object>> call = profileApi.updateUserReadTime(time);
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(null);
    }

    @Override
    public void cancelUser(CacheCallback<Object> callback) {
        // Account deletion follows the same wrap-and-enqueue pattern, and the callback receives
        // the outcome.
        Call<ServerResponse<Object>> call = profileApi.cancelUser();
        new CacheCall.Builder<>(call)
                .build()
                .enqueue(callback);
    }
}
