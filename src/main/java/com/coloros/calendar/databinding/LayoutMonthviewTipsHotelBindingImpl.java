/*
 * Concrete binding for the hotel tips layout that drives the root constraint layout and the tips
 * view from a HotelSyncTipsItemViewModel. setViewModel and invalidateAll raise bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears them under the object lock. When a
 * bit is set, it puts the model's open click action on the root through a debounce and passes the
 * tips view and model to MonthTipsBinder.bindHotelTips. No observables are watched, so no other
 * path schedules a bind.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.calendar.ui.main.calendar.month.viewmodel.HotelSyncTipsItemViewModel;


import app.binding.MonthTipsBinder;

import app.solledor.CalendarCardUtils;

public class LayoutMonthviewTipsHotelBindingImpl extends LayoutMonthviewTipsHotelBinding  {

    /**
     * Without includes or id-only views, mapBindings relies on binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root view at bindings index 0; the click listener is set here and not on the tips view.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit 0 (0x1L): viewModel changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    public LayoutMonthviewTipsHotelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a two-slot bindings array from the layout. The -1L start value of mDirtyFlags
        // gives way to 0x2 when invalidateAll runs in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTipsHotelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0 and uses bindings index 1 as the base class's tips view.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.tips.def.COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the mapping tags from both views and records this binding on the root so that bind
        // can look it up.
        this.mboundView0.setTag(null);
        this.topTipHotel.setTag(null);
        setRootTag(root);
        // Requests the first full bind. If no model exists when it runs, null reaches the click
        // and binder calls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because a full rebind already covers the model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones, reports a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is routed to setViewModel. Others are ignored and return false. A
        // mismatched type raises ClassCastException.
        if (25 == variableId) {
            setViewModel((HotelSyncTipsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HotelSyncTipsItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any full-rebind bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners under the id setVariable accepts, before the rebind request.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock lets a model set mid-bind schedule its own
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HotelSyncTipsItemViewModel viewModel = mViewModel;
        ClickCommand openClickActionViewModel = null;
        // The 0x3 mask passes either bit. For example, 0x1 or 0x2 leads to the updates, while 0
        // skips them.
        if ((dirtyFlags & 0x3L) != 0) {

            // A missing model leaves the command null, and it is still passed on.
            if (viewModel != null) {
                openClickActionViewModel = viewModel.getOpenClickAction();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CalendarCardUtils.debounceClick(this.mboundView0, openClickActionViewModel);
            // The hotel tips binder receives the model itself, which may be null.
            MonthTipsBinder.bindHotelTips(this.topTipHotel, viewModel);
        }
    }
}
