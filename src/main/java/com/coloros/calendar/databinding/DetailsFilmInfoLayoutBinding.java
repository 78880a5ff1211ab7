/*
 * Holds typed references to a film details layout rooted at a LinearLayout, with seven text views
 * and one image view. The inflate overloads create the layout and pass its root to bind. bind
 * looks up every required child by id and throws at the first one that is missing; otherwise it
 * builds the binding once with all eight references. The fields are final, so the binding reflects
 * the views found at bind time.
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
public final class DetailsFilmInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cinema;
    @NonNull
    public final TextView cinemaPlaceholder;
    @NonNull
    public final TextView code;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final TextView eventSources;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView seat;
    /**
     * Private, so instances come only from bind, which has already checked each view.
     */
    private DetailsFilmInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cinema,
            @NonNull TextView cinemaPlaceholder, @NonNull TextView code,
            @NonNull TextView dateLabel, @NonNull TextView eventSources, @NonNull ImageView iv,
            @NonNull TextView name, @NonNull TextView seat) {
        this.rootView = rootView;
        this.cinema = cinema;
        this.cinemaPlaceholder = cinemaPlaceholder;
        this.code = code;
        this.dateLabel = dateLabel;
        this.eventSources = eventSources;
        this.iv = iv;
        this.name = name;
        this.seat = seat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DetailsFilmInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied and the caller must
        // attach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsFilmInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always off here, so inflate returns the layout root rather than the parent;
        // the view is added by hand when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.details_film_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsFilmInfoLayoutBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        // Lookups run in a fixed order, so when several views are missing the error names the
        // first; for example, with both code and seat missing it names code.
        missingId: {
            id = R.id.cinema;
            TextView cinema = ViewBindings.findChildViewById(rootView, id);
            if (cinema == null) {
                break missingId;
            }

            id = R.id.cinema_placeholder;
            TextView cinemaPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (cinemaPlaceholder == null) {
                break missingId;
            }

            id = R.id.code;
            TextView code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.date_label;
            TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.event_sources;
            TextView eventSources = ViewBindings.findChildViewById(rootView, id);
            if (eventSources == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.seat;
            TextView seat = ViewBindings.findChildViewById(rootView, id);
            if (seat == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // with a ClassCastException.
            return new DetailsFilmInfoLayoutBinding((LinearLayout) rootView, cinema, cinemaPlaceholder,
                    code, dateLabel, eventSources, iv, name, seat);
        }
        // Turns the numeric id held in id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
