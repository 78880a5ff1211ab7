/*
 * Binds the month view's sub-ad frame to a MonthSubAdItemViewModel: an Integer LiveData sets the
 * frame's visibility, and two commands from the model are attached to the frame. The LiveData is
 * watched in slot 0. Bit 0x1 marks a value change, 0x2 a new model and 0x4 a full rebind, and
 * executeBindings reapplies the commands only for 0x2 or 0x4, while visibility is reapplied for
 * any bit.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import command.ClickCommand;

import app.solledor.CalendarCardUtils;

public class LayoutMonthviewSubAdBindingImpl extends LayoutMonthviewSubAdBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public LayoutMonthviewSubAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSubAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field slot 0 is reserved for the visibility LiveData.
        super(bindingComponent, root, 1
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which every mask in executeBindings includes.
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
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel ViewModel) {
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
                // Slot 0 is the visibility LiveData; other slots return false.
                return onChangeViewModelShowSubAd((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSubAd(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowSubAd, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShowSubAd = null;
        int viewModelShowSubAdJavaLangObjectNull = 0;
        com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel viewModel = mViewModel;
        java.lang.Integer viewModelShowSubAdJavaLangObject = null;
        ClickCommand viewModelEventCommand = null;
        ClickCommand viewModelDismissCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showSubAd
                    viewModelShowSubAd = viewModel.getVisibility();
                }
                // Moves slot 0's observer to the current LiveData, or unregisters it when there is
                // no model.
                updateLiveDataRegistration(0, viewModelShowSubAd);


                if (viewModelShowSubAd != null) {
                    // read viewModel.showSubAd.value
                    viewModelShowSubAdJavaLangObject = viewModelShowSubAd.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSubAd.value)
                viewModelShowSubAdJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSubAdJavaLangObject);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.eventCommand
                    viewModelEventCommand = viewModel.getAdViewAction();
                    // read viewModel.dismissCommand
                    viewModelDismissCommand = viewModel.getRefreshAction();
                }
        }
        // Both commands go on the same rootFrame, bindCardView first and throttleClickWithDelay
        // second with false as its third argument, and only when the model changes or on a full
        // rebind.
        if ((dirtyFlags & 0x6L) != 0) {

            CalendarCardUtils.bindCardView(this.rootFrame, viewModelEventCommand);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.rootFrame, viewModelDismissCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The Integer is applied directly as the visibility code on every rebind, including a
            // LiveData-only change (0x1).
            this.rootFrame.setVisibility(viewModelShowSubAdJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showSubAd
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
