/*
 * Concrete binding for the belong-calendar screen that maps the four views of the layout but binds
 * no expressions to them. Its setters only store the view model and the item adapter, without
 * setting a dirty bit or requesting a rebind. As a result, executeBindings has nothing to refresh
 * and only clears the flags.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.coloros.calendar.app.event.belongcalendar.BelongCalendarViewModel;
import com.coloros.calendar.app.event.belongcalendar.ItemListHolder;
import com.oplus.calendar.R;

public class ActivityBelongCalendarBindingImpl extends ActivityBelongCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only invalidateAll ever sets a bit here (4), because no variable has a bit of its own.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        // Slot 0, the root CoordinatorLayout, is not listed here; together with slots 1 to 3 it
        // gives the count of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.rcv_view, 3);
    }

    public ActivityBelongCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityBelongCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objectArr) {
        // Slot 1 is an included layout, so its view is wrapped with
        // AppbarWithDividerLayoutBinding.bind. If that slot is empty, appbar is null.
        super(bindingComponent, root, 0,
                objectArr[1] != null ? AppbarWithDividerLayoutBinding.bind((View) objectArr[1]) : null,
                (LinearLayout) objectArr[2],
                (COUIRecyclerView) objectArr[3],
                (CoordinatorLayout) objectArr[0]);

        // Starts with all bits set, but invalidateAll then replaces this value with 4.
        this.mDirtyFlags = -1;
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the count passed above is 0), so no field change ever schedules
        // a rebind.
        return false;
    }

    @Override
    public void setViewModel(@Nullable BelongCalendarViewModel viewModel) {
        // Only stores the value: it neither sets a dirty bit nor calls notifyPropertyChanged or
        // requestRebind.
        this.mViewModel = viewModel;
    }

    @Override
    public void setAccountItemAdapter(@Nullable ItemListHolder itemListHolder) {
        this.mAccountItemAdapter = itemListHolder;
    }

    @Override
    public void executeBindings() {
        // No view takes a value from the variables, so a pass only clears the pending bits.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 selects the view model and 1 the item adapter. Other ids are rejected by returning
        // false.
        if (25 == variableId) {
            setViewModel((BelongCalendarViewModel) variable);
        } else if (1 == variableId) {
            setAccountItemAdapter((ItemListHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
