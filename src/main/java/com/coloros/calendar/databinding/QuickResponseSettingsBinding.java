/*
 * Binds the quick_response_settings layout, a RelativeLayout root with a single required
 * FrameLayout child, main_frame. inflate creates the view tree and passes it to bind, which looks
 * up that child and throws at once if it is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickResponseSettingsBinding implements ViewBinding {
    public final FrameLayout mainFrame;
    private final RelativeLayout rootView;

    private QuickResponseSettingsBinding(RelativeLayout relativeLayout, FrameLayout frameLayout) {
        this.rootView = relativeLayout;
        this.mainFrame = frameLayout;
    }

    public static QuickResponseSettingsBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.main_frame);
        if (frameLayout != null) {
            // The cast assumes the view passed in is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new QuickResponseSettingsBinding((RelativeLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.main_frame)));
    }

    public static QuickResponseSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is handed to the inflater only so layout params can be resolved, and attaching is
     * done separately, so a true z with a null viewGroup fails at addView.
     */
    public static QuickResponseSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.quick_response_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
