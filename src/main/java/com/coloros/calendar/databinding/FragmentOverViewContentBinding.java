/*
 * Declares the typed binding for the fragment_over_view_content layout. Its single exposed view is
 * an OverAllView, and it holds one OverViewViewModel variable that the getter reads and only the
 * subclass's abstract setter writes. The static bind and inflate overloads pass this layout id to
 * ViewDataBinding, using DataBindingUtil's default component when none is given, and cast the
 * result.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.OverViewViewModel;
import com.coloros.calendar.foundation.uikitlib.weekview.OverAllView;
import com.oplus.calendar.R;

public abstract class FragmentOverViewContentBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the view the subclass mapped.
     */
    public final OverAllView overContentView;
    protected OverViewViewModel mViewModel;

    public FragmentOverViewContentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, OverAllView overContentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overContentView = overContentView;
    }

    public static FragmentOverViewContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverViewContentBinding bind(View view,
            Object component) {
        // Attaches to an existing view inflated from fragment_over_view_content rather than
        // inflating a new one.
        return (FragmentOverViewContentBinding)bind(component, view, R.layout.fragment_over_view_content);
    }

    public static FragmentOverViewContentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverViewContentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentOverViewContentBinding)inflateInternal(inflater, R.layout.fragment_over_view_content, root, attachToRoot, component);
    }

    public static FragmentOverViewContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverViewContentBinding inflate(LayoutInflater inflater,
            Object component) {
        // Creates the hierarchy with no parent and unattached, so the caller must add the root
        // itself.
        return (FragmentOverViewContentBinding)inflateInternal(inflater, R.layout.fragment_over_view_content, null, false, component);
    }

    /**
     * Null until setViewModel has run.
     */
    public OverViewViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(OverViewViewModel aViewModel);}
