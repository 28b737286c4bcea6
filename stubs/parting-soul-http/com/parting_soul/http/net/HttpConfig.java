// Stand-in for the com.parting_soul.http client's net.HttpConfig.
package com.parting_soul.http.net;

public class HttpConfig {

    private int retryCount;
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;

    /**
     * How many times a request that got no answer is sent again.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setConnectTimeout(int connectTimeoutMillis) {
        this.connectTimeout = connectTimeoutMillis;
    }

    public void setReadTimeout(int readTimeoutMillis) {
        this.readTimeout = readTimeoutMillis;
    }

    int getRetryCount() {
        return retryCount;
    }

    int getConnectTimeout() {
        return connectTimeout;
    }

    int getReadTimeout() {
        return readTimeout;
    }
}
