/*
 * Binds the two ear views and two text views of the card_preview_style_ears_wheat_fast layout to
 * fields of a holder. No guideline is resolved here. bind looks up left_ears, right_ears, tv_day
 * and tv_title in that order and constructs the holder only when all four exist; otherwise it
 * throws, naming the first missing id.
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

public final class CardPreviewStyleEarsWheatFastBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View leftEars;

    public final View rightEars;

    public final AppCompatTextView tvDay;

    public final AppCompatTextView tvTitle;

    private CardPreviewStyleEarsWheatFastBinding(ConstraintLayout rootView, View leftEars,
            View rightEars, AppCompatTextView tvDay,
            AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.leftEars = leftEars;
        this.rightEars = rightEars;
        this.tvDay = tvDay;
        this.tvTitle = tvTitle;
    }

    /**
     * leftEars and rightEars are taken as plain View without a cast, so any widget class under
     * those ids binds. The two text lookups cast to AppCompatTextView and throw ClassCastException
     * if the layout uses another class.
     */
    public static CardPreviewStyleEarsWheatFastBinding bind(View view) {
        int id = R.id.left_ears;
        View leftEars = ViewBindings.findChildViewById(view, id);
        if (leftEars != null) {
            id = R.id.right_ears;
            View rightEars = ViewBindings.findChildViewById(view, id);
            if (rightEars != null) {
                id = R.id.tv_day;
                AppCompatTextView tvDay = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (tvDay != null) {
                    id = R.id.tv_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // The root itself must be a ConstraintLayout for this cast to succeed.
                        return new CardPreviewStyleEarsWheatFastBinding((ConstraintLayout) view, leftEars, rightEars,
                                tvDay, tvTitle);
                    }
                }
            }
        }
        // For example, a layout with both ears but no tv_day reports tv_day here, and tv_title is
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardPreviewStyleEarsWheatFastBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardPreviewStyleEarsWheatFastBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // attach stays false so the returned view is the layout root; a given viewGroup only
        // shapes its layout params until addView below.
        View view = layoutInflater.inflate(R.layout.card_preview_style_ears_wheat_fast, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
