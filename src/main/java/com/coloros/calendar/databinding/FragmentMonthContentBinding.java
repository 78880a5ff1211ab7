/*
 * Declares the typed binding for the fragment_month_content layout. Public final fields expose the
 * month view, its layout container, the event RecyclerView, the empty-state views and the nested
 * bindings of two included layouts, all handed in once through the constructor. Four variables, an
 * adapter and three view models, sit in protected fields that the getters read and that only the
 * subclass's abstract setters write. The static bind and inflate overloads pass this layout id to
 * ViewDataBinding, using DataBindingUtil's default component when none is given, and cast the
 * result to this type.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import app.adapter.MonthEventsListAdapter;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel;
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout;
import com.coloros.calendar.foundation.uikitlib.monthview.OplusMonthView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class FragmentMonthContentBinding extends ViewDataBinding {

    public final TextView bottle;

    public final ConstraintLayout emptyView;

    public final Guideline emptyViewGuideline;

    public final LinearLayout floatLayout;

    public final EffectiveAnimationView img;

    public final OplusMonthView monthView;

    public final MonthViewLayout monthViewLayout;

    public final COUIRecyclerView recyclerView;

    /**
     * These are bindings of included layouts rather than plain views, so they carry their own
     * variables and pending bindings.
     */
    public final LayoutMonthviewSuggestEventGroupBinding suggestLayout;

    public final LayoutMonthviewLeftRightTimeBinding timeLayout;

    public final View viewDivider;
    /**
     * Each is null until its setter runs; the getters below return whatever was last set, null
     * included.
     */
    protected MonthEventsListAdapter mAdapter;
    protected MonthSuggestEventItemViewModel mSuggestViewModel;
    protected MonthTimeItemViewModel mTimeViewModel;
    protected MonthFragmentViewModel mViewModel;

    /**
     * Receives views the subclass has already found by mapping; the base class takes the binding
     * component, the root view and the count of locally observed fields.
     */
    public FragmentMonthContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bottle, ConstraintLayout emptyView, Guideline emptyViewGuideline, LinearLayout floatLayout,
            EffectiveAnimationView img, OplusMonthView monthView, MonthViewLayout monthViewLayout,
            COUIRecyclerView recyclerView, LayoutMonthviewSuggestEventGroupBinding suggestLayout,
            LayoutMonthviewLeftRightTimeBinding timeLayout, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottle = bottle;
        this.emptyView = emptyView;
        this.emptyViewGuideline = emptyViewGuideline;
        this.floatLayout = floatLayout;
        this.img = img;
        this.monthView = monthView;
        this.monthViewLayout = monthViewLayout;
        this.recyclerView = recyclerView;
        this.suggestLayout = suggestLayout;
        this.timeLayout = timeLayout;
        this.viewDivider = viewDivider;
    }

    /**
     * Attaches to a view already inflated from fragment_month_content instead of inflating a new
     * one.
     */
    public static FragmentMonthContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonthContentBinding bind(View view,
            Object component) {
        return (FragmentMonthContentBinding)bind(component, view, R.layout.fragment_month_content);
    }

    public static FragmentMonthContentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonthContentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentMonthContentBinding)inflateInternal(inflater, R.layout.fragment_month_content, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * hierarchy.
     */
    public static FragmentMonthContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonthContentBinding inflate(LayoutInflater inflater,
            Object component) {
        return (FragmentMonthContentBinding)inflateInternal(inflater, R.layout.fragment_month_content, null, false, component);
    }

    public MonthEventsListAdapter getAdapter() {
        return mAdapter;
    }

    public MonthSuggestEventItemViewModel getSuggestViewModel() {
        return mSuggestViewModel;
    }

    public MonthTimeItemViewModel getTimeViewModel() {
        return mTimeViewModel;
    }

    public MonthFragmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass implements these and also marks the binding dirty and schedules a rebind;
     * writing the protected fields directly skips that step.
     */
    public abstract void setAdapter(MonthEventsListAdapter aAdapter);

    public abstract void setSuggestViewModel(MonthSuggestEventItemViewModel aSuggestViewModel);

    public abstract void setTimeViewModel(MonthTimeItemViewModel aTimeViewModel);

    public abstract void setViewModel(MonthFragmentViewModel aViewModel);
}
