/*
 * Gives typed access to the select_visible_fragment_layout tree, a CoordinatorLayout root with a
 * COUIListView of ID list inside it. bind finds that list and wraps it together with the root in a
 * new instance. The inflate overloads build the layout and then delegate to bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.list.COUIListView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectVisibleFragmentLayoutBinding implements ViewBinding {
    public final COUIListView list;
    private final CoordinatorLayout rootView;

    private SelectVisibleFragmentLayoutBinding(CoordinatorLayout coordinatorLayout, COUIListView cOUIListView) {
        this.rootView = coordinatorLayout;
        this.list = cOUIListView;
    }

    public static SelectVisibleFragmentLayoutBinding bind(View view) {
        COUIListView cOUIListView = (COUIListView) ViewBindings.findChildViewById(view, R.id.list);
        if (cOUIListView != null) {
            return new SelectVisibleFragmentLayoutBinding((CoordinatorLayout) view, cOUIListView);
        }
        // Reached only when no child with R.id.list exists; the message includes the resource name
        // of that ID, which tells a maintainer what to look for in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.list)));
    }

    public static SelectVisibleFragmentLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches the view directly; when z is true it is added with addView, so
     * viewGroup must then be non-null.
     */
    public static SelectVisibleFragmentLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.select_visible_fragment_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
