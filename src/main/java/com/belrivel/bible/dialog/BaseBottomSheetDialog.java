/*
 * Base for bottom-sheet dialog fragments. A subclass supplies a layout id and an initView hook;
 * the base inflates the layout, binds views to it and calls initView once the view exists. On
 * every resume it makes the sheet container transparent, applies an optional peek height and
 * dismisses the fragment when the sheet is dragged to hidden. show ignores calls made within two
 * seconds of this instance's last successful show, and calls made while a fragment with the same
 * tag is already added. A CallManager is created on first use and lives until the view is
 * destroyed, when its calls are cancelled.
 */
package com.belrivel.bible.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseLib.manager.CallManager;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    protected View view;
    Unbinder unbinder;
    /**
     * Time of the last successful show, in epoch milliseconds; it is zero until then, so the first
     * show is never throttled.
     */
    private long mLastTime;
    /**
     * Peek height in dp; -1 means the behavior's default peek height is left alone.
     */
    private int peekHeight = -1;

    @Nullable
    private CallManager mCallManager;

    @Override
    public void onResume() {
        super.onResume();

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the container BottomSheetDialog puts the content in; everything
        // below is skipped if it or its behavior is missing.
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // The container is fully transparent, so only the inflated layout's own background is
            // drawn.
            bottomSheet.setBackground(new ColorDrawable(0x0));
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();

            if (behavior != null) {
                // This applies only when setPeekHeight was called before this resume; the dp value
                // is converted to pixels here.
                if (peekHeight != -1) {
                    behavior.setPeekHeight(DisplayUtil.dp2px(getContext(), peekHeight));
                }
                // setBottomSheetCallback replaces any callback already on the behavior, so the
                // hidden state has to be handled here.
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Dragging the sheet fully down hides it, and this call then removes the
                        // fragment as well.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            BaseBottomSheetDialog.this.dismiss();
                        }
                    }


                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }

                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutRes(), container, false);

        // The Unbinder is kept so that onDestroyView can release the bindings; onDestroyView
        // relies on this having run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view bindings are cleared first. Then any calls started through getCallManager are
        // cancelled, so none deliver results to a destroyed view. The field is nulled so a later
        // getCallManager builds a fresh manager.
        unbinder.unbind();
        if (mCallManager != null) {
            mCallManager.cancelAll();
            mCallManager = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from the fragment transaction is caught and discarded, which
        // leaves the dialog unshown.
        try {
            // Example: after a show at t=10000 ms, a call at 11500 is ignored (1500 is not over
            // 2000), but a call at 12100 goes ahead.
            if (!canShow() || manager.findFragmentByTag(tag) != null) return;

            super.show(manager, tag);
            // The time is recorded only after super.show returns, so a throttled, duplicate or
            // failed attempt does not restart the two-second window.
            mLastTime = System.currentTimeMillis();
        } catch (IllegalStateException e) {

        }
    }

    private boolean canShow() {
        return System.currentTimeMillis() - mLastTime > 2000;
    }

    /**
     * The value takes effect at the next onResume; changing it while the sheet is resumed does
     * nothing until then.
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    /**
     * The manager is created on first use and reused until onDestroyView cancels and drops it.
     */
    protected CallManager getCallManager() {
        if (mCallManager == null) {
            mCallManager = new CallManager();
        }
        return mCallManager;
    }
}
