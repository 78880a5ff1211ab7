/*
 * Gives typed access to the item_card_style_under_21 layout. The inflate overloads inflate that
 * layout and pass the root to bind, which callers may also use on a root they already have. bind
 * finds six required children in a fixed order: two guidelines, three text views and view_bg. It
 * builds the object only if all exist and otherwise throws a NullPointerException with the first
 * missing ID. The root must be a CardRoundConstraintLayout, which getRoot returns.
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

public final class ItemCardStyleUnder21Binding implements ViewBinding {
    public final Guideline guideline2;
    public final Guideline guideline3;
    /**
     * Private and exposed through getRoot; it is the view passed to bind.
     */
    private final CardRoundConstraintLayout rootView;
    public final View textView1;
    public final AppCompatTextView textView2;
    public final View textView3;
    public final View viewBg;

    /**
     * Only bind calls this, and only with non-null views.
     */
    private ItemCardStyleUnder21Binding(CardRoundConstraintLayout cardRoundConstraintLayout, Guideline guideline2, Guideline guideline3, View textView1, AppCompatTextView appCompatTextView, View textView3, View viewBg) {
        this.rootView = cardRoundConstraintLayout;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.textView1 = textView1;
        this.textView2 = appCompatTextView;
        this.textView3 = textView3;
        this.viewBg = viewBg;
    }

    public static ItemCardStyleUnder21Binding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.guideline2;
        // missingId always names the lookup in progress. If guideline2 is found but guideline3 is
        // not, the exception names guideline3. A view of the wrong class throws ClassCastException
        // at its cast.
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline2);
        if (guideline2 != null) {
            missingId = R.id.guideline3;
            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
            if (guideline3 != null) {
                missingId = R.id.textView1;
                View textView1 = ViewBindings.findChildViewById(view, R.id.textView1);
                if (textView1 != null) {
                    missingId = R.id.textView2;
                    // The cast requires the view under R.id.textView2 to be an AppCompatTextView.
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textView2);
                    if (appCompatTextView != null) {
                        missingId = R.id.textView3;
                        View textView3 = ViewBindings.findChildViewById(view, R.id.textView3);
                        if (textView3 != null) {
                            missingId = R.id.view_bg;
                            View viewBg = ViewBindings.findChildViewById(view, R.id.view_bg);
                            if (viewBg != null) {
                                // Reached only when all six lookups succeed; the root cast
                                // requires a CardRoundConstraintLayout.
                                return new ItemCardStyleUnder21Binding((CardRoundConstraintLayout) view, guideline2, guideline3, textView1, appCompatTextView, textView3, viewBg);
                            }
                        }
                    }
                }
            }
        }
        // The stored ID becomes its resource name in the exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemCardStyleUnder21Binding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardStyleUnder21Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation itself never attaches; the parent only supplies layout params. When
        // attachToParent is true, addView attaches the root, so viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.item_card_style_under_21, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after attaching, so a failed lookup leaves the root already added to the
        // parent.
        return bind(root);
    }

    @Override
    public CardRoundConstraintLayout getRoot() {
        return this.rootView;
    }
}
