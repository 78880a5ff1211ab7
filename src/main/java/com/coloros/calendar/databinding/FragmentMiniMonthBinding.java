/*
 * Declares the fragment_mini_month binding: six view references plus three bindable variables,
 * namely a MonthScheduleAdapter, a back-to-today click listener and a MiniMonthViewModel. The
 * abstract setters are implemented by FragmentMiniMonthBindingImpl, which stores the value and
 * schedules a rebind. The getters return whatever was last stored. The static inflate and bind
 * methods use DataBindingUtil's default component unless one is given and create the binding for
 * R.layout.fragment_mini_month.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.ui.schedulecard.month.MiniMonthViewModel;
import com.android.calendar.ui.schedulecard.month.MonthScheduleAdapter;
import com.coloros.calendar.foundation.uikitlib.monthview.MiniMonthViewLayout;
import com.coloros.calendar.foundation.uikitlib.monthview.OplusMonthView;
import com.oplus.calendar.R;

public abstract class FragmentMiniMonthBinding extends ViewDataBinding {

    public final OplusMonthView monthView;

    public final MiniMonthViewLayout monthViewLayout;

    public final RecyclerView recyclerView;

    public final TextView tvMonthTitle;

    public final TextView tvWeekTitle;

    public final View viewDivider;

    /**
     * Null until setAdapter is called; the subclass passes it with the view model's item binding
     * to the recycler view.
     */
    protected MonthScheduleAdapter mAdapter;

    /**
     * Null until set; the subclass attaches it to the back-to-today text view, and null there
     * removes any earlier listener.
     */
    protected View.OnClickListener mOnBackTodayClickListener;

    /**
     * Null until set; with a null model the subclass falls back to its defaults instead of reading
     * values.
     */
    protected MiniMonthViewModel mViewModel;

    /**
     * The six view fields are final and set once from views the subclass located; _localFieldCount
     * gives the number of observed slots.
     */
    public FragmentMiniMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
        OplusMonthView monthView, MiniMonthViewLayout monthViewLayout, RecyclerView recyclerView,
        TextView tvMonthTitle, TextView tvWeekTitle, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.monthView = monthView;
        this.monthViewLayout = monthViewLayout;
        this.recyclerView = recyclerView;
        this.tvMonthTitle = tvMonthTitle;
        this.tvWeekTitle = tvWeekTitle;
        this.viewDivider = viewDivider;
    }

    /**
     * Implementations must store the value in mAdapter so that getAdapter and the next rebind see
     * it.
     */
    public abstract void setAdapter(MonthScheduleAdapter adapter);

    public abstract void setOnBackTodayClickListener(View.OnClickListener onBackTodayClickListener);

    public abstract void setViewModel(MiniMonthViewModel viewModel);

    /**
     * Returns the stored field only, without reading anything back from the views.
     */
    public MonthScheduleAdapter getAdapter() {
        return mAdapter;
    }

    public View.OnClickListener getOnBackTodayClickListener() {
        return mOnBackTodayClickListener;
    }

    public MiniMonthViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentMiniMonthBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent: the root is not attached, and the caller adds it to a container.
     */
    public static FragmentMiniMonthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMiniMonthBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mini_month, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentMiniMonthBinding inflate(LayoutInflater inflater,
        Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mini_month, null, false, component);
    }

    public static FragmentMiniMonthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMiniMonthBinding bind(View view, Object component) {
        // The cast relies on the view having come from fragment_mini_month, because the layout id
        // selects the binding class.
        return (FragmentMiniMonthBinding)bind(component, view, R.layout.fragment_mini_month);
    }
}
