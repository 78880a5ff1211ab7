/*
 * Binds the loading-state layout, whose LinearLayout root holds an animation view and a status
 * text. Either inflate overload inflates the layout and passes it to bind, which finds both
 * children by id and fails with a NullPointerException naming the first one missing.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class LoadingStatusLoadingBinding implements ViewBinding {
    @NonNull
    public final EffectiveAnimationView loadingView;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLoading;

    private LoadingStatusLoadingBinding(@NonNull LinearLayout linearLayout, @NonNull EffectiveAnimationView effectiveAnimationView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.loadingView = effectiveAnimationView;
        this.tvLoading = textView;
    }

    @NonNull
    public static LoadingStatusLoadingBinding bind(@NonNull View view) {
        // The lookups run in a fixed order, loadingView then tv_loading, and i is updated before
        // each one, so the error message names exactly the id whose lookup returned null.
        int i = R.id.loadingView;
        EffectiveAnimationView effectiveAnimationView = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.loadingView);
        if (effectiveAnimationView != null) {
            i = R.id.tv_loading;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_loading);
            if (textView != null) {
                // The root must itself be a LinearLayout for this cast to succeed; the two
                // children come from findChildViewById searching under that root.
                return new LoadingStatusLoadingBinding((LinearLayout) view, effectiveAnimationView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingStatusLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LoadingStatusLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater never attaches the view, even with a parent, so the parent only provides
        // layout params; a true z with a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.loading_status_loading, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
