/*
 * Checked exception with a fixed message saying the share platform is not installed.
 */
package com.belrivel.foundation.library.platform.exception;

/**
 * 分享平台未安装异常
 */
public class PlatfromNotInstallException extends Exception {

    public PlatfromNotInstallException(String pac) {
        super("分享平台未安装");
    }
}
