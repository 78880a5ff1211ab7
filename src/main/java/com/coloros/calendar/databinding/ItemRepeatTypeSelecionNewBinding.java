/*
 * Holds typed references to the repeat type selection row's root and its CheckedTextView, with no
 * data binding. inflate always inflates the layout detached, attaches the view itself only when z
 * is true, and then passes it to bind. bind requires a check child and a
 * COUICardListSelectedItemLayout root, and throws a NullPointerException naming the check id when
 * the child is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public final class ItemRepeatTypeSelecionNewBinding implements ViewBinding {

    private final COUICardListSelectedItemLayout rootView;

    public final CheckedTextView check;

    private ItemRepeatTypeSelecionNewBinding(COUICardListSelectedItemLayout rootView, CheckedTextView check) {
        this.rootView = rootView;
        this.check = check;
    }

    public static ItemRepeatTypeSelecionNewBinding bind(View view) {
        CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(view, R.id.check);
        if (checkedTextView != null) {
            // The cast throws a ClassCastException if the root is any other view type.
            return new ItemRepeatTypeSelecionNewBinding((COUICardListSelectedItemLayout) view, checkedTextView);
        }
        int i = R.id.check;
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemRepeatTypeSelecionNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemRepeatTypeSelecionNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup only supplies layout params here; when z is true it must be non-null for
        // addView.
        View inflate = layoutInflater.inflate(R.layout.item_repeat_type_selecion_new, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public COUICardListSelectedItemLayout getRoot() {
        return this.rootView;
    }
}
