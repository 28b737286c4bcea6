/*
 * Declares the binding type for the download-in-progress dialog. Alongside the bindable
 * BaseUpgradeVersionVM with its getter and abstract setter, it exposes tvDownloadOnPreviewContent,
 * a TextView the subclass constructor passes in so callers can reach that view directly. The field
 * is final and set once, before the subclass maps its other views.
 */
package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

/**
 * Binding for the app_updater_dialog_download_on layout; its Impl subclass binds the view
 * model's fields to the views.
 */
public abstract class AppUpdaterDialogDownloadOnBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDownloadOnPreviewContent;

  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogDownloadOnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDownloadOnPreviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDownloadOnPreviewContent = tvDownloadOnPreviewContent;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }
}
