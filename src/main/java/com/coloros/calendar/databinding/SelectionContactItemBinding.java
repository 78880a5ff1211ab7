/*
 * Holds typed references to the nine required child views of one selection_contact_item row, all
 * under a ConstraintLayout root. bind is the only way to get an instance: it checks each child in
 * turn and passes the full set to the private constructor. The inflate overloads inflate the
 * layout, attach it to a parent if asked, and delegate to bind, so a binding that has been built
 * never holds a null child.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.calendar.module.invitation.ContactItemView;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectionContactItemBinding implements ViewBinding {
    public final COUICheckBox checkBox;
    public final LinearLayout contactContent;
    /**
     * Typed only as View because bind uses the lookup result without a cast, so a view of any
     * class can carry the contact_item_div ID.
     */
    public final View contactItemDiv;
    public final FrameLayout cvHead;
    public final TextView firstLetterTv;
    /**
     * A custom ContactItemView; the cast in bind requires the rel_contact_item element to be that
     * class or a subclass of it.
     */
    public final ContactItemView relContactItem;
    private final ConstraintLayout rootView;
    public final TextView tvLetter;
    public final TextView tvMail;
    public final TextView tvName;

    private SelectionContactItemBinding(ConstraintLayout constraintLayout, COUICheckBox cOUICheckBox, LinearLayout linearLayout, View view, FrameLayout frameLayout, TextView textView, ContactItemView contactItemView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.checkBox = cOUICheckBox;
        this.contactContent = linearLayout;
        this.contactItemDiv = view;
        this.cvHead = frameLayout;
        this.firstLetterTv = textView;
        this.relContactItem = contactItemView;
        this.tvLetter = textView2;
        this.tvMail = textView3;
        this.tvName = textView4;
    }

    /**
     * Walks the nine IDs in a fixed order, with each lookup nested under the success of the one
     * before. i is reassigned before every lookup, so on the first null it still holds that ID and
     * the exception can name it. For example, if cv_head is missing, the message names cv_head and
     * the four later IDs are never searched.
     */
    public static SelectionContactItemBinding bind(View view) {
        int i = R.id.check_box;
        COUICheckBox cOUICheckBox = (COUICheckBox) ViewBindings.findChildViewById(view, i);
        if (cOUICheckBox != null) {
            i = R.id.contact_content;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.contact_item_div;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = R.id.cv_head;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout != null) {
                        i = R.id.first_letter_tv;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.rel_contact_item;
                            ContactItemView contactItemView = (ContactItemView) ViewBindings.findChildViewById(view, i);
                            if (contactItemView != null) {
                                i = R.id.tv_letter;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = R.id.tv_mail;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        i = R.id.tv_name;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView4 != null) {
                                            // The root is cast to ConstraintLayout only after all
                                            // children are found, so a root of the wrong type
                                            // throws ClassCastException rather than the
                                            // missing-view error.
                                            return new SelectionContactItemBinding((ConstraintLayout) view, cOUICheckBox, linearLayout, findChildViewById, frameLayout, textView, contactItemView, textView2, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SelectionContactItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated against viewGroup but not attached to it; when z is true the view is
     * added afterwards, which needs a non-null viewGroup.
     */
    public static SelectionContactItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.selection_contact_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
