/*
 * Binds the fragment_agenda_list_item_today layout: a ConstraintLayout root with the image
 * noEventImg and the text view tvNoEvent. bind finds both views in that order and builds the
 * binding only when both are present. It throws a NullPointerException naming the first missing
 * id. inflate inflates the layout without attaching it, optionally adds the root to the parent,
 * and then passes the root through bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public final class FragmentAgendaListItemTodayBinding implements ViewBinding {
    public final ImageView noEventImg;

    public final COUITextView tvNoEvent;

    private final ConstraintLayout rootView;

    private FragmentAgendaListItemTodayBinding(ConstraintLayout rootView,
            ImageView noEventImg, COUITextView tvNoEvent) {
        this.rootView = rootView;
        this.noEventImg = noEventImg;
        this.tvNoEvent = tvNoEvent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAgendaListItemTodayBinding bind(View view) {
        // missingId is updated before each lookup, so the exception message names no_event_img or
        // tv_no_event depending on which lookup returned null.
        int missingId = R.id.no_event_img;
        ImageView noEventImg = (ImageView) ViewBindings.findChildViewById(view, R.id.no_event_img);
        if (noEventImg != null) {
            missingId = R.id.tv_no_event;
            COUITextView tvNoEvent = (COUITextView) ViewBindings.findChildViewById(view, R.id.tv_no_event);
            if (tvNoEvent != null) {
                // The root is cast to ConstraintLayout only here, after both child lookups have
                // succeeded.
                return new FragmentAgendaListItemTodayBinding((ConstraintLayout) view, noEventImg,
                        tvNoEvent);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static FragmentAgendaListItemTodayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentAgendaListItemTodayBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used for layout params; attaching happens below only when attachToParent
        // is true, which needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_agenda_list_item_today, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
