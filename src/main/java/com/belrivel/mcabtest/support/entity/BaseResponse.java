package com.belrivel.mcabtest.support.entity;

/**
 * The A/B-test server's envelope: code "0" is success, msg tells why not.
 */
public class BaseResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
