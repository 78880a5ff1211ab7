/*
 * Gives typed access to an empty-state layout whose root is a RelativeLayout holding an ImageView
 * and a TextView. Every inflate overload ends in bind, which looks up both children and builds the
 * instance.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class EmptyviewSingleTextNoMsgBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView emptyViewImg;
    public final TextView emptyViewText;

    private EmptyviewSingleTextNoMsgBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView) {
        this.rootView = relativeLayout;
        this.emptyViewImg = imageView;
        this.emptyViewText = textView;
    }

    /**
     * Looks up the image first, then the text. id always holds the last id searched, so the
     * exception names the first child found missing. The passed view must itself be the
     * RelativeLayout root, or the cast fails.
     */
    public static EmptyviewSingleTextNoMsgBinding bind(View view) {
        int id = R.id.empty_view_img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.empty_view_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new EmptyviewSingleTextNoMsgBinding((RelativeLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static EmptyviewSingleTextNoMsgBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static EmptyviewSingleTextNoMsgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root itself and not the
        // parent. When attachToParent is true, viewGroup must be non-null for addView.
        View root = layoutInflater.inflate(R.layout.emptyview_single_text_no_msg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
