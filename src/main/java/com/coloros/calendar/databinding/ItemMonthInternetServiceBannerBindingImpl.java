/*
 * Concrete banner binding that collects the banner's seven named child views and its root from the
 * inflated layout and keeps the view model it is given. No view property depends on the model.
 * executeBindings only clears the pending bits, onFieldChange ignores every change, and
 * setViewModel stores the model without scheduling a rebind. As a result, this class never writes
 * to its views.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel;
import com.android.calendar.ui.widget.CustomRoundLinearLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public class ItemMonthInternetServiceBannerBindingImpl extends ItemMonthInternetServiceBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Each number is the view's index in the bindings array filled by mapBindings. Index 0 is
        // kept for the root, so the array needs 8 slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.v_anchor, 1);
        sparseIntArray.put(R.id.containerLayout, 2);
        sparseIntArray.put(R.id.container, 3);
        sparseIntArray.put(R.id.line, 4);
        sparseIntArray.put(R.id.month_sub_services, 5);
        sparseIntArray.put(R.id.verticalLine, 6);
        sparseIntArray.put(R.id.month_more_sub_services, 7);
    }

    public ItemMonthInternetServiceBannerBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Indices match the table: 3 container, 2 inner layout, 4 line, 7 and 5 the two service texts,
     * 1 anchor and 6 vertical line. The 0 passed to super means there are no observable slots.
     */
    private ItemMonthInternetServiceBannerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (CustomRoundLinearLayout) bindings[3], (ConstraintLayout) bindings[2], (View) bindings[4], (COUITextView) bindings[7], (COUITextView) bindings[5], (View) bindings[1], (View) bindings[6]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is read or written; clearing the bits just makes hasPendingBindings report false
        // after a pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 only marks a pass as pending; executeBindings ignores which bit is set and
            // zeroes them all.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 25, the view model, is accepted; any other id returns false.
        if (25 != variableId) {
            return false;
        }
        setViewModel((MonthInternetServiceItemViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable MonthInternetServiceItemViewModel monthInternetServiceItemViewModel) {
        this.mViewModel = monthInternetServiceItemViewModel;
    }
}
