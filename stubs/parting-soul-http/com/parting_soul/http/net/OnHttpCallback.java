// Stand-in for the com.parting_soul.http client's net.OnHttpCallback.
package com.parting_soul.http.net;

import com.parting_soul.http.bean.Response;
import com.parting_soul.http.net.disposables.Disposable;

/**
 * Called on the main thread: onStart when the request is sent, then onSuccess or onFailed.
 */
public interface OnHttpCallback {

    void onStart(Disposable disposable);

    void onSuccess(Response response);

    /**
     * @param code the HTTP status, or -1 when no answer came
     */
    void onFailed(int code, String errorMsg);
}
