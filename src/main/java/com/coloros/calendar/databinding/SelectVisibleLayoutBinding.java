/*
 * Binds the select_visible_layout tree, whose CoordinatorLayout root wraps a FrameLayout with ID
 * content_view. bind finds that frame and then builds the instance. The inflate overloads inflate
 * the layout and pass it to bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectVisibleLayoutBinding implements ViewBinding {
    public final FrameLayout contentView;
    /**
     * Public alias of the root. bind stores the same CoordinatorLayout here and in rootView_, so
     * both fields always refer to one object.
     */
    public final CoordinatorLayout rootView;
    /**
     * Backing field for getRoot, kept apart from the public rootView field, whose name it would
     * otherwise share.
     */
    private final CoordinatorLayout rootView_;

    private SelectVisibleLayoutBinding(CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, CoordinatorLayout coordinatorLayout2) {
        this.rootView_ = coordinatorLayout;
        this.contentView = frameLayout;
        this.rootView = coordinatorLayout2;
    }

    public static SelectVisibleLayoutBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.content_view);
        if (frameLayout != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            return new SelectVisibleLayoutBinding(coordinatorLayout, frameLayout, coordinatorLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.content_view)));
    }

    public static SelectVisibleLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup lets the inflater apply the parent's layout params, while attaching is
     * left to the z check.
     */
    public static SelectVisibleLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.select_visible_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView_;
    }
}
