/*
 * Binds the card_preview_style_default_v1 layout to the public fields of one holder: a guideline,
 * two plain line views and four text views. Both inflate overloads end in bind, which checks the
 * seven children in the same order as the fields. It either returns a fully populated instance or
 * throws, so callers can use every field without null checks. getRoot narrows ViewBinding's root
 * type to ConstraintLayout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardPreviewStyleDefaultV1Binding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Guideline guideline;

    public final View lineLeft;

    public final View lineRight;

    public final AppCompatTextView tvDate;

    public final AppCompatTextView tvDay;

    public final AppCompatTextView tvDayLabel;

    public final AppCompatTextView tvTitle;

    /**
     * Only bind calls this private constructor, after it has checked each argument for null.
     */
    private CardPreviewStyleDefaultV1Binding(ConstraintLayout rootView, Guideline guideline,
            View lineLeft, View lineRight, AppCompatTextView tvDate,
            AppCompatTextView tvDay, AppCompatTextView tvDayLabel,
            AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.lineLeft = lineLeft;
        this.lineRight = lineRight;
        this.tvDate = tvDate;
        this.tvDay = tvDay;
        this.tvDayLabel = tvDayLabel;
        this.tvTitle = tvTitle;
    }

    /**
     * The search stops at the first miss, so each call reports only one absent view. A layout
     * lacking both line_right and tv_title fails naming line_right, because guideline and
     * line_left are found first and tv_title is never reached. lineLeft and lineRight are taken as
     * plain View and need no cast.
     */
    public static CardPreviewStyleDefaultV1Binding bind(View view) {
        int id = R.id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            id = R.id.line_left;
            View lineLeft = ViewBindings.findChildViewById(view, id);
            if (lineLeft != null) {
                id = R.id.line_right;
                View lineRight = ViewBindings.findChildViewById(view, id);
                if (lineRight != null) {
                    id = R.id.tv_date;
                    AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (tvDate != null) {
                        id = R.id.tv_day;
                        AppCompatTextView tvDay = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (tvDay != null) {
                            id = R.id.tv_day_label;
                            AppCompatTextView tvDayLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (tvDayLabel != null) {
                                id = R.id.tv_title;
                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (tvTitle != null) {
                                    // Casting the root fails with ClassCastException if the
                                    // layout's top element is not a ConstraintLayout, even when
                                    // all seven children were found.
                                    return new CardPreviewStyleDefaultV1Binding((ConstraintLayout) view, guideline,
                                            lineLeft, lineRight, tvDate, tvDay, tvDayLabel, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry form so the message is
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With no parent the inflater builds no layout params for the root; whoever adds getRoot() to
     * a container supplies them.
     */
    public static CardPreviewStyleDefaultV1Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardPreviewStyleDefaultV1Binding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attach false lets it shape the root's layout params while the
        // call still returns the layout root that bind casts.
        View view = layoutInflater.inflate(R.layout.card_preview_style_default_v1, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
