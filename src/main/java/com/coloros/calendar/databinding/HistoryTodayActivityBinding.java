/*
 * Binds the history-today screen layout: the root constraint layout plus a toolbar, an app bar, a
 * divider, a web view, a loading view, an animation view, and the abnormal and no-content views.
 * inflate builds the layout detached, attaches it if asked, and passes it to bind. bind resolves
 * each of the nine required children by id in a fixed order and builds the binding only when all
 * are found. The first missing view stops the search and raises a NullPointerException that names
 * that view's resource.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUILoadingView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class HistoryTodayActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final TextView abnormalTitle;

    @NonNull
    public final FrameLayout abnormalView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final EffectiveAnimationView img;

    @NonNull
    public final LinearLayout llNoContentTip;

    @NonNull
    public final COUILoadingView loadingView;

    /**
     * Same object as rootView_. bind casts the root separately for each of the two fields.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final WebView webView;

    private HistoryTodayActivityBinding(@NonNull ConstraintLayout rootView_,
        @NonNull TextView abnormalTitle, @NonNull FrameLayout abnormalView,
        @NonNull AppBarLayout appbar, @NonNull View dividerLine, @NonNull EffectiveAnimationView img,
        @NonNull LinearLayout llNoContentTip, @NonNull COUILoadingView loadingView,
        @NonNull ConstraintLayout rootView, @NonNull COUIToolbar toolbar, @NonNull WebView webView) {
        this.rootView_ = rootView_;
        this.abnormalTitle = abnormalTitle;
        this.abnormalView = abnormalView;
        this.appbar = appbar;
        this.dividerLine = dividerLine;
        this.img = img;
        this.llNoContentTip = llNoContentTip;
        this.loadingView = loadingView;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static HistoryTodayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryTodayActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in the inflater call, so the returned view is the layout root.
        // With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.history_today_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryTodayActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the id before its lookup. If the lookup returns null, the error
        // message after the block then names exactly that view.
        missingId: {
            id = R.id.abnormal_title;
            TextView abnormalTitle = ViewBindings.findChildViewById(rootView, id);
            if (abnormalTitle == null) {
                break missingId;
            }

            id = R.id.abnormal_view;
            FrameLayout abnormalView = ViewBindings.findChildViewById(rootView, id);
            if (abnormalView == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.img;
            EffectiveAnimationView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.ll_no_content_tip;
            LinearLayout llNoContentTip = ViewBindings.findChildViewById(rootView, id);
            if (llNoContentTip == null) {
                break missingId;
            }

            id = R.id.loading_view;
            COUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The root field needs no lookup because the root view itself fills it. This cast
            // throws ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new HistoryTodayActivityBinding((ConstraintLayout) rootView, abnormalTitle,
                abnormalView, appbar, dividerLine, img, llNoContentTip, loadingView, rootView_,
                toolbar, webView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message; for example, a missing web view gives a name with the entry
        // webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
