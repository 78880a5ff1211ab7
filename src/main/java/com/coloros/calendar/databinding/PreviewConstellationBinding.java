/*
 * Maps the preview_constellation layout to typed fields, including the SimpleRatingBar. inflate
 * creates the RelativeLayout root, and bind looks up six children in a fixed order, building the
 * holder only when all are found. A missing child stops the lookups at that point and raises a
 * NullPointerException carrying its resource name, so later children are never searched.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.calendar.module.subscription.horoscope.SimpleRatingBar;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewConstellationBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose covariant return type gives callers a
     * RelativeLayout without a cast.
     */
    private final RelativeLayout rootView;
    public final LinearLayout llColor;
    public final TextView preConstellationAll;
    public final TextView preConstellationName;
    public final ImageView preConstellationNameIcon;
    public final SimpleRatingBar ratingBarMonth;
    public final TextView tvAllTag;
    private PreviewConstellationBinding(RelativeLayout rootView, LinearLayout llColor,
            TextView preConstellationAll, TextView preConstellationName,
            ImageView preConstellationNameIcon, SimpleRatingBar ratingBarMonth, TextView tvAllTag) {
        this.rootView = rootView;
        this.llColor = llColor;
        this.preConstellationAll = preConstellationAll;
        this.preConstellationName = preConstellationName;
        this.preConstellationNameIcon = preConstellationNameIcon;
        this.ratingBarMonth = ratingBarMonth;
        this.tvAllTag = tvAllTag;
    }
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    public static PreviewConstellationBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the detached root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }
    public static PreviewConstellationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is honoured by addView after inflation rather than by the inflater. The
        // binding's root is always the inflated RelativeLayout, and a non-null parent only
        // supplies layout parameters. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.preview_constellation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static PreviewConstellationBinding bind(View rootView) {
                int id;
        // Each lookup searches under the root for one id. For example, if rating_bar_month is
        // absent, id keeps that value, tv_all_tag is never looked up, and the exception names
        // rating_bar_month.
        missingId: {
            id = R.id.ll_color;
            LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
            if (llColor == null) {
                break missingId;
            }
            id = R.id.pre_constellation_all;
            TextView preConstellationAll = ViewBindings.findChildViewById(rootView, id);
            if (preConstellationAll == null) {
                break missingId;
            }
            id = R.id.pre_constellation_name;
            TextView preConstellationName = ViewBindings.findChildViewById(rootView, id);
            if (preConstellationName == null) {
                break missingId;
            }
            id = R.id.pre_constellation_name_icon;
            ImageView preConstellationNameIcon = ViewBindings.findChildViewById(rootView, id);
            if (preConstellationNameIcon == null) {
                break missingId;
            }
            id = R.id.rating_bar_month;
            SimpleRatingBar ratingBarMonth = ViewBindings.findChildViewById(rootView, id);
            if (ratingBarMonth == null) {
                break missingId;
            }
            id = R.id.tv_all_tag;
            TextView tvAllTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAllTag == null) {
                break missingId;
            }
            // Built only after all six views are found. The cast requires the layout root to be a
            // RelativeLayout.
            return new PreviewConstellationBinding((RelativeLayout) rootView, llColor,
                    preConstellationAll, preConstellationName, preConstellationNameIcon,
                    ratingBarMonth, tvAllTag);
        }
        // Converts the last id tried into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
