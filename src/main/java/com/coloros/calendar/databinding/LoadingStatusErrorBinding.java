/*
 * Binds the error-state layout by taking a LinearLayout root and finding its animation view and
 * message text by id, keeping all three in final fields. Both inflate overloads end in bind, so a
 * binding exists only when every required child was found.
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

public final class LoadingStatusErrorBinding implements ViewBinding {
    @NonNull
    public final EffectiveAnimationView ivError;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvError;

    private LoadingStatusErrorBinding(@NonNull LinearLayout linearLayout, @NonNull EffectiveAnimationView effectiveAnimationView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivError = effectiveAnimationView;
        this.tvError = textView;
    }

    @NonNull
    public static LoadingStatusErrorBinding bind(@NonNull View view) {
        // i holds the id being looked up, so the exception names that id; iv_error is checked
        // first, so a layout missing both children reports iv_error.
        int i = R.id.iv_error;
        EffectiveAnimationView effectiveAnimationView = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.iv_error);
        if (effectiveAnimationView != null) {
            i = R.id.tv_error;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_error);
            if (textView != null) {
                // bind expects the root to be a LinearLayout; any other root type fails here with
                // ClassCastException.
                return new LoadingStatusErrorBinding((LinearLayout) view, effectiveAnimationView, textView);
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
    public static LoadingStatusErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LoadingStatusErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params, and attaching is done
        // by hand; when z is true, viewGroup must be non-null or addView throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.loading_status_error, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
