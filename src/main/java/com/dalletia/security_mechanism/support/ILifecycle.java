/*
 * Binds each callback to a Lifecycle event through OnLifecycleEvent, so an implementer registered
 * as a lifecycle observer gets onActivityCreate on ON_CREATE, onActivityDestroy on ON_DESTROY, and
 * so on.
 */
package com.dalletia.security_mechanism.support;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

public interface ILifecycle {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onActivityCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onActivityPause();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onActivityResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onActivityOnStart();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onActivityStop();
}
