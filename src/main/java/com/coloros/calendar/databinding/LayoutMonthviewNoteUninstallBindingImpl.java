/*
 * Applies a NoteUninstallTipsItemViewModel to the tips view of its layout by handing both to
 * MonthTipsBinder.bindUninstalledTips. The model has no watched fields, so only setViewModel (bit
 * 0x1) and invalidateAll (bit 0x2) mark work. executeBindings repeats the binder call when either
 * bit is set, and it passes the model even when that is null.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.MonthTipsBinder;

public class LayoutMonthviewNoteUninstallBindingImpl extends LayoutMonthviewNoteUninstallBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view here is bound by id alone, so mapBindings fills both slots from binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.garberex.appcompat.tips.def.COUIDefaultTopTips mboundView1;

    // 使用 Mask 标识
    private long mDirtyFlags = -1L;

    /**
     * No observable is ever registered, so there is no field change to handle.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LayoutMonthviewNoteUninstallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 holds the root layout and index 1 the tips view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewNoteUninstallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The initial full invalidation makes the tips bind once even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; 0x1 marks a new model.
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
        // Only variable id 25 is taken; any other id returns false and changes nothing.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.NoteUninstallTipsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.NoteUninstallTipsItemViewModel ViewModel) {
        // The model is stored before the bit is set, so the scheduled pass reads the new
        // reference.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a model set during binding marks work for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
                com.android.calendar.ui.main.calendar.month.viewmodel.NoteUninstallTipsItemViewModel mViewModel = this.mViewModel;

        // 0x3 covers both bits, so either a new model or an invalidation calls the binder again.
        if ((dirtyFlags & 0x3L) != 0) {
            MonthTipsBinder.bindUninstalledTips(this.mboundView1, mViewModel);
        }
    }
}
