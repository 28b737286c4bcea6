// Stand-in for the com.parting_soul.http client's net.request.FormRequest (parameters as a query for GET, as a form body for POST).
package com.parting_soul.http.net.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class FormRequest extends BaseRequest {

    private Map<String, Object> params;

    public FormRequest(String url) {
        super(url);
    }

    public FormRequest setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public FormRequest setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    @Override
    public String encodeParams() {
        StringBuilder encoded = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return encoded.toString();
    }
}
