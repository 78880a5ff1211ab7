/*
 * Holds typed references to every view of the week event list item, so callers can reach them
 * without repeated id lookups. Control runs from inflate, which builds the view tree, to bind,
 * which finds each required child by id, casts the root to the card-list selected-item layout, and
 * hands everything to the private constructor. A binding is only produced with every field set. If
 * any child id is absent, bind throws instead of returning a partial object. getRoot gives back
 * the same root view that bind received.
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

import com.coloros.calendar.widget.MonthViewCircleView;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

/**
 * Immutable once built: the binding owns no state beyond the view references stored by its
 * constructor.
 */
public final class ItemWeekEventListBinding implements ViewBinding {
    /**
     * Private, so callers reach the root through getRoot from the ViewBinding contract.
     */
    @NonNull
    private final COUICardListSelectedItemLayout rootView;
    @NonNull
    public final LinearLayout attendeeStatusLl;
    @NonNull
    public final TextView attendeeStatusTvAccept;
    @NonNull
    public final TextView attendeeStatusTvInvited;
    @NonNull
    public final TextView attendeeStatusTvReject;
    @NonNull
    public final MonthViewCircleView circleView;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final LinearLayout eventContent;
    @NonNull
    public final ImageView eventIcon;
    @NonNull
    public final ImageView eventMeetingImg;
    @NonNull
    public final ImageView eventMutatorsImg;
    @NonNull
    public final ImageView icReminder;
    @NonNull
    public final ImageView imgOverDue;
    @NonNull
    public final LinearLayout layoutLocation;
    @NonNull
    public final TextView lineTv;
    /**
     * The same object as rootView, because bind casts the root itself rather than looking up a
     * child for it.
     */
    @NonNull
    public final COUICardListSelectedItemLayout selectedItemLayout;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvDoubleTz;
    @NonNull
    public final COUITextView tvProcess;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null when it is stored.
     */
    private ItemWeekEventListBinding(
        @NonNull COUICardListSelectedItemLayout rootView,
        @NonNull LinearLayout attendeeStatusLl,
        @NonNull TextView attendeeStatusTvAccept,
        @NonNull TextView attendeeStatusTvInvited,
        @NonNull TextView attendeeStatusTvReject,
        @NonNull MonthViewCircleView circleView,
        @NonNull LinearLayout contentView,
        @NonNull LinearLayout eventContent,
        @NonNull ImageView eventIcon,
        @NonNull ImageView eventMeetingImg,
        @NonNull ImageView eventMutatorsImg,
        @NonNull ImageView icReminder,
        @NonNull ImageView imgOverDue,
        @NonNull LinearLayout layoutLocation,
        @NonNull TextView lineTv,
        @NonNull COUICardListSelectedItemLayout selectedItemLayout,
        @NonNull TextView time,
        @NonNull TextView title,
        @NonNull TextView tvDoubleTz,
        @NonNull COUITextView tvProcess) {
        this.rootView = rootView;
        this.attendeeStatusLl = attendeeStatusLl;
        this.attendeeStatusTvAccept = attendeeStatusTvAccept;
        this.attendeeStatusTvInvited = attendeeStatusTvInvited;
        this.attendeeStatusTvReject = attendeeStatusTvReject;
        this.circleView = circleView;
        this.contentView = contentView;
        this.eventContent = eventContent;
        this.eventIcon = eventIcon;
        this.eventMeetingImg = eventMeetingImg;
        this.eventMutatorsImg = eventMutatorsImg;
        this.icReminder = icReminder;
        this.imgOverDue = imgOverDue;
        this.layoutLocation = layoutLocation;
        this.lineTv = lineTv;
        this.selectedItemLayout = selectedItemLayout;
        this.time = time;
        this.title = title;
        this.tvDoubleTz = tvDoubleTz;
        this.tvProcess = tvProcess;
    }

    /**
     * Returns the exact view that was passed to bind, typed as the card-list item layout.
     */
    @Override
    @NonNull
    public COUICardListSelectedItemLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root is returned detached and its layout
     * parameters are not generated from a parent.
     */
    @NonNull
    public static ItemWeekEventListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeekEventListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item root instead of the parent, which
        // bind needs. When a parent is given, its LayoutParams are still generated for the root.
        View root = inflater.inflate(R.layout.item_week_event_list, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root, so the binding's lookups see the complete inflated tree.
        return bind(root);
    }

    /**
     * Traced failure: if R.id.title is absent, the lookups up to time succeed, title comes back
     * null, and the block breaks while id still equals R.id.title. The message then carries that
     * id's resource name.
     */
    @NonNull
    public static ItemWeekEventListBinding bind(@NonNull View rootView) {
        // Every required child is looked up in order; the first missing one is reported by its id.
        int id;
        // The labeled block lets every null check jump to the single throw below. Leaving the
        // block without a break only happens by returning a finished binding.
        missingId: {
            // id is set before each lookup, so at any break it holds exactly the id whose view was
            // missing.
            id = R.id.attendee_status_ll;
            // findChildViewById searches the root's descendants, not the root itself. That is why
            // the root is cast later rather than looked up.
            LinearLayout attendeeStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (attendeeStatusLl == null) {
                break missingId;
            }

            id = R.id.attendee_status_tv_accept;
            TextView attendeeStatusTvAccept = ViewBindings.findChildViewById(rootView, id);
            if (attendeeStatusTvAccept == null) {
                break missingId;
            }

            id = R.id.attendee_status_tv_invited;
            TextView attendeeStatusTvInvited = ViewBindings.findChildViewById(rootView, id);
            if (attendeeStatusTvInvited == null) {
                break missingId;
            }

            id = R.id.attendee_status_tv_reject;
            TextView attendeeStatusTvReject = ViewBindings.findChildViewById(rootView, id);
            if (attendeeStatusTvReject == null) {
                break missingId;
            }

            id = R.id.circle_view;
            MonthViewCircleView circleView = ViewBindings.findChildViewById(rootView, id);
            if (circleView == null) {
                break missingId;
            }

            id = R.id.content_view;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.event_content;
            LinearLayout eventContent = ViewBindings.findChildViewById(rootView, id);
            if (eventContent == null) {
                break missingId;
            }

            id = R.id.event_icon;
            ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
            if (eventIcon == null) {
                break missingId;
            }

            id = R.id.event_meeting_img;
            ImageView eventMeetingImg = ViewBindings.findChildViewById(rootView, id);
            if (eventMeetingImg == null) {
                break missingId;
            }

            id = R.id.event_mutators_img;
            ImageView eventMutatorsImg = ViewBindings.findChildViewById(rootView, id);
            if (eventMutatorsImg == null) {
                break missingId;
            }

            id = R.id.ic_reminder;
            ImageView icReminder = ViewBindings.findChildViewById(rootView, id);
            if (icReminder == null) {
                break missingId;
            }

            id = R.id.img_overDue;
            ImageView imgOverDue = ViewBindings.findChildViewById(rootView, id);
            if (imgOverDue == null) {
                break missingId;
            }

            id = R.id.layout_location;
            LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
            if (layoutLocation == null) {
                break missingId;
            }

            id = R.id.line_tv;
            TextView lineTv = ViewBindings.findChildViewById(rootView, id);
            if (lineTv == null) {
                break missingId;
            }

            // selectedItemLayout is the root view itself, so it needs no lookup or null check. The
            // cast throws ClassCastException if the layout's root is a different type.
            COUICardListSelectedItemLayout selectedItemLayout = (COUICardListSelectedItemLayout) rootView;

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_double_tz;
            TextView tvDoubleTz = ViewBindings.findChildViewById(rootView, id);
            if (tvDoubleTz == null) {
                break missingId;
            }

            id = R.id.tv_process;
            COUITextView tvProcess = ViewBindings.findChildViewById(rootView, id);
            if (tvProcess == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and selectedItemLayout end up as
            // the same object.
            return new ItemWeekEventListBinding((COUICardListSelectedItemLayout) rootView,
                    attendeeStatusLl, attendeeStatusTvAccept, attendeeStatusTvInvited,
                    attendeeStatusTvReject, circleView, contentView, eventContent, eventIcon,
                    eventMeetingImg, eventMutatorsImg, icReminder, imgOverDue, layoutLocation,
                    lineTv, selectedItemLayout, time, title, tvDoubleTz, tvProcess);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
