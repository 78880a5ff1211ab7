/*
 * Binds the month view's duplicate-event tip to a DuplicateEventTipsItemViewModel by passing the
 * tip and the model to MonthTipsBinder.bindSameEventTips. Nothing is observed, so only a new model
 * (bit 0x1) or a full rebind (bit 0x2) causes an update.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.MonthTipsBinder;

public class LayoutMonthviewSinglelineTipBindingImpl extends LayoutMonthviewSinglelineTipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutMonthviewSinglelineTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSinglelineTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData is watched; the tip view is slot 1 and the
        // root is slot 0.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the layout tag on the tip, as done for the root just above.
        this.topTipDuplicate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 here, rather than 0x4, because this binding has one fewer flag.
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
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the model as changed; it is the only bit besides the full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is registered.
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel viewModel = mViewModel;

        // 0x3 covers both bits, so every rebind calls the binder, and a null model is passed on as
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

            MonthTipsBinder.bindSameEventTips(this.topTipDuplicate, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
