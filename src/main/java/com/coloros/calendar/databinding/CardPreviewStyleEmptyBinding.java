/*
 * Binds the card_preview_style_empty layout, whose only bound child is the tv_empty text view.
 * inflate creates the layout and passes its root to bind, which returns a holder only when
 * tv_empty is found and the root is a ConstraintLayout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardPreviewStyleEmptyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvEmpty;

    private CardPreviewStyleEmptyBinding(ConstraintLayout rootView,
            AppCompatTextView tvEmpty) {
        this.rootView = rootView;
        this.tvEmpty = tvEmpty;
    }

    /**
     * With a single lookup there is no id variable to track. R.id.tv_empty is the only view that
     * can be missing, so the message names it directly.
     */
    public static CardPreviewStyleEmptyBinding bind(View view) {
        AppCompatTextView tvEmpty = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_empty);
        if (tvEmpty != null) {
            return new CardPreviewStyleEmptyBinding((ConstraintLayout) view, tvEmpty);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_empty)));
    }

    public static CardPreviewStyleEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardPreviewStyleEmptyBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // attach stays false so bind receives the layout root, not viewGroup.
        View view = layoutInflater.inflate(R.layout.card_preview_style_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
