/*
 * Binds a layout with seven EffectiveAnimationView entries, IDs color_1 through color_7, inside a
 * LinearLayout root that is exposed both through getRoot and as llSelected. inflate creates the
 * layout unattached, optionally adds it to a parent, and calls bind. bind resolves the seven views
 * in numeric order and throws at the first one missing. The numbered fields map one to one onto
 * those IDs, so color3 holds the view with ID color_3.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarSelectColorBinding implements ViewBinding {
    /**
     * Each colorN field holds the view found for ID color_N, assigned in the constructor in the
     * same order as its parameters.
     */
    public final EffectiveAnimationView color1;
    public final EffectiveAnimationView color2;
    public final EffectiveAnimationView color3;
    public final EffectiveAnimationView color4;
    public final EffectiveAnimationView color5;
    public final EffectiveAnimationView color6;
    public final EffectiveAnimationView color7;
    /**
     * Refers to the root LinearLayout itself, the same object getRoot returns.
     */
    public final LinearLayout llSelected;
    private final LinearLayout rootView;

    private CalendarSelectColorBinding(LinearLayout rootView, EffectiveAnimationView color1, EffectiveAnimationView color2, EffectiveAnimationView color3, EffectiveAnimationView color4, EffectiveAnimationView color5, EffectiveAnimationView color6, EffectiveAnimationView color7, LinearLayout llSelected) {
        this.rootView = rootView;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.llSelected = llSelected;
    }

    public static CalendarSelectColorBinding bind(View view) {
        // Advances through color_1 to color_7 ahead of each lookup. If color_1 to color_4 exist
        // but color_5 does not, it still holds R.id.color_5 when the exception message is built,
        // and color_6 and color_7 are never searched.
        int i = R.id.color_1;
        EffectiveAnimationView color1 = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.color_1);
        if (color1 != null) {
            i = R.id.color_2;
            EffectiveAnimationView color2 = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.color_2);
            if (color2 != null) {
                i = R.id.color_3;
                EffectiveAnimationView color3 = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.color_3);
                if (color3 != null) {
                    i = R.id.color_4;
                    EffectiveAnimationView color4 = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.color_4);
                    if (color4 != null) {
                        i = R.id.color_5;
                        EffectiveAnimationView color5 = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.color_5);
                        if (color5 != null) {
                            i = R.id.color_6;
                            EffectiveAnimationView color6 = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.color_6);
                            if (color6 != null) {
                                i = R.id.color_7;
                                EffectiveAnimationView color7 = (EffectiveAnimationView) ViewBindings.findChildViewById(view, R.id.color_7);
                                if (color7 != null) {
                                    // The root is cast only after all seven lookups succeed, then
                                    // passed twice so that rootView and llSelected share it.
                                    LinearLayout linearLayout = (LinearLayout) view;
                                    return new CalendarSelectColorBinding(linearLayout, color1, color2, color3, color4, color5, color6, color7, linearLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CalendarSelectColorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CalendarSelectColorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root; when attachToParent is
        // true the view is added afterwards, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.calendar_select_color, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
