// Stand-in for the com.parting_soul.http client's net.request.BaseRequest.
package com.parting_soul.http.net.request;

/**
 * A request: its URL and method (null lets the client's get or post choose), and how it
 * sends its parameters.
 */
public abstract class BaseRequest {

    private final String url;
    String requestMethod;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    /**
     * The parameters as "a=1&b=2", URL-encoded; empty when there are none.
     */
    public abstract String encodeParams();
}
