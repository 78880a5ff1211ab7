/*
 * Binds a RecommendSyncTipsViewModel to the ticket tips layout, whose root is a ConstraintLayout
 * holding one COUIDefaultTopTips view. setViewModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then copies and clears those bits under the lock. If either
 * bit was set, it gives the root a debounced click from the view model's go-to-open action and
 * calls MonthTipsBinder.bindTicketTips with the tips view and view model.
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

import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncTipsViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;




public class LayoutMonthviewTipsTicketBindingImpl extends LayoutMonthviewTipsTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutMonthviewTipsTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 2 matches the two bound views: the root at index 0 and the tips view
        // at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTipsTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since nothing inside the view model is observed.
        super(bindingComponent, root, 0
            , (COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.topTipTicket.setTag(null);
        setRootTag(root);
        // Starts the binding with flag 0x2, so the first pass binds even while the view model is
        // still null.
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
        // Only variable id 25 maps to the view model. Other ids return false and change nothing.
        if (25 == variableId) {
            setViewModel((RecommendSyncTipsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RecommendSyncTipsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing in 0x1 keeps any invalidate-all bit already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls can share one pass.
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
            dirtyFlags = mDirtyFlags;
            // The flags are cleared in the same lock that reads them, so bits set during this pass
            // stay for the next one.
            mDirtyFlags = 0;
        }
        RecommendSyncTipsViewModel viewModel = mViewModel;
        ClickCommand viewModelClickCommand = null;

        // For example, flags of 0x1 or 0x2 each pass the 0x3 mask. With a null view model, null is
        // given to both debounceClick and the binder.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelClickCommand = viewModel.getGoToOpenClickAction();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.solledor.CalendarCardUtils.debounceClick(this.mboundView0, viewModelClickCommand);
            MonthTipsBinder.bindTicketTips(this.topTipTicket, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
