/*
 * Abstract binding for the circular progress dialog layout, holding its message TextView and a
 * bindable progress view model. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the same layout resource. The bind overloads wrap a view already inflated from that layout.
 * Forms without a component argument pass DataBindingUtil's default component, and the concrete
 * subclass implements setViewModel and performs the view updates.
 */
package com.dalletia.base.view.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.base.view.R;
import com.dalletia.base.view.net.dialog.model.ProgressBarVM;

public abstract class DialogProgressBarCircleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMsg;

  @Bindable
  protected ProgressBarVM mViewModel;

  protected DialogProgressBarCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    // tvMsg is assigned once, from the view array the subclass maps, so it stays the same view for
    // the binding's whole life.
    this.tvMsg = tvMsg;
  }

  public abstract void setViewModel(@Nullable ProgressBarVM viewModel);

  @Nullable
  public ProgressBarVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so this form behaves like the deprecated
    // four-argument one without a custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressBarCircleBinding>inflateInternal(inflater, R.layout.dialog_progress_bar_circle, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<DialogProgressBarCircleBinding>inflateInternal(inflater, R.layout.dialog_progress_bar_circle, null, false, component);
  }

  public static DialogProgressBarCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressBarCircleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout; the result is cast to this binding type.
    return (DialogProgressBarCircleBinding)bind(component, view, R.layout.dialog_progress_bar_circle);
  }
}
