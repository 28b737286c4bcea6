/*
 * Log tag and error message texts shared by the logging, list, activity and handler helpers.
 */
package com.dalletia.security_mechanism.support;

public class Constants {

    // 错误类型
    public static final String ERROR_INDEX_ILLEGAL = "索引不合法";
    public static final String ERROR_START_ACTIVITY = "activity启动异常";
    public static final String ERROR_MSG = "消息被丢弃";


    public static final String PRE_TAG = "AdMob_Safe";// logger的标签
}
