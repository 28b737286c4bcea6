/*
 * Keeps the download dialog's root visible exactly while the view model's upgradeDownloadVisible
 * LiveData holds true, and passes the view model on to the five included state layouts.
 * setViewModel and changes of that LiveData set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears the bits, re-registers the LiveData, sets the root's
 * visibility, hands the view model down when it changed, then runs the included layouts' bindings.
 * Invalidation, pending checks and the lifecycle owner are all carried to the includes too.
 */
package com.dalletia.app.updater.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public class AppUpdaterDialogDownloadBindingImpl extends AppUpdaterDialogDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes the five parts of the download area (indexes 1 to 5).
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slots in bindings[] are 1 on, 2 complete, 3 weak network, 4 no network, 5 disconnect
        // network; the constructor's casts must match this order.
        sIncludes.setIncludes(0,
            new String[] {"app_updater_dialog_download_on", "app_updater_dialog_download_complete",
                "app_updater_dialog_download_weak_network", "app_updater_dialog_download_no_network",
                "app_updater_dialog_download_disconnect_network"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.app_updater_dialog_download_on, R.layout.app_updater_dialog_download_complete,
                R.layout.app_updater_dialog_download_weak_network, R.layout.app_updater_dialog_download_no_network,
                R.layout.app_updater_dialog_download_disconnect_network});
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 upgradeDownloadVisible changed, 0x2 the view model was replaced, 0x4 a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public AppUpdaterDialogDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The root comes as an array of views; 6 slots hold the root and the five includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // One local field: slot 0, the upgradeDownloadVisible LiveData read in executeBindings.
        // The casts reorder the slots into the parent constructor's argument order.
        super(bindingComponent, root[0], 1
            , (AppUpdaterDialogDownloadCompleteBinding) bindings[2]
            , (AppUpdaterDialogDownloadDisconnectNetworkBinding) bindings[5]
            , (AppUpdaterDialogDownloadNoNetworkBinding) bindings[4]
            , (AppUpdaterDialogDownloadOnBinding) bindings[1]
            , (AppUpdaterDialogDownloadWeakNetworkBinding) bindings[3]
            );
        // Registering each include as contained ties its rebind requests to this binding.
        setContainedBinding(this.appUpdaterDownloadComplete);
        setContainedBinding(this.appUpdaterDownloadDisconnectNetwork);
        setContainedBinding(this.appUpdaterDownloadNoNetwork);
        setContainedBinding(this.appUpdaterDownloadOn);
        setContainedBinding(this.appUpdaterDownloadWeakNetwork);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the full-invalidate bit so the first executeBindings reads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 0x4, which alone passes both the 0x7 and the 0x6 checks, so
            // everything is rebound.
            mDirtyFlags = 0x4L;
        }
        // The includes are flagged as well, so the executeBindingsOn calls rebind them fully.
        appUpdaterDownloadOn.invalidateAll();
        appUpdaterDownloadComplete.invalidateAll();
        appUpdaterDownloadWeakNetwork.invalidateAll();
        appUpdaterDownloadNoNetwork.invalidateAll();
        appUpdaterDownloadDisconnectNetwork.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this binding has dirty bits; otherwise each include is asked in turn
            // and the first true wins.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appUpdaterDownloadOn.hasPendingBindings()) {
            return true;
        }
        if (appUpdaterDownloadComplete.hasPendingBindings()) {
            return true;
        }
        if (appUpdaterDownloadWeakNetwork.hasPendingBindings()) {
            return true;
        }
        if (appUpdaterDownloadNoNetwork.hasPendingBindings()) {
            return true;
        }
        if (appUpdaterDownloadDisconnectNetwork.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing. A
        // non-null value that is not a BaseUpgradeVersionVM throws ClassCastException.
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
            // Bit 0x2 makes executeBindings re-read the LiveData and pass the new view model to
            // the includes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings for the new view model.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner goes to every include, so the LiveData they bind is observed for the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        appUpdaterDownloadOn.setLifecycleOwner(lifecycleOwner);
        appUpdaterDownloadComplete.setLifecycleOwner(lifecycleOwner);
        appUpdaterDownloadWeakNetwork.setLifecycleOwner(lifecycleOwner);
        appUpdaterDownloadNoNetwork.setLifecycleOwner(lifecycleOwner);
        appUpdaterDownloadDisconnectNetwork.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, upgradeDownloadVisible, is observed; its change maps to bit 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField(0x1L, fieldId);
        }
        return false;
    }

    /**
     * A LiveData of the view model that the bindings read changed: its bit becomes dirty.
     */
    private boolean onChangeViewModelField(long dirtyFlag, int fieldId) {
        // Any other fieldId leaves the flags unchanged and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= dirtyFlag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive during the
            // rebind set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelUpgradeDownloadVisible = null;
        // 0 equals View.VISIBLE, but this value is applied only under the same check that computes
        // it.
        int viewModelUpgradeDownloadVisibleViewVISIBLEViewGONE = 0;

        // Any of the three bits re-reads; for example 0x2 after setViewModel gives 0x2 & 0x7 =
        // 0x2, so the new view model's LiveData is read.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.upgradeDownloadVisible
                    viewModelUpgradeDownloadVisible = viewModel.getUpgradeDownloadVisible();
                }
                // Re-registering slot 0 moves the observer to the current view model's LiveData,
                // or drops it when the view model is null.
                updateLiveDataRegistration(0, viewModelUpgradeDownloadVisible);
                // read safeUnbox(viewModel.upgradeDownloadVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelUpgradeDownloadVisibleViewVISIBLEViewGONE = safeUnbox(viewModelUpgradeDownloadVisible != null ? viewModelUpgradeDownloadVisible.getValue() : null)
                        ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model, a null value or false hides the root with GONE; only true shows
            // it.
            this.mboundView0.setVisibility(viewModelUpgradeDownloadVisibleViewVISIBLEViewGONE);
        }
        // Only a new view model or a full invalidate reaches the includes; a visibility change
        // alone (0x1) does not.
        if ((dirtyFlags & 0x6L) != 0) {
            this.appUpdaterDownloadOn.setViewModel(viewModel);
            this.appUpdaterDownloadComplete.setViewModel(viewModel);
            this.appUpdaterDownloadWeakNetwork.setViewModel(viewModel);
            this.appUpdaterDownloadNoNetwork.setViewModel(viewModel);
            this.appUpdaterDownloadDisconnectNetwork.setViewModel(viewModel);
        }
        // Runs the includes' own bindings in the same pass, after they have received the view
        // model.
        executeBindingsOn(appUpdaterDownloadOn);
        executeBindingsOn(appUpdaterDownloadComplete);
        executeBindingsOn(appUpdaterDownloadWeakNetwork);
        executeBindingsOn(appUpdaterDownloadNoNetwork);
        executeBindingsOn(appUpdaterDownloadDisconnectNetwork);
    }
}
