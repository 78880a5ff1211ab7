/*
 * Gives typed access to the item_card_style_ticket_fast layout: two guidelines, three text views,
 * an underline of class CardPreviewCircleLineView, and view_bg. Each inflate overload inflates the
 * layout and hands the root to bind. bind performs seven lookups in a fixed order and builds the
 * object only if all succeed. Otherwise it throws a NullPointerException naming the first absent
 * ID. The root is cast to CardRoundConstraintLayout and is what getRoot returns.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.widget.CardPreviewCircleLineView;
import com.coloros.calendar.widget.CardRoundConstraintLayout;
import com.oplus.calendar.R;

public final class ItemCardStyleTicketFastBinding implements ViewBinding {
    public final Guideline guideline2;
    public final Guideline guideline3;
    /**
     * Returned by getRoot; holds the view given to bind after its cast.
     */
    private final CardRoundConstraintLayout rootView;
    public final View textView1;
    public final AppCompatTextView textView2;
    public final View textView3;
    /**
     * Found under R.id.underline and cast to CardPreviewCircleLineView in bind.
     */
    public final CardPreviewCircleLineView underline;
    public final View viewBg;

    /**
     * Private, so an instance exists only after bind has found every child.
     */
    private ItemCardStyleTicketFastBinding(CardRoundConstraintLayout cardRoundConstraintLayout, Guideline guideline2, Guideline guideline3, View textView1, AppCompatTextView appCompatTextView, View textView3, CardPreviewCircleLineView cardPreviewCircleLineView, View viewBg) {
        this.rootView = cardRoundConstraintLayout;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.textView1 = textView1;
        this.textView2 = appCompatTextView;
        this.textView3 = textView3;
        this.underline = cardPreviewCircleLineView;
        this.viewBg = viewBg;
    }

    public static ItemCardStyleTicketFastBinding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.guideline2;
        // Before each lookup, missingId is set to that lookup's ID, so the throw names the first
        // one that returned null. For example, with both guidelines and all three text views found
        // but underline absent, missingId is R.id.underline. A view of the wrong class fails its
        // cast with ClassCastException.
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline2);
        if (guideline2 != null) {
            missingId = R.id.guideline3;
            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
            if (guideline3 != null) {
                missingId = R.id.textView1;
                View textView1 = ViewBindings.findChildViewById(view, R.id.textView1);
                if (textView1 != null) {
                    missingId = R.id.textView2;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textView2);
                    if (appCompatTextView != null) {
                        missingId = R.id.textView3;
                        View textView3 = ViewBindings.findChildViewById(view, R.id.textView3);
                        if (textView3 != null) {
                            missingId = R.id.underline;
                            // The cast requires the view under R.id.underline to be a
                            // CardPreviewCircleLineView.
                            CardPreviewCircleLineView cardPreviewCircleLineView = (CardPreviewCircleLineView) ViewBindings.findChildViewById(view, R.id.underline);
                            if (cardPreviewCircleLineView != null) {
                                missingId = R.id.view_bg;
                                View viewBg = ViewBindings.findChildViewById(view, R.id.view_bg);
                                if (viewBg != null) {
                                    // Reached only after all seven lookups succeed; the root
                                    // itself must be a CardRoundConstraintLayout.
                                    return new ItemCardStyleTicketFastBinding((CardRoundConstraintLayout) view, guideline2, guideline3, textView1, appCompatTextView, textView3, cardPreviewCircleLineView, viewBg);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored int ID into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemCardStyleTicketFastBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardStyleTicketFastBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, and the parent only supplies layout params. The root is added
        // by addView when attachToParent is true, which requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.item_card_style_ticket_fast, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any attach, so a missing child throws with the root already in the
        // parent.
        return bind(root);
    }

    @Override
    public CardRoundConstraintLayout getRoot() {
        return this.rootView;
    }
}
