package com.dalletia.app.updater.http.url;

public interface UpdaterUrl {
    /**
     * baseUrl
     */
    String BASE_URL = "http://203.0.113.1:6001/";

    /**
     * 获取更新配置的接口路径
     */
    String GET_UPDATE_CONFIG = "pub/app/check/upd/v2";


    String BASE_PATH = "";


}
