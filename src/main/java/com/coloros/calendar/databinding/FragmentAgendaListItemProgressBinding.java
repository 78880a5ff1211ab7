/*
 * Binds the fragment_agenda_list_item_progress layout: a ConstraintLayout root holding loadingText
 * and progressBar. bind searches for loadingText first and progressBar second, and returns a
 * binding only when both exist. Otherwise it throws a NullPointerException whose message carries
 * the resource name of the id that failed. inflate creates the view tree and delegates to bind, so
 * every instance passes the same check.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class FragmentAgendaListItemProgressBinding implements ViewBinding {
    public final TextView loadingText;

    public final ProgressBar progressBar;

    private final ConstraintLayout rootView;

    private FragmentAgendaListItemProgressBinding(ConstraintLayout rootView,
            TextView loadingText, ProgressBar progressBar) {
        this.rootView = rootView;
        this.loadingText = loadingText;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAgendaListItemProgressBinding bind(View view) {
        // missingId always names the id currently being searched, so a missing loadingText is
        // reported even though progressBar is never looked up.
        int missingId = R.id.loadingText;
        TextView loadingText = (TextView) ViewBindings.findChildViewById(view, R.id.loadingText);
        if (loadingText != null) {
            missingId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar != null) {
                // Reached only with both views found; the root is cast here, so a different root
                // type throws ClassCastException.
                return new FragmentAgendaListItemProgressBinding((ConstraintLayout) view, loadingText, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static FragmentAgendaListItemProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentAgendaListItemProgressBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with the parent for layout params but not attached; the explicit addView below
        // attaches it only on request.
        View root = layoutInflater.inflate(R.layout.fragment_agenda_list_item_progress, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
