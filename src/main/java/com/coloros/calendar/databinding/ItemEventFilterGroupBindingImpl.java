/*
 * Implements ItemEventFilterGroupBinding for a layout with three id-only views and no expressions.
 * The constructor fills a four-slot array by id, clears the root's tag and calls invalidateAll;
 * executeBindings then just resets the dirty flag. No variable or observable is kept, so
 * setVariable and onFieldChange have no effect on the views.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ItemEventFilterGroupBindingImpl extends ItemEventFilterGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_calendar_title, 1);
        sViewsWithIds.put(R.id.tv_all_select, 2);
        // Slots 1 to 3 are read back by the private constructor, which casts slot 3 to
        // RecyclerView and slots 1 and 2 to TextView; changing one side needs the other changed
        // too.
        sViewsWithIds.put(R.id.rv_calendar, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;


    /**
     * All bits set at first; the constructor's invalidateAll overwrites this with 0x1.
     */
    private long mDirtyFlags = -1L;



    public ItemEventFilterGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root LinearLayout plus three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemEventFilterGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no LiveData or observable is ever registered for this layout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass whose only work is clearing the flag set here.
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
        // The variable is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report is refused with false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is touched; a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
