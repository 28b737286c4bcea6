package com.belrivel.http.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope around every answer: code 0 is success, message tells why not.
 */
public class ServerResponse<T> {

    private int code;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
