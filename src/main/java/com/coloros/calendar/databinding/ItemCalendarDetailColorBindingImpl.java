/*
 * Binds the color and selected variables onto the single CircleView that is the layout's root.
 * Each setter stores its value, raises a dirty bit and requests a rebind, and executeBindings
 * later copies only the changed values onto the view. mDirtyFlags is shared by the setters and
 * executeBindings and is guarded by synchronized(this): bit 0x1 marks selected, 0x2 marks color,
 * and 0x4, set by invalidateAll, forces both to be reapplied. The constructor ends with
 * invalidateAll so that the first pass writes both properties even if no setter is ever called.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.coloros.calendar.widget.CircleView;

public class ItemCalendarDetailColorBindingImpl extends ItemCalendarDetailColorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root view of the layout, cast from slot 0 of the mapped bindings; it is the only view this
     * binding writes to.
     */
    @NonNull
    private final CircleView mboundView0;

    public ItemCalendarDetailColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is given one slot because the root is the only tracked view; no ids or
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemCalendarDetailColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (CircleView) bindings[0];
        // Clears the view's tag before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones initial value becomes just 0x4, which
                // matches both masks used in executeBindings (0x5 and 0x6).
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Id 18 routes to setSelected and id 9 to setColor; any other id returns false, telling
        // the caller that this layout has no such variable. A value of the wrong type fails the
        // cast.
        if (18 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (9 == variableId) {
            setColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setColor(@Nullable Integer Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs during the pass
            // sets fresh bits for the next rebind and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = mSelected;
        Integer color = mColor;

        float mboundView0SelectedAlpha = 0.0f;
        boolean boxingUnboxingSelected = false;
        int colorColorInt0 = 0;

        // Runs when selected changed (0x1) or everything was invalidated (0x4). safeUnbox turns a
        // null selected into false, so an unset flag dims the circle: selected=null gives alpha
        // 0.1f, and selected=true gives 1.0f.
        if ((dirtyFlags & 0x5L) != 0) {
                    // read selected == true
                boxingUnboxingSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
                if((dirtyFlags & 0x5L) != 0) {
                    if(boxingUnboxingSelected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read selected == true ? 1.0f : 0.1f
                mboundView0SelectedAlpha = ((boxingUnboxingSelected) ? (1.0f) : (0.1f));
        }
        // Runs when color changed (0x2) or on full invalidation (0x4); a null color unboxes to 0,
        // so setColor(null) ends up calling CircleView.setColor(0).
        if ((dirtyFlags & 0x6L) != 0) {
                colorColorInt0 = safeUnbox(color);
        }
        // View.setAlpha exists only from API 11, so the runtime SDK check guards applying the
        // computed alpha.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {
                this.mboundView0.setAlpha(mboundView0SelectedAlpha);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setColor(colorColorInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
