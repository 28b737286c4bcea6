/*
 * Keeps the download-in-progress dialog in step with a BaseUpgradeVersionVM through four LiveData.
 * downloadOnVisible sets the root layout's visibility, and downloadProgress feeds the ProgressBar
 * via AppUpdaterBinding.appUpdaterBindProgressBar. downloadProgressText and downloadSpeedText fill
 * two TextViews. Each LiveData has a local field slot from 0 to 3 and a dirty bit from 0x1 to 0x8.
 * executeBindings takes and clears the bits and refreshes only the views whose masks they hit. The
 * preview-content TextView is located by id and left to callers.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.R;
import com.dalletia.app.updater.binds.AppUpdaterBinding;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public class AppUpdaterDialogDownloadOnBindingImpl extends AppUpdaterDialogDownloadOnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the preview TextView's id to slot 4, so mapBindings finds it by id rather than by a
        // binding tag and places it after the four bound views.
        sViewsWithIds.put(R.id.tv_download_on_preview_content, 4);
    }
    /**
     * Bits: 0x1 downloadOnVisible changed, 0x2 downloadProgress changed, 0x4 downloadProgressText
     * changed, 0x8 downloadSpeedText changed, 0x10 the view model was replaced, 0x20 a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public AppUpdaterDialogDownloadOnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Five slots come back: the root layout, ProgressBar and two TextViews at 0 to 3, and the
        // preview TextView at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadOnBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // 4 is the count of local field slots, one per LiveData; bindings[4] becomes
        // tvDownloadOnPreviewContent in the base class.
        super(bindingComponent, root[0], 4
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets all four bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings, so assigning it in place of other
            // bits drops no work.
            mDirtyFlags = 0x20L;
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
        // Only viewModel is accepted; other ids return false.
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
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        // A null view model is allowed: the next pass hides the root, passes 0 to the progress bar
        // adapter and clears both texts.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot matches its updateLiveDataRegistration call in executeBindings and maps to bit
        // 1 << slot; a true result leads the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField(0x1L, fieldId);
            case 1 :
                return onChangeViewModelField(0x2L, fieldId);
            case 2 :
                return onChangeViewModelField(0x4L, fieldId);
            case 3 :
                return onChangeViewModelField(0x8L, fieldId);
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
            // Swapping the flags out under the lock keeps changes made during binding for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelDownloadOnVisible = null;
        MutableLiveData<Integer> viewModelDownloadProgress = null;
        MutableLiveData<String> viewModelDownloadProgressText = null;
        MutableLiveData<String> viewModelDownloadSpeedText = null;
        int viewModelDownloadOnVisibleViewVISIBLEViewGONE = 0;
        int androidDatabindingViewDataBindingSafeUnboxViewModelDownloadProgressGetValue = 0;
        String viewModelDownloadProgressTextGetValue = null;
        String viewModelDownloadSpeedTextGetValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // Every mask is one LiveData bit plus 0x30 (the view-model and invalidate bits), so a
            // LiveData change refreshes only its own view.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadOnVisible
                        viewModelDownloadOnVisible = viewModel.getDownloadOnVisible();
                    }
                    // A null LiveData drops the old registration; a null value unboxes to false,
                    // giving GONE.
                    updateLiveDataRegistration(0, viewModelDownloadOnVisible);
                    // read safeUnbox(viewModel.downloadOnVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelDownloadOnVisibleViewVISIBLEViewGONE = safeUnbox(viewModelDownloadOnVisible != null ? viewModelDownloadOnVisible.getValue() : null)
                            ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadProgress
                        viewModelDownloadProgress = viewModel.getDownloadProgress();
                    }
                    // Example: posting 42 sets only 0x2. Since 0x2 & 0x32 is nonzero, 42 is read
                    // here and passed to the progress bar adapter, while the other three masks
                    // give zero. A null value unboxes to 0.
                    updateLiveDataRegistration(1, viewModelDownloadProgress);
                    // read safeUnbox(viewModel.downloadProgress.getValue())
                    androidDatabindingViewDataBindingSafeUnboxViewModelDownloadProgressGetValue = safeUnbox(viewModelDownloadProgress != null ? viewModelDownloadProgress.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadProgressText
                        viewModelDownloadProgressText = viewModel.getDownloadProgressText();
                    }
                    updateLiveDataRegistration(2, viewModelDownloadProgressText);
                    // A missing LiveData leaves the text null, and the view is then given null.
                    if (viewModelDownloadProgressText != null) {
                        // read viewModel.downloadProgressText.getValue()
                        viewModelDownloadProgressTextGetValue = viewModelDownloadProgressText.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadSpeedText
                        viewModelDownloadSpeedText = viewModel.getDownloadSpeedText();
                    }
                    updateLiveDataRegistration(3, viewModelDownloadSpeedText);
                    // Same null handling as the progress text.
                    if (viewModelDownloadSpeedText != null) {
                        // read viewModel.downloadSpeedText.getValue()
                        viewModelDownloadSpeedTextGetValue = viewModelDownloadSpeedText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView0.setVisibility(viewModelDownloadOnVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The value is never null here, because safeUnbox has already turned a missing Integer
            // into 0.
            AppUpdaterBinding.appUpdaterBindProgressBar(this.mboundView1, androidDatabindingViewDataBindingSafeUnboxViewModelDownloadProgressGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelDownloadProgressTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelDownloadSpeedTextGetValue);
        }
    }
}
