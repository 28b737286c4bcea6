package com.dalletia.app.updater.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for the app_updater_activity_update_version layout; the layout binds nothing.
 */
public abstract class AppUpdaterActivityUpdateVersionBinding extends ViewDataBinding {
  protected AppUpdaterActivityUpdateVersionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
