/*
 * Keeps the month ad card's root frame in step with its view model. Its visibility comes from an
 * Integer LiveData, and two click commands come straight from the view model. Setters and the
 * LiveData callback only set bits in mDirtyFlags. executeBindings consumes those bits,
 * re-registers the LiveData in slot 0 and updates the root frame.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel;

import command.ClickCommand;

import app.solledor.CalendarCardUtils;


public class LayoutMonthviewSubOppoAdBindingImpl extends LayoutMonthviewSubOppoAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; the root frame is the only view.
        sViewsWithIds = null;
    }
    @NonNull
    private final com.coloros.calendar.foundation.utillib.widget.RoundFrameLayout rootLayout;

    public LayoutMonthviewSubOppoAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped: index 0, the root frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSubOppoAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, used by the visibility LiveData.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (com.coloros.calendar.foundation.utillib.widget.RoundFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x7 and 0x6, so it refreshes visibility and the click
                // bindings together.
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
            setViewModel((MonthSubAdItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthSubAdItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both masks, so a new view model rebinds everything.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowSubAd((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSubAd(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowSubAd, int fieldId) {
        // A change to the visibility LiveData sets 0x1, which only mask 0x7 contains.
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
        // Reading and zeroing the flags together keeps changes that arrive mid-bind for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowSubAdGetInt = 0;
        MonthSubAdItemViewModel viewModel = mViewModel;
        ClickCommand viewModelAdViewCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShowSubAd = null;
        ClickCommand viewModelCloseCommand = null;
        java.lang.Integer viewModelShowSubAdGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.getVisibility()
                viewModelShowSubAd = viewModel.getVisibility();
            }
            // Registers slot 0 on the current LiveData, or clears it when the view model is null.
            updateLiveDataRegistration(0, viewModelShowSubAd);


            if (viewModelShowSubAd != null) {
                // read viewModel.getVisibility().getValue()
                viewModelShowSubAdGet = viewModelShowSubAd.getValue();
            }


            // safeUnbox turns a null value into 0, which is View.VISIBLE, so the card shows when
            // the LiveData holds no value or there is no view model.
            viewModelShowSubAdGetInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSubAdGet);

            // The commands are read only when the view model itself changed or everything was
            // invalidated, not when only the visibility changes.
            if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAdViewAction()
                    viewModelAdViewCommand = viewModel.getAdViewAction();
                    // read viewModel.getRefreshAction()
                    viewModelCloseCommand = viewModel.getRefreshAction();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            CalendarCardUtils.bindCardView(this.rootLayout, viewModelAdViewCommand);
            // Both handlers go on the same root frame; with a null view model, both receive null
            // commands.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.rootLayout, viewModelCloseCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The LiveData value is passed unchanged, so it must be one of View's visibility
            // constants. Example: posting 8 (View.GONE) sets only 0x1, skips the command block and
            // hides the card.
            this.rootLayout.setVisibility(viewModelShowSubAdGetInt);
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
