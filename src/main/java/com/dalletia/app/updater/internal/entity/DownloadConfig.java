package com.dalletia.app.updater.internal.entity;

/**
 * When a download counts as having no network or a weak one: its speed (bytes per second) stays
 * at or below the given value for the given time (milliseconds).
 */
public class DownloadConfig {

    public final long downloadNoNetworkSpeed;
    public final long downloadNoNetworkDuration;
    public final long downloadWeakNetworkSpeed;
    public final long downloadWeakNetworkDuration;

    private DownloadConfig(Builder builder) {
        downloadNoNetworkSpeed = builder.downloadNoNetworkSpeed;
        downloadNoNetworkDuration = builder.downloadNoNetworkDuration;
        downloadWeakNetworkSpeed = builder.downloadWeakNetworkSpeed;
        downloadWeakNetworkDuration = builder.downloadWeakNetworkDuration;
    }

    public static class Builder {
        private long downloadNoNetworkSpeed = 0L;
        private long downloadNoNetworkDuration = 10 * 1000L;
        private long downloadWeakNetworkSpeed = 10 * 1024L;
        private long downloadWeakNetworkDuration = 5 * 1000L;

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
