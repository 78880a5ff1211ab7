/*
 * Binds a week-day cell to its WeekDayViewModel by observing the selected flag (slot 0) and the
 * day value (slot 1) and installing a click command. Changes only set dirty bits under the lock
 * and schedule a rebind. executeBindings snapshots and clears those bits, then updates selection,
 * text and click handling independently, each behind its own mask.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.solledor.CalendarCardUtils;

import weekday.WeekDayViewModel;

public class ItemWeekDayBindingImpl extends ItemWeekDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is located by id; the single view is taken as the root.
        sViewsWithIds = null;
    }

    // Dirty flags: 0x1 isSelected, 0x2 day, 0x4 viewModel, 0x8 invalidateAll
    private long mDirtyFlags = -1L;

    public ItemWeekDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Expects exactly one view, the root text view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemWeekDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count because slots 0 and 1 are the only registrations;
        // tvDay is bindings[0], the root itself, so its tag is cleared before setRootTag links the
        // root to this binding.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.tvDay.setTag(null);
        setRootTag(root);
        // Schedules a first full pass so the cell is bound before any later change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough for a full pass because each mask below (0xc, 0xd,
                // 0xe, 0xf) contains it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 25 is accepted; any other id returns false so the caller knows it does
        // not belong to this layout.
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((WeekDayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WeekDayViewModel Variable) {
        this.mViewModel = Variable;
        synchronized(this) {
            // Bit 0x4 is in all three masks, so a new view model refreshes selection, text and
            // click command and re-registers both observed fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDay((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDay(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock so a change during the pass sets new bits and leads
        // to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsSelectedBoolean = false;
        int viewModelDayInt = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSelected = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelDay = null;
        java.lang.Boolean viewModelIsSelectedGet = null;
        WeekDayViewModel viewModel = mViewModel;
        java.lang.Integer viewModelDayGet = null;
        ClickCommand viewModelClickCommand = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // A null view model leaves the field null, registering null under slot 0
                    // replaces any earlier watch, and safeUnbox yields false, so the cell is bound
                    // as unselected.
                    if (viewModel != null) {
                        // read viewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected;
                    }
                    updateRegistration(0, viewModelIsSelected);


                    if (viewModelIsSelected != null) {
                        // read viewModel.isSelected.get()
                        viewModelIsSelectedGet = viewModelIsSelected.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelected.get())
                    viewModelIsSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelectedGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    // A null view model or field leaves the value null, and safeUnbox turns it
                    // into 0 for the text update below.
                    if (viewModel != null) {
                        // read viewModel.day
                        viewModelDay = viewModel.day;
                    }
                    updateRegistration(1, viewModelDay);


                    if (viewModelDay != null) {
                        // read viewModel.day.get()
                        viewModelDayGet = viewModelDay.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.day.get())
                    viewModelDayInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDayGet);
            }
            // The click command is read only on view model or full changes, since it is a plain
            // field and not registered for observation.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clickCommand
                        viewModelClickCommand = viewModel.clickCommand;
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CalendarCardUtils.setViewSelected(this.tvDay, viewModelIsSelectedBoolean);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.tvDay.setText(viewModelDayInt);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.tvDay, viewModelClickCommand, false);
        }
    }
}
