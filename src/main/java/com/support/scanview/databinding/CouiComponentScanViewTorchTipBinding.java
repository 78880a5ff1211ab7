/*
 * Binds the torch tip layout, a LinearLayout root with a content text view and an icon image. bind
 * also uses the root as torchTipRoot, so that field and getRoot return the same object.
 */
package com.support.scanview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouiComponentScanViewTorchTipBinding implements ViewBinding {
    public final TextView torchTipContent;
    public final ImageView torchTipIcon;
    /**
     * Same view as rootView; set from the root cast, not from a lookup.
     */
    public final LinearLayout torchTipRoot;
    private final LinearLayout rootView;

    private CouiComponentScanViewTorchTipBinding(LinearLayout linearLayout, TextView textView, ImageView imageView, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.torchTipContent = textView;
        this.torchTipIcon = imageView;
        this.torchTipRoot = linearLayout2;
    }

    /**
     * Looks up the content and then the icon, reassigning id first so the exception names
     * whichever is missing first. The root is cast to LinearLayout only after both are found, and
     * is passed twice to the constructor.
     */
    public static CouiComponentScanViewTorchTipBinding bind(View view) {
        int id = R.id.torch_tip_content;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.torch_tip_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                return new CouiComponentScanViewTorchTipBinding(linearLayout, textView, imageView, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CouiComponentScanViewTorchTipBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching, so viewGroup, which may be null, only informs layout parameters.
     * The explicit addView runs only when attachToParent is true, and then needs viewGroup
     * non-null.
     */
    public static CouiComponentScanViewTorchTipBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.coui_component_scan_view_torch_tip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
