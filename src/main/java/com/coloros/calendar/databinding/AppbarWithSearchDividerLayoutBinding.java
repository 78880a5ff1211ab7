/*
 * Holds typed references to the app bar layout's views so callers can skip repeated ID lookups.
 * Either inflate overload inflates the layout detached, adds it to a parent only if asked, then
 * hands the root to bind. bind looks up each required child in a fixed order and fails fast if any
 * is absent. The root AppBarLayout is exposed both as appBarLayout and through getRoot, so the two
 * always refer to the same view.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.calendar.customviews.ProgressDivider;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppbarWithSearchDividerLayoutBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final ProgressDivider dividerLine;
    private final AppBarLayout rootView;
    public final COUISearchViewAnimate globalSearchView;
    public final COUIToolbar toolbar;
    public final View vSpace;

    private AppbarWithSearchDividerLayoutBinding(AppBarLayout rootView, AppBarLayout appBarLayout, ProgressDivider dividerLine, COUISearchViewAnimate globalSearchView, COUIToolbar toolbar, View vSpace) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.globalSearchView = globalSearchView;
        this.toolbar = toolbar;
        this.vSpace = vSpace;
    }

    /**
     * Looks children up in the order divider, search view, toolbar, spacer; the first missing one
     * stops the chain, so only that ID is named in the error. The argument must itself be an
     * AppBarLayout, otherwise the cast throws ClassCastException before any lookup runs.
     */
    public static AppbarWithSearchDividerLayoutBinding bind(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        // Before each lookup this variable is set to the ID being searched, so when a lookup
        // returns null the exception below reports exactly that resource name; for example, a
        // missing toolbar leaves it at R.id.toolbar.
        int i = R.id.divider_line;
        ProgressDivider progressDivider = (ProgressDivider) ViewBindings.findChildViewById(view, R.id.divider_line);
        if (progressDivider != null) {
            i = R.id.globalSearchView;
            COUISearchViewAnimate globalSearchView = (COUISearchViewAnimate) ViewBindings.findChildViewById(view, R.id.globalSearchView);
            if (globalSearchView != null) {
                i = R.id.toolbar;
                COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    i = R.id.v_space;
                    View vSpace = ViewBindings.findChildViewById(view, R.id.v_space);
                    if (vSpace != null) {
                        // The same view is passed as both root and appBarLayout because the root
                        // of this layout is the app bar itself.
                        return new AppbarWithSearchDividerLayoutBinding(appBarLayout, appBarLayout, progressDivider, globalSearchView, toolbar, vSpace);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static AppbarWithSearchDividerLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public AppBarLayout getRoot() {
        return this.rootView;
    }

    public static AppbarWithSearchDividerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without
        // attaching, so the returned view is the inflated root rather than the parent; attaching
        // is done separately below, which means a true flag needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.appbar_with_search_divider_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
