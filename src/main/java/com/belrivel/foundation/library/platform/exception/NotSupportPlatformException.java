/*
 * Checked exception that the strategies pass to onFailed when they reject a platform or media
 * location.
 */
package com.belrivel.foundation.library.platform.exception;

/**
 * 不支持的平台的异常
 */
public class NotSupportPlatformException extends Exception {

    public NotSupportPlatformException() {
        super("平台不支持该分享类型");
    }
}
