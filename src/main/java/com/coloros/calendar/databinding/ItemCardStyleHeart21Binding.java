/*
 * Gives typed access to the views of the item_card_style_heart_21 layout. Each inflate overload
 * inflates that layout and ends in bind; a caller that already has an inflated root can call bind
 * directly. bind looks up six required children in a fixed order and builds the object only when
 * every one is found. Otherwise it throws a NullPointerException that names the first absent ID.
 * The root itself must be a CardRoundConstraintLayout, and getRoot returns it.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.widget.CardRoundConstraintLayout;
import com.oplus.calendar.R;

public final class ItemCardStyleHeart21Binding implements ViewBinding {
    public final Guideline guideline2;
    public final Guideline guideline3;
    /**
     * Private and reached through getRoot; it is the same view passed to bind, cast to
     * CardRoundConstraintLayout.
     */
    private final CardRoundConstraintLayout rootView;
    public final View textView1;
    public final AppCompatTextView textView2;
    public final View textView3;
    public final View viewBg;

    /**
     * Private, so instances come only from bind, which passes non-null views for every argument.
     */
    private ItemCardStyleHeart21Binding(CardRoundConstraintLayout cardRoundConstraintLayout, Guideline guideline2, Guideline guideline3, View textView1, AppCompatTextView appCompatTextView, View textView3, View viewBg) {
        this.rootView = cardRoundConstraintLayout;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.textView1 = textView1;
        this.textView2 = appCompatTextView;
        this.textView3 = textView3;
        this.viewBg = viewBg;
    }

    public static ItemCardStyleHeart21Binding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.guideline2;
        // Each step stores its ID in missingId before the lookup, so the throw reports the lookup
        // that failed. For example, if both guidelines are found but textView1 is absent,
        // missingId holds R.id.textView1. A view found with the wrong class fails its cast with
        // ClassCastException instead.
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
                            missingId = R.id.view_bg;
                            View viewBg = ViewBindings.findChildViewById(view, R.id.view_bg);
                            if (viewBg != null) {
                                // Reached only after all six lookups return non-null; the cast
                                // requires the root to be a CardRoundConstraintLayout.
                                return new ItemCardStyleHeart21Binding((CardRoundConstraintLayout) view, guideline2, guideline3, textView1, appCompatTextView, textView3, viewBg);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored int ID into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemCardStyleHeart21Binding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is neither attached nor given parent layout params.
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardStyleHeart21Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here. The parent only supplies layout params, and attaching
        // happens through addView below, so when attachToParent is true viewGroup must be
        // non-null.
        View root = layoutInflater.inflate(R.layout.item_card_style_heart_21, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any attach, so a missing child throws with the root already added to the
        // parent.
        return bind(root);
    }

    @Override
    public CardRoundConstraintLayout getRoot() {
        return this.rootView;
    }
}
