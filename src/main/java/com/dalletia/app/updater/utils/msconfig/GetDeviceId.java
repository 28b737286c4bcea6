package com.dalletia.app.updater.utils.msconfig;

import android.content.Context;

/**
 * The machine id the updater sends: the same one as the app's HTTP module.
 */
public class GetDeviceId extends com.belrivel.http.remote.utils.GetDeviceId {

    public GetDeviceId(Context context) {
        super(context);
    }
}
