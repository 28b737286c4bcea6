package com.android.baseLib;

import android.view.Gravity;
import android.view.Window;

/**
 * Dialog fragment that sits at the bottom of the screen, sized by dialogWidth() and
 * dialogHeight() (pixels, or MATCH_PARENT / WRAP_CONTENT).
 */
public abstract class BaseBottomDialogFragment extends BaseDialogFragment {

    protected abstract int dialogWidth();

    protected abstract int dialogHeight();

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(dialogWidth(), dialogHeight());
    }
}
