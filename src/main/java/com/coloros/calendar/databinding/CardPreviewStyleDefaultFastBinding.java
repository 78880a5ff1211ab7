/*
 * Binds the card_preview_style_default_fast layout to typed fields. The inflate overloads inflate
 * that layout and hand its root to bind, and bind also accepts a root that was inflated elsewhere.
 * bind finds the guideline and three text views in a fixed order and builds the holder only when
 * all of them are found, so every public field is non-null once an instance exists.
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

public final class CardPreviewStyleDefaultFastBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Guideline guideline4;

    public final AppCompatTextView title;

    public final AppCompatTextView tvDay;

    public final AppCompatTextView tvDayLabel;

    private CardPreviewStyleDefaultFastBinding(ConstraintLayout rootView, Guideline guideline4,
            AppCompatTextView title, AppCompatTextView tvDay,
            AppCompatTextView tvDayLabel) {
        this.rootView = rootView;
        this.guideline4 = guideline4;
        this.title = title;
        this.tvDay = tvDay;
        this.tvDayLabel = tvDayLabel;
    }

    /**
     * id is reassigned before each lookup, so a null result falls through the nested ifs with id
     * naming the first missing view. For example, if guideline4 and title exist but tv_day does
     * not, the message names tv_day and tv_day_label is never searched.
     */
    public static CardPreviewStyleDefaultFastBinding bind(View view) {
        int id = R.id.guideline4;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.tv_day;
                AppCompatTextView tvDay = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (tvDay != null) {
                    id = R.id.tv_day_label;
                    AppCompatTextView tvDayLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (tvDayLabel != null) {
                        return new CardPreviewStyleDefaultFastBinding((ConstraintLayout) view, guideline,
                                title, tvDay, tvDayLabel);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardPreviewStyleDefaultFastBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardPreviewStyleDefaultFastBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params for the root. Attaching stays false so the
        // inflater returns the layout's own root, which bind needs, instead of the parent.
        View view = layoutInflater.inflate(R.layout.card_preview_style_default_fast, viewGroup, false);
        // A null viewGroup with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
