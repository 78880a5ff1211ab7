/*
 * Plain view binding, with no data binding, for the newer custom-repeat row: it finds five child
 * views by id under a card-list root layout and exposes them as final fields. inflate always
 * inflates detached and adds the root to the parent itself when asked. bind resolves the children
 * in a fixed order and fails on the first one that is missing.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRepeatCustomSelecionNewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Private and exposed only through getRoot; it is not looked up by id but cast from the view
     * given to bind.
     */
    @NonNull
    private final COUICardListSelectedItemLayout rootView;
    @NonNull
    public final CheckedTextView jumpMark;
    @NonNull
    public final TextView listSummary;
    @NonNull
    public final TextView listSummaryEnd;
    @NonNull
    public final TextView listTitle;

    private ItemRepeatCustomSelecionNewBinding(
        @NonNull COUICardListSelectedItemLayout rootView,
        @NonNull LinearLayout contentLayout,
        @NonNull CheckedTextView jumpMark,
        @NonNull TextView listSummary,
        @NonNull TextView listSummaryEnd,
        @NonNull TextView listTitle) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.jumpMark = jumpMark;
        this.listSummary = listSummary;
        this.listSummaryEnd = listSummaryEnd;
        this.listTitle = listTitle;
    }

    @Override
    @NonNull
    public COUICardListSelectedItemLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRepeatCustomSelecionNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the layout's root layout params are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRepeatCustomSelecionNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated with attachToParent false and added below. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_repeat_custom_selecion_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks that all five children exist before the binding is returned.
        return bind(root);
    }

    @NonNull
    public static ItemRepeatCustomSelecionNewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id into id before searching, so a break leaves id naming the
        // first missing view. For example, if jump_mark is absent, id holds R.id.jump_mark and
        // list_summary is never searched.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.jump_mark;
            CheckedTextView jumpMark = ViewBindings.findChildViewById(rootView, id);
            if (jumpMark == null) {
                break missingId;
            }

            id = R.id.list_summary;
            TextView listSummary = ViewBindings.findChildViewById(rootView, id);
            if (listSummary == null) {
                break missingId;
            }

            id = R.id.list_summary_end;
            TextView listSummaryEnd = ViewBindings.findChildViewById(rootView, id);
            if (listSummaryEnd == null) {
                break missingId;
            }

            id = R.id.list_title;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }

            // The root itself must be the card-list selected-item layout type, or this cast throws
            // ClassCastException.
            return new ItemRepeatCustomSelecionNewBinding((COUICardListSelectedItemLayout) rootView,
                contentLayout, jumpMark, listSummary, listSummaryEnd, listTitle);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
