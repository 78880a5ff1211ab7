/*
 * Wraps the root of item_card_style_layout, which has no required children. bind only checks that
 * the root is non-null and casts it to ConstraintLayout, and both inflate overloads end there.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class ItemCardStyleLayoutBinding implements ViewBinding {
    /**
     * Backs getRoot; the public rootView field refers to the same object because bind passes one
     * view for both.
     */
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout rootView;

    private ItemCardStyleLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout rootView) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
    }

    public static ItemCardStyleLayoutBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView; a root that is not a
        // ConstraintLayout fails the cast.
        if (view != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            return new ItemCardStyleLayoutBinding(constraintLayout, constraintLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static ItemCardStyleLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardStyleLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached, then adds the root to viewGroup only when attachToParent is true,
        // which then requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.item_card_style_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
