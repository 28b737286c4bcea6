// Stand-in for the com.parting_soul.http client's bean.Response (a response body with its charset).
package com.parting_soul.http.bean;

import java.io.UnsupportedEncodingException;

public class Response {

    private final byte[] data;
    private final String charset;

    private Response(byte[] data, String charset) {
        this.data = data;
        this.charset = charset;
    }

    public static Response create(byte[] data, String charset) {
        return new Response(data, charset);
    }

    public String getString() {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
