/*
 * Concrete binding for the movie-ticket tips layout that feeds a SyncReminderTipsViewModel into
 * the root constraint layout and the tips view. setViewModel and invalidateAll set bits in
 * mDirtyFlags and ask for a rebind. executeBindings reads and clears them under the object lock.
 * If any bit is set, it attaches the model's open click command to the root through a debounce and
 * passes the tips view and model to MonthTipsBinder.bindAccountInfoTips. No observables are
 * registered, so updates come only from those two calls.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.calendar.ui.main.calendar.month.viewmodel.SyncReminderTipsViewModel;


import app.binding.MonthTipsBinder;

import app.solledor.CalendarCardUtils;

public class LayoutMonthviewTipsMovieTicketBindingImpl extends LayoutMonthviewTipsMovieTicketBinding  {

    /**
     * No includes or id-only views exist, so views are located through binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root at bindings index 0, which is the view that gets the debounced click.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit 0 (0x1L): viewModel changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    public LayoutMonthviewTipsMovieTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout into two binding slots. invalidateAll in the constructor replaces the
        // -1L start value of mDirtyFlags with 0x2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTipsMovieTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed; bindings index 1 supplies the base class's tips view.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags left for mapping and stores this binding on the root so that bind finds
        // it.
        this.mboundView0.setTag(null);
        this.topTipMovieTicket.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Without a model by then, null goes to both calls in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing loses nothing, since both bits trigger identical
                // updates.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the initial all-ones included, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is routed to setViewModel. Other ids are ignored with false. A value of
        // another type throws ClassCastException.
        if (25 == variableId) {
            setViewModel((SyncReminderTipsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SyncReminderTipsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR leaves a pending full-rebind bit in place.
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the same id setVariable accepts, before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a model set during binding gets a
        // later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SyncReminderTipsViewModel viewModel = mViewModel;
        ClickCommand openClickCommandViewModel = null;
        // Both bits pass the 0x3 mask. For example, 0x2 after construction or 0x1 after
        // setViewModel does, and 0 skips all work.
        if ((dirtyFlags & 0x3L) != 0) {

            // Without a model, the command remains null and is still passed to the debounce call.
            if (viewModel != null) {
                openClickCommandViewModel = viewModel.getOpenClickCommand();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CalendarCardUtils.debounceClick(this.mboundView0, openClickCommandViewModel);
            // The account info binder receives the movie-ticket tips view and the model, which may
            // be null.
            MonthTipsBinder.bindAccountInfoTips(this.topTipMovieTicket, viewModel);
        }
    }
}
