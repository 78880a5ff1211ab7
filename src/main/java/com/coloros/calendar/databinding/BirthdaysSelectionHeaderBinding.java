/*
 * Binds a header layout whose LinearLayout root doubles as the sameDay row and which contains one
 * required switch. inflate creates the layout detached, optionally attaches it, and delegates to
 * bind. bind resolves the switch and fails with its resource name if it is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BirthdaysSelectionHeaderBinding implements ViewBinding {
    /**
     * Refers to the same LinearLayout as rootView, since bind passes the root for both.
     */
    public final LinearLayout sameDay;
    public final SwitchCompat sameDaySwitch;
    private final LinearLayout rootView;

    private BirthdaysSelectionHeaderBinding(LinearLayout rootView, LinearLayout sameDay, SwitchCompat sameDaySwitch) {
        this.rootView = rootView;
        this.sameDay = sameDay;
        this.sameDaySwitch = sameDaySwitch;
    }

    /**
     * The root is cast before the lookup, so a view of the wrong type throws ClassCastException
     * even if the switch exists. With only one required child, the error names
     * R.id.same_day_switch directly instead of tracking the current ID.
     */
    public static BirthdaysSelectionHeaderBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.same_day_switch);
        if (switchCompat != null) {
            return new BirthdaysSelectionHeaderBinding(linearLayout, linearLayout, switchCompat);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.same_day_switch)));
    }

    public static BirthdaysSelectionHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BirthdaysSelectionHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the inflated view, not the parent, reaches bind.
        View inflate = layoutInflater.inflate(R.layout.birthdays_selection_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
