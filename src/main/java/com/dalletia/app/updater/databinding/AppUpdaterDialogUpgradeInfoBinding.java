package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

/**
 * Binding for the app_updater_dialog_upgrade_info layout; its Impl subclass binds the view
 * model's fields to the views.
 */
public abstract class AppUpdaterDialogUpgradeInfoBinding extends ViewDataBinding {
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogUpgradeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }
}
