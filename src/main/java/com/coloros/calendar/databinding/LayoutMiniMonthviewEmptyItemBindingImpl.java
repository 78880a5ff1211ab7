/*
 * Implements the empty-item binding with one dirty-flag word. A new view model, a change in the
 * observed Float field, or invalidateAll each sets a bit and asks for a rebind. The library later
 * runs executeBindings, which reads the field returned by the view model's getAlpha() and applies
 * its value as the top padding of emptyView. That pass also registers the field in slot 0, so
 * onFieldChange routes the field's later changes back into the flags.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.schedulecard.month.MiniMonthItemViewModel;


public class LayoutMiniMonthviewEmptyItemBindingImpl extends LayoutMiniMonthviewEmptyItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks the observed field as changed, bit 2 marks a new view model, and bit 4 marks a
     * full invalidation; mask 7 in executeBindings reacts to any of them.
     */
    private long mDirtyFlags;

    public LayoutMiniMonthviewEmptyItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects the layout's one bound view into an array, and the private
        // constructor reads the TextView from index 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelPaddingTop(ObservableField<Float> observableField, int fieldId) {
        // 0 means every property of the field changed
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        float paddingTop;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MiniMonthItemViewModel miniMonthItemViewModel = this.mViewModel;
        if ((dirtyFlags & 7) != 0) {
            ObservableField<Float> paddingTopField = miniMonthItemViewModel != null ? miniMonthItemViewModel.getAlpha() : null;
            // Registering slot 0 again on each pass replaces the listener on any earlier field, so
            // a view model that has been swapped out stops updating this view.
            updateRegistration(0, paddingTopField);
            // With no view model, or a field holding null, safeUnbox returns 0, so the top padding
            // falls back to 0.
            paddingTop = ViewDataBinding.safeUnbox(paddingTopField != null ? paddingTopField.get() : null);
        } else {
            paddingTop = 0.0f;
        }
        if ((dirtyFlags & 7) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.emptyView, paddingTop);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here, because bit 4 alone passes the mask 7 test and
            // forces a full update.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Slot 0 is the only registered slot, so the cast to ObservableField holds for every call
        // that gets past the check above.
        return onChangeViewModelPaddingTop((ObservableField) obj, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // 25 is the variable id of viewModel
        if (25 != variableId) {
            return false;
        }
        setViewModel((MiniMonthItemViewModel) obj);
        return true;
    }

    @Override
    public void setViewModel(@Nullable MiniMonthItemViewModel miniMonthItemViewModel) {
        this.mViewModel = miniMonthItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    private LayoutMiniMonthviewEmptyItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (TextView) objArr[0]);
        // The flags start with every bit set, and invalidateAll below replaces them with 4 before
        // the first pass.
        this.mDirtyFlags = -1L;
        // Clears the TextView's layout tag, and setRootTag then attaches this binding to the root
        // view.
        this.emptyView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
