package com.android.calendar.oppo.view.globaltimezone;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Target of a "topMargin" ObjectAnimator: each animated value becomes the top margin of every
 * added view, which then lays out again.
 */
public class TopMarginView {
    private final List<View> views = new ArrayList<>();

    public void addView(View view) {
        views.add(view);
    }

    public int getViewTopMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
    }

    public void setTopMargin(int topMargin) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
                view.setLayoutParams(params);
            }
        }
    }
}
