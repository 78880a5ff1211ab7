/*
 * Concrete binding for activity_create_event_task. It finds the layout's views by id into slots of
 * an array and passes them positionally to the parent constructor. It runs a rebind cycle that has
 * nothing to bind: setVariable reports success for any id, onFieldChange reports no change, and
 * executeBindings only clears the dirty flags. mDirtyFlags is the state shared by invalidateAll,
 * hasPendingBindings and executeBindings, each of which touches it under the object's lock.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.oplus.calendar.R;

public class ActivityCreateEventTaskBindingImpl extends ActivityCreateEventTaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is registered as an included layout here, so the title bar include is located by
        // its id like an ordinary view, in slot 1.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // needs no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_title_bar, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.fl_tab_content, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.content_divider_line, 5);
        sViewsWithIds.put(R.id.frame_layout, 6);
    }

    public ActivityCreateEventTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers the root in slot 0 plus the six id-mapped views in slots 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCreateEventTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observed fields, since no observable values are bound. Slot 1 is wrapped with
        // CreateEventTitleBarBinding.bind when it was found, giving the nested title bar binding
        // or null.
        super(bindingComponent, root, 0
            , (com.android.calendar.customviews.ProgressDivider) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , bindings[1] != null ? CreateEventTitleBarBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.android.calendar.ui.widget.CreateEventTabLayout) bindings[4]
            );
        // Clears the root's tag before setRootTag records this binding on the root view, which
        // lets later lookups for this view find the existing binding.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first binding pass as soon as construction
        // finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value makes hasPendingBindings return true until
                // executeBindings runs.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones start value is overwritten with 0x1 by the constructor's call to invalidateAll,
     * because field initializers run before the constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
