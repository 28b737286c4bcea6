/*
 * Declares the download dialog's binding: five included sub-bindings, one per download state, and
 * the BaseUpgradeVersionVM that the subclass passes down to them. The constructor only stores the
 * sub-bindings it is given; setting the view model and rebinding are left to the subclass.
 */
package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

/**
 * Binding for the app_updater_dialog_download layout; its Impl subclass binds the view
 * model's fields to the views.
 */
public abstract class AppUpdaterDialogDownloadBinding extends ViewDataBinding {
  @NonNull
  public final AppUpdaterDialogDownloadCompleteBinding appUpdaterDownloadComplete;

  @NonNull
  public final AppUpdaterDialogDownloadDisconnectNetworkBinding appUpdaterDownloadDisconnectNetwork;

  @NonNull
  public final AppUpdaterDialogDownloadNoNetworkBinding appUpdaterDownloadNoNetwork;

  @NonNull
  public final AppUpdaterDialogDownloadOnBinding appUpdaterDownloadOn;

  @NonNull
  public final AppUpdaterDialogDownloadWeakNetworkBinding appUpdaterDownloadWeakNetwork;

  /**
   * Read back by getViewModel; the subclass's setViewModel writes it and notifies BR.viewModel.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * _localFieldCount is how many LiveData fields the subclass observes; the Impl passes 1.
   */
  protected AppUpdaterDialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppUpdaterDialogDownloadCompleteBinding appUpdaterDownloadComplete,
      AppUpdaterDialogDownloadDisconnectNetworkBinding appUpdaterDownloadDisconnectNetwork,
      AppUpdaterDialogDownloadNoNetworkBinding appUpdaterDownloadNoNetwork,
      AppUpdaterDialogDownloadOnBinding appUpdaterDownloadOn,
      AppUpdaterDialogDownloadWeakNetworkBinding appUpdaterDownloadWeakNetwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdaterDownloadComplete = appUpdaterDownloadComplete;
    this.appUpdaterDownloadDisconnectNetwork = appUpdaterDownloadDisconnectNetwork;
    this.appUpdaterDownloadNoNetwork = appUpdaterDownloadNoNetwork;
    this.appUpdaterDownloadOn = appUpdaterDownloadOn;
    this.appUpdaterDownloadWeakNetwork = appUpdaterDownloadWeakNetwork;
  }

  /**
   * Abstract so each implementation can mark its own dirty bit and request its rebind.
   */
  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }
}
