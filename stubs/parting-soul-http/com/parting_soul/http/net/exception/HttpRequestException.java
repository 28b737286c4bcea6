// Stand-in for the com.parting_soul.http client's net.exception.HttpRequestException.
package com.parting_soul.http.net.exception;

/**
 * A request that got no 2xx answer: code is the HTTP status, or -1 when no answer came.
 */
public class HttpRequestException extends Exception {

    private final int code;

    public HttpRequestException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
