/*
 * Declares the binding type for the no-network dialog. It keeps the bindable BaseUpgradeVersionVM
 * and returns it, possibly null, from getViewModel. setViewModel stays abstract so the Impl
 * subclass can store the view model, mark its flag dirty and request a rebind.
 */
package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

/**
 * Binding for the app_updater_dialog_download_no_network layout; its Impl subclass binds the view
 * model's fields to the views.
 */
public abstract class AppUpdaterDialogDownloadNoNetworkBinding extends ViewDataBinding {
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogDownloadNoNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }
}
