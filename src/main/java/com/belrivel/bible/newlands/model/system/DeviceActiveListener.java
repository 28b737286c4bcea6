/*
 * Marks the device as activated in UserCache once the activation request succeeds;
 * SystemDataSourceImp.postDeviceActive creates it and forwards the network result to it.
 */
package com.belrivel.bible.newlands.model.system;

import com.ciba.http.listener.SimpleHttpListener;
import com.belrivel.bible.cache.UserCache;

class DeviceActiveListener extends SimpleHttpListener {

    final SystemDataSourceImp dataSource;

    DeviceActiveListener(SystemDataSourceImp dataSourceImp) {
        dataSource = dataSourceImp;
    }

    @Override
    public void onRequestSuccess(String body) {
        super.onRequestSuccess(body);
        UserCache.setDeviceActive(true);
    }
}
