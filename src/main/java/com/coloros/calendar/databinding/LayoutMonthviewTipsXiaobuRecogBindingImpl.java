/*
 * Binds a MonthRecommendSyncTipsItemViewModel to the Xiaobu recognition tips layout: a root
 * ConstraintLayout with one COUIDefaultTopTips view. Setting the view model sets bit 0x1, and
 * invalidateAll replaces the flags with 0x2; both request a rebind. executeBindings takes and
 * clears the flags under the object lock. It then gives the root a debounced click from the view
 * model's click command and passes the tips view and view model to
 * MonthTipsBinder.bindXiaobuRecogTips.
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

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendSyncTipsItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;




public class LayoutMonthviewTipsXiaobuRecogBindingImpl extends LayoutMonthviewTipsXiaobuRecogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutMonthviewTipsXiaobuRecogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two views: index 0 is the root ConstraintLayout and index 1 is the
        // tips view that the constructor passes to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTipsXiaobuRecogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the library observes nothing inside the view model, so
        // onFieldChange only returns false.
        super(bindingComponent, root, 0
            , (COUIDefaultTopTips) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags that mapBindings matched on are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.topTipXiaobuRecog.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2 here, so the first binding pass runs even without a view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced; 0x2 alone still
                // passes the 0x3 mask in executeBindings.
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
        // Id 25 is the only variable this binding takes. Other ids return false without side
        // effects.
        if (25 == variableId) {
            setViewModel((MonthRecommendSyncTipsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthRecommendSyncTipsItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x1 under the lock keeps it consistent with the clear in executeBindings.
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
            dirtyFlags = mDirtyFlags;
            // Reading and resetting in one locked step keeps any bits set by a concurrent setter
            // for the next pass.
            mDirtyFlags = 0;
        }
        MonthRecommendSyncTipsItemViewModel viewModel = mViewModel;
        ClickCommand viewModelClickCommand = null;

        // Both flags sit inside 0x3, so an invalidate (0x2) or a new view model (0x1) triggers the
        // bind. A null view model sends a null command and a null model into the two calls below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelClickCommand = viewModel.getClickCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.solledor.CalendarCardUtils.debounceClick(this.mboundView0, viewModelClickCommand);
            MonthTipsBinder.bindXiaobuRecogTips(this.topTipXiaobuRecog, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
