/*
 * Binds one single_selection_item row, a LinearLayout root with four required children: two text
 * views, a divider image and a RadioButton. bind looks up all four before it builds the instance,
 * so each public field is non-null once construction succeeds. The inflate overloads inflate the
 * layout and then delegate to bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleSelectionItemBinding implements ViewBinding {
    public final TextView bottomSummary;
    public final ImageView itemDivider;
    public final TextView listTitle;
    private final LinearLayout rootView;
    /**
     * Exposed as a plain RadioButton; the cast in bind fails if the single_selection_btn element
     * is some other view type.
     */
    public final RadioButton singleSelectionBtn;

    private SingleSelectionItemBinding(LinearLayout linearLayout, TextView textView, ImageView imageView, TextView textView2, RadioButton radioButton) {
        this.rootView = linearLayout;
        this.bottomSummary = textView;
        this.itemDivider = imageView;
        this.listTitle = textView2;
        this.singleSelectionBtn = radioButton;
    }

    /**
     * Looks up bottom_summary, item_divider, list_title and single_selection_btn in that order.
     * The first null leaves i set to that ID, so if list_title is missing, the message names
     * list_title and single_selection_btn is not searched.
     */
    public static SingleSelectionItemBinding bind(View view) {
        int i = R.id.bottom_summary;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.item_divider;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.list_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.single_selection_btn;
                    RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, i);
                    if (radioButton != null) {
                        return new SingleSelectionItemBinding((LinearLayout) view, textView, imageView, textView2, radioButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SingleSelectionItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false and added by hand when z is true, so viewGroup
     * must be non-null in that case.
     */
    public static SingleSelectionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.single_selection_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
