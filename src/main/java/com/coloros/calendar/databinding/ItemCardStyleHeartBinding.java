/*
 * Gives typed access to the five required children of the item_card_style_heart layout: line,
 * three text views and view_bg. Both inflate overloads end in bind, which is also the entry point
 * for a root that is already inflated. bind checks the children one by one and creates the object
 * only if all exist. The first missing ID is reported in a NullPointerException, and the root must
 * be a CardRoundConstraintLayout.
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

public final class ItemCardStyleHeartBinding implements ViewBinding {
    public final View line;
    /**
     * Returned by getRoot; set from the view handed to bind.
     */
    private final CardRoundConstraintLayout rootView;
    public final View textView1;
    public final AppCompatTextView textView2;
    public final View textView3;
    public final View viewBg;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ItemCardStyleHeartBinding(CardRoundConstraintLayout cardRoundConstraintLayout, View line, View textView1, AppCompatTextView appCompatTextView, View textView3, View viewBg) {
        this.rootView = cardRoundConstraintLayout;
        this.line = line;
        this.textView1 = textView1;
        this.textView2 = appCompatTextView;
        this.textView3 = textView3;
        this.viewBg = viewBg;
    }

    public static ItemCardStyleHeartBinding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.line;
        // missingId always holds the ID of the lookup in progress. If line and textView1 are found
        // but textView2 is not, the exception names textView2.
        View line = ViewBindings.findChildViewById(view, R.id.line);
        if (line != null) {
            missingId = R.id.textView1;
            View textView1 = ViewBindings.findChildViewById(view, R.id.textView1);
            if (textView1 != null) {
                missingId = R.id.textView2;
                // The cast fails with ClassCastException if the view under this ID is not an
                // AppCompatTextView.
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textView2);
                if (appCompatTextView != null) {
                    missingId = R.id.textView3;
                    View textView3 = ViewBindings.findChildViewById(view, R.id.textView3);
                    if (textView3 != null) {
                        missingId = R.id.view_bg;
                        View viewBg = ViewBindings.findChildViewById(view, R.id.view_bg);
                        if (viewBg != null) {
                            // The root cast requires a CardRoundConstraintLayout; the children are
                            // stored as found.
                            return new ItemCardStyleHeartBinding((CardRoundConstraintLayout) view, line, textView1, appCompatTextView, textView3, viewBg);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemCardStyleHeartBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut for inflating without a parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardStyleHeartBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached and adds the root itself when asked, so a true attachToParent needs a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.item_card_style_heart, viewGroup, false);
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
