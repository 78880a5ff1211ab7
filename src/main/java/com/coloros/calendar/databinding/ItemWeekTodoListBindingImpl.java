package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public class ItemWeekTodoListBindingImpl extends ItemWeekTodoListBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why 11 slots are requested for ten ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 1);
        sViewsWithIds.put(R.id.todo_line_view, 2);
        sViewsWithIds.put(R.id.todo_name, 3);
        sViewsWithIds.put(R.id.parent_sub_content, 4);
        sViewsWithIds.put(R.id.ic_task_reminder, 5);
        sViewsWithIds.put(R.id.ic_task_expired, 6);
        sViewsWithIds.put(R.id.todo_time, 7);
        sViewsWithIds.put(R.id.todo_star_tag, 8);
        sViewsWithIds.put(R.id.todo_check_box_ff, 9);
        sViewsWithIds.put(R.id.todo_check_box_list, 10);
    }

    public ItemWeekTodoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemWeekTodoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[9]
            , (AppCompatCheckBox) bindings[10]
            , (View) bindings[2]
            , (COUITextView) bindings[3]
            , (COUICardListSelectedItemLayout) bindings[0]
            , (View) bindings[8]
            , (COUITextView) bindings[7]
            );
        // Clears the tag the inflated root carried. setRootTag then records this binding on the
        // root so the library can find it from the view.
        this.todoRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; the field starts with every bit set.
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

    /**
     * The layout has no variables: nothing is stored, and true is returned for any id.
     */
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
        // Clearing the flags makes hasPendingBindings report false. There are no expressions to
        // evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
