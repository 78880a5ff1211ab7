/*
 * Concrete binding for the repeat-time layout. A static table maps each child view id to a slot in
 * the array that mapBindings fills, and the private constructor casts slots 1 to 4 into the
 * base-class fields while slot 0 holds the root ConstraintLayout. The layout has no variables and
 * no observed fields, so the dirty-flag cycle does no view updates. In that cycle, invalidateAll
 * sets a bit and requests a rebind, and executeBindings clears it.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class FragmentRepeatTimeEventBindingImpl extends FragmentRepeatTimeEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are array slots that the constructor reads back; for example, repeat_time_ok
        // maps to 4 and bindings[4] becomes repeatTimeOk.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.repeat_time_tips_ll, 1);
        sViewsWithIds.put(R.id.repeat_time_tips, 2);
        sViewsWithIds.put(R.id.repeat_time_recycler, 3);
        sViewsWithIds.put(R.id.repeat_time_ok, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRepeatTimeEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: slot 0 for the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRepeatTimeEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: button, recycler, tips text, tips
        // container.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.button.COUIButton) bindings[4]
            , (com.coloros.calendar.foundation.utillib.widget.ForceTouchRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules an initial rebind right after construction, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for any variable id, but nothing is stored because this class has no
        // variable fields.
        return true;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
