/*
 * Binds general_listview_layout: an app bar with its own nested binding, a content
 * CoordinatorLayout and a list view, under a CoordinatorLayout root. The root is stored twice. The
 * private root field backs getRoot, and the public rootView field lets callers reach the same
 * object. bind finds the app bar as a plain view and wraps it in AppbarWithDividerLayoutBinding,
 * then finds the other children, and throws with the first missing view's name. The inflate
 * overloads inflate the layout without attaching it and then call bind.
 */
package com.coloros.calendar.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.list.COUIListView;
import com.oplus.calendar.R;

public final class GeneralListviewLayoutBinding implements ViewBinding {
    /**
     * A nested binding rather than a view, so callers reach the app bar's children through its own
     * fields.
     */
    @NonNull
    public final AppbarWithDividerLayoutBinding appbar;

    @NonNull
    public final CoordinatorLayout contentView;

    @NonNull
    public final COUIListView listView;

    /**
     * Holds the same CoordinatorLayout as the private root field. Both come from one cast in bind.
     */
    @SuppressLint({"NonConstantResourceId"})
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Returned by getRoot. It is the bound view cast to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout root;

    private GeneralListviewLayoutBinding(@NonNull CoordinatorLayout root, @NonNull AppbarWithDividerLayoutBinding appbar, @NonNull CoordinatorLayout contentView, @NonNull COUIListView listView, @SuppressLint({"NonConstantResourceId"}) @NonNull CoordinatorLayout rootView) {
        this.root = root;
        this.appbar = appbar;
        this.contentView = contentView;
        this.listView = listView;
        this.rootView = rootView;
    }

    @SuppressLint({"NonConstantResourceId"})
    @NonNull
    public static GeneralListviewLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.appbar;
        // The app bar is found as a plain View, and its own binding is built from it before the
        // next lookup.
        View findChildViewById = ViewBindings.findChildViewById(rootView, id);
        if (findChildViewById != null) {
            // Built before content_view and list_view are checked, so its lookups run first.
            AppbarWithDividerLayoutBinding bind = AppbarWithDividerLayoutBinding.bind(findChildViewById);
            id = R.id.content_view;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout != null) {
                id = R.id.list_view;
                COUIListView cOUIListView = (COUIListView) ViewBindings.findChildViewById(rootView, id);
                if (cOUIListView != null) {
                    // The root cast happens only after every child is found. A wrongly typed root
                    // is reported after any missing child.
                    CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) rootView;
                    // coordinatorLayout2 fills both root and rootView.
                    return new GeneralListviewLayoutBinding(coordinatorLayout2, bind, coordinatorLayout, cOUIListView, coordinatorLayout2);
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static GeneralListviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static GeneralListviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the CoordinatorLayout root, not the parent, goes to bind.
        View root = inflater.inflate(R.layout.general_listview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
