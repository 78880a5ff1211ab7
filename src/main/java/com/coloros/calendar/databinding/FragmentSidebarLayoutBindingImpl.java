/*
 * Concrete binding for the sidebar layout. A static table maps eight child ids to array slots 1 to
 * 8, mapBindings fills a nine-slot array, and the private constructor casts each slot into the
 * matching base-class field while slot 0 holds the root LinearLayout. The layout has no variables
 * or observed data, so the invalidate and execute cycle only sets and clears the dirty flag. No
 * view is updated by that cycle.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class FragmentSidebarLayoutBindingImpl extends FragmentSidebarLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow layout order and are read back by the constructor; for example,
        // expand_recycler maps to 8 and becomes expandRecycler.
        sViewsWithIds.put(R.id.radio_group, 1);
        sViewsWithIds.put(R.id.ll_sidebar_calendar, 2);
        sViewsWithIds.put(R.id.iv_sidebar_calendar, 3);
        sViewsWithIds.put(R.id.tv_sidebar_calendar, 4);
        sViewsWithIds.put(R.id.ll_sidebar_mine, 5);
        sViewsWithIds.put(R.id.iv_sidebar_mine, 6);
        sViewsWithIds.put(R.id.tv_sidebar_mine, 7);
        sViewsWithIds.put(R.id.expand_recycler, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSidebarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root in slot 0 plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSidebarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are in the base constructor's parameter order, not slot order: bindings[8]
        // comes first as expandRecycler, then bindings[3] as ivSidebarCalendar, and so on.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.expandable.COUIExpandableRecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.garberex.appcompat.reddot.COUIRedDotFrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // The root cast requires the layout's top element to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests an initial rebind, so hasPendingBindings stays true until executeBindings
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit this class uses.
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
        // Returns true for any variable id even though nothing is stored.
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
