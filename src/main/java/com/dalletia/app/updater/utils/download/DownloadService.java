/*
 * run holds the retry policy, and download makes a single attempt. A ResponseCodeException ends
 * the loop with its status. Any other IOException counts as a lost network: the listener is told,
 * and after noNetworkDuration the file is fetched again from byte zero. Every listener call is
 * posted to the main looper, and when a listener asks to stop, that answer comes back by
 * interrupting this thread; the read loop and the sleep both notice it. Thresholds come from the
 * Builder, whose longs are 0 unless set.
 */
package com.dalletia.app.updater.utils.download;

import android.os.Handler;
import android.os.Looper;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.service.DownloadStateListener;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.msconfig.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP on its own thread, into downloadName + ".tmp" in downloadPath, which
 * is renamed to downloadName once complete. The listener hears each event on the main thread:
 * progress and speed once a second, a weak or lost network, and at the end
 * onFinish(downloadUrl, STATE_SUCCESS or STATE_FAILURE, the HTTP status of a refused download or
 * 0). A lost connection is retried after downloadNoNetworkDuration until the download is
 * interrupted or a listener asks for it to stop. A completed APK goes to the installer when
 * AppUpgradeSpec.isAutoInstall is set.
 */
public class DownloadService extends Thread {

    /**
     * The state handed to onFinish; an interrupted or stopped download also ends as STATE_FAILURE.
     */
    public static final int STATE_FAILURE = 0;
    public static final int STATE_SUCCESS = 1;

    /**
     * Connecting may take up to 10 s; once connected, the read timeout is noNetworkDuration
     * instead.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    /**
     * Speed is measured over windows of at least this many milliseconds, and progress is reported
     * once per window.
     */
    private static final long SAMPLE_TIME = 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String downloadPath;
    private final String downloadName;
    private final String downloadUrl;
    private final boolean isOverwrite;
    private final DownloadStateListener listener;
    private final long noNetworkSpeed;
    private final long noNetworkDuration;
    private final long weakNetworkSpeed;
    private final long weakNetworkDuration;
    /**
     * Both counters start at 0 and are never reset, so the first report carries 1. The no-network
     * count is shared by failed attempts in run and by stalls inside download.
     */
    private int noNetworkCount;
    private int weakNetworkCount;

    private DownloadService(Builder builder) {
        downloadPath = builder.downloadPath;
        downloadName = builder.downloadName;
        downloadUrl = builder.downloadUrl;
        isOverwrite = builder.isOverwrite;
        listener = builder.listener;
        noNetworkSpeed = builder.noNetworkSpeed;
        noNetworkDuration = builder.noNetworkDuration;
        weakNetworkSpeed = builder.weakNetworkSpeed;
        weakNetworkDuration = builder.weakNetworkDuration;
    }

    /**
     * A Thread can be started only once, so a second call throws IllegalThreadStateException.
     */
    public void startDownload() {
        start();
    }

    @Override
    public void run() {
        final File file = new File(downloadPath, downloadName);
        boolean success = false;
        int errorCode = 0;
        while (!isInterrupted()) {
            try {
                // An existing file without isOverwrite counts as success with no request made.
                if (!file.exists() || isOverwrite) {
                    download(file);
                }
                success = true;
                break;
            } catch (ResponseCodeException e) {
                errorCode = e.code;
                break;
            } catch (IOException e) {
                // A stop request surfaces here as an InterruptedIOException thrown by download;
                // this check turns it into a failure instead of a retry.
                if (isInterrupted()) {
                    break;
                }
                // The counter is copied into a final local because the lambda runs later on the
                // main thread, after the field may have moved on.
                final int count = ++noNetworkCount;
                post(() -> {
                    // When the listener asks to stop, the interrupt wakes the sleep below, which
                    // then ends the loop.
                    if (listener.onDownloadNoNetworkState(count)) {
                        interrupt();
                    }
                });
                try {
                    // With a duration of 0, failed attempts follow one another with no pause.
                    Thread.sleep(noNetworkDuration);
                } catch (InterruptedException interrupted) {
                    break;
                }
            }
        }
        // Handler delivers posts in order, so onFinish arrives after every progress and network
        // event posted before it.
        final int state = success ? STATE_SUCCESS : STATE_FAILURE;
        final int code = errorCode;
        post(() -> {
            listener.onFinish(downloadUrl, state, code);
            // Only a successful download is handed to the installer.
            if (state == STATE_SUCCESS && AppUpgradeSpec.getInstance().isAutoInstall) {
                AppUtils.installApk(ContextKeep.getContext(), file);
            }
        });
    }

    private void download(File file) throws IOException {
        new File(downloadPath).mkdirs();
        // Writing to a temporary name keeps a partial file from appearing under downloadName,
        // which run would take as finished on a later check.
        File temp = new File(downloadPath, downloadName + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        // A read that stalls longer than noNetworkDuration throws SocketTimeoutException, an
        // IOException, so a silent connection becomes a retry; a duration of 0 means reads never
        // time out.
        connection.setReadTimeout((int) noNetworkDuration);
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new ResponseCodeException(responseCode);
            }
            // HttpURLConnection gives -1 when the server sends no length; then neither the size
            // check nor progress events apply.
            final long total = connection.getContentLength();
            long done = 0;
            // FileOutputStream truncates the file it opens, so each retry rewrites the temporary
            // file from empty.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long sampleStart = System.currentTimeMillis();
                long sampleBytes = 0;
                long noNetworkSince = -1;
                long weakNetworkSince = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per buffer, so a stop request takes effect at the next read.
                    if (isInterrupted()) {
                        throw new InterruptedIOException();
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    sampleBytes += read;
                    long now = System.currentTimeMillis();
                    // Bytes accumulate until at least SAMPLE_TIME has passed, so a window can be
                    // longer than a second but never shorter.
                    if (now - sampleStart < SAMPLE_TIME) {
                        continue;
                    }
                    // For example, 15360 bytes over 1500 ms gives 15360 * 1000 / 1500 = 10240
                    // bytes per second.
                    final long speed = sampleBytes * 1000 / (now - sampleStart);
                    sampleStart = now;
                    sampleBytes = 0;
                    onProgress(done, total, speed);
                    // Three bands: at or below noNetworkSpeed, at or below weakNetworkSpeed, and
                    // faster. Only the faster band clears both timers.
                    if (speed <= noNetworkSpeed) {
                        // The first slow window starts the timer. A report comes once slowness has
                        // lasted noNetworkDuration, and the timer then restarts, so with 10000 ms
                        // and one-second windows a stall is reported at about 10 s, 20 s and so
                        // on. A no-network window leaves the weak timer running.
                        noNetworkSince = noNetworkSince < 0 ? now : noNetworkSince;
                        if (now - noNetworkSince >= noNetworkDuration) {
                            noNetworkSince = now;
                            final int count = ++noNetworkCount;
                            post(() -> {
                                if (listener.onDownloadNoNetworkState(count)) {
                                    interrupt();
                                }
                            });
                        }
                    } else if (speed <= weakNetworkSpeed) {
                        // A weak window ends a no-network stretch but keeps its own timer going,
                        // with the same restart rule as above.
                        noNetworkSince = -1;
                        weakNetworkSince = weakNetworkSince < 0 ? now : weakNetworkSince;
                        if (now - weakNetworkSince >= weakNetworkDuration) {
                            weakNetworkSince = now;
                            final int count = ++weakNetworkCount;
                            post(() -> {
                                if (listener.onDownloadWeakNetworkState(count)) {
                                    interrupt();
                                }
                            });
                        }
                    } else {
                        noNetworkSince = -1;
                        weakNetworkSince = -1;
                    }
                }
            }
            // With a known size, a stream that ends early fails the attempt, and it is retried
            // like a lost network.
            if (total > 0 && done != total) {
                throw new IOException("download ended at " + done + " of " + total + " bytes");
            }
            // A closing report with speed 0 lets listeners show the finished size.
            onProgress(done, total, 0);
            // renameTo can fail while the target exists on some file systems, so the old file is
            // deleted and the rename tried once more.
            if (!temp.renameTo(file)) {
                file.delete();
                if (!temp.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
            }
        } finally {
            // Releases the connection on every path, including the exceptions above.
            connection.disconnect();
        }
    }

    /**
     * Progress is only told when the size is known.
     */
    private void onProgress(final long done, final long total, final long speed) {
        post(() -> {
            if (total > 0) {
                listener.onDownloading(done, total);
            }
            listener.onDownloadSpeed(speed);
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * A separate type lets run tell a refused status, which is final, from a network failure,
     * which is retried.
     */
    private static class ResponseCodeException extends IOException {
        final int code;

        ResponseCodeException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    /**
     * Unset fields stay null, false or 0. run calls listener with no null check, so a listener
     * must be given.
     */
    public static class Builder {
        private String downloadPath;
        private String downloadName;
        private String downloadUrl;
        private boolean isOverwrite;
        private DownloadStateListener listener;
        private long noNetworkSpeed;
        private long noNetworkDuration;
        private long weakNetworkSpeed;
        private long weakNetworkDuration;

        public Builder withDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder withDownloadName(String downloadName) {
            this.downloadName = downloadName;
            return this;
        }

        public Builder withDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder withIsOverwrite(boolean isOverwrite) {
            this.isOverwrite = isOverwrite;
            return this;
        }

        public Builder withDownloadStateListener(DownloadStateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withDownloadNoNetworkSpeed(long noNetworkSpeed) {
            this.noNetworkSpeed = noNetworkSpeed;
            return this;
        }

        public Builder withDownloadNoNetworkDuration(long noNetworkDuration) {
            this.noNetworkDuration = noNetworkDuration;
            return this;
        }

        public Builder withDownloadWeakNetworkSpeed(long weakNetworkSpeed) {
            this.weakNetworkSpeed = weakNetworkSpeed;
            return this;
        }

        public Builder withDownloadWeakNetworkDuration(long weakNetworkDuration) {
            this.weakNetworkDuration = weakNetworkDuration;
            return this;
        }

        public DownloadService build() {
            return new DownloadService(this);
        }
    }
}
