/*
 * Wraps the tab_event_type_view layout, whose root view is itself the tab's text view, so rootView
 * and tvTabName hold the same AppCompatTextView. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and pass the root to bind, which wraps it
 * without any child lookups.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class TabEventTypeViewBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView tvTabName;

    private TabEventTypeViewBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView tvTabName) {
        this.rootView = rootView;
        this.tvTabName = tvTabName;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TabEventTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabEventTypeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; addView below does that. So when attachToParent is true
        // the parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.tab_event_type_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabEventTypeViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root is the tab text itself, so no child lookup is needed. The cast throws
        // ClassCastException if the root is not an AppCompatTextView.
        AppCompatTextView tvTabName = (AppCompatTextView) rootView;


        return new TabEventTypeViewBinding((AppCompatTextView) rootView, tvTabName);
    }
}
