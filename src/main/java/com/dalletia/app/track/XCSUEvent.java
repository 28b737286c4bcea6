/*
 * Public facade that enforces the setup order before delegating to SDKInitial. preInit stores the
 * Application context and runs SDKInitial.preInit only once. init throws unless preInit has
 * already run, and runs SDKInitial.init only once. The track and page methods pass their arguments
 * straight to SDKInitial without checking either flag.
 */
package com.dalletia.app.track;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dalletia.app.track.entity.TrackConfig;

import java.util.Map;

public class XCSUEvent {
    private static XCSUEvent instance;
    private Context sContext;
    private boolean isPreInit;
    private boolean isInit;

    private XCSUEvent() {}

    public static XCSUEvent getInstance() {
        if (instance == null) {
            synchronized (XCSUEvent.class) {
                if (instance == null) {
                    instance = new XCSUEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 预初始化第三方 SDK
     */
    public void preInit(@NonNull Application context) {
        if (isPreInit) {
            return;
        }
        // Stored before doPreInit, so getContext already returns it while the platforms
        // pre-initialize; the flag is set last, so if doPreInit throws, a later call tries again.
        sContext = context;
        doPreInit(context);
        isPreInit = true;
    }

    /**
     * 初始化第三方 SDK，须先调用 preInit
     */
    public void init(TrackConfig config) {
        if (!isPreInit) {
            // The message tells the caller to pre-initialize first, in the custom Application's
            // onCreate.
            throw new RuntimeException("请先在自定义 Application 的 onCreate 中预初始化");
        }
        if (isInit) {
            return;
        }

        doInit(config);
        // Set only after doInit returns, so an init that throws can be retried.
        isInit = true;
    }

    private void doPreInit(Context context) {
        SDKInitial.instance().preInit(context);
    }

    private void doInit(TrackConfig config) {
        SDKInitial.instance().init(config);
    }

    //------------------------------------- Track ------------------------------------------------//

    public void track(@NonNull String eventId, String label) {
        SDKInitial.instance().track(eventId, label);
    }

    public void track(@NonNull String eventId, String label, @NonNull String key, @NonNull Object value) {
        SDKInitial.instance().track(eventId, label, key, value);
    }

    public void track(@NonNull String eventId, String label, @NonNull Map<String, Object> attributes) {
        SDKInitial.instance().track(eventId, label, attributes);
    }

    public void pageStart(String name) {
        SDKInitial.instance().pageStart(name);
    }

    public void pageEnd(String name) {
        SDKInitial.instance().pageEnd(name);
    }


    public Context getContext() {
        return sContext;
    }
}
