/*
 * Holds the two text views of the fragment_agenda_list_item_month layout, tvLunar and tvYearMonth,
 * under a ConstraintLayout root. bind looks them up in that order and throws a
 * NullPointerException naming the first id it cannot find. inflate inflates the layout and then
 * calls bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class FragmentAgendaListItemMonthBinding implements ViewBinding {
    public final TextView tvLunar;

    public final TextView tvYearMonth;

    private final ConstraintLayout rootView;

    private FragmentAgendaListItemMonthBinding(ConstraintLayout rootView,
            TextView tvLunar, TextView tvYearMonth) {
        this.rootView = rootView;
        this.tvLunar = tvLunar;
        this.tvYearMonth = tvYearMonth;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAgendaListItemMonthBinding bind(View view) {
        // missingId starts at tvLunar and moves to tvYearMonth only after tvLunar is found. If
        // only tvYearMonth is absent, the message therefore names tvYearMonth.
        int missingId = R.id.tvLunar;
        TextView tvLunar = (TextView) ViewBindings.findChildViewById(view, R.id.tvLunar);
        if (tvLunar != null) {
            missingId = R.id.tvYearMonth;
            TextView tvYearMonth = (TextView) ViewBindings.findChildViewById(view, R.id.tvYearMonth);
            if (tvYearMonth != null) {
                // The root is cast only after both lookups succeed; a root that is not a
                // ConstraintLayout throws ClassCastException here.
                return new FragmentAgendaListItemMonthBinding((ConstraintLayout) view, tvLunar, tvYearMonth);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static FragmentAgendaListItemMonthBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentAgendaListItemMonthBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; the root is attached below when attachToParent
        // is true.
        View root = layoutInflater.inflate(R.layout.fragment_agenda_list_item_month, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
