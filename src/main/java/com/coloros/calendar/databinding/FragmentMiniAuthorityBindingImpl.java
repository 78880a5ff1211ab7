/*
 * Fills the five view fields of FragmentMiniAuthorityBinding and keeps the minimal rebind
 * bookkeeping. mapBindings walks the inflated tree into a six-slot array: slot 0 is the root
 * RelativeLayout, found by its tag, and slots 1 to 5 are found by the ids in sViewsWithIds. The
 * constructor hands those views to the superclass. No variables or observed fields are bound, so a
 * rebind only clears the single dirty flag.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class FragmentMiniAuthorityBindingImpl extends FragmentMiniAuthorityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.authority_title, 1);
        sViewsWithIds.put(R.id.authority_img, 2);
        sViewsWithIds.put(R.id.authority_schedule_bottle, 3);
        sViewsWithIds.put(R.id.authority_schedule_bottle_des, 4);
        sViewsWithIds.put(R.id.authority_schedule_bt, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMiniAuthorityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the array length: the root at index 0 plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMiniAuthorityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag; executeBindings just resets it to zero.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to any view, so a pass only marks the binding as up to
            // date, which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
