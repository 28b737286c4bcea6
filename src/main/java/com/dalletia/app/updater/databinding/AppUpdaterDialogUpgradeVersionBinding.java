/*
 * Declares the binding for the upgrade dialog layout and holds its view model. It exposes the two
 * included child bindings, the version info and the download area, as final fields. The concrete
 * subclass passes the children into the constructor and forwards the view model to both.
 */
package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

/**
 * Binding for the app_updater_dialog_upgrade_version layout; its Impl subclass binds the view
 * model's fields to the views.
 */
public abstract class AppUpdaterDialogUpgradeVersionBinding extends ViewDataBinding {
  @NonNull
  public final AppUpdaterDialogDownloadBinding appUpdaterDownload;

  @NonNull
  public final AppUpdaterDialogUpgradeInfoBinding appUpdaterUpgradeInfo;

  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * Both child bindings are assigned once here and never replaced, so callers may hold on to them
   * for the binding's lifetime.
   */
  protected AppUpdaterDialogUpgradeVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppUpdaterDialogDownloadBinding appUpdaterDownload,
      AppUpdaterDialogUpgradeInfoBinding appUpdaterUpgradeInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdaterDownload = appUpdaterDownload;
    this.appUpdaterUpgradeInfo = appUpdaterUpgradeInfo;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }
}
