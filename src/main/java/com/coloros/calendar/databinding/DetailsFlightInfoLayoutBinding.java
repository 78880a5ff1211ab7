/*
 * Holds typed references to a flight details layout rooted at a LinearLayout, with eight text
 * views, one image view and a nested LinearLayout. A binding is created either through inflate,
 * which builds the layout and calls bind, or by calling bind on an existing view. bind checks the
 * ten required children in a fixed order, then either throws for the first missing one or returns
 * a binding holding all of them. No view is looked up again afterwards, since every field is
 * final.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

@SuppressWarnings("unchecked")
public final class DetailsFlightInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView airline;
    @NonNull
    public final TextView endDate;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final TextView eventSources;
    @NonNull
    public final TextView from;
    @NonNull
    public final ImageView icTo;
    @NonNull
    public final TextView startDate;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TextView to;
    /**
     * Takes the views in the same order bind finds them; it is private, so only bind can construct
     * a binding, and only after its checks.
     */
    private DetailsFlightInfoLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView airline, @NonNull TextView endDate, @NonNull TextView endTime,
            @NonNull TextView eventSources, @NonNull TextView from, @NonNull ImageView icTo,
            @NonNull TextView startDate, @NonNull TextView startTime,
            @NonNull LinearLayout timeLayout, @NonNull TextView to) {
        this.rootView = rootView;
        this.airline = airline;
        this.endDate = endDate;
        this.endTime = endTime;
        this.eventSources = eventSources;
        this.from = from;
        this.icTo = icTo;
        this.startDate = startDate;
        this.startTime = startTime;
        this.timeLayout = timeLayout;
        this.to = to;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DetailsFlightInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with attach off; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsFlightInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off makes inflate return this layout's root, which bind expects;
        // when attachToParent is true the root is added afterwards, so parent must not be null
        // then.
        View root = inflater.inflate(R.layout.details_flight_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsFlightInfoLayoutBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        // Each lookup searches inside the root by id, and the label lets any failed lookup jump
        // past the return to the error path with id still set. Example: if from is absent, the
        // checks for airline through event_sources pass, id becomes the from id, and the throw
        // reports it.
        missingId: {
            id = R.id.airline;
            TextView airline = ViewBindings.findChildViewById(rootView, id);
            if (airline == null) {
                break missingId;
            }

            id = R.id.end_date;
            TextView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.end_time;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.event_sources;
            TextView eventSources = ViewBindings.findChildViewById(rootView, id);
            if (eventSources == null) {
                break missingId;
            }

            id = R.id.from;
            TextView from = ViewBindings.findChildViewById(rootView, id);
            if (from == null) {
                break missingId;
            }

            id = R.id.ic_to;
            ImageView icTo = ViewBindings.findChildViewById(rootView, id);
            if (icTo == null) {
                break missingId;
            }

            id = R.id.start_date;
            TextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }

            id = R.id.start_time;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.time_layout;
            // The lookup's generic result is cast on assignment, so a view of another type under
            // time_layout throws ClassCastException instead of breaking out.
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.to;
            TextView to = ViewBindings.findChildViewById(rootView, id);
            if (to == null) {
                break missingId;
            }

            return new DetailsFlightInfoLayoutBinding((LinearLayout) rootView, airline, endDate,
                    endTime, eventSources, from, icTo, startDate, startTime, timeLayout, to);
        }
        // Reached only through a break, so id names the missing view; the failure is reported as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
