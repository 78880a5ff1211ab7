/*
 * Wraps the timezone_listview_layout view tree: a CoordinatorLayout root holding a mismatch panel,
 * the time-zone list, a touch search bar and an empty-state text and animation. inflate creates
 * the tree detached, adds it to a parent only when attachToParent is true, and hands the root to
 * bind. bind looks up each required child by ID in a fixed order and builds the binding only when
 * all five are found. getRoot and the public rootView field both refer to the same
 * CoordinatorLayout object, because bind passes the root in twice.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.touchsearchview.COUITouchSearchView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class TimezoneListviewLayoutBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the same object as the public rootView field, which bind fills
     * from the same root.
     */
    @NonNull
    private final CoordinatorLayout rootView_;

    @NonNull
    public final LinearLayout missMatch;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final COUIRecyclerView timezoneListView;

    @NonNull
    public final COUITouchSearchView touchSearchBar;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final EffectiveAnimationView viewEmpty;

    private TimezoneListviewLayoutBinding(@NonNull CoordinatorLayout rootView_,
            @NonNull LinearLayout missMatch, @NonNull CoordinatorLayout rootView,
            @NonNull COUIRecyclerView timezoneListView,
            @NonNull COUITouchSearchView touchSearchBar, @NonNull TextView tvEmpty,
            @NonNull EffectiveAnimationView viewEmpty) {
        this.rootView_ = rootView_;
        this.missMatch = missMatch;
        this.rootView = rootView;
        this.timezoneListView = timezoneListView;
        this.touchSearchBar = touchSearchBar;
        this.tvEmpty = tvEmpty;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static TimezoneListviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimezoneListviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the addView call below does any attaching. With attachToParent
        // true, a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.timezone_listview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimezoneListviewLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID of the view currently being looked up. Each lookup assigns it first, so
        // after a break it names the view that was not found.
        int id;
        // Labeled block: a missing child breaks out to the error path after the block and skips
        // the return. Lookups run in the order miss_match, timezone_list_view, touch_search_bar,
        // tv_empty, view_empty, so only the first missing one is reported.
        missingId: {
            id = R.id.miss_match;
            LinearLayout missMatch = ViewBindings.findChildViewById(rootView, R.id.miss_match);
            if (missMatch == null) {
                break missingId;
            }

            // The root itself is exposed as the rootView field, so it needs no lookup. A root that
            // is not a CoordinatorLayout makes this cast throw ClassCastException, and the cast
            // runs only after miss_match has been found.
            CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

            id = R.id.timezone_list_view;
            COUIRecyclerView timezoneListView = ViewBindings.findChildViewById(rootView, R.id.timezone_list_view);
            if (timezoneListView == null) {
                break missingId;
            }

            id = R.id.touch_search_bar;
            COUITouchSearchView touchSearchBar = ViewBindings.findChildViewById(rootView, R.id.touch_search_bar);
            if (touchSearchBar == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tv_empty);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.view_empty;
            EffectiveAnimationView viewEmpty = ViewBindings.findChildViewById(rootView, R.id.view_empty);
            if (viewEmpty == null) {
                break missingId;
            }

            return new TimezoneListviewLayoutBinding((CoordinatorLayout) rootView, missMatch,
                    rootView2, timezoneListView, touchSearchBar, tvEmpty, viewEmpty);
        }
        // Turns the numeric ID into its resource name for the message. For example, if the list is
        // absent, the message ends with id/timezone_list_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
