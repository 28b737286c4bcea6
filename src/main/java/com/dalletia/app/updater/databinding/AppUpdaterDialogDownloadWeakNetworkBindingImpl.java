/*
 * Binds a view model to a three-view layout: a LinearLayout whose visibility follows a Boolean
 * LiveData, and two TextViews whose clicks forward to the view model. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and updates only the views whose bits are set. The
 * LiveData is observed as local field 0, so its changes come back through onFieldChange as bit
 * 0x1.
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

public class AppUpdaterDialogDownloadWeakNetworkBindingImpl extends AppUpdaterDialogDownloadWeakNetworkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 downloadWeakNetworkVisible changed, 0x2 the view model was replaced, 0x4 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * One listener object is kept per click target and reused on each rebind; only the view model
     * it forwards to is swapped.
     */
    private OnClickListenerImpl mViewModelDownloadWeakCancelOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelDownloadWeakSettingOnClickAndroidViewViewOnClickListener;

    public AppUpdaterDialogDownloadWeakNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings collects the layout's three views into an array indexed 0 to 2, which the
        // private constructor casts back to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadWeakNetworkBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starting with a full invalidate makes the first executeBindings pass set every view,
        // even before any view model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than ORed because 0x4 alone already selects every
            // branch in executeBindings, whose masks all include it.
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
        // Only the viewModel variable is known here; any other id returns false, so the caller can
        // tell it was not applied.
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
            // Bit 0x2 makes the next pass re-read the LiveData and rebuild both click listeners
            // for the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Only a whole-value change (BR._all) marks the bit, and returning true reports that the
        // change affects this binding; any other field id is ignored.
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
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so changes that arrive during the view
            // updates below set fresh bits and get another pass instead of being lost.
            mDirtyFlags = 0;
        }
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelDownloadWeakNetworkVisible = null;
        int viewModelDownloadWeakNetworkVisibleViewVISIBLEViewGONE = 0;
        View.OnClickListener viewModelDownloadWeakCancelOnClickAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelDownloadWeakSettingOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.downloadWeakNetworkVisible
                    viewModelDownloadWeakNetworkVisible = viewModel.getDownloadWeakNetworkVisible();
                }
                // The registration is refreshed on every pass, so slot 0 follows the LiveData of
                // the current view model after a replacement.
                updateLiveDataRegistration(0, viewModelDownloadWeakNetworkVisible);
                // read safeUnbox(viewModel.downloadWeakNetworkVisible.getValue()) ? View.VISIBLE : View.GONE
                viewModelDownloadWeakNetworkVisibleViewVISIBLEViewGONE = safeUnbox(viewModelDownloadWeakNetworkVisible != null ? viewModelDownloadWeakNetworkVisible.getValue() : null)
                        ? View.VISIBLE : View.GONE;
            // The listeners depend only on the model itself, so a LiveData change alone (dirty
            // 0x1) skips this block and leaves them in place.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::downloadWeakCancelOnClick
                        viewModelDownloadWeakCancelOnClickAndroidViewViewOnClickListener = (((mViewModelDownloadWeakCancelOnClickAndroidViewViewOnClickListener == null)
                                ? (mViewModelDownloadWeakCancelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelDownloadWeakCancelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::downloadWeakSettingOnClick
                        viewModelDownloadWeakSettingOnClickAndroidViewViewOnClickListener = (((mViewModelDownloadWeakSettingOnClickAndroidViewViewOnClickListener == null)
                                ? (mViewModelDownloadWeakSettingOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelDownloadWeakSettingOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setVisibility(viewModelDownloadWeakNetworkVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model both listener variables stay null, which removes any click
            // handling from the two TextViews.
            this.mboundView1.setOnClickListener(viewModelDownloadWeakCancelOnClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelDownloadWeakSettingOnClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private BaseUpgradeVersionVM value;

        public OnClickListenerImpl setValue(BaseUpgradeVersionVM value) {
            this.value = value;
            // Returning null for a null model lets the caller set a null listener rather than one
            // that would forward to nothing.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.downloadWeakCancelOnClick(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private BaseUpgradeVersionVM value;

        public OnClickListenerImpl1 setValue(BaseUpgradeVersionVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.downloadWeakSettingOnClick(arg0);
        }
    }
}
