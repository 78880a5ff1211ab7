/*
 * Implements the fragment_week binding for a layout whose only bound view is its FrameLayout root.
 * A dirty-flag field tracks pending work. Construction and invalidateAll set it nonzero and
 * request a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. The view model is only stored, and no observable fields are tracked.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.week.viewmodel.WeekFragmentViewModel;

public class FragmentWeekBindingImpl extends FragmentWeekBinding {

    /**
     * Starts as -1L, with every bit set, so hasPendingBindings is true from creation, even before
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public FragmentWeekBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the root's views into an array with one slot. Slot 0 receives the
        // FrameLayout root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentWeekBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, so nothing is observed and onFieldChange has no field to
        // handle.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the instance lock with invalidateAll and executeBindings, so a read never
        // overlaps a write of mDirtyFlags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only variable id 25 is routed to setViewModel. Any other id returns false, which tells
        // the caller this layout has no such variable.
        if (25 == variableId) {
            setViewModel((WeekFragmentViewModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setViewModel(@Nullable WeekFragmentViewModel viewModel) {
        // Only stores the model. It does not mark flags dirty or request a rebind.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Setting the flags to 0 makes hasPendingBindings false. No view is updated by this
            // method.
            this.mDirtyFlags = 0L;
        }
    }
}
