/*
 * Binds the date ad layout's root frame layout to a MonthDateAdItemViewModel. The visibility
 * LiveData is the only watched field, and its change callback sets bit 0x1. setViewModel sets 0x2
 * and invalidateAll sets 0x4, each requesting a rebind. executeBindings reads the visibility on
 * any dirty bit. It refetches the click and focus commands only when the model changed or
 * everything was invalidated. It then binds those commands and the visibility onto the same root
 * view.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDateAdItemViewModel;

import app.solledor.CalendarCardUtils;
import command.ClickCommand;

public class LayoutMonthviewDateAdBindingImpl extends LayoutMonthviewDateAdBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root is the only bound view; commands and visibility are all applied to it.
     */
    private final FrameLayout mboundView0;
    /* flag mapping
        flag 0 (0x1L): viewModel.showSubAd
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null (invalidate all)
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public LayoutMonthviewDateAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 1 is the root alone, at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewDateAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, local field id 0 for the visibility LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both masks 0x7 and 0x6, so all three bindings on the root run.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 25 is the id of viewModel; other ids return false.
        if (25 == variableId) {
            setViewModel((MonthDateAdItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MonthDateAdItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 matches both 0x7 and 0x6, so a new model rebinds visibility and both commands.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the visibility LiveData registered in executeBindings.
                return onChangeViewModelShowSubAd((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSubAd(MutableLiveData<Integer> ViewModelShowSubAd, int fieldId) {
        // Field id 0 means the whole value changed; other ids are ignored.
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
            // Copy and clear under the lock so a change during the pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickCommand viewModelOnFocusChangeCommand = null;
        MonthDateAdItemViewModel viewModel = mViewModel;
        int viewModelShowSubAdGetValue = 0;
        ClickCommand viewModelOnClickCommand = null;
        MutableLiveData<Integer> viewModelShowSubAd = null;
        Integer viewModelShowSubAdValue = null;

        // 0x7 is every bit, so this block runs on any dirty state; the visibility is always
        // re-read.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        viewModelShowSubAd = viewModel.getVisibility();
                    }
                    // LiveData changes arrive only while a lifecycle owner is set on the binding;
                    // registering null stops watching the old model's field.
                    updateLiveDataRegistration(0, viewModelShowSubAd);

                    if (viewModelShowSubAd != null) {
                        viewModelShowSubAdValue = viewModelShowSubAd.getValue();
                    }

                    // the observed value is used directly as the view visibility
                    viewModelShowSubAdGetValue = ViewDataBinding.safeUnbox(viewModelShowSubAdValue);

            // Commands are plain getters and refresh only for 0x2 or 0x4; a change of the
            // visibility alone (0x1) skips them.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    viewModelOnClickCommand = viewModel.getAdAction();
                    viewModelOnFocusChangeCommand = viewModel.getOnFocusChangeCommand();
            }
        }
            // With a null view model, both helpers are called with null commands.
            if ((dirtyFlags & 0x6L) != 0) {

                CalendarCardUtils.bindCardView(this.mboundView0, viewModelOnClickCommand);
                app.solledor.CalendarCardUtils.bindFocusChange(this.mboundView0, viewModelOnFocusChangeCommand);
            }
        // A null model or null value unboxes to 0, which the root receives as its visibility.
        if((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setVisibility(viewModelShowSubAdGetValue);
        }
    }
}
