/*
 * Binds the no-network layout, a LinearLayout with an animation view and a text view. Callers
 * either inflate through one of the two inflate methods or hand an existing view to bind; both
 * paths need the two children to be present, since bind throws rather than return a partial
 * binding.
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

public final class LoadingStatusNoNetworkBinding implements ViewBinding {
    @NonNull
    public final EffectiveAnimationView ivNoNetwork;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvNoNetwork;

    private LoadingStatusNoNetworkBinding(@NonNull LinearLayout linearLayout, @NonNull EffectiveAnimationView effectiveAnimationView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivNoNetwork = effectiveAnimationView;
        this.tvNoNetwork = textView;
    }

    @NonNull
    public static LoadingStatusNoNetworkBinding bind(@NonNull View view) {
        // i starts at the first id and is moved to tv_noNetwork only after the animation view is
        // found, so the thrown message names whichever lookup came back null first.
        int i = R.id.iv_noNetwork;
        EffectiveAnimationView effectiveAnimationView = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.iv_noNetwork);
        if (effectiveAnimationView != null) {
            i = R.id.tv_noNetwork;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_noNetwork);
            if (textView != null) {
                // Reaching here means both lookups succeeded, so each field holds a non-null view
                // as its @NonNull marks promise.
                return new LoadingStatusNoNetworkBinding((LinearLayout) view, effectiveAnimationView, textView);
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
    public static LoadingStatusNoNetworkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LoadingStatusNoNetworkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation is detached, and addView is called separately only when z is true, which then
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.loading_status_no_network, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
