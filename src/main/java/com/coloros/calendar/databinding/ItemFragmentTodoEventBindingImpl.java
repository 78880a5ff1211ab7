/*
 * Holds the views of a swipeable to-do list item and keeps them in step with the data binding
 * runtime, which has no variables to bind for this layout. The constructor maps the inflated
 * hierarchy into a fourteen-slot array, hands the views to the superclass in a fixed order, links
 * the view stub back to this binding and marks everything dirty. A later executeBindings clears
 * the dirty state and, once the edit stub has been inflated, runs that stub's own binding as well.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.oplus.calendar.R;

public class ItemFragmentTodoEventBindingImpl extends ItemFragmentTodoEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each layout id maps to its slot in the array built by mapBindings. Slot 0 is the root,
        // so the ids fill slots 1 to 13, and the count 14 passed to mapBindings must cover the
        // highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.todo_root_view, 1);
        sViewsWithIds.put(R.id.todo_line_view, 2);
        sViewsWithIds.put(R.id.todo_name, 3);
        sViewsWithIds.put(R.id.parent_sub_content, 4);
        sViewsWithIds.put(R.id.ic_task_reminder, 5);
        sViewsWithIds.put(R.id.ic_task_expired, 6);
        sViewsWithIds.put(R.id.todo_time, 7);
        sViewsWithIds.put(R.id.todo_star_tag, 8);
        sViewsWithIds.put(R.id.todo_check_box_ff, 9);
        sViewsWithIds.put(R.id.todo_check_box_list, 10);
        sViewsWithIds.put(R.id.view_stub_box_edit, 11);
        sViewsWithIds.put(R.id.item_task_delete, 12);
        sViewsWithIds.put(R.id.item_task_delete_icon, 13);
    }

    /**
     * Starts with every bit set, so the binding reads as pending before the first pass;
     * invalidateAll then narrows it to its single bit.
     */
    private long mDirtyFlags = -1L;

    public ItemFragmentTodoEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemFragmentTodoEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor. For example, slot 0, the root,
        // becomes the swipe layout, and slot 11 is wrapped in a stub proxy because a view stub
        // replaces itself when it is inflated.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (com.android.calendar.ui.main.calendar.todo.view.SwipeMenuLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (android.view.View) bindings[2]
            , (com.garberex.appcompat.textview.COUITextView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[8]
            , (com.garberex.appcompat.textview.COUITextView) bindings[7]
            , new ViewStubProxy((android.view.ViewStub) bindings[11])
            );
        this.itemTodoSwipeLayout.setTag(null);
        // Lets the stub proxy attach the binding of whatever layout it inflates to this one, so
        // executeBindings can reach it later.
        this.viewStubBoxEdit.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because this layout has no bound variables.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // run the bindings of the inflated stub layout, if any
        if (this.viewStubBoxEdit.getBinding() != null) {
            executeBindingsOn(this.viewStubBoxEdit.getBinding());
        }
    }
}
