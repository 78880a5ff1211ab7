/*
 * Declares the data binding for the fragment_day_events_list layout: public fields for its list,
 * empty state and date title views, and two variables, a DayEventsListFragmentViewModel and a
 * MonthEventsListAdapter, whose setters are left to the concrete subclass. The static inflate and
 * bind helpers all resolve to the same layout id and return the typed binding, using
 * DataBindingUtil's default component unless one is passed in. The view fields are assigned once
 * in the constructor and never change; the two variables live in protected fields that the
 * subclass's setters write and the getters here read.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import app.adapter.MonthEventsListAdapter;

import com.android.calendar.module.dayeventlist.viewmodel.DayEventsListFragmentViewModel;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class FragmentDayEventsListBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setViewModel and returned by getViewModel; null until a model is
     * supplied.
     */
    protected DayEventsListFragmentViewModel mViewModel;

    /**
     * Set by the subclass's setAdapter and returned by getAdapter; null until an adapter is
     * supplied.
     */
    protected MonthEventsListAdapter mAdapter;

    @NonNull
    public final TextView bottle;

    @NonNull
    public final LinearLayout emptyLl;

    @NonNull
    public final FrameLayout emptyView;

    @NonNull
    public final COUIRecyclerView fragmentContentView;

    @NonNull
    public final EffectiveAnimationView img;

    @NonNull
    public final COUITextView itemTvDateOfDayV1;

    @NonNull
    public final COUITextView itemTvDateOfDayV2;

    @NonNull
    public final ConstraintLayout titleTimeLayout;

    /**
     * The subclass passes the views it took from the bindings array of the inflated layout, plus
     * the count of observed fields, which goes straight to ViewDataBinding.
     */
    public FragmentDayEventsListBinding(
            Object component, View rootView, int localFieldCount,
            TextView bottle,
            LinearLayout emptyLl,
            FrameLayout emptyView,
            COUIRecyclerView fragmentContentView,
            EffectiveAnimationView img,
            COUITextView itemTvDateOfDayV1,
            COUITextView itemTvDateOfDayV2,
            ConstraintLayout titleTimeLayout
    ) {
        super(component, rootView, localFieldCount);
        this.bottle = bottle;
        this.emptyLl = emptyLl;
        this.emptyView = emptyView;
        this.fragmentContentView = fragmentContentView;
        this.img = img;
        this.itemTvDateOfDayV1 = itemTvDateOfDayV1;
        this.itemTvDateOfDayV2 = itemTvDateOfDayV2;
        this.titleTimeLayout = titleTimeLayout;
    }

    @NonNull
    public static FragmentDayEventsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the caller must add the returned binding's root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDayEventsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDayEventsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentDayEventsListBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.fragment_day_events_list, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDayEventsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDayEventsListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_day_events_list, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from fragment_day_events_list in its binding, using the
     * default component.
     */
    public static FragmentDayEventsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDayEventsListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDayEventsListBinding) bind(component, view, R.layout.fragment_day_events_list);
    }

    public abstract void setViewModel(@Nullable DayEventsListFragmentViewModel viewModel);

    @Nullable
    public DayEventsListFragmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only the setter is declared here; the concrete subclass decides whether a new adapter
     * triggers a rebind.
     */
    public abstract void setAdapter(@Nullable MonthEventsListAdapter adapter);

    @Nullable
    public MonthEventsListAdapter getAdapter() {
        return mAdapter;
    }
}
