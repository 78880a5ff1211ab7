/*
 * Concrete shadow-card binding that collects six named child views and the root from the inflated
 * layout and keeps the view model it is given. No view property depends on the model.
 * executeBindings only clears the pending bits, onFieldChange ignores every change, and
 * setViewModel stores the model without scheduling a rebind. The views are therefore left as the
 * layout inflated them.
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
import com.android.calendar.ui.main.calendar.view.ShadowCardView;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public class ItemMonthInternetServiceShadowBindingImpl extends ItemMonthInternetServiceShadowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Each number is the view's index in the bindings array from mapBindings. Index 0 is kept
        // for the root, so the array needs 7 slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.containerLayout, 1);
        sparseIntArray.put(R.id.container, 2);
        sparseIntArray.put(R.id.line, 3);
        sparseIntArray.put(R.id.month_sub_services, 4);
        sparseIntArray.put(R.id.verticalLine, 5);
        sparseIntArray.put(R.id.month_more_sub_services, 6);
    }

    public ItemMonthInternetServiceShadowBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ItemMonthInternetServiceShadowBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Indices match the table: 2 shadow container, 1 inner layout, 3 line, 6 and 4 the two
        // service texts, 5 vertical line. The 0 passed to super means there are no observable
        // slots.
        super(dataBindingComponent, view, 0, (ShadowCardView) bindings[2], (ConstraintLayout) bindings[1], (View) bindings[3], (COUITextView) bindings[6], (COUITextView) bindings[4], (View) bindings[5]);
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
            // Bit 0x2 only marks a pass as pending; executeBindings zeroes every bit without
            // checking which one was set.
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
