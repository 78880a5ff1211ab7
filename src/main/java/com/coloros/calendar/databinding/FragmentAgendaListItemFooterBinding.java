/*
 * Wraps the root of the fragment_agenda_list_item_footer layout, which has no child views to look
 * up. bind only checks for null and casts the view to ConstraintLayout, and inflate inflates the
 * layout and passes its root to bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class FragmentAgendaListItemFooterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private FragmentAgendaListItemFooterBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static FragmentAgendaListItemFooterBinding bind(View view) {
        // A null view is rejected with a NullPointerException naming rootView; otherwise the cast
        // would succeed and the binding would hold a null root.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentAgendaListItemFooterBinding((ConstraintLayout) view);
    }

    public static FragmentAgendaListItemFooterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAgendaListItemFooterBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; attachment is left to the addView below, which
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_agenda_list_item_footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
