/*
 * Retrofit endpoint that fetches a named font file from a fixed absolute URL as a raw Rx response
 * body.
 */
package com.belrivel.bible.newlands.model.font;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ReaderApi {

    @GET("https://pic.font-cdn.example/file/{name}")
    Observable<ResponseBody> downloadFont(@Path("name") String name);

}
