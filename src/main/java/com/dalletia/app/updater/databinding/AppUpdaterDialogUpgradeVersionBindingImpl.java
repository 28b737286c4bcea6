/*
 * Binds the outer upgrade dialog: a LinearLayout root with a background, an ImageView on top, and
 * two included layouts whose own bindings do the detailed work. It observes no LiveData itself. It
 * hands its view model to both children and forwards invalidation, pending-binding checks, the
 * lifecycle owner and binding execution to them. The background and the picture come from static
 * AppUpgradeSpec getters, read only on a full invalidate.
 */
package com.dalletia.app.updater.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.R;
import com.dalletia.app.updater.binds.AppUpdaterBinding;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

public class AppUpdaterDialogUpgradeVersionBindingImpl extends AppUpdaterDialogUpgradeVersionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes the version info (index 2) and the download area (index 3).
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"app_updater_dialog_upgrade_info", "app_updater_dialog_download"},
            new int[] {2, 3},
            new int[] {R.layout.app_updater_dialog_upgrade_info, R.layout.app_updater_dialog_download});
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 the view model was replaced, 0x2 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public AppUpdaterDialogUpgradeVersionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings uses sIncludes to create the two child bindings at indices 2 and 3,
        // alongside the root and image views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogUpgradeVersionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout registers no observables, which is why
        // onFieldChange always returns false. Index 3 goes in as the download child and index 2 as
        // the info child, matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (AppUpdaterDialogDownloadBinding) bindings[3]
            , (AppUpdaterDialogUpgradeInfoBinding) bindings[2]
            );
        // Registering both children as contained bindings links them to this binding, whose
        // executeBindings runs them.
        setContainedBinding(this.appUpdaterDownload);
        setContainedBinding(this.appUpdaterUpgradeInfo);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the children as well makes a full refresh reach every view of the dialog,
        // not only the root and the image.
        appUpdaterUpgradeInfo.invalidateAll();
        appUpdaterDownload.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, since their bindings run from this binding's
        // executeBindings.
        if (appUpdaterUpgradeInfo.hasPendingBindings()) {
            return true;
        }
        if (appUpdaterDownload.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BaseUpgradeVersionVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children observe LiveData, so they need the same lifecycle owner as the parent for
        // their values to reach the views.
        appUpdaterUpgradeInfo.setLifecycleOwner(lifecycleOwner);
        appUpdaterDownload.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUpgradeVersionVM viewModel = mViewModel;
        int appUpgradeSpecGetUpgradeDialogBackground = 0;
        int appUpgradeSpecGetUpgradeDialogTopPicture = 0;

        // The spec values are read only on a full invalidate (0x2); replacing the view model (0x1)
        // neither re-reads nor re-applies them.
        if ((dirtyFlags & 0x2L) != 0) {
                // read AppUpgradeSpec.getUpgradeDialogBackground()
                appUpgradeSpecGetUpgradeDialogBackground = AppUpgradeSpec.getUpgradeDialogBackground();
                // read AppUpgradeSpec.getUpgradeDialogTopPicture()
                appUpgradeSpecGetUpgradeDialogTopPicture = AppUpgradeSpec.getUpgradeDialogTopPicture();
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The model is pushed to the children before they execute below, so their pass already
            // sees the new model.
            this.appUpdaterDownload.setViewModel(viewModel);
            this.appUpdaterUpgradeInfo.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            AppUpdaterBinding.appUpdaterBindBackground(this.mboundView0, appUpgradeSpecGetUpgradeDialogBackground);
            AppUpdaterBinding.appUpdaterBindSrc(this.mboundView1, appUpgradeSpecGetUpgradeDialogTopPicture);
        }
        // The children run last, in this order, on every pass, even with no dirty bits here, so
        // changes queued inside them are applied too.
        executeBindingsOn(appUpdaterUpgradeInfo);
        executeBindingsOn(appUpdaterDownload);
    }
}
