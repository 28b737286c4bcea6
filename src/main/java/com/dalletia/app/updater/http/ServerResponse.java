package com.dalletia.app.updater.http;

/**
 * The update server's envelope; data is null when the app is already on the latest version.
 */
public class ServerResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
