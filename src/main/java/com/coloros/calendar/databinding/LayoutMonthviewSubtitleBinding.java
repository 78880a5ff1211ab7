/*
 * Declares the typed binding for layout_monthview_subtitle: no views are exposed, only a bindable
 * MonthSubtitleItemViewModel slot whose setter a subclass supplies. The short inflate and bind
 * overloads pass DataBindingUtil's default component to the deprecated overloads, which use this
 * layout's resource id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubtitleItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSubtitleBinding extends ViewDataBinding {
    /**
     * Holds the current view model; the concrete setter assigns it and flags a rebind.
     */
    @Bindable
    protected MonthSubtitleItemViewModel mViewModel;

    /**
     * The constructor passes no views, because the layout's views stay private to the subclass.
     */
    public LayoutMonthviewSubtitleBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubtitleItemViewModel ViewModel);
    @Nullable
    public com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubtitleItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewSubtitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonthviewSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_monthview_subtitle; attachToRoot decides whether the new view is added
        // to root.
        return ViewDataBinding.<LayoutMonthviewSubtitleBinding>inflateInternal(inflater, R.layout.layout_monthview_subtitle, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false leave adding the view to the caller.
        return ViewDataBinding.<LayoutMonthviewSubtitleBinding>inflateInternal(inflater, R.layout.layout_monthview_subtitle, null, false, component);
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewSubtitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout.
        return (LayoutMonthviewSubtitleBinding)bind(component, view, R.layout.layout_monthview_subtitle);
    }
}
