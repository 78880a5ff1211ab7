/*
 * Concrete binding for the time-zone tip layout. It keeps the root and the tips view, and it hands
 * the NotificationPermissionViewModel to MonthTipsBinder.bindTimezoneChangedTips whenever the
 * model is replaced or all bindings are invalidated. No observable fields are watched, so changes
 * inside the model reach the view only when setViewModel or invalidateAll is called again.
 * mDirtyFlags is the pending-work mask shared between those callers and executeBindings, and it is
 * guarded by the object lock.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.NotificationPermissionViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;

import app.binding.MonthTipsBinder;

public class LayoutMonthviewExitTimeZoneChangedTipBindingImpl extends LayoutMonthviewExitTimeZoneChangedTipBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // With no id map, mapBindings fills the two slots from the views' binding tags: the root
        // goes in slot 0 and the tips view in slot 1.
        sViewsWithIds = null;
    }

    public LayoutMonthviewExitTimeZoneChangedTipBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewExitTimeZoneChangedTipBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Zero local fields means nothing observable is ever registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, view, 0, (COUIDefaultTopTips) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notificationToptips.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh and bit 1 marks a new view model; executeBindings acts on
            // either one through mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 25, the view model, is accepted; any other id returns false and changes
        // nothing.
        if (25 != variableId) {
            variableSet = false;
        } else {
            setViewModel((NotificationPermissionViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(NotificationPermissionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are snapshotted and cleared together under the lock, so a concurrent
            // setViewModel sets bit 1 again and is not lost.
            this.mDirtyFlags = 0L;
        }
        NotificationPermissionViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 3) != 0) {
            // Runs with a null model if invalidateAll fires before any setViewModel, so the binder
            // receives null in that case.
            MonthTipsBinder.bindTimezoneChangedTips(this.notificationToptips, viewModel);
        }
    }
}
