/*
 * Binds the export ad card by passing its root frame and the view model's adCommand to
 * CalendarCardUtils.bindCardView. Nothing is observed, so a pass happens only after setViewModel
 * or invalidateAll. Each such pass that has a view model calls bindCardView again.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportAdItemViewModel;

import app.solledor.CalendarCardUtils;

/**
 * Hands the root frame of layout_monthview_sub_export_oppo_ad to the view model's adCommand, which
 * attaches the export ad view to it. Dirty bits: 0x1 the view model was replaced, 0x2 a full rebind.
 */
public class LayoutMonthviewSubExportOppoAdBindingImpl extends LayoutMonthviewSubExportOppoAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout rootFrame;

    /**
     * The constructor's invalidateAll sets this to 0x2, so a first pass runs; if no view model
     * exists yet, the 0x1 from setViewModel triggers the bind later.
     */
    private long mDirtyFlags = -1L;

    public LayoutMonthviewSubExportOppoAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot: the layout has only its root frame to bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewSubExportOppoAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local slots, matching an onFieldChange that always returns false.
        super(bindingComponent, root, 0
            );
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the tag mapBindings used on the root; the field keeps the reference.
        this.rootFrame.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted; anything else returns false and leaves the binding unchanged.
        if (25 == variableId) {
            setViewModel((MonthSubExportAdItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MonthSubExportAdItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 alone is enough, because executeBindings treats either bit the same way.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthSubExportAdItemViewModel viewModel = mViewModel;
        // Without a view model there is no command to run, and the frame stays empty.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            CalendarCardUtils.bindCardView(this.rootFrame, viewModel.getAdCommand());
        }
    }
}
