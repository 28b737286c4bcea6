/*
 * Binds a view model to a four-view layout: a LinearLayout whose visibility follows a Boolean
 * LiveData, a scrolling TextView showing the version description, and two button TextViews that
 * carry the negative and positive texts and forward clicks to the view model. Three LiveData
 * values are observed as local fields 0, 1 and 2, which onFieldChange turns into dirty bits 0x1,
 * 0x2 and 0x4. Replacing the view model sets 0x8 and a full invalidate sets 0x10. executeBindings
 * snapshots and clears the bits under the object lock, then recomputes and writes only the values
 * whose mask matches.
 */
package com.dalletia.app.updater.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.bean.AppVersionInfo;
import com.dalletia.app.updater.binds.AppUpdaterBinding;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public class AppUpdaterDialogUpgradeInfoBindingImpl extends AppUpdaterDialogUpgradeInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 upgradeInfoVisible changed, 0x2 upgradeDownloadCancelVisible changed, 0x4
     * versionInfo changed, 0x8 the view model was replaced, 0x10 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Each listener instance is created once and reused, and setValue points it at the current
     * view model.
     */
    private OnClickListenerImpl mViewModelUpgradeInfoCancelOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelUpgradeInfoConfirmOnClickAndroidViewViewOnClickListener;

    public AppUpdaterDialogUpgradeInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings gathers the layout's four views into an array indexed 0 to 3, which the
        // private constructor casts back to their types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogUpgradeInfoBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // A local field count of 3 matches the three LiveData slots registered in executeBindings.
        super(bindingComponent, root[0], 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The initial full invalidate makes the first pass set every view, including the one-time
        // scrolling setup that only bit 0x10 selects.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is included in every mask in executeBindings, so assigning it alone is
            // enough for a complete refresh.
            mDirtyFlags = 0x10L;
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
        // Any id other than viewModel returns false, signalling that the variable does not belong
        // to this layout.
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
            // Bit 0x8 is in every mask except the scroll-only one, so a new model re-reads all
            // three LiveData, both button texts and both listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps an observed slot to its bit: 0 is upgradeInfoVisible, 1 is
        // upgradeDownloadCancelVisible and 2 is versionInfo; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField(0x1L, fieldId);
            case 1 :
                return onChangeViewModelField(0x2L, fieldId);
            case 2 :
                return onChangeViewModelField(0x4L, fieldId);
        }
        return false;
    }

    /**
     * A LiveData of the view model that the bindings read changed: its bit becomes dirty.
     */
    private boolean onChangeViewModelField(long dirtyFlag, int fieldId) {
        // Only a whole-value change (BR._all) dirties the bit, and returning true tells the base
        // class this binding must rebind.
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
            // The flags are cleared while the lock is held, so changes arriving during the view
            // updates below set new bits for a later pass.
            mDirtyFlags = 0;
        }
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelUpgradeInfoVisible = null;
        MutableLiveData<Boolean> viewModelUpgradeDownloadCancelVisible = null;
        MutableLiveData<AppVersionInfo> viewModelVersionInfo = null;
        AppVersionInfo viewModelVersionInfoGetValue = null;
        String viewModelVersionInfoVersionDesc = null;
        int viewModelUpgradeInfoVisibleViewVISIBLEViewGONE = 0;
        int viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = 0;
        CharSequence viewModelNegativeButtonText = null;
        CharSequence viewModelPositiveButtonText = null;
        View.OnClickListener viewModelUpgradeInfoCancelOnClickAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelUpgradeInfoConfirmOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x19 combines the invalidate bit, the model bit and the upgradeInfoVisible bit;
            // a change to only versionInfo (0x4) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.upgradeInfoVisible
                        viewModelUpgradeInfoVisible = viewModel.getUpgradeInfoVisible();
                    }
                    // Re-registering on each pass keeps slot 0 on the LiveData of the current
                    // model after a replacement.
                    updateLiveDataRegistration(0, viewModelUpgradeInfoVisible);
                    // read safeUnbox(viewModel.upgradeInfoVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelUpgradeInfoVisibleViewVISIBLEViewGONE = safeUnbox(viewModelUpgradeInfoVisible != null ? viewModelUpgradeInfoVisible.getValue() : null)
                            ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.upgradeDownloadCancelVisible
                        viewModelUpgradeDownloadCancelVisible = viewModel.getUpgradeDownloadCancelVisible();
                    }
                    // Slot 1 tracks the current model's cancel-button visibility LiveData, and the
                    // result is applied to mboundView2 at the end.
                    updateLiveDataRegistration(1, viewModelUpgradeDownloadCancelVisible);
                    // read safeUnbox(viewModel.upgradeDownloadCancelVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = safeUnbox(viewModelUpgradeDownloadCancelVisible != null ? viewModelUpgradeDownloadCancelVisible.getValue() : null)
                            ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.versionInfo
                        viewModelVersionInfo = viewModel.getVersionInfo();
                    }
                    updateLiveDataRegistration(2, viewModelVersionInfo);
                    // Each step is null-guarded, so a missing model, LiveData or value leaves the
                    // description null and the TextView receives null text.
                    if (viewModelVersionInfo != null) {
                        // read viewModel.versionInfo.getValue()
                        viewModelVersionInfoGetValue = viewModelVersionInfo.getValue();
                    }
                    if (viewModelVersionInfoGetValue != null) {
                        // read viewModel.versionInfo.getValue().versionDesc
                        viewModelVersionInfoVersionDesc = viewModelVersionInfoGetValue.getVersionDesc();
                    }
            }
            // The texts and listeners depend only on the model object, not on any LiveData, so
            // only a replacement or a full invalidate (mask 0x18) recomputes them.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.negativeButtonText
                        viewModelNegativeButtonText = viewModel.getNegativeButtonText();
                        // read viewModel.positiveButtonText
                        viewModelPositiveButtonText = viewModel.getPositiveButtonText();
                        // read viewModel::upgradeInfoCancelOnClick
                        viewModelUpgradeInfoCancelOnClickAndroidViewViewOnClickListener = (((mViewModelUpgradeInfoCancelOnClickAndroidViewViewOnClickListener == null)
                                ? (mViewModelUpgradeInfoCancelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelUpgradeInfoCancelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::upgradeInfoConfirmOnClick
                        viewModelUpgradeInfoConfirmOnClickAndroidViewViewOnClickListener = (((mViewModelUpgradeInfoConfirmOnClickAndroidViewViewOnClickListener == null)
                                ? (mViewModelUpgradeInfoConfirmOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelUpgradeInfoConfirmOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView0.setVisibility(viewModelUpgradeInfoVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelVersionInfoVersionDesc);
        }
        // The scrolling movement is applied only on a full invalidate because it does not depend
        // on the view model.
        if ((dirtyFlags & 0x10L) != 0) {
            AppUpdaterBinding.appUpdaterBindScrollingMovement(this.mboundView1, true);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelNegativeButtonText);
            // A null model leaves both listeners null here, which removes click handling from the
            // two button TextViews.
            this.mboundView2.setOnClickListener(viewModelUpgradeInfoCancelOnClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelPositiveButtonText);
            this.mboundView3.setOnClickListener(viewModelUpgradeInfoConfirmOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // mboundView2's visibility is written separately from its text: a change to only
            // upgradeDownloadCancelVisible (dirty 0x2, matching mask 0x1a) updates the visibility
            // without touching the text or the listener.
            this.mboundView2.setVisibility(viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private BaseUpgradeVersionVM value;

        public OnClickListenerImpl setValue(BaseUpgradeVersionVM value) {
            this.value = value;
            // Returning null for a null model lets executeBindings install a null listener instead
            // of one with no target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.upgradeInfoCancelOnClick(arg0);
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
            this.value.upgradeInfoConfirmOnClick(arg0);
        }
    }
}
