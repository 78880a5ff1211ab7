/*
 * Implements the over-view content binding with no expressions: mapping finds only the root
 * OverAllView, nothing is observed, and executeBindings only clears the dirty bits, so
 * hasPendingBindings reports false afterward.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.OverViewViewModel;

@SuppressWarnings("unchecked")
public class FragmentOverViewContentBindingImpl extends FragmentOverViewContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Every bit stays set until invalidateAll in the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentOverViewContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentOverViewContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed fields, and the single mapped slot is the root, cast to
        // OverAllView and passed to the base constructor.
        super(bindingComponent, root, 0
            , (com.coloros.calendar.foundation.uikitlib.weekview.OverAllView) bindings[0]
            );
        // Drops the tag used during mapping, now that the view is held in overContentView.
        this.overContentView.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted; any other id returns false and leaves the binding unchanged.
        if (25 == variableId) {
            setViewModel((OverViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(OverViewViewModel ViewModel) {
        // Stores the reference only, without setting a dirty bit or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
