/*
 * Concrete binding for the contact-data tips layout that pushes the view model into the root
 * constraint layout and the tips view. setViewModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock. If
 * either bit was set, it attaches the model's go-to-open click action to the root through
 * CalendarCardUtils.debounceClick and passes the tips view and model to
 * MonthTipsBinder.bindContactsTips. No observable fields are registered, so only those two calls
 * lead to a view update.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncTipsItemViewModel;


import app.binding.MonthTipsBinder;

import app.solledor.CalendarCardUtils;

public class LayoutMonthviewTipsContactDataBindingImpl extends LayoutMonthviewTipsContactDataBinding  {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds the two views by
     * their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root of the layout at bindings index 0; the click handler goes on this view rather than on
     * the tips view.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit 0 (0x1L): viewModel changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    public LayoutMonthviewTipsContactDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout into an array of two views. The initial -1L in mDirtyFlags is replaced
        // by 0x2 once the private constructor calls invalidateAll.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTipsContactDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are watched; bindings index 1 becomes the
        // base class's tips view field.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, then tags the root with this
        // binding so that bind can find it later.
        this.mboundView0.setTag(null);
        this.topTipContactData.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. If no model is set before it runs, the click action and
        // the binder both receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending bits rather than adding to them. That is
                // enough because executeBindings treats bit 0 and bit 1 the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is accepted. Any other id is ignored and returns false. A value of the
        // wrong type throws ClassCastException.
        if (25 == variableId) {
            setViewModel((RecommendSyncTipsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RecommendSyncTipsItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full-rebind bit next to the model bit.
            mDirtyFlags |= 0x1L;
        }
        // Fires the same id that setVariable accepts, before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no registered observable fields, a field change never marks this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setViewModel call that arrives
        // during binding sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendSyncTipsItemViewModel viewModel = mViewModel;
        ClickCommand goToOpenClickActionViewModel = null;
        // Mask 0x3 covers both bits. For example, 0x1 after setViewModel or 0x2 after
        // invalidateAll both pass, while 0 skips every view update.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves the command null, and that null is still passed on below.
            if (viewModel != null) {
                goToOpenClickActionViewModel = viewModel.getGoToOpenClickAction();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CalendarCardUtils.debounceClick(this.mboundView0, goToOpenClickActionViewModel);
            // The binder receives the model itself, which may be null, rather than values read
            // from it.
            MonthTipsBinder.bindContactsTips(this.topTipContactData, viewModel);
        }
    }
}
