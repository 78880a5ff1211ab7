/*
 * Concrete binding for the create-event layout. It stores the view model and tracks dirty flags,
 * but executeBindings copies no model values into views.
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

public class ActivityCreateEventBindingImpl extends ActivityCreateEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts nonzero. The constructor's invalidateAll replaces it with 0x2, and executeBindings
     * sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityCreateEventBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root expecting one bound view and no includes or extra ids. The
        // result's first slot is the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public void setViewModel(@Nullable CreateEventViewModel ViewModel_) {
        this.mViewModel = ViewModel_;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this one variable id is accepted. Any other leaves the binding unchanged and
        // returns false.
        if (25 == variableId) {
            setViewModel((CreateEventViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ActivityCreateEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]
        );
        // Clears the root view's tag, then setRootTag marks root as belonging to this binding.
        this.rootView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, so after invalidateAll this stays true until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
