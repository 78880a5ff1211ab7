/*
 * Binds the fragment_week_content layout. It gives typed access to a day pager, two divider views,
 * a month view and its enclosing month-view layout, all under a ConstraintLayout root. The inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, then call
 * bind. bind looks up the five children in a fixed order and stops at the first one that is
 * absent. The private constructor only stores the references, so any instance holds a complete,
 * non-null set of views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout;
import com.coloros.calendar.foundation.uikitlib.monthview.OplusMonthView;
import com.oplus.calendar.R;

/**
 * Each instance belongs to one inflated tree. Its fields keep pointing at those views for as long
 * as the binding is held.
 */
public final class FragmentWeekContentBinding implements ViewBinding {
    @NonNull
    public final DayViewPager dayViewPager;

    @NonNull
    public final View divider;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final OplusMonthView monthView;

    @NonNull
    public final MonthViewLayout monthViewLayout;

    /**
     * Exposed only through getRoot. It is the bound view cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentWeekContentBinding(@NonNull ConstraintLayout rootView, @NonNull DayViewPager dayViewPager, @NonNull View divider, @NonNull View dividerTop, @NonNull OplusMonthView monthView, @NonNull MonthViewLayout monthViewLayout) {
        this.rootView = rootView;
        this.dayViewPager = dayViewPager;
        this.divider = divider;
        this.dividerTop = dividerTop;
        this.monthView = monthView;
        this.monthViewLayout = monthViewLayout;
    }

    @NonNull
    public static FragmentWeekContentBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If, for example, day_view_pager and divider are found
        // but divider_top is not, the nested ifs fall through with id equal to R.id.divider_top,
        // and the exception names it.
        int id = R.id.day_view_pager;
        DayViewPager dayViewPager = (DayViewPager) ViewBindings.findChildViewById(rootView, id);
        if (dayViewPager != null) {
            id = R.id.divider;
            // The dividers are kept as plain Views without a cast, so any view class carrying
            // these ids is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.divider_top;
                View dividerTop = ViewBindings.findChildViewById(rootView, id);
                if (dividerTop != null) {
                    id = R.id.monthView;
                    // Casts to the month view class; a view of another class under this id throws
                    // ClassCastException.
                    OplusMonthView oplusMonthView = (OplusMonthView) ViewBindings.findChildViewById(rootView, id);
                    if (oplusMonthView != null) {
                        id = R.id.monthViewLayout;
                        MonthViewLayout monthViewLayout = (MonthViewLayout) ViewBindings.findChildViewById(rootView, id);
                        if (monthViewLayout != null) {
                            // The root is cast rather than looked up, because findChildViewById
                            // searches only the root's children. A non-ConstraintLayout root
                            // throws ClassCastException here.
                            return new FragmentWeekContentBinding((ConstraintLayout) rootView, dayViewPager, divider, dividerTop, oplusMonthView, monthViewLayout);
                        }
                    }
                }
            }
        }
        // Turns the failing numeric id into its resource name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FragmentWeekContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentWeekContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the returned view is the layout root and not the
        // parent. Passing the parent still gives the root layout params.
        View root = inflater.inflate(R.layout.fragment_week_content, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }
}
