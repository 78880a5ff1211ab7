/*
 * Holds typed references to the root ConstraintLayout and three child views of the preview_holiday
 * layout, so callers can reach them without repeated ID lookups. The inflate overloads inflate the
 * layout and hand the new view to bind, which finds every child and builds the instance. bind can
 * also be called directly on a view that is already inflated. If any child is missing, bind throws
 * instead of returning a partly filled object.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewHolidayBinding implements ViewBinding {
    public final COUITextView itemAgendaStartTime;
    private final ConstraintLayout rootView;
    public final ImageView tvLine;
    public final COUITextView tvTitle;

    private PreviewHolidayBinding(ConstraintLayout constraintLayout, COUITextView cOUITextView, ImageView imageView, COUITextView cOUITextView2) {
        this.rootView = constraintLayout;
        this.itemAgendaStartTime = cOUITextView;
        this.tvLine = imageView;
        this.tvTitle = cOUITextView2;
    }

    /**
     * Looks up the children in a fixed order and stops at the first one that is absent. Since i
     * always holds the ID last looked up, the exception names exactly the missing view; for
     * example, if tv_line is absent, i is R.id.tv_line when the throw runs and tvTitle is never
     * searched.
     */
    public static PreviewHolidayBinding bind(View view) {
        int i = R.id.item_agenda_start_time;
        COUITextView cOUITextView = (COUITextView) ViewBindings.findChildViewById(view, i);
        if (cOUITextView != null) {
            i = R.id.tv_line;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.tvTitle;
                COUITextView cOUITextView2 = (COUITextView) ViewBindings.findChildViewById(view, i);
                if (cOUITextView2 != null) {
                    return new PreviewHolidayBinding((ConstraintLayout) view, cOUITextView, imageView, cOUITextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PreviewHolidayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PreviewHolidayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.preview_holiday, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
