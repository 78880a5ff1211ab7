/*
 * Holds typed references to a hotel details layout rooted at a LinearLayout, with five text views
 * and one image view. The inflate overloads create the layout and pass the root to bind. bind
 * checks each required child, then either throws naming the first missing one or builds the
 * binding with all six references. Those references stay fixed afterwards.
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
public final class DetailsHotelInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView eventSources;
    @NonNull
    public final TextView hotel;
    @NonNull
    public final TextView hotelPlaceholder;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final TextView startDate;
    /**
     * Parameter order matches the order in which bind looks up the views; only bind calls this
     * constructor.
     */
    private DetailsHotelInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
            @NonNull TextView eventSources, @NonNull TextView hotel,
            @NonNull TextView hotelPlaceholder, @NonNull ImageView iv,
            @NonNull TextView startDate) {
        this.rootView = rootView;
        this.address = address;
        this.eventSources = eventSources;
        this.hotel = hotel;
        this.hotelPlaceholder = hotelPlaceholder;
        this.iv = iv;
        this.startDate = startDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DetailsHotelInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so no parent layout params are applied and the caller adds the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsHotelInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left off so that inflate returns the inflated root, not the parent; a true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.details_hotel_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsHotelInfoLayoutBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        // Checks run address, event_sources, hotel, hotel_placeholder, iv, start_date; with hotel
        // and iv both missing, the message names hotel.
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.event_sources;
            TextView eventSources = ViewBindings.findChildViewById(rootView, id);
            if (eventSources == null) {
                break missingId;
            }

            id = R.id.hotel;
            TextView hotel = ViewBindings.findChildViewById(rootView, id);
            if (hotel == null) {
                break missingId;
            }

            id = R.id.hotel_placeholder;
            TextView hotelPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (hotelPlaceholder == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.start_date;
            TextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with a ClassCastException.
            return new DetailsHotelInfoLayoutBinding((LinearLayout) rootView, address, eventSources,
                    hotel, hotelPlaceholder, iv, startDate);
        }
        // getResourceName turns the numeric id into a readable name; an id unknown to the
        // resources would itself throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
