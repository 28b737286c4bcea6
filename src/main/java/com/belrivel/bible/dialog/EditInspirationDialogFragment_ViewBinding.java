/*
 * Connects EditInspirationDialogFragment to its layout. The constructor resolves five views into
 * the fragment's fields and wires three handlers: a click and an after-text-changed watcher on the
 * edit field, plus a click on the publish button. The views carrying listeners, and the watcher
 * itself, are kept so unbind can remove them and then null every bound field on the fragment.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.kyleduo.switchbutton.SwitchButton;

public class EditInspirationDialogFragment_ViewBinding implements Unbinder {
  private EditInspirationDialogFragment target;

  private View view7f080108;

  private TextWatcher view7f080108TextWatcher;

  private View view7f080713;

  @UiThread
  public EditInspirationDialogFragment_ViewBinding(final EditInspirationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvInspirationTitle = Utils.findRequiredViewAsType(source, R.id.tv_inspiration_title, "field 'tvInspirationTitle'", TextView.class);
    // One lookup serves the field, the click handler and the text watcher; castView then checks
    // that the view is an EditText.
    view = Utils.findRequiredView(source, R.id.edit_inspiration, "field 'editInspiration', method 'onClick', and method 'onInpirationContentChanged'");
    target.editInspiration = Utils.castView(view, R.id.edit_inspiration, "field 'editInspiration'", EditText.class);
    view7f080108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to onClick, which only sends a tracking event.
        target.onClick();
      }
    });
    // Kept in a field because removeTextChangedListener needs the same instance that was added.
    view7f080108TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // beforeTextChanged and onTextChanged do nothing; only afterTextChanged forwards the
      // Editable to the fragment.
      @Override
      public void afterTextChanged(Editable s) {
        target.onInpirationContentChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f080108TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view7f080713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_is_public, "field 'switchButton'", SwitchButton.class);
    target.tvIfOpen = Utils.findRequiredViewAsType(source, R.id.tv_if_open, "field 'tvIfOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInspirationDialogFragment target = this.target;
    // A second unbind throws; target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInspirationTitle = null;
    target.editInspiration = null;
    target.tvPublish = null;
    target.switchButton = null;
    target.tvIfOpen = null;

    // The watcher is removed before its reference is dropped, so the EditText stops calling into
    // the unbound fragment.
    view7f080108.setOnClickListener(null);
    ((TextView) view7f080108).removeTextChangedListener(view7f080108TextWatcher);
    view7f080108TextWatcher = null;
    view7f080108 = null;
    view7f080713.setOnClickListener(null);
    view7f080713 = null;
  }
}
