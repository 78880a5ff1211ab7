package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.main.hepler.CustomNavigationView;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.oplus.calendar.R;

/**
 * Finds the views of todo_info_view_layout by id and holds the variables; the layout binds no expressions.
 */
public class TodoInfoViewLayoutBindingImpl extends TodoInfoViewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.force_reminder_switch, 1);
        sViewsWithIds.put(R.id.ivArrowReminder, 2);
        sViewsWithIds.put(R.id.ivArrowRepeat, 3);
        sViewsWithIds.put(R.id.layoutRepeat, 4);
        sViewsWithIds.put(R.id.navigation_tool, 5);
        sViewsWithIds.put(R.id.navigationToolOld, 6);
        sViewsWithIds.put(R.id.reminder_content, 7);
        sViewsWithIds.put(R.id.reminderItemsContainer, 8);
        sViewsWithIds.put(R.id.right_view, 9);
        sViewsWithIds.put(R.id.rootView, 10);
        sViewsWithIds.put(R.id.task_round, 11);
        sViewsWithIds.put(R.id.todo_check_box_ff, 12);
        sViewsWithIds.put(R.id.todo_check_box_list, 13);
        sViewsWithIds.put(R.id.todo_coui_nsv, 14);
    }

    private long mDirtyFlags = -1L;

    public TodoInfoViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TodoInfoViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomSwitch) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (CustomNavigationView) bindings[5]
            , (COUINavigationView) bindings[6]
            , (TextView) bindings[7]
            , (TouchLinearLayout) bindings[8]
            , (View) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (RoundLinearLayout) bindings[11]
            , (FrameLayout) bindings[12]
            , (AppCompatCheckBox) bindings[13]
            , (LineCOUINestScrollView) bindings[14]
            );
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((TodoInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TodoInfoViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
