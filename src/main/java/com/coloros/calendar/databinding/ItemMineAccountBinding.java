/*
 * Holds direct references to the views of an account row in a card list and builds them from a
 * layout. inflate inflates without attaching, adds the row to the parent itself when asked, and
 * passes it to bind. bind looks up each required child by id and throws when one is absent. The
 * row's root layout is stored both as the root and as the llCalendar field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMineAccountBinding implements ViewBinding {

    @NonNull
    public final ImageView endArrow;
    @NonNull
    public final View lineDivider;
    @NonNull
    public final COUICardListSelectedItemLayout llCalendar;
    @NonNull
    private final COUICardListSelectedItemLayout rootView;
    @NonNull
    public final TextView tip;
    @NonNull
    public final TextView title;

    private ItemMineAccountBinding(@NonNull COUICardListSelectedItemLayout rootView, @NonNull ImageView endArrow, @NonNull View lineDivider, @NonNull COUICardListSelectedItemLayout llCalendar, @NonNull TextView tip, @NonNull TextView title) {
        this.rootView = rootView;
        this.endArrow = endArrow;
        this.lineDivider = lineDivider;
        this.llCalendar = llCalendar;
        this.tip = tip;
        this.title = title;
    }

    /**
     * Lookups run in the order end arrow, divider, tip, title, and id holds the last id tried, so
     * the exception names the first missing view. For example, if the tip is missing, id is
     * R.id.tip when the throw is reached.
     */
    @NonNull
    public static ItemMineAccountBinding bind(@NonNull View view) {
        int id = R.id.end_arrow;
        ImageView endArrow = (ImageView) ViewBindings.findChildViewById(view, id);
        if (endArrow != null) {
            id = R.id.line_divider;
            View lineDivider = ViewBindings.findChildViewById(view, id);
            if (lineDivider != null) {
                // This view is not looked up but cast from the view passed in, so bind expects the
                // row's root; the same object becomes both rootView and llCalendar.
                COUICardListSelectedItemLayout llCalendar = (COUICardListSelectedItemLayout) view;
                id = R.id.tip;
                TextView tip = (TextView) ViewBindings.findChildViewById(view, id);
                if (tip != null) {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        return new ItemMineAccountBinding(llCalendar, endArrow, lineDivider, llCalendar, tip, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemMineAccountBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public COUICardListSelectedItemLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemMineAccountBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params. The row
        // is added afterwards through addView, so the inflated row itself is what gets bound.
        View inflate = layoutInflater.inflate(R.layout.item__mine_account, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
