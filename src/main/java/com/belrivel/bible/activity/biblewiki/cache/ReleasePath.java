/*
 * Annotation type used only as a holder of int constants; DEFAULT_PATH equals
 * ReleaseCache.currentFromPath's initial -1.
 */
package com.belrivel.bible.activity.biblewiki.cache;

public @interface ReleasePath {

    int DEFAULT_PATH = -1;

    /**
     * 亲自定义
     */
    int ZI_DING_YI_PATH = 1;
    /**
     * 公共饮食祷告列表
     */
    int PUBLIC_PRAY_LIST_PATH = 2;
    /**
     * 我的祷告列表页面
     */
    int MY_PRARY_LIST_PATH = 3;
}
