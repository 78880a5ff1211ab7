/*
 * Holds typed references to the views of the repeat event time item, so callers look each view up
 * only once. Either inflate overload inflates the layout and hands the new view to bind. bind
 * looks up each child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. The root must be a COUICardListSelectedItemLayout, which getRoot returns, and
 * the nine children are public final fields that never change after construction.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public final class ItemRepeatEventTimeBinding implements ViewBinding {

    /**
     * Root of the item, kept private and returned through getRoot as the ViewBinding interface
     * requires.
     */
    private final COUICardListSelectedItemLayout rootView;

    public final TextView endTime;

    public final TextView eventLineTagView;

    public final TextView eventTime;

    public final TextView eventTitle;

    public final ImageView itemDivider;

    public final LinearLayout layoutLocation;

    public final TextView locationTv;

    public final LinearLayout timeline;

    public final TextView tvDoubleTz;

    /**
     * Private, so instances come only from bind, which calls it only once every lookup has
     * returned a non-null view.
     */
    private ItemRepeatEventTimeBinding(COUICardListSelectedItemLayout rootView, TextView endTime, TextView eventLineTagView, TextView eventTime, TextView eventTitle, ImageView itemDivider, LinearLayout layoutLocation, TextView locationTv, LinearLayout timeline, TextView tvDoubleTz) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.eventLineTagView = eventLineTagView;
        this.eventTime = eventTime;
        this.eventTitle = eventTitle;
        this.itemDivider = itemDivider;
        this.layoutLocation = layoutLocation;
        this.locationTv = locationTv;
        this.timeline = timeline;
        this.tvDoubleTz = tvDoubleTz;
    }

    public static ItemRepeatEventTimeBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception after the chain
        // reports the right one; e.g. if end_time and event_line_tag_view are found but event_time
        // is not, i is R.id.event_time when control leaves the chain.
        int i = R.id.end_time;
        TextView endTime = (TextView) ViewBindings.findChildViewById(view, R.id.end_time);
        if (endTime != null) {
            i = R.id.event_line_tag_view;
            TextView eventLineTagView = (TextView) ViewBindings.findChildViewById(view, R.id.event_line_tag_view);
            if (eventLineTagView != null) {
                i = R.id.event_time;
                TextView eventTime = (TextView) ViewBindings.findChildViewById(view, R.id.event_time);
                if (eventTime != null) {
                    i = R.id.event_title;
                    TextView eventTitle = (TextView) ViewBindings.findChildViewById(view, R.id.event_title);
                    if (eventTitle != null) {
                        i = R.id.item_divider;
                        ImageView itemDivider = (ImageView) ViewBindings.findChildViewById(view, R.id.item_divider);
                        if (itemDivider != null) {
                            i = R.id.layout_location;
                            LinearLayout layoutLocation = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_location);
                            if (layoutLocation != null) {
                                i = R.id.locationTv;
                                TextView locationTv = (TextView) ViewBindings.findChildViewById(view, R.id.locationTv);
                                if (locationTv != null) {
                                    i = R.id.timeline;
                                    LinearLayout timeline = (LinearLayout) ViewBindings.findChildViewById(view, R.id.timeline);
                                    if (timeline != null) {
                                        i = R.id.tv_double_tz;
                                        TextView tvDoubleTz = (TextView) ViewBindings.findChildViewById(view, R.id.tv_double_tz);
                                        if (tvDoubleTz != null) {
                                            // Reached only when all nine lookups succeed; the cast
                                            // throws a ClassCastException if the bound view is not
                                            // a COUICardListSelectedItemLayout.
                                            return new ItemRepeatEventTimeBinding((COUICardListSelectedItemLayout) view, endTime, eventLineTagView, eventTime, eventTitle, itemDivider, layoutLocation, locationTv, timeline, tvDoubleTz);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here, where getResourceName turns the numeric id
        // into its resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemRepeatEventTimeBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is not attached anywhere and gets no layout params
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static ItemRepeatEventTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params;
        // attaching is done separately below so that the inflated view itself, not the parent,
        // reaches bind.
        View inflate = layoutInflater.inflate(R.layout.item_repeat_event_time, viewGroup, false);
        // When z is true, viewGroup must be non-null or addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public COUICardListSelectedItemLayout getRoot() {
        return this.rootView;
    }
}
