/*
 * Binds one single_selection_repeat_item row, a LinearLayout root with five required children: two
 * images, two text views and a RadioButton. bind looks each one up under the root and returns a
 * new instance only when all five exist; otherwise it throws and names the first missing ID. The
 * inflate overloads inflate the layout, attach it to the given parent only when asked, and then
 * run bind on the new root.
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

public final class SingleSelectionRepeatItemBinding implements ViewBinding {
    public final ImageView itemDivider;
    /**
     * A second ImageView; because itemDivider is also an ImageView, the casts alone would not
     * catch the two IDs being swapped in the layout.
     */
    public final ImageView jumpMark;
    public final TextView listSummary;
    public final TextView listTitle;
    private final LinearLayout rootView;
    public final RadioButton singleSelectionBtn;

    private SingleSelectionRepeatItemBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, RadioButton radioButton) {
        this.rootView = linearLayout;
        this.itemDivider = imageView;
        this.jumpMark = imageView2;
        this.listSummary = textView;
        this.listTitle = textView2;
        this.singleSelectionBtn = radioButton;
    }

    /**
     * The five nested lookups share i, which is set to each ID just before it is searched. If
     * jump_mark returns null, i equals R.id.jump_mark at the throw and the three later IDs are
     * never searched.
     */
    public static SingleSelectionRepeatItemBinding bind(View view) {
        int i = R.id.item_divider;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.jump_mark;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.list_summary;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.list_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.single_selection_btn;
                        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, i);
                        if (radioButton != null) {
                            return new SingleSelectionRepeatItemBinding((LinearLayout) view, imageView, imageView2, textView, textView2, radioButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SingleSelectionRepeatItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is attached through addView after inflation, which needs a non-null viewGroup
     * whenever z is true.
     */
    public static SingleSelectionRepeatItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.single_selection_repeat_item, viewGroup, false);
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
