/*
 * Wraps a layout whose only referenced view is its FrameLayout root; inflate builds the layout and
 * bind checks and casts the root, with no child lookups.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class BackToTodayViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    private BackToTodayViewBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    /**
     * Only guards against a null argument, reporting it as rootView; a view that is not a
     * FrameLayout throws ClassCastException instead.
     */
    public static BackToTodayViewBinding bind(View view) {
        if (view != null) {
            return new BackToTodayViewBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static BackToTodayViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static BackToTodayViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so bind receives the new root; a true attachToParent then requires a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.back_to_today_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
