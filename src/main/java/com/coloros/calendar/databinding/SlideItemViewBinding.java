/*
 * Wraps the slide_item_view layout, whose root COUISlideView is the only view exposed; there are
 * no child lookups. inflate builds the view and bind casts it, so getRoot returns that same
 * COUISlideView.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.slideview.COUISlideView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class SlideItemViewBinding implements ViewBinding {
    private final COUISlideView rootView;

    private SlideItemViewBinding(COUISlideView cOUISlideView) {
        this.rootView = cOUISlideView;
    }

    /**
     * Only null is rejected here, with the message rootView; a non-null view of another type fails
     * at the cast with ClassCastException.
     */
    public static SlideItemViewBinding bind(View view) {
        if (view != null) {
            return new SlideItemViewBinding((COUISlideView) view);
        }
        throw new NullPointerException("rootView");
    }

    public static SlideItemViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SlideItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.slide_item_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public COUISlideView getRoot() {
        return this.rootView;
    }
}
