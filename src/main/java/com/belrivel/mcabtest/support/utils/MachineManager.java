package com.belrivel.mcabtest.support.utils;

import android.content.Context;

import com.belrivel.http.remote.utils.GetDeviceId;

/**
 * The device id the A/B tests are keyed by: the same one the app's requests send as "machine",
 * which GetDeviceId makes once and keeps in the preferences.
 */
public class MachineManager {

    private static final MachineManager INSTANCE = new MachineManager();

    private MachineManager() {
    }

    public static MachineManager instance() {
        return INSTANCE;
    }

    public String getMachine(Context context) {
        return new GetDeviceId(context).getId();
    }

    /**
     * The id as kept in the preferences.
     */
    public String getSpMachine(Context context) {
        return new GetDeviceId(context).getId();
    }
}
