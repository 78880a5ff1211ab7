/*
 * Gives typed access to the views of the fragment_day_content layout, whose ConstraintLayout root
 * holds a day event info view, a day view pager, two dividers and a month view with its layout.
 * inflate builds the view tree and hands it to bind, which looks up each child by id and either
 * returns a binding with every field set or throws, naming the first id it could not find. It uses
 * view binding rather than data binding, so there is no dirty state or rebinding; the fields are
 * fixed once bind returns.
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

import com.android.calendar.oppo.view.dayview.DayEventInfoView;
import com.android.calendar.ui.main.calendar.view.DayViewPager;
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout;
import com.coloros.calendar.foundation.uikitlib.monthview.OplusMonthView;
import com.oplus.calendar.R;

public final class FragmentDayContentBinding implements ViewBinding {

    /**
     * The root passed to bind; it stays private so callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DayEventInfoView dayEventInfoView;

    @NonNull
    public final ConstraintLayout dayViewContentLayout;

    @NonNull
    public final DayViewPager dayViewPager;

    @NonNull
    public final View dividerMid;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final OplusMonthView monthView;

    @NonNull
    public final MonthViewLayout monthViewLayout;

    private FragmentDayContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DayEventInfoView dayEventInfoView,
            @NonNull ConstraintLayout dayViewContentLayout,
            @NonNull DayViewPager dayViewPager,
            @NonNull View dividerMid,
            @NonNull View dividerTop,
            @NonNull OplusMonthView monthView,
            @NonNull MonthViewLayout monthViewLayout
    ) {
        this.rootView = rootView;
        this.dayEventInfoView = dayEventInfoView;
        this.dayViewContentLayout = dayViewContentLayout;
        this.dayViewPager = dayViewPager;
        this.dividerMid = dividerMid;
        this.dividerTop = dividerTop;
        this.monthView = monthView;
        this.monthViewLayout = monthViewLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDayContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must place the root in the hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDayContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps root as the
        // inflated layout rather than the parent; when attachToParent is true, parent must not be
        // null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_day_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDayContentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break id holds the first missing
        // view; lookups run in the order listed, so a missing day_event_info_view is reported even
        // if later views are missing too.
        missingId: {
            id = R.id.day_event_info_view;
            DayEventInfoView dayEventInfoView = ViewBindings.findChildViewById(rootView, id);
            if (dayEventInfoView == null) {
                break missingId;
            }

            id = R.id.day_view_content_layout;
            ConstraintLayout dayViewContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (dayViewContentLayout == null) {
                break missingId;
            }

            id = R.id.day_view_pager;
            DayViewPager dayViewPager = ViewBindings.findChildViewById(rootView, id);
            if (dayViewPager == null) {
                break missingId;
            }

            id = R.id.divider_mid;
            View dividerMid = ViewBindings.findChildViewById(rootView, id);
            if (dividerMid == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.monthView;
            OplusMonthView monthView = ViewBindings.findChildViewById(rootView, id);
            if (monthView == null) {
                break missingId;
            }

            id = R.id.monthViewLayout;
            MonthViewLayout monthViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (monthViewLayout == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after all seven children were found.
            return new FragmentDayContentBinding((ConstraintLayout) rootView, dayEventInfoView,
                    dayViewContentLayout, dayViewPager, dividerMid, dividerTop, monthView,
                    monthViewLayout);
        }
        // Reached only through a break; getResourceName turns the id into its package, type and
        // entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
