package com.belrivel.bible.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A bubble-shaped hint shown as a popup over the reader.
 */
public class BubblePopupView extends PopupWindow {

    public BubblePopupView(Context context) {
        super(context);
    }

    public void hidePopupListWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
