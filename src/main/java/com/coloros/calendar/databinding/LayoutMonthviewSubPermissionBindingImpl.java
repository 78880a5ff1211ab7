/*
 * Drives the month permission card. The root layout's visibility follows an Integer LiveData from
 * the view model, and the tips view is handed the whole view model through
 * MonthTipsBinder.bindAuthorizeTips. Changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings consumes those bits under the lock and applies only the affected parts.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubPermissionItemViewModel;

import app.binding.MonthTipsBinder;

public class LayoutMonthviewSubPermissionBindingImpl extends LayoutMonthviewSubPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutMonthviewSubPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: index 0 is the root layout and index 1 is the tips view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSubPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, used by the visibility LiveData.
        super(bindingComponent, root, 1
            , (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subPermissionToptips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both masks 0x7 and 0x6, so it refreshes the visibility and the tips
                // together.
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
        // Only variable id 25 is accepted; any other id returns false.
        if (25 == variableId) {
            setViewModel((MonthSubPermissionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthSubPermissionItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both masks, so swapping the view model redoes the tips and the visibility
            // registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowSubPermission((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSubPermission(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowSubPermission, int fieldId) {
        // Only field id 0 counts. It sets 0x1, which reaches the visibility update but not the
        // tips.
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
        synchronized(this) {
            // Reading and clearing the flags together keeps changes that arrive mid-bind for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowSubPermissionGetInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShowSubPermission = null;
        MonthSubPermissionItemViewModel viewModel = mViewModel;
        java.lang.Integer viewModelShowSubPermissionGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.getVisibility()
                viewModelShowSubPermission = viewModel.getVisibility();
            }
            // Re-registers slot 0 on the current LiveData, dropping the previous one, before
            // reading its value.
            updateLiveDataRegistration(0, viewModelShowSubPermission);


            if (viewModelShowSubPermission != null) {
                // read viewModel.getVisibility().getValue()
                viewModelShowSubPermissionGet = viewModelShowSubPermission.getValue();
            }


            // A null value or a missing view model unboxes to 0, which is View.VISIBLE, so the
            // card is shown by default.
            viewModelShowSubPermissionGetInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSubPermissionGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: posting 8 (View.GONE) sets 0x1. 0x1 & 0x7 is nonzero, so the card hides,
            // while 0x1 & 0x6 is zero, so the tips are left alone.
            this.rootLayout.setVisibility(viewModelShowSubPermissionGetInt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The binder receives the view model even when it is null.
            MonthTipsBinder.bindAuthorizeTips(this.subPermissionToptips, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showSubPermission
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
