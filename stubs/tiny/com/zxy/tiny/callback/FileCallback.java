// Stand-in for Tiny's FileCallback (com.zxy.tiny.callback): told where the compressed file went.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
