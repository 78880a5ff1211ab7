/*
 * Declares the data binding for the fragment_day layout: static inflate and bind helpers that
 * return a typed binding, plus a view model slot that subclasses fill through setViewModel. The
 * variants without a component pass DataBindingUtil's default one, and every inflate goes through
 * inflateInternal with the same layout id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.day.viewmodel.DayFragmentViewModel;
import com.oplus.calendar.R;

public abstract class FragmentDayBinding extends ViewDataBinding {

    @NonNull
    public static FragmentDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must place the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentDayBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.fragment_day, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_day, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from fragment_day, using the default component; the cast
     * expects the binding the library creates for that layout id.
     */
    public static FragmentDayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDayBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDayBinding) bind(component, view, R.layout.fragment_day);
    }

    // viewModel
    public abstract void setViewModel(@Nullable DayFragmentViewModel viewModel);
    @Nullable
    public DayFragmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Written by the subclass's setViewModel and returned by getViewModel; null until a model is
     * set.
     */
    @Nullable
    protected DayFragmentViewModel mViewModel;

    public FragmentDayBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
