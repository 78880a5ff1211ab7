/*
 * Gives typed access to the item_choose_constellation layout: an image, a name text, a time text
 * and an inner LinearLayout. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds the four children in order and returns an instance only if all are present. Otherwise
 * it throws a NullPointerException naming the first absent ID. The root is cast to LinearLayout
 * and returned by getRoot.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class ItemChooseConstellationBinding implements ViewBinding {
    public final ImageView constellationImage;
    public final TextView constellationName;
    /**
     * LinearLayout found by the constellation_root_view ID under the root; it is kept apart from
     * the private rootView that getRoot returns.
     */
    public final LinearLayout constellationRootView;
    public final TextView constellationTime;
    /**
     * Set from the view passed to bind; returned by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind after all four lookups succeed.
     */
    private ItemChooseConstellationBinding(LinearLayout linearLayout, ImageView imageView, TextView constellationName, LinearLayout constellationRootView, TextView constellationTime) {
        this.rootView = linearLayout;
        this.constellationImage = imageView;
        this.constellationName = constellationName;
        this.constellationRootView = constellationRootView;
        this.constellationTime = constellationTime;
    }

    public static ItemChooseConstellationBinding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.constellation_image;
        // missingId tracks the lookup in progress. If the image and name are found but
        // constellation_root_view is not, the exception names constellation_root_view. A view of
        // an unexpected class fails its cast with ClassCastException.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.constellation_image);
        if (imageView != null) {
            missingId = R.id.constellation_name;
            TextView constellationName = (TextView) ViewBindings.findChildViewById(view, R.id.constellation_name);
            if (constellationName != null) {
                missingId = R.id.constellation_root_view;
                LinearLayout constellationRootView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.constellation_root_view);
                if (constellationRootView != null) {
                    missingId = R.id.constellation_time;
                    TextView constellationTime = (TextView) ViewBindings.findChildViewById(view, R.id.constellation_time);
                    if (constellationTime != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new ItemChooseConstellationBinding((LinearLayout) view, imageView, constellationName, constellationRootView, constellationTime);
                    }
                }
            }
        }
        // The int ID is turned into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemChooseConstellationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemChooseConstellationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches here. When attachToParent is true, the root is added manually,
        // so viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.item_choose_constellation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
