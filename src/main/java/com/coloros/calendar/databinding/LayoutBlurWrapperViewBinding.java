/*
 * Holds the views of layout_blur_wrapper_view: a FrameLayout root with a background view and an
 * icon. Both inflate overloads inflate the layout and pass it to bind, which looks up the two
 * children and builds the holder only when both are found.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBlurWrapperViewBinding implements ViewBinding {
    public final View blurBg;

    public final ImageView blurIcon;

    private final FrameLayout rootView;

    private LayoutBlurWrapperViewBinding(FrameLayout rootView, View blurBg,
                                         ImageView blurIcon) {
        this.rootView = rootView;
        this.blurBg = blurBg;
        this.blurIcon = blurIcon;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against any container.
     */
    public static LayoutBlurWrapperViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static LayoutBlurWrapperViewBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards, so layout params
        // still come from parent when one is given; attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.layout_blur_wrapper_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first id for which ViewBindings.findChildViewById returns null, checking
     * blurBg first and then blur_icon.
     */
    public static LayoutBlurWrapperViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.blurBg;
            View blurBg = ViewBindings.findChildViewById(rootView, id);;
            if (blurBg == null) {
                break missingId;
            }

            id = R.id.blur_icon;
            ImageView blurIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);;
            if (blurIcon == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout, and getRoot hands it back
            // with that type.
            return new LayoutBlurWrapperViewBinding((FrameLayout) rootView, blurBg, blurIcon);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
