package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

/**
 * Finds the views of layout_mini_monthview_event_item by id and holds the variables; the row's content shows the event's title.
 */
public class LayoutMiniMonthviewEventItemBindingImpl extends LayoutMiniMonthviewEventItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attendee_status_ll, 1);
        sViewsWithIds.put(R.id.attendee_status_tv_accept, 2);
        sViewsWithIds.put(R.id.attendee_status_tv_invited, 3);
        sViewsWithIds.put(R.id.attendee_status_tv_reject, 4);
        sViewsWithIds.put(R.id.event_going_tv, 5);
        sViewsWithIds.put(R.id.item_line_view, 6);
        sViewsWithIds.put(R.id.ivTickOff, 7);
        sViewsWithIds.put(R.id.tvLeftVerticalLine, 8);
        sViewsWithIds.put(R.id.tv_location, 9);
        sViewsWithIds.put(R.id.tvMonthViewItemContent, 10);
        sViewsWithIds.put(R.id.tvType, 11);
    }

    private long mDirtyFlags = -1L;

    public LayoutMiniMonthviewEventItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LayoutMiniMonthviewEventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (COUITextView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (View) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (COUITextView) bindings[11]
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
        if (24 == variableId) {
            setView((View) variable);
        }
        else if (25 == variableId) {
            setViewModel((MonthEventItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setView(@Nullable View view) {
        this.mView = view;
    }

    @Override
    public void setViewModel(@Nullable MonthEventItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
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
        // The row's content is the event's title.
        MonthEventItemViewModel viewModel = mViewModel;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMonthViewItemContent,
            viewModel == null ? null : viewModel.getEvent().mTitle);
    }
}
