/*
 * Keeps the download-complete dialog in step with a BaseUpgradeVersionVM. The root layout's
 * visibility follows downloadCompleteVisible and the first TextView shows downloadProgressText.
 * The second TextView shows installButtonText and passes clicks to the view model. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose masks they hit. The two LiveData
 * objects live in local field slots 0 and 1, which onFieldChange maps back to bits 0x1 and 0x2.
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
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public class AppUpdaterDialogDownloadCompleteBindingImpl extends AppUpdaterDialogDownloadCompleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 downloadCompleteVisible changed, 0x2 downloadProgressText changed, 0x4 the view
     * model was replaced, 0x8 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Created the first time it is needed and then reused for every later view model; setValue
     * repoints it.
     */
    private OnClickListenerImpl mViewModelDownloadCompleteInstallOnClickAndroidViewViewOnClickListener;

    public AppUpdaterDialogDownloadCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings returns three slots: the root layout at 0 and the two TextViews at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadCompleteBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Leaves every view dirty so the first executeBindings fills each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, because 0x8 lies in every mask in executeBindings, so any
            // bits it replaces are still covered.
            mDirtyFlags = 0x8L;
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
        // Only the viewModel id is accepted; any other id changes nothing and returns false.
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
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding hear of the new viewModel before the rebind is queued. A null
        // view model is allowed: the next pass hides the root and leaves both texts and the click
        // listener null.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are those given to updateLiveDataRegistration in executeBindings; a
        // true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField(0x1L, fieldId);
            case 1 :
                return onChangeViewModelField(0x2L, fieldId);
        }
        return false;
    }

    /**
     * A LiveData of the view model that the bindings read changed: its bit becomes dirty.
     */
    private boolean onChangeViewModelField(long dirtyFlag, int fieldId) {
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
            // Reading and clearing in one locked step means a change that lands while views are
            // being set marks fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelDownloadCompleteVisible = null;
        MutableLiveData<String> viewModelDownloadProgressText = null;
        int viewModelDownloadCompleteVisibleViewVISIBLEViewGONE = 0;
        String viewModelDownloadProgressTextGetValue = null;
        CharSequence viewModelInstallButtonText = null;
        View.OnClickListener viewModelDownloadCompleteInstallOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 and 0x8, so a change to the progress text alone leaves visibility
            // untouched.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadCompleteVisible
                        viewModelDownloadCompleteVisible = viewModel.getDownloadCompleteVisible();
                    }
                    // Runs with a null LiveData too, which drops the registration on the old one.
                    // A null value unboxes to false and gives GONE.
                    updateLiveDataRegistration(0, viewModelDownloadCompleteVisible);
                    // read safeUnbox(viewModel.downloadCompleteVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelDownloadCompleteVisibleViewVISIBLEViewGONE = safeUnbox(viewModelDownloadCompleteVisible != null ? viewModelDownloadCompleteVisible.getValue() : null)
                            ? View.VISIBLE : View.GONE;
            }
            // Example: a new downloadProgressText value sets only 0x2. Since 0x2 & 0xe is nonzero,
            // the text is reread, while 0x2 & 0xd and 0x2 & 0xc are zero.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadProgressText
                        viewModelDownloadProgressText = viewModel.getDownloadProgressText();
                    }
                    updateLiveDataRegistration(1, viewModelDownloadProgressText);
                    if (viewModelDownloadProgressText != null) {
                        // read viewModel.downloadProgressText.getValue()
                        viewModelDownloadProgressTextGetValue = viewModelDownloadProgressText.getValue();
                    }
            }
            // 0xc holds only 0x4 and 0x8. installButtonText is read as a plain value rather than
            // observed, so a later change to it shows only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.installButtonText
                        viewModelInstallButtonText = viewModel.getInstallButtonText();
                        // read viewModel::downloadCompleteInstallOnClick
                        viewModelDownloadCompleteInstallOnClickAndroidViewViewOnClickListener = (((mViewModelDownloadCompleteInstallOnClickAndroidViewViewOnClickListener == null)
                                ? (mViewModelDownloadCompleteInstallOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelDownloadCompleteInstallOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView0.setVisibility(viewModelDownloadCompleteVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelDownloadProgressTextGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelInstallButtonText);
            // A null listener removes the one set before.
            this.mboundView2.setOnClickListener(viewModelDownloadCompleteInstallOnClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private BaseUpgradeVersionVM value;

        public OnClickListenerImpl setValue(BaseUpgradeVersionVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // A listener is attached only after setValue got a non-null view model, so value is
            // set when a click arrives through the bound view.
            this.value.downloadCompleteInstallOnClick(arg0);
        }
    }
}
