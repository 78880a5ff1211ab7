/*
 * Holds the six child views of layout_card_preview under its ConstraintLayout root. A caller
 * either inflates the layout through an inflate overload, which always ends in bind, or passes an
 * existing view straight to bind. bind looks up each id in turn and throws on the first one that
 * is missing, so the holder is never built with a null field.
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

public final class LayoutCardPreviewBinding implements ViewBinding {
    public final View line2;

    public final AppCompatTextView textView;

    public final AppCompatTextView tvCountDownUnit;

    public final AppCompatTextView tvTimeDesc;

    public final AppCompatTextView tvTitle;

    public final View viewCover;

    /**
     * Private and exposed only through getRoot, which returns it with its ConstraintLayout type.
     */
    private final ConstraintLayout rootView;

    private LayoutCardPreviewBinding(ConstraintLayout rootView, View line2,
                                     AppCompatTextView textView,
                                     AppCompatTextView tvCountDownUnit,
                                     AppCompatTextView tvTimeDesc,
                                     AppCompatTextView tvTitle, View viewCover) {
        this.rootView = rootView;
        this.line2 = line2;
        this.textView = textView;
        this.tvCountDownUnit = tvCountDownUnit;
        this.tvTimeDesc = tvTimeDesc;
        this.tvTitle = tvTitle;
        this.viewCover = viewCover;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout params from a
     * container.
     */
    public static LayoutCardPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static LayoutCardPreviewBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and calls addView itself, so attachToParent true needs
        // a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.layout_card_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in field order, and id always holds the one being checked. The exception
     * therefore names the first view for which ViewBindings.findChildViewById returned null.
     */
    public static LayoutCardPreviewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);;
            if (line2 == null) {
                break missingId;
            }

            id = R.id.text_view;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);;
            if (textView == null) {
                break missingId;
            }

            id = R.id.tv_count_down_unit;
            AppCompatTextView tvCountDownUnit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);;
            if (tvCountDownUnit == null) {
                break missingId;
            }

            id = R.id.tv_time_desc;
            AppCompatTextView tvTimeDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);;
            if (tvTimeDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);;
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_cover;
            View viewCover = ViewBindings.findChildViewById(rootView, id);;
            if (viewCover == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast requires the layout's root to
            // be a ConstraintLayout.
            return new LayoutCardPreviewBinding((ConstraintLayout) rootView, line2, textView,
                    tvCountDownUnit, tvTimeDesc, tvTitle, viewCover);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
