/*
 * Declares the data-binding base for fragment_week. It holds one WeekFragmentViewModel variable
 * and offers static bind and inflate entry points. These go through the base class's layout-keyed
 * helpers, which return the concrete subclass. The non-deprecated overloads supply
 * DataBindingUtil's default binding component and then delegate to the deprecated ones that take
 * it explicitly.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.week.viewmodel.WeekFragmentViewModel;
import com.oplus.calendar.R;

public abstract class FragmentWeekBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read by getViewModel. It is null until a model is
     * set.
     */
    protected WeekFragmentViewModel mViewModel;

    public FragmentWeekBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static FragmentWeekBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Abstract, so the implementing class decides whether setting a model also schedules a rebind.
     */
    public abstract void setViewModel(@Nullable WeekFragmentViewModel viewModel);

    @Nullable
    public WeekFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Deprecated
    public static FragmentWeekBinding bind(@NonNull View view, Object bindingComponent) {
        // The helper looks up the binding by layout id, so the view must be the root of an
        // inflated fragment_week. The result is cast to this base type.
        return (FragmentWeekBinding) bind(bindingComponent, view, R.layout.fragment_week);
    }

    @Deprecated
    public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentWeekBinding) inflateInternal(inflater, R.layout.fragment_week, root, attachToRoot, bindingComponent);
    }

    public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, like the single-argument overload it
        // serves.
        return (FragmentWeekBinding) inflateInternal(inflater, R.layout.fragment_week, null, false, bindingComponent);
    }
}
