/*
 * Binds an event bubble layout, giving direct references to its title, time and where text views
 * and two icon views. inflate produces a detached view, adds it to the parent when asked, and
 * hands it to bind. bind resolves five children in a fixed order and stops at the first one that
 * is missing. The root LinearLayout is stored twice, as rootView and as bubbleLayout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BubbleEventBinding implements ViewBinding {
    public final LinearLayout bubbleLayout;
    public final TextView eventTitle;
    public final ImageView reminderIcon;
    public final ImageView repeatIcon;
    private final LinearLayout rootView;
    public final TextView time;
    public final TextView where;

    private BubbleEventBinding(LinearLayout rootView, LinearLayout bubbleLayout, TextView eventTitle, ImageView reminderIcon, ImageView repeatIcon, TextView time, TextView where) {
        this.rootView = rootView;
        this.bubbleLayout = bubbleLayout;
        this.eventTitle = eventTitle;
        this.reminderIcon = reminderIcon;
        this.repeatIcon = repeatIcon;
        this.time = time;
        this.where = where;
    }

    public static BubbleEventBinding bind(View view) {
        // Cast up front, so a root that is not a LinearLayout throws ClassCastException before any
        // child is searched.
        LinearLayout linearLayout = (LinearLayout) view;
        // Lookup order is event_title, reminder_icon, repeat_icon, time, where, and this variable
        // follows it. A layout lacking only the where view produces an error naming R.id.where,
        // while one lacking both icons names R.id.reminder_icon.
        int i = R.id.event_title;
        TextView eventTitle = (TextView) ViewBindings.findChildViewById(view, R.id.event_title);
        if (eventTitle != null) {
            i = R.id.reminder_icon;
            ImageView reminderIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.reminder_icon);
            if (reminderIcon != null) {
                i = R.id.repeat_icon;
                ImageView repeatIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.repeat_icon);
                if (repeatIcon != null) {
                    i = R.id.time;
                    TextView time = (TextView) ViewBindings.findChildViewById(view, R.id.time);
                    if (time != null) {
                        i = R.id.where;
                        TextView where = (TextView) ViewBindings.findChildViewById(view, R.id.where);
                        if (where != null) {
                            // All five children are non-null here, so every public field of the
                            // binding is non-null once construction succeeds.
                            return new BubbleEventBinding(linearLayout, linearLayout, eventTitle, reminderIcon, repeatIcon, time, where);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BubbleEventBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BubbleEventBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the return value as the new bubble rather than the parent; attaching happens
        // afterwards and requires a non-null parent when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.bubble_event, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
