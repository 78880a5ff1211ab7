/*
 * Implements FragmentMonthBinding for a layout whose only tracked view is the root FrameLayout.
 * mapBindings fills a one-slot array with that root, found by its tag, because no ids are mapped.
 * setVariable accepts only the view-model id and routes it to setViewModel. The dirty flag is
 * reset by executeBindings without touching any view.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMonthBindingImpl extends FragmentMonthBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null: there are no included layouts and no views found by id.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public FragmentMonthBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 1 is the array length, which holds only the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass with flag 0x2, which executeBindings clears without applying
        // anything.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than the view-model id, so callers can tell that the
            // value was not accepted.
            return variableSet;
    }

    @Override
    public void setViewModel(com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel ViewModel) {
        // Only the field is stored here: no dirty bit is set, no rebind is requested, and
        // executeBindings reads no variables.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass just resets the flags, which makes hasPendingBindings return
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
