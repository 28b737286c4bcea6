package com.belrivel.bible.utils;

import com.android.baseLib.BaseApplication;

/**
 * The device id for callers that hold no Context: the same id that the HTTP layer sends as
 * "machine", read through the application context.
 */
public class GetDeviceId extends com.belrivel.http.remote.utils.GetDeviceId {

    public GetDeviceId() {
        super(BaseApplication.getContext());
    }
}
