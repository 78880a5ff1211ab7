/*
 * Concrete binding for the credit-card tips layout that fills the root constraint layout and the
 * tips view from a CalendarInfoTipsViewModel. setViewModel and invalidateAll mark bits in
 * mDirtyFlags and request a rebind. executeBindings then swaps the bits out under the object lock.
 * On any set bit, it wires the model's open click action onto the root with a debounce and calls
 * MonthTipsBinder.bindCalendarInfoTips with the tips view and model. With no observables
 * registered, nothing else makes this binding dirty.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.calendar.ui.main.calendar.month.viewmodel.CalendarInfoTipsViewModel;


import app.binding.MonthTipsBinder;

import app.solledor.CalendarCardUtils;

public class LayoutMonthviewTipsCreditCardBindingImpl extends LayoutMonthviewTipsCreditCardBinding  {

    /**
     * There are no includes and no id-only views, so views are found by binding tags only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Layout root at bindings index 0, which receives the debounced click.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit 0 (0x1L): viewModel changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    public LayoutMonthviewTipsCreditCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's two views into the bindings array. The constructor's invalidateAll
        // then overwrites the -1L start value with 0x2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTipsCreditCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are watched; bindings index 1 fills the tips view field in the base
        // class.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tags used during mapping and stores this binding on the root for later
        // lookup by bind.
        this.mboundView0.setTag(null);
        this.topTipCreditCard.setTag(null);
        setRootTag(root);
        // Queues the first full bind. A model set before it runs is used; otherwise both calls
        // below get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any other pending bits, which is harmless because both
                // bits lead to the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial all-ones, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is handled. Other ids are ignored and report false. A value that is not a
        // CalendarInfoTipsViewModel throws ClassCastException.
        if (25 == variableId) {
            setViewModel((CalendarInfoTipsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CalendarInfoTipsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR preserves a full-rebind bit that may already be pending.
            mDirtyFlags |= 0x1L;
        }
        // Sends change notice under the same id setVariable accepts, ahead of the rebind request.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a model set during binding raises new bits
        // and is bound on a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarInfoTipsViewModel viewModel = mViewModel;
        ClickCommand openClickActionViewModel = null;
        // Either bit passes the 0x3 mask. For example, 0x2 from invalidateAll or 0x1 from
        // setViewModel does, and 0 leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no model, the command stays null and is still handed to the debounce call.
            if (viewModel != null) {
                openClickActionViewModel = viewModel.getOpenClickAction();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CalendarCardUtils.debounceClick(this.mboundView0, openClickActionViewModel);
            // The tips binder receives the whole model, which may be null.
            MonthTipsBinder.bindCalendarInfoTips(this.topTipCreditCard, viewModel);
        }
    }
}
