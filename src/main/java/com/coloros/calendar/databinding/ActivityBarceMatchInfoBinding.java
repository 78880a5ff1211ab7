/*
 * Typed holder for the views of the activity_barce_match_info layout. It is built either by
 * inflating the layout or by looking up the content view inside an existing root.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBarceMatchInfoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout contentView;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final CoordinatorLayout rootView;

    private ActivityBarceMatchInfoBinding(@NonNull CoordinatorLayout layout, @NonNull FrameLayout frameLayout, @NonNull CoordinatorLayout coordinatorLayout) {
        // bind passes the same CoordinatorLayout for both layout and coordinatorLayout, so
        // rootLayout and rootView refer to one view.
        this.rootLayout = layout;
        this.contentView = frameLayout;
        this.rootView = coordinatorLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityBarceMatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBarceMatchInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean z) {
        // Inflates without attaching and then adds the view manually when z is true, so parent
        // must be non-null in that case.
        View inflate = inflater.inflate(R.layout.activity_barce_match_info, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityBarceMatchInfoBinding bind(@NonNull View view) {
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.content_view);
        if (frameLayout != null) {
            return new ActivityBarceMatchInfoBinding((CoordinatorLayout) view, frameLayout, (CoordinatorLayout) view);
        }
        // A view tree without content_view fails here, and the message carries the resource name
        // of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.content_view)));
    }
}
