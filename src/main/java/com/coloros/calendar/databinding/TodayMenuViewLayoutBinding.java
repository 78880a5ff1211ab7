/*
 * Wraps the today_menu_view_layout layout: a FrameLayout root containing one ImageView. inflate
 * creates the tree detached, optionally adds it to a parent, and bind resolves the image by ID
 * before wrapping the root. If the image is absent, a NullPointerException naming its ID is
 * thrown.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class TodayMenuViewLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivMouthMenuDefault;

    private TodayMenuViewLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivMouthMenuDefault) {
        this.rootView = rootView;
        this.ivMouthMenuDefault = ivMouthMenuDefault;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodayMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodayMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; addView below does. A null parent with attachToParent true
        // therefore fails with a NullPointerException.
        View root = inflater.inflate(R.layout.today_menu_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodayMenuViewLayoutBinding bind(@NonNull View rootView) {
        // Set before the lookup so the error path can name the view that is missing.
        int id;
        // Labeled block: if the image is missing, control jumps past the return to the error path.
        missingId: {
            id = R.id.iv_mouth_menu_default;
            ImageView ivMouthMenuDefault = ViewBindings.findChildViewById(rootView, R.id.iv_mouth_menu_default);
            if (ivMouthMenuDefault == null) {
                break missingId;
            }

            // Reached only when the image was found. A root that is not a FrameLayout throws
            // ClassCastException.
            return new TodayMenuViewLayoutBinding((FrameLayout) rootView, ivMouthMenuDefault);
        }
        // Turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
