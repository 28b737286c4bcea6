/*
 * Holds the groups for three experiments, each a Config wrapping one variable string. The whole
 * object is written to the cache, so Config must stay Serializable too.
 */
package com.belrivel.bible.newlands.model.system.bean;

import java.io.Serializable;

/**
 * 各项 AB 实验的分组。splashAdConfig 的 variable 为 "0" 时跳过远程广告配置。
 * Serializable，因为请求会写入磁盘缓存
 */
public class GetABTestConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private Config ocrVersionConfig;
    private Config openAppConfig;
    private Config splashAdConfig;

    public Config getOcrVersionConfig() {
        return ocrVersionConfig;
    }

    /**
     * The only setter, so ocrVersionConfig can be replaced, for example with a Config built
     * locally, while the other two stay as parsed.
     */
    public void setOcrVersionConfig(Config ocrVersionConfig) {
        this.ocrVersionConfig = ocrVersionConfig;
    }

    public Config getOpenAppConfig() {
        return openAppConfig;
    }

    public Config getSplashAdConfig() {
        return splashAdConfig;
    }

    /**
     * 一项实验的分组(variable)
     */
    public static class Config implements Serializable {
        private static final long serialVersionUID = 1L;
        private String variable;

        /**
         * Lets code build a Config from a known group value instead of from JSON.
         */
        public Config(String variable) {
            this.variable = variable;
        }

        public String getVariable() {
            return variable;
        }
    }
}
