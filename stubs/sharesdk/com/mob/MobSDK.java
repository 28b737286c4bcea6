// Stand-in for MobSDK (Mob, not served): init only records the context the share stand-in runs in.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
