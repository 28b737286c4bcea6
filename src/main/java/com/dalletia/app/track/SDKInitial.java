/*
 * Holds one set of platform initializers and fans each lifecycle and tracking call out to all of
 * them. preInit builds the set: for every entry of Platform.getPlatformPathMap() whose value is
 * true, it asks InitialFactory for an initializer for that path, keeps the non-null ones in
 * mInitialMap, and then calls preInit on each. init later hands the same TrackConfig to every
 * initializer before calling its init. track, pageStart and pageEnd simply forward their arguments
 * to every initializer. Because all of these share mInitialMap, calls made before preInit reach
 * nothing, and calls made between preInit and init reach initializers that have not yet been given
 * a config.
 */
package com.dalletia.app.track;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalletia.app.track.base.BasePlatformInitial;
import com.dalletia.app.track.base.InitialFactory;
import com.dalletia.app.track.base.Platform;
import com.dalletia.app.track.entity.TrackConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方 SDK 初始化入口
 */

public class SDKInitial {
    /**
     * Single shared instance, created lazily in instance(); volatile so that the double-checked
     * creation publishes a fully built object to other threads.
     */
    private static volatile SDKInitial sSDKInitial;

    /**
     * 第三方 SDK 已初始化
     */
    public static boolean isPlatformInit = false;


    /**
     * Keyed by platform path, so each path holds at most one initializer; being a HashMap, the
     * order in which platforms receive each call is not fixed.
     */
    private Map<String, BasePlatformInitial> mInitialMap = new HashMap<>();

    private SDKInitial() {}

    public static SDKInitial instance() {
        if (sSDKInitial == null) {
            synchronized (SDKInitial.class) {
                if (sSDKInitial == null) {
                    sSDKInitial = new SDKInitial();
                }
            }
        }
        return sSDKInitial;
    }

    /**
     * Calling this twice creates fresh initializers that replace those already stored under the
     * same path, then runs preInit on all of them again; XCSUEvent prevents this with its
     * isPreInit flag.
     */
    public void preInit(@NonNull Context context) {
        for (Map.Entry<String, Boolean> entry : Platform.getPlatformPathMap().entrySet()) {
            String platformPath = entry.getKey();
            boolean added = entry.getValue();
            // Entries whose value is false are skipped, and paths the factory does not recognise
            // yield null and are left out of the map.
            if (added) {
                BasePlatformInitial initial = InitialFactory.create(context, platformPath);
                if (initial != null) {
                    mInitialMap.put(platformPath, initial);
                }
            }
        }

        // Runs only after the map is complete, so each kept initializer receives preInit once per
        // call of this method.
        preInitAllAdPlatform();
    }

    public void init(TrackConfig config) {
        // Each initializer gets its config before its init runs, so init can read it; the flag is
        // raised only after the loop finishes, so an exception from any platform leaves it false.
        initAllAdPlatform(config);
        isPlatformInit = true;
    }

    //----------------------------------- 预初始化 -----------------------------------------------//

    private void preInitAllAdPlatform() {
        for (Map.Entry<String, BasePlatformInitial> entry : mInitialMap.entrySet()) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.preInit();
            }
        }
    }


    //----------------------------------- 初始化 -------------------------------------------------//

    private void initAllAdPlatform(TrackConfig config) {
        for (Map.Entry<String, BasePlatformInitial> entry : mInitialMap.entrySet()) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.setConfig(config);
                initial.init();
            }
        }
    }


    //----------------------------------- 事件埋点 -----------------------------------------------//

    public void track(@NonNull String eventId, String label) {
        // Forwards to each stored initializer in turn; with an empty map, for example before
        // preInit, it does nothing.
        for (Map.Entry<String, BasePlatformInitial> entry : mInitialMap.entrySet()) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.track(eventId, label);
            }
        }

    }

    public void track(@NonNull String eventId, String label, @NonNull String key, @NonNull Object value) {
        for (Map.Entry<String, BasePlatformInitial> entry : mInitialMap.entrySet()) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.track(eventId, label, key, value);
            }
        }
    }

    public void track(@NonNull String eventId, String label, @NonNull Map<String, Object> attributes) {
        for (Map.Entry<String, BasePlatformInitial> entry : mInitialMap.entrySet()) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.track(eventId, label, attributes);
            }
        }
    }


    //----------------------------------- 页面埋点 -----------------------------------------------//

    public void pageStart(String name) {
        for (Map.Entry<String, BasePlatformInitial> entry : mInitialMap.entrySet()) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.pageStart(name);
            }
        }
    }

    public void pageEnd(String name) {
        for (Map.Entry<String, BasePlatformInitial> entry : mInitialMap.entrySet()) {
            BasePlatformInitial initial = entry.getValue();
            if (initial != null) {
                initial.pageEnd(name);
            }
        }
    }


    /**
     * Returns the live map rather than a copy, so changes made by the caller affect every later
     * fan-out call.
     */
    public Map<String, BasePlatformInitial> getInitialMap() {
        return mInitialMap;
    }


}
