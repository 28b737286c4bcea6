package com.dalletia.app.updater.http.url;

public interface UpdaterUrl {
    /**
     * baseUrl; the system property updater.base.url points it at another server (tests: this machine)
     */
    String BASE_URL = System.getProperty("updater.base.url", "https://203.0.113.1:6001/");

    /**
     * 获取更新配置的接口路径
     */
    String GET_UPDATE_CONFIG = "pub/app/check/upd/v2";


    String BASE_PATH = "";


}
