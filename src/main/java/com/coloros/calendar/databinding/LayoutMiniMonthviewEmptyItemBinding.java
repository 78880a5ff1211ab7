/*
 * Provides a typed binding for the mini month view empty-item layout. It exposes that layout's
 * single TextView and a bindable MiniMonthItemViewModel, and subclasses supply setViewModel. Every
 * bind and inflate overload passes R.layout.layout_mini_monthview_empty_item to the data-binding
 * library, filling in the default binding component when the caller gives none, so callers get a
 * typed object instead of a raw View.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.schedulecard.month.MiniMonthItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMiniMonthviewEmptyItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyView;

    @Bindable
    protected MiniMonthItemViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the implementation registers;
     * LayoutMiniMonthviewEmptyItemBindingImpl passes 1 for its single padding field.
     */
    public LayoutMiniMonthviewEmptyItemBinding(Object bindingComponent, View view, int localFieldCount, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.emptyView = textView;
    }

    public static LayoutMiniMonthviewEmptyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMiniMonthviewEmptyItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public MiniMonthItemViewModel getViewModel() {
        // Returns whatever was last stored by the subclass's setViewModel, or null before any view
        // model has been set.
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable MiniMonthItemViewModel miniMonthItemViewModel);

    @Deprecated
    public static LayoutMiniMonthviewEmptyItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // Wraps an already inflated view, and the library finds the binding through the layout id;
        // the cast holds only when the view came from this layout.
        return (LayoutMiniMonthviewEmptyItemBinding) ViewDataBinding.bind(obj, view, R.layout.layout_mini_monthview_empty_item);
    }

    public static LayoutMiniMonthviewEmptyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMiniMonthviewEmptyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container itself.
        return (LayoutMiniMonthviewEmptyItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mini_monthview_empty_item, null, false, obj);
    }

    @Deprecated
    public static LayoutMiniMonthviewEmptyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // When attachToParent is true the library adds the inflated root to viewGroup; otherwise
        // viewGroup only supplies layout parameters.
        return (LayoutMiniMonthviewEmptyItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mini_monthview_empty_item, viewGroup, attachToParent, obj);
    }
}
