/*
 * Binds one row of a calendar list: a LinearLayout with the calendar name text, a status text, a
 * visibility checkbox and a divider view. bind looks up the four children in turn and either
 * builds the binding with all of them or throws naming the first missing id; both inflate
 * overloads end in bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

public final class MiniCalendarItemBinding implements ViewBinding {
    @NonNull
    public final TextView calendar;
    @NonNull
    public final View itemDivider;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView status;
    @NonNull
    public final COUICheckBox visibleCheckBox;

    private MiniCalendarItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull View view, @NonNull TextView textView2, @NonNull COUICheckBox cOUICheckBox) {
        this.rootView = linearLayout;
        this.calendar = textView;
        this.itemDivider = view;
        this.status = textView2;
        this.visibleCheckBox = cOUICheckBox;
    }

    @NonNull
    public static MiniCalendarItemBinding bind(@NonNull View view) {
        // i is set before each of the four lookups (calendar, item_divider, status,
        // visible_check_box), so the error names the first id in that order that was not found.
        int i = R.id.calendar;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.calendar);
        if (textView != null) {
            i = R.id.item_divider;
            // The divider is kept as a plain View with no cast, so any view type under that id is
            // accepted.
            View divider = ViewBindings.findChildViewById(view, R.id.item_divider);
            if (divider != null) {
                i = R.id.status;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.status);
                if (textView2 != null) {
                    i = R.id.visible_check_box;
                    COUICheckBox cOUICheckBox = (COUICheckBox) ViewBindings.findChildViewById(view, R.id.visible_check_box);
                    if (cOUICheckBox != null) {
                        // The root view itself is cast to LinearLayout; the four children come
                        // from the nested null checks above.
                        return new MiniCalendarItemBinding((LinearLayout) view, textView, divider, textView2, cOUICheckBox);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MiniCalendarItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MiniCalendarItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater does not attach, so layout params come from viewGroup; if z is true, the
        // row is added with addView, which needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.mini_calendar_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
