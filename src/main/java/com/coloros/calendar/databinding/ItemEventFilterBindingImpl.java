/*
 * Implements ItemEventFilterBinding for a layout whose views carry ids but no expressions, so
 * there is nothing to compute or observe. The constructor maps the root and three id views into an
 * array and then calls invalidateAll, which sets a single dirty bit. executeBindings only clears
 * that bit, after which hasPendingBindings reports false until the next invalidateAll.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ItemEventFilterBindingImpl extends ItemEventFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 must line up with the casts in the private constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.check_box, 2);
        sViewsWithIds.put(R.id.line_divider, 3);
    }
    @NonNull
    private final com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout mboundView0;


    /**
     * Starts with every bit set and is replaced by 0x1 in the constructor; any nonzero value means
     * a pass is pending.
     */
    private long mDirtyFlags = -1L;



    public ItemEventFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemEventFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable is registered, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.checkbox.COUICheckBox) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Stores nothing; the result is true whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can ask for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is written; clearing the flag is the only effect of a pass.
            mDirtyFlags = 0;
        }
    }
}
