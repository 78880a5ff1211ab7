/*
 * Binds a MonthSyncReminderItemViewModel to a month-view tips layout made of a root
 * ConstraintLayout and one COUIDefaultTopTips view. Setting the view model or invalidating sets
 * bits in mDirtyFlags and asks the data binding library to rebind. executeBindings later takes and
 * clears those bits under the object lock. It then gives the root a debounced click from the view
 * model's open command and passes the tips view and view model to
 * MonthTipsBinder.bindNoteTodoTips.
 */
package com.coloros.calendar.databinding;

import app.binding.MonthTipsBinder;
import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSyncReminderItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;




public class LayoutMonthviewTipsNoteTodoBindingImpl extends LayoutMonthviewTipsNoteTodoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutMonthviewTipsNoteTodoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's two bound views into an array, with index 0 as the root
        // ConstraintLayout and index 1 as the tips view; no included layouts or id-only views are
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTipsNoteTodoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable field of the view model is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings matched on.
        this.mboundView0.setTag(null);
        this.topTipNoteTodo.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings pass runs the full bind even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 25 is accepted. Any other id leaves the binding unchanged and returns false.
        if (25 == variableId) {
            setViewModel((MonthSyncReminderItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthSyncReminderItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The 0x1 bit is ORed in, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewModel call during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthSyncReminderItemViewModel viewModel = mViewModel;
        ClickCommand viewModelClickCommand = null;

        // 0x3 covers both flags. After the constructor the flags are 0x2, and after a later
        // setViewModel they are 0x1; either makes this true. A null view model leaves the click
        // command null, and both calls below still receive it.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelClickCommand = viewModel.getOpenClickCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.solledor.CalendarCardUtils.debounceClick(this.mboundView0, viewModelClickCommand);
            MonthTipsBinder.bindNoteTodoTips(this.topTipNoteTodo, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
