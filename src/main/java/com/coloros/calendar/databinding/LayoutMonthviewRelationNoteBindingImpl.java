/*
 * Shows or hides the month view's relation-note tip and fills it in from a MonthPromptViewModel.
 * The root layout's visibility comes from an Integer LiveData on the model, which is watched in
 * slot 0, while the tip itself is handed to MonthTipsBinder with the whole model. Three dirty
 * bits, 0x1 for a LiveData value change, 0x2 for a new model and 0x4 for a full rebind, decide
 * which of the two updates executeBindings performs.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.MonthTipsBinder;

public class LayoutMonthviewRelationNoteBindingImpl extends LayoutMonthviewRelationNoteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every mapped view is reached through a tag, so there is no extra id-to-slot
     * table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.garberex.appcompat.tips.def.COUIDefaultTopTips relationTips;

    public LayoutMonthviewRelationNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root ConstraintLayout at 0 and the tip view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewRelationNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the visibility LiveData.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.relationTips = (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1];
        this.relationTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; both update blocks test masks that include it.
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
        // Only variable id 25 (viewModel) is accepted; any other id returns false.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthPromptViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthPromptViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the LiveData whose Integer value drives the root's visibility.
                return onChangeViewModelShowRelationTips((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowRelationTips(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowRelationTips, int fieldId) {
        // A value change (fieldId 0) sets 0x1, which reruns only the visibility update and leaves
        // the tip alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared together under the lock, so changes that arrive
        // meanwhile wait for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the unboxed visibility, which stays 0 when nothing is read.
        int viewModelShowRelationTipsJavaLangObjectNullViewModelShowRelationTipsViewINVISIBLEViewVISIBLE = 0;
        com.android.calendar.ui.main.calendar.month.viewmodel.MonthPromptViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShowRelationTips = null;
        java.lang.Integer viewModelShowRelationTipsJavaLangObject = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showRelationTips
                    viewModelShowRelationTips = viewModel.getCountLiveData();
                }
                // Moves slot 0's observer to the current LiveData, or removes it when the model is
                // null.
                updateLiveDataRegistration(0, viewModelShowRelationTips);


                if (viewModelShowRelationTips != null) {
                    // read viewModel.showRelationTips.value
                    viewModelShowRelationTipsJavaLangObject = viewModelShowRelationTips.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showRelationTips.value)
                viewModelShowRelationTipsJavaLangObjectNullViewModelShowRelationTipsViewINVISIBLEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowRelationTipsJavaLangObject);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The Integer is used directly as the visibility code, so the LiveData must hold one
            // of VISIBLE, INVISIBLE or GONE.
            this.rootLayout.setVisibility(viewModelShowRelationTipsJavaLangObjectNullViewModelShowRelationTipsViewINVISIBLEViewVISIBLE);
        }
        // The tip is rebound only when the model is replaced or on a full rebind, not when the
        // LiveData value changes.
        if ((dirtyFlags & 0x6L) != 0) {

            MonthTipsBinder.bindRelationNoteTips(this.relationTips, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showRelationTips
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
