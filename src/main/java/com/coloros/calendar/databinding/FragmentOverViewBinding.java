/*
 * Declares the typed binding for the fragment_over_view layout. It exposes no view fields and
 * holds one OverViewViewModel variable, which the getter reads and only the subclass's abstract
 * setter writes. The static bind and inflate overloads pass this layout id to ViewDataBinding,
 * using DataBindingUtil's default component when none is given, and cast the result.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.OverViewViewModel;
import com.oplus.calendar.R;

public abstract class FragmentOverViewBinding extends ViewDataBinding {

    protected OverViewViewModel mViewModel;

    public FragmentOverViewBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Attaches to a view already inflated from fragment_over_view instead of inflating one.
     */
    public static FragmentOverViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverViewBinding bind(View view,
            Object component) {
        return (FragmentOverViewBinding)bind(component, view, R.layout.fragment_over_view);
    }

    public static FragmentOverViewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverViewBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentOverViewBinding)inflateInternal(inflater, R.layout.fragment_over_view, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and unattached, so the caller adds the root to a hierarchy.
     */
    public static FragmentOverViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverViewBinding inflate(LayoutInflater inflater,
            Object component) {
        return (FragmentOverViewBinding)inflateInternal(inflater, R.layout.fragment_over_view, null, false, component);
    }

    /**
     * Returns null until a view model has been set.
     */
    public OverViewViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(OverViewViewModel aViewModel);}
