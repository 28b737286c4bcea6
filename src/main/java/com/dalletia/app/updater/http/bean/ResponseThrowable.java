package com.dalletia.app.updater.http.bean;

/**
 * Why an update request failed: an HTTP error code, or -1 when no answer came.
 */
public class ResponseThrowable extends Exception {
    public final int code;

    public ResponseThrowable(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
