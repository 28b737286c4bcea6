// Stand-in for the ciba device SDK (private, not served): boot() only records that the app booted it; nothing is reported.
package com.ciba.common;

import android.app.Application;

public class CommonClient {
    private static final CommonClient INSTANCE = new CommonClient();

    private Application application;

    public static CommonClient getInstance() {
        return INSTANCE;
    }

    public void boot(Application application) {
        this.application = application;
    }
}
