/*
 * Gives typed access to the item_card_style_ticket layout. Its line child is a CircleLineView, and
 * it has three text views and view_bg. Both inflate overloads inflate the layout and pass the root
 * to bind. bind finds the five children in order and throws a NullPointerException naming the
 * first absent one. The root must be a CardRoundConstraintLayout, and it is what getRoot returns.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.widget.CardRoundConstraintLayout;
import com.coloros.calendar.widget.CircleLineView;
import com.oplus.calendar.R;

public final class ItemCardStyleTicketBinding implements ViewBinding {
    /**
     * Typed as CircleLineView, so bind casts the view found under R.id.line to that class.
     */
    public final CircleLineView line;
    /**
     * Set from the view passed to bind and returned by getRoot.
     */
    private final CardRoundConstraintLayout rootView;
    public final View textView1;
    public final AppCompatTextView textView2;
    public final View textView3;
    public final View viewBg;

    /**
     * Private; bind is the only caller and supplies only non-null views.
     */
    private ItemCardStyleTicketBinding(CardRoundConstraintLayout cardRoundConstraintLayout, CircleLineView circleLineView, View textView1, AppCompatTextView appCompatTextView, View textView3, View viewBg) {
        this.rootView = cardRoundConstraintLayout;
        this.line = circleLineView;
        this.textView1 = textView1;
        this.textView2 = appCompatTextView;
        this.textView3 = textView3;
        this.viewBg = viewBg;
    }

    public static ItemCardStyleTicketBinding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.line;
        // Each lookup stores its ID in missingId first, so a null result reports the correct ID.
        // For example, a layout lacking view_bg gets past four checks and throws naming view_bg. A
        // found view of another class throws ClassCastException.
        CircleLineView circleLineView = (CircleLineView) ViewBindings.findChildViewById(view, R.id.line);
        if (circleLineView != null) {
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
                            // Reached only when all five children are present.
                            return new ItemCardStyleTicketBinding((CardRoundConstraintLayout) view, circleLineView, textView1, appCompatTextView, textView3, viewBg);
                        }
                    }
                }
            }
        }
        // The stored int ID is converted to its resource name for the exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemCardStyleTicketBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    public static ItemCardStyleTicketBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true the root is added here, so
        // viewGroup must be non-null in that case.
        View root = layoutInflater.inflate(R.layout.item_card_style_ticket, viewGroup, false);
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
