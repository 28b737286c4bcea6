/*
 * Concrete binding that copies the view model's message LiveData into the dialog's TextView.
 * Setters and change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads the message and updates the text and
 * its visibility. The LiveData is observed as local field 0, so its changes come back through
 * onFieldChange and mark the message bit.
 */
package com.dalletia.base.view.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalletia.base.view.BR;
import com.dalletia.base.view.R;

public class DialogProgressBarCircleBindingImpl extends DialogProgressBarCircleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a message LiveData change, 0x2 a new view model and 0x4 a full invalidation;
     * the initial -1 has every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogProgressBarCircleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's two views into an array: index 0 is the root
        // LinearLayout and index 1 is the message TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogProgressBarCircleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, used by the message LiveData under id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.tvMsg.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the TextView shows the loading state even if no view model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x4 alone makes executeBindings recompute
                // everything that 0x1 and 0x2 would.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false, so the
        // caller knows it was not accepted.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.base.view.net.dialog.model.ProgressBarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalletia.base.view.net.dialog.model.ProgressBarVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((android.arch.lifecycle.MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(android.arch.lifecycle.MutableLiveData<CharSequence> ViewModelMessage, int fieldId) {
        // Only the whole-object change id marks the message dirty; returning true lets the base
        // class schedule a rebind, and other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change arriving during
            // this pass sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelMessageGetValue = null;
        com.dalletia.base.view.net.dialog.model.ProgressBarVM viewModel = mViewModel;
        boolean viewModelMessageValueNull = false;
        android.arch.lifecycle.MutableLiveData<CharSequence> viewModelMessage1 = null;
        boolean viewModelMessageValueNotNull = false;
        int viewModelMessageValueNotNullViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage1 = viewModel.getMessage();
                }
                // Re-registers field 0 on every pass, so replacing the view model moves
                // observation to the new LiveData; with no view model, null is registered.
                updateLiveDataRegistration(0, viewModelMessage1);


                if (viewModelMessage1 != null) {
                    // read viewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage1.getValue();
                }


                // read viewModel.message.getValue() == null
                viewModelMessageValueNull = (viewModelMessageGetValue) == (null);
                // read viewModel.message.getValue() != null
                viewModelMessageValueNotNull = (viewModelMessageGetValue) != (null);
            // Bits 0x8 to 0x40 exist only in this local copy and record which branch of each null
            // check was taken.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMessageValueNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMessageValueNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.message.getValue() != null ? View.VISIBLE : View.GONE
                viewModelMessageValueNotNullViewVISIBLEViewGONE = ((viewModelMessageValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, a message value "Saving" gives the text "Saving" and VISIBLE. A null
            // value or a null view model sets the loading string resource but GONE, so the text is
            // not seen.
            TextViewBindingAdapter.setText(this.tvMsg, viewModelMessageValueNull ? tvMsg.getResources().getString(R.string.network_progress_loading) : viewModelMessageGetValue);
            this.tvMsg.setVisibility(viewModelMessageValueNotNullViewVISIBLEViewGONE);
        }
    }
}
