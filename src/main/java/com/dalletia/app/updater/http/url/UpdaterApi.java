/*
 * Declares two Retrofit GET calls to the same update-config path: one parsed by Gson into
 * ServerResponse of AppUpdaterBean, one returning the raw body.
 */
package com.dalletia.app.updater.http.url;

import com.dalletia.app.updater.http.ServerResponse;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdaterApi {
    @GET(UpdaterUrl.GET_UPDATE_CONFIG)
    Call<ServerResponse<AppUpdaterBean>> getUpdateConfig();

    @GET(UpdaterUrl.GET_UPDATE_CONFIG)
    Call<ResponseBody> getUpdateConfigResponseBody();

}
