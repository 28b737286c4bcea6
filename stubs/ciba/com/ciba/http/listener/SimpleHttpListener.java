// Stand-in for the ciba device SDK (private, not served): a request listener whose callbacks do nothing until overridden.
package com.ciba.http.listener;

public class SimpleHttpListener {
    public void onRequestSuccess(String body) {
    }
}
