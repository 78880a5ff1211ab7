/*
 * Holds the views of one popupwindow_event_list_item row. inflate builds the row, and bind finds
 * its five required children in a fixed order, failing with a NullPointerException that names the
 * first missing id. The root is cast to RelativeLayout, so the layout's root view must be one.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupwindowEventListItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout layoutEventTime;
    public final View popupwindowSeprateLine;
    public final TextView tvEventEndTime;
    public final TextView tvEventStartTime;
    public final TextView tvEventTitle;
    private PopupwindowEventListItemBinding(RelativeLayout rootView,
            LinearLayout layoutEventTime, View popupwindowSeprateLine, TextView tvEventEndTime,
            TextView tvEventStartTime, TextView tvEventTitle) {
        this.rootView = rootView;
        this.layoutEventTime = layoutEventTime;
        this.popupwindowSeprateLine = popupwindowSeprateLine;
        this.tvEventEndTime = tvEventEndTime;
        this.tvEventStartTime = tvEventStartTime;
        this.tvEventTitle = tvEventTitle;
    }
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    public static PopupwindowEventListItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the XML root's layout parameters are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }
    public static PopupwindowEventListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and adding by hand means a true attachToParent still returns this
        // row's root, not the parent. parent must then be non-null.
        View root = inflater.inflate(R.layout.popupwindow_event_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static PopupwindowEventListItemBinding bind(View rootView) {
                int id;
        // Lookups run in declaration order. If, say, tv_event_end_time is missing, the checks for
        // the start time and title are skipped and that id alone is reported.
        missingId: {
            id = R.id.layout_event_time;
            LinearLayout layoutEventTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutEventTime == null) {
                break missingId;
            }
            id = R.id.popupwindow_seprate_line;
            View popupwindowSeprateLine = ViewBindings.findChildViewById(rootView, id);
            if (popupwindowSeprateLine == null) {
                break missingId;
            }
            id = R.id.tv_event_end_time;
            TextView tvEventEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEventEndTime == null) {
                break missingId;
            }
            id = R.id.tv_event_start_time;
            TextView tvEventStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEventStartTime == null) {
                break missingId;
            }
            id = R.id.tv_event_title;
            TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEventTitle == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed. The cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new PopupwindowEventListItemBinding((RelativeLayout) rootView, layoutEventTime,
                    popupwindowSeprateLine, tvEventEndTime, tvEventStartTime, tvEventTitle);
        }
        // The message carries the resource name rather than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
