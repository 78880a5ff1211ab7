/*
 * Gives typed access to the item_card_style_under_line layout, whose five required children are
 * line, three text views and view_bg. Both inflate overloads inflate the layout and end in bind.
 * bind checks the children in order and creates the object only if all are found. Otherwise it
 * throws a NullPointerException naming the first absent ID. The root must be a
 * CardRoundConstraintLayout, which getRoot returns.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.widget.CardRoundConstraintLayout;
import com.oplus.calendar.R;

public final class ItemCardStyleUnderLineBinding implements ViewBinding {
    public final View line;
    /**
     * Returned by getRoot; set from the view given to bind.
     */
    private final CardRoundConstraintLayout rootView;
    public final View textView1;
    public final AppCompatTextView textView2;
    public final View textView3;
    public final View viewBg;

    /**
     * Private; bind supplies every argument only after it is found.
     */
    private ItemCardStyleUnderLineBinding(CardRoundConstraintLayout cardRoundConstraintLayout, View line, View textView1, AppCompatTextView appCompatTextView, View textView3, View viewBg) {
        this.rootView = cardRoundConstraintLayout;
        this.line = line;
        this.textView1 = textView1;
        this.textView2 = appCompatTextView;
        this.textView3 = textView3;
        this.viewBg = viewBg;
    }

    public static ItemCardStyleUnderLineBinding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.line;
        // Each step records its ID in missingId before the lookup, so a null result is reported by
        // name. For example, with line and textView1 present but textView2 missing, the message
        // names textView2.
        View line = ViewBindings.findChildViewById(view, R.id.line);
        if (line != null) {
            missingId = R.id.textView1;
            View textView1 = ViewBindings.findChildViewById(view, R.id.textView1);
            if (textView1 != null) {
                missingId = R.id.textView2;
                // The cast fails with ClassCastException if textView2 is not an AppCompatTextView.
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textView2);
                if (appCompatTextView != null) {
                    missingId = R.id.textView3;
                    View textView3 = ViewBindings.findChildViewById(view, R.id.textView3);
                    if (textView3 != null) {
                        missingId = R.id.view_bg;
                        View viewBg = ViewBindings.findChildViewById(view, R.id.view_bg);
                        if (viewBg != null) {
                            // Reached only when all five children exist; the root must be a
                            // CardRoundConstraintLayout.
                            return new ItemCardStyleUnderLineBinding((CardRoundConstraintLayout) view, line, textView1, appCompatTextView, textView3, viewBg);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemCardStyleUnderLineBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut that inflates with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardStyleUnderLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached, then adds the root only when attachToParent is true, so in that case
        // viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.item_card_style_under_line, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public CardRoundConstraintLayout getRoot() {
        return this.rootView;
    }
}
