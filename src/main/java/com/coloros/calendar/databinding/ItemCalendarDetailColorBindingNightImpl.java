/*
 * Binds the color and selected variables onto the root CircleView of item_calendar_detail_color in
 * the same way as ItemCalendarDetailColorBindingImpl, differing only in the alpha for an
 * unselected item, 0.25f instead of 0.1f. Setters store the value, set a bit in mDirtyFlags under
 * synchronized(this) and request a rebind. executeBindings then applies only what changed: 0x1 for
 * selected, 0x2 for color, and 0x4 from invalidateAll for both. The constructor's closing
 * invalidateAll ensures the first pass writes alpha and color even when no setter is called.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.coloros.calendar.widget.CircleView;

public class ItemCalendarDetailColorBindingNightImpl extends ItemCalendarDetailColorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The layout's root, taken from slot 0 of the mapped array; it is the only view written by
     * this binding.
     */
    @NonNull
    private final CircleView mboundView0;

    public ItemCalendarDetailColorBindingNightImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot suffices because only the root is tracked; there are no mapped ids or includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemCalendarDetailColorBindingNightImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (CircleView) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with 0x4, which matches both the 0x5 and
                // 0x6 masks, so both properties are rebound.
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
        // Id 18 goes to setSelected and id 9 to setColor; other ids return false. A value of the
        // wrong type fails the cast.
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
            // Reads and resets the flags in one locked step, so bits set by a concurrent setter
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = mSelected;
        Integer color = mColor;

        float mboundView0SelectedAlpha = 0.0f;
        boolean boxingUnboxingSelected = false;
        int colorColorInt0 = 0;

        // Entered on a selected change or full invalidation. A null selected unboxes to false, so
        // with selected=null the alpha is 0.25f, and with true it is 1.0f.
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


                    // read selected == true ? 1.0f : 0.25f
                mboundView0SelectedAlpha = ((boxingUnboxingSelected) ? (1.0f) : (0.25f));
        }
        // Entered on a color change or full invalidation; a null color becomes 0 before it reaches
        // CircleView.setColor.
        if ((dirtyFlags & 0x6L) != 0) {
                colorColorInt0 = safeUnbox(color);
        }
        // setAlpha requires API 11 or later, hence the SDK check before it is called.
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
