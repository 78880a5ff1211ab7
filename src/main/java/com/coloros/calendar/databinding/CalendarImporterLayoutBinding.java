/*
 * Binds a row layout holding number, repeat, time and title text views plus the two LinearLayouts
 * that group time and title. inflate builds the layout detached, attaches it to a parent when
 * asked, and passes it to bind. bind resolves all six children in a fixed order and throws naming
 * the first absent ID. The root is not stored as a public field and is reachable only through
 * getRoot.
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

public final class CalendarImporterLayoutBinding implements ViewBinding {
    public final TextView number;
    public final TextView repeat;
    private final LinearLayout rootView;
    public final TextView time;
    public final LinearLayout timeLayout;
    public final TextView title;
    public final LinearLayout titleLayout;

    private CalendarImporterLayoutBinding(LinearLayout rootView, TextView number, TextView repeat, TextView time, LinearLayout timeLayout, TextView title, LinearLayout titleLayout) {
        this.rootView = rootView;
        this.number = number;
        this.repeat = repeat;
        this.time = time;
        this.timeLayout = timeLayout;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    public static CalendarImporterLayoutBinding bind(View view) {
        // Each step sets this to the ID about to be searched: number, repeat, time, time_layout,
        // title, title_layout. If, say, the first three are present but time_layout is missing,
        // the error reports R.id.time_layout and the later lookups never run.
        int i = R.id.number;
        // findChildViewById searches the view's descendants, so time and title can sit inside
        // their grouping layouts and still be found from the root.
        TextView number = (TextView) ViewBindings.findChildViewById(view, R.id.number);
        if (number != null) {
            i = R.id.repeat;
            TextView repeat = (TextView) ViewBindings.findChildViewById(view, R.id.repeat);
            if (repeat != null) {
                i = R.id.time;
                TextView time = (TextView) ViewBindings.findChildViewById(view, R.id.time);
                if (time != null) {
                    i = R.id.time_layout;
                    LinearLayout timeLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.time_layout);
                    if (timeLayout != null) {
                        i = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            i = R.id.title_layout;
                            LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.title_layout);
                            if (titleLayout != null) {
                                // The root cast comes last, so a non-LinearLayout root surfaces as
                                // ClassCastException only after all six lookups succeed.
                                return new CalendarImporterLayoutBinding((LinearLayout) view, number, repeat, time, timeLayout, title, titleLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CalendarImporterLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CalendarImporterLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false returns the inflated row itself rather than the parent; addView attaches
        // it afterwards when requested and requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.calendar_importer_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
