/*
 * Declares an annotation, kept at runtime, for parameters and fields; its int constants 1 to 5
 * name the target platforms the strategies switch on.
 */
package com.belrivel.foundation.library.platform;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 平台类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface PlatformType {
    int WECHAT = 1; //微信
    int MOMENTS = 2;// 朋友圈
    int QQ = 3;// sdk中的字段定义为QQ
    int QQ_ZONE = 4;// sdk中定义为QZone
    int SINA_WEIBO = 5;
}
