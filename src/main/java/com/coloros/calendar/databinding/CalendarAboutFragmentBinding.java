/*
 * Binds a layout exposing the filingIpcTv text view, the lyIcpContent container and the
 * LinearLayout root. inflate creates the layout unattached, optionally attaches it, and passes it
 * to bind. bind resolves the text first and the container second before casting the root. The root
 * is held in two fields, rootView_ for getRoot and rootView for callers, both pointing at the same
 * view.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarAboutFragmentBinding implements ViewBinding {
    public final TextView filingIpcTv;
    public final ConstraintLayout lyIcpContent;
    /**
     * Backs getRoot and holds the same view as the public rootView field; both are assigned from
     * one cast in bind.
     */
    private final LinearLayout rootView_;
    public final LinearLayout rootView;

    private CalendarAboutFragmentBinding(LinearLayout rootView_, TextView filingIpcTv, ConstraintLayout lyIcpContent, LinearLayout rootView) {
        this.rootView_ = rootView_;
        this.filingIpcTv = filingIpcTv;
        this.lyIcpContent = lyIcpContent;
        this.rootView = rootView;
    }

    public static CalendarAboutFragmentBinding bind(View view) {
        // Records the ID under lookup so the exception names the first missing child, with
        // filing_ipc_tv checked before ly_icp_content.
        int i = R.id.filing_ipc_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.filing_ipc_tv);
        if (textView != null) {
            i = R.id.ly_icp_content;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ly_icp_content);
            if (constraintLayout != null) {
                // The cast runs only after both children are found, so a missing child is reported
                // ahead of a wrong root type.
                LinearLayout linearLayout = (LinearLayout) view;
                return new CalendarAboutFragmentBinding(linearLayout, textView, constraintLayout, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CalendarAboutFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView_;
    }

    public static CalendarAboutFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the layout root; attachToParent true
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.calendar_about_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
