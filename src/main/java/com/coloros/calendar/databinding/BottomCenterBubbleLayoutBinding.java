/*
 * Binds a bubble layout made of a LinearLayout root, a dismiss icon and a content text. inflate
 * creates the layout, attaches it to a parent only if asked, and then calls bind. bind checks the
 * icon first and the text second, and throws naming whichever is missing first. The root is also
 * exposed as contentLayout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomCenterBubbleLayoutBinding implements ViewBinding {
    /**
     * Set from the root view in bind, so it and getRoot return the same LinearLayout.
     */
    public final LinearLayout contentLayout;
    public final ImageView ivDismiss;
    private final LinearLayout rootView;
    public final TextView tvContent;

    private BottomCenterBubbleLayoutBinding(LinearLayout rootView, LinearLayout contentLayout, ImageView ivDismiss, TextView tvContent) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivDismiss = ivDismiss;
        this.tvContent = tvContent;
    }

    public static BottomCenterBubbleLayoutBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // Holds the ID currently being looked up; if the dismiss icon is found but the text is
        // not, it reads R.id.tv_content when the exception is built.
        int i = R.id.iv_dismiss;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_dismiss);
        if (imageView != null) {
            i = R.id.tv_content;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_content);
            if (textView != null) {
                return new BottomCenterBubbleLayoutBinding(linearLayout, linearLayout, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BottomCenterBubbleLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomCenterBubbleLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false means inflate returns the bubble root itself; the
        // optional addView then attaches it and needs viewGroup non-null.
        View inflate = layoutInflater.inflate(R.layout.bottom_center_bubble_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
