/*
 * Binds the save_from_message layout, a LinearLayout that holds three text views for an event's
 * description, reminder and start time. An instance can only be built through bind, which finds
 * each required child under the given root. The inflate overloads create the layout first and then
 * call bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SaveFromMessageBinding implements ViewBinding {
    public final TextView eventDescription;
    public final TextView eventReminder;
    public final TextView eventStartTime;
    private final LinearLayout rootView;

    private SaveFromMessageBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.eventDescription = textView;
        this.eventReminder = textView2;
        this.eventStartTime = textView3;
    }

    /**
     * Looks up description, then reminder, then start time, and the first null ends the chain.
     * Because i is reassigned before each lookup, the thrown message names that ID; if
     * event_reminder is missing, event_start_time is never searched.
     */
    public static SaveFromMessageBinding bind(View view) {
        int i = R.id.event_description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.event_reminder;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.event_start_time;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    return new SaveFromMessageBinding((LinearLayout) view, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SaveFromMessageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true the new root is added to viewGroup after inflating; a null viewGroup with z
     * true throws NullPointerException at addView.
     */
    public static SaveFromMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.save_from_message, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
