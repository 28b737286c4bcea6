package com.dalletia.app.updater.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * The view model of a ThemeDialogFragment, which observes the fragment's lifecycle through it.
 * dismiss() asks the fragment to dismiss itself.
 */
public class ThemeViewModel extends AndroidViewModel implements LifecycleObserver {

    final MutableLiveData<Boolean> dismissEvent = new MutableLiveData<>();

    public ThemeViewModel(Application application) {
        super(application);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
    }

    public void dismiss() {
        dismissEvent.setValue(true);
    }
}
