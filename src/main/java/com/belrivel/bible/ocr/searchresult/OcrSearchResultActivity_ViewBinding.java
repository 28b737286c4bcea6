/*
 * Binds the search result activity's RecyclerView by id and clears it again in unbind(). The
 * lookup is required, so a layout without that id fails when binding instead of leaving the field
 * null.
 */
package com.belrivel.bible.ocr.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class OcrSearchResultActivity_ViewBinding implements Unbinder {
  private OcrSearchResultActivity target;

  @UiThread
  public OcrSearchResultActivity_ViewBinding(OcrSearchResultActivity target) {
    // Uses the decor view as the lookup root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OcrSearchResultActivity_ViewBinding(OcrSearchResultActivity target, View source) {
    this.target = target;

    target.recyclerSearchResult = Utils.findRequiredViewAsType(source, R.id.recycler_search_result, "field 'recyclerSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrSearchResultActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSearchResult = null;
  }
}
