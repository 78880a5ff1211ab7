/*
 * Concrete binding behind ItemSearchLocationBinding: it maps the root ConstraintLayout and the two
 * address TextViews out of the view tree, then marks itself dirty. No variables or observable
 * fields are bound, so executeBindings only clears the flag, onFieldChange never requests a
 * rebind, and setVariable accepts any id without effect.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ItemSearchLocationBindingImpl extends ItemSearchLocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags;

    static {
        // Slot 1 is the title and slot 2 the description; slot 0 is the root, hence the array size
        // of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_address_title, 1);
        sViewsWithIds.put(R.id.tv_address_desc, 2);
    }

    public ItemSearchLocationBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ItemSearchLocationBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr[2] goes first because the parent constructor takes the description before the
        // title.
        super(dataBindingComponent, view, 0, (TextView) objArr[2], (TextView) objArr[1]);
        // Set to all ones, then replaced by 1 in invalidateAll, leaving one pending rebind that
        // executeBindings clears.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
