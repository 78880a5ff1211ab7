/*
 * Declares the fragment_month binding, which holds no view references and one
 * MiniMonthViewModel-free variable: a MonthFragmentViewModel. The static inflate overloads use
 * DataBindingUtil's default component unless one is given and create the binding through
 * inflateInternal with R.layout.fragment_month. bind attaches a binding to an existing view of
 * that layout. The setter is abstract and is implemented by FragmentMonthBindingImpl.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel;
import com.oplus.calendar.R;

public abstract class FragmentMonthBinding extends ViewDataBinding {

    /**
     * Null until setViewModel is called; getViewModel returns whatever was last stored here.
     */
    protected MonthFragmentViewModel mViewModel;

    /**
     * No view fields are passed, unlike the other bindings; only the root is kept by the base
     * class.
     */
    public FragmentMonthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(MonthFragmentViewModel viewModel);

    public MonthFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentMonthBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMonthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonthBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_month, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentMonthBinding inflate(LayoutInflater inflater,
        Object component) {
        // No parent: the root is not attached, and the caller must add it to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_month, null, false, component);
    }

    public static FragmentMonthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonthBinding bind(View view, Object component) {
        // The cast relies on the view coming from fragment_month, since the layout id picks the
        // binding class.
        return (FragmentMonthBinding)bind(component, view, R.layout.fragment_month);
    }
}
