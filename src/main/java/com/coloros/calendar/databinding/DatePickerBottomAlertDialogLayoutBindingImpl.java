/*
 * Concrete binding for the date picker dialog layout. A static table maps the two child view IDs
 * to slots 1 and 2 of the array that mapBindings fills from the view tree, with slot 0 for the
 * root. The constructor unpacks those slots into the superclass fields. executeBindings applies no
 * expressions, so the dirty-flag cycle only records that a rebind was requested and clears that
 * record when it runs.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.HighCalendarPicker;
import com.oplus.calendar.R;

public class DatePickerBottomAlertDialogLayoutBindingImpl extends DatePickerBottomAlertDialogLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Example: R.id.tv_select_date maps to 1, so bindings[1] is the selected-date text view
        // and is passed on as tvSelectDate.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_select_date, 1);
        sViewsWithIds.put(R.id.high_calendar_picker, 2);
    }
    @NonNull
    private final NestedScrollView mboundView0;

    public DatePickerBottomAlertDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size: the root in slot 0 plus the two mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DatePickerBottomAlertDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (HighCalendarPicker) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clearing the root's layout tag and then storing this binding on the root lets a later
        // lookup on the same view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks the binding as pending; the field starts with all bits
                // set, so it is pending from construction until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Resetting to zero is the only work here, so hasPendingBindings reports false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
