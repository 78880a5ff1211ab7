/*
 * Concrete binding for the create-event fragment: it tracks a dirty-flag word, takes a
 * CreateEventViewModel by variable id or typed setter, and clears the flags when bindings run. The
 * constructor maps a single slot, the root FrameLayout, tags the root with this binding and
 * invalidates at once, so hasPendingBindings is true until executeBindings runs. No view property
 * is written and no observable field is watched.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.event.CreateEventViewModel;

public class FragmentCreateEventBindingImpl extends FragmentCreateEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Begins with all bits set (-1), so the binding already counts as pending before invalidateAll
     * narrows the value to 2.
     */
    private long mDirtyFlags = -1L;

    public FragmentCreateEventBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View view) {
        // mapBindings is asked for one slot; index 0 is the root view, which the private
        // constructor casts to FrameLayout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private FragmentCreateEventBindingImpl(DataBindingComponent bindingComponent,
                                           View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout) bindings[0]);
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, 2 after invalidateAll or -1 before it, means a rebind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the generated id of the "viewModel" variable
        if (25 == variableId) {
            // A variable under this id that is not a CreateEventViewModel throws
            // ClassCastException; for any other id nothing changes and false is returned.
            setViewModel((CreateEventViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable CreateEventViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
