/*
 * Gives typed access to the item_date_picker layout: a ConstraintLayout background, an image and a
 * text view under a LinearLayout root. Both inflate overloads end in bind, which finds the three
 * children in order. It builds the object only if all exist, and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class ItemDatePickerBinding implements ViewBinding {
    public final ConstraintLayout bgLayout;
    public final ImageView img;
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView text;

    /**
     * Only bind calls this, after each of the three lookups has returned non-null.
     */
    private ItemDatePickerBinding(LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.bgLayout = constraintLayout;
        this.img = imageView;
        this.text = textView;
    }

    public static ItemDatePickerBinding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.bg_layout;
        // Each lookup first stores its ID in missingId. If bg_layout and img are found but text is
        // not, the exception names text. A view of the wrong class throws ClassCastException at
        // its cast.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.bg_layout);
        if (constraintLayout != null) {
            missingId = R.id.img;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
            if (imageView != null) {
                missingId = R.id.text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                if (textView != null) {
                    // Reached only when all three children exist; the root must be a LinearLayout.
                    return new ItemDatePickerBinding((LinearLayout) view, constraintLayout, imageView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemDatePickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemDatePickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached and adds the root to viewGroup only when attachToParent is true, which
        // then requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.item_date_picker, viewGroup, false);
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
