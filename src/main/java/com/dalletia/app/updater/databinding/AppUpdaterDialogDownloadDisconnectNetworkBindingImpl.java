/*
 * Keeps the disconnected-network dialog in step with a BaseUpgradeVersionVM. The root layout shows
 * or hides by downloadDisconnectNetworkVisible, and two TextViews pass clicks to the view model's
 * cancel and setting handlers. Setters and the LiveData callback only set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits and refreshes the views they touch.
 * The one observed LiveData uses local field slot 0.
 */
package com.dalletia.app.updater.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public class AppUpdaterDialogDownloadDisconnectNetworkBindingImpl extends AppUpdaterDialogDownloadDisconnectNetworkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 downloadDisconnectNetworkVisible changed, 0x2 the view model was replaced, 0x4 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Both listener objects are made the first time they are needed and reused across view models;
     * setValue repoints each.
     */
    private OnClickListenerImpl mViewModelDownloadDisconnectNetworkCancelOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelDownloadDisconnectNetworkSettingOnClickAndroidViewViewOnClickListener;

    public AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Three slots come back: the root layout at 0, the cancel TextView at 1 and the setting
        // TextView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // One local field slot, for the visibility LiveData.
        super(bindingComponent, root[0], 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Makes the first pass set every view; hasPendingBindings stays true until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is inside both masks of executeBindings, so replacing pending bits with it loses
            // nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id but viewModel is ignored and reported as false.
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
            mDirtyFlags |= 0x2L;
        }
        // With a null view model the next pass hides the root and clears both click listeners.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings; a true result from here makes the
        // base class request a rebind.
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
        // Other field ids leave the flags alone.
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
            // Swapping the flags out under the lock lets changes made during binding set bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelDownloadDisconnectNetworkVisible = null;
        int viewModelDownloadDisconnectNetworkVisibleViewVISIBLEViewGONE = 0;
        View.OnClickListener viewModelDownloadDisconnectNetworkCancelOnClickAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelDownloadDisconnectNetworkSettingOnClickAndroidViewViewOnClickListener = null;

        // All three bits can alter visibility, so it is reread on any pass that has work, with no
        // mask of its own.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.downloadDisconnectNetworkVisible
                    viewModelDownloadDisconnectNetworkVisible = viewModel.getDownloadDisconnectNetworkVisible();
                }
                // A null LiveData unregisters the old one. Example: a value of TRUE gives VISIBLE,
                // while false, null or no view model gives GONE.
                updateLiveDataRegistration(0, viewModelDownloadDisconnectNetworkVisible);
                // read safeUnbox(viewModel.downloadDisconnectNetworkVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelDownloadDisconnectNetworkVisibleViewVISIBLEViewGONE = safeUnbox(viewModelDownloadDisconnectNetworkVisible != null ? viewModelDownloadDisconnectNetworkVisible.getValue() : null)
                        ? View.VISIBLE : View.GONE;
            // 0x6 is only 0x2 and 0x4. Example: a visibility change sets just 0x1, and 0x1 & 0x6
            // is zero, so both listeners stay as they are.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::downloadDisconnectNetworkCancelOnClick
                        viewModelDownloadDisconnectNetworkCancelOnClickAndroidViewViewOnClickListener = (((mViewModelDownloadDisconnectNetworkCancelOnClickAndroidViewViewOnClickListener == null)
                                ? (mViewModelDownloadDisconnectNetworkCancelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelDownloadDisconnectNetworkCancelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::downloadDisconnectNetworkSettingOnClick
                        viewModelDownloadDisconnectNetworkSettingOnClickAndroidViewViewOnClickListener = (((mViewModelDownloadDisconnectNetworkSettingOnClickAndroidViewViewOnClickListener == null)
                                ? (mViewModelDownloadDisconnectNetworkSettingOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelDownloadDisconnectNetworkSettingOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setVisibility(viewModelDownloadDisconnectNetworkVisibleViewVISIBLEViewGONE);
        }
        // A null listener removes the one set before, so both views stop passing clicks when no
        // view model is bound.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(viewModelDownloadDisconnectNetworkCancelOnClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelDownloadDisconnectNetworkSettingOnClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Calls the cancel handler of the view model given to setValue; the binding attaches it only
     * when that view model is non-null.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private BaseUpgradeVersionVM value;

        public OnClickListenerImpl setValue(BaseUpgradeVersionVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.downloadDisconnectNetworkCancelOnClick(arg0);
        }
    }

    /**
     * Follows the same pattern as OnClickListenerImpl, but calls the setting handler.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private BaseUpgradeVersionVM value;

        public OnClickListenerImpl1 setValue(BaseUpgradeVersionVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.downloadDisconnectNetworkSettingOnClick(arg0);
        }
    }
}
