/*
 * The public face of the month view's sub-ad layout: it holds a MonthSubAdItemViewModel and offers
 * static inflate and bind methods. These resolve R.layout.layout_monthview_sub_ad through
 * ViewDataBinding and return the concrete subclass, which applies the model.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSubAdBinding extends ViewDataBinding {
    /**
     * The last model set on this binding, which the subclass reads when it rebinds.
     */
    protected MonthSubAdItemViewModel mViewModel;

    public MonthSubAdItemViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable MonthSubAdItemViewModel viewModel);

    public LayoutMonthviewSubAdBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutMonthviewSubAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewSubAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // The inflated result is cast to this binding type; the root is attached only when
        // attachToRoot is true.
        return (LayoutMonthviewSubAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_sub_ad, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static LayoutMonthviewSubAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewSubAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        // Inflates without a parent or attachment, so layout params from a parent are not applied.
        return (LayoutMonthviewSubAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_sub_ad, null, false, dataBindingComponent);
    }

    public static LayoutMonthviewSubAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static LayoutMonthviewSubAdBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // Expects a view inflated from the sub-ad layout.
        return (LayoutMonthviewSubAdBinding)bind(dataBindingComponent, view, R.layout.layout_monthview_sub_ad);
    }
}
