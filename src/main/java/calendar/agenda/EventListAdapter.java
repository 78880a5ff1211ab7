/*
 * Binds a list of calendar events to rows. Each row shows either start and end times or an all-day
 * label, plus the title with location, struck through depending on attendee and event status. Rows
 * are inflated once and reused through a ViewHolder kept in the view tag. A row click first
 * notifies the optional itemClickListener, then opens either a holiday detail or an event detail
 * screen for the event at that position.
 */
package calendar.agenda;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.calendar.CalEvent;
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity;
import com.coloros.calendar.app.holiday.HolidayHelper;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.CommonUtils;
import com.oplus.calendar.R;

import java.util.List;
import java.util.TimeZone;

import app.system.TypefaceUtils;

import log.Logger2;

import barcelona.BarcelonaSupport;

public class EventListAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports no rows, so the list asks getView for nothing.
     */
    public List<CalEvent> events;
    public Context context;

    /**
     * Called before the detail screen opens; while unset, a click only navigates.
     */
    public OnClickListener itemClickListener;

    public EventListAdapter(List<CalEvent> events, Context context) {
        this.events = events;
        this.context = context;
    }


    @Override
    public int getCount() {
        // Null and empty lists both yield 0.
        if (events != null && events.size() > 0) {
            return events.size();
        } else {
            return 0;
        }
    }


    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked: a position at or past the end gives null, while a
        // negative one throws.
        if (events != null && events.size() > position) {
            return events.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View rowView;
        ViewHolder holder;

        // A new row is inflated and its holder stored in the tag; a recycled row hands back the
        // holder it already carries.
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.popupwindow_event_list_item,parent,false);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        CalEvent mEvent = events.get(position);
        String formatTimeStart;
        String formatTimeEnd;
        // Timed events are formatted in the zone id returned by CalendarUtils2.getLocalTimeZoneId.
        String tz = CalendarUtils2.getLocalTimeZoneId(context, null);
        TimeZone timeZone = TimeZone.getTimeZone(tz);
        // All-day events switch to UTC. On that path the zone only feeds the log line, because the
        // row shows the all-day label instead of times.
        if(mEvent.allDay){
            timeZone = TimeZone.getTimeZone("UTC");
        }
        Logger2.log("start time = " + CalendarUtils2.formatTime24Or12(context, events.get(position).getStartMillis(), timeZone));
        // Visibility is set on both branches because a recycled row may still carry the state of
        // the event it showed before.
        if (!mEvent.allDay) {
            formatTimeStart = CalendarUtils2.formatTime24Or12(context, events.get(position).getStartMillis(), timeZone);
            formatTimeEnd = CalendarUtils2.formatTime24Or12(context, events.get(position).getEndMillis(), timeZone);

            holder.startTimeView.setText(formatTimeStart);
            holder.endTimeView.setVisibility(View.VISIBLE);
            holder.endTimeView.setText(formatTimeEnd);
        } else {
            holder.endTimeView.setVisibility(View.GONE);
            holder.startTimeView.setText(context.getString(R.string.edit_event_all_day_label));
        }
        holder.titleView.setText(events.get(position).getTitleWithLocation());
        // Strike-through is recomputed on every bind from the user's attendee status together with
        // the event status.
        CommonUtils.setStrikeThrough(holder.titleView.getPaint(), CalendarUtils.ColorChooser.shouldStrikeThrough(events.get(position).selfEventAttendeeStatus,events.get(position).eventStatus));
        CalEvent event = events.get(position);
        // This must run after the visibility set above, since it hides an end time already shown
        // for events whose extended-properties check passes; the next timed bind of the row makes
        // it visible again.
        if(event != null && BarcelonaSupport.isBarcelonaEvent(event.hasExtendedProperties)){
            holder.endTimeView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures position, so the event is read from
        // the list at click time, not bind time.
        rowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external listener runs first, for example to dismiss a dialog, and
                // navigation follows.
                if(getItemClickListener() != null){
                    getItemClickListener().onClick(rowView);
                }
                CalEvent event = events.get(position);
                if(event != null){
                    // Events with specialFlag go to the holiday detail; all others go to the event
                    // detail screen.
                    if(event.specialFlag){
                        HolidayHelper.openHolidayDetail(getContext(), event);
                    } else {
                        openEventDetail(getContext(), event);
                    }
                }
            }
        });
        return rowView;
    }


    public static class ViewHolder {
        public TextView startTimeView;
        public TextView endTimeView;
        public TextView titleView;

        /**
         * Views are looked up once per inflated row, and the title typeface is set once, because
         * the holder lives as long as the row.
         */
        public ViewHolder(View rowView) {
            if(rowView != null){
                startTimeView = (TextView) rowView.findViewById(R.id.tv_event_start_time);
                endTimeView = (TextView) rowView.findViewById(R.id.tv_event_end_time);
                titleView = (TextView) rowView.findViewById(R.id.tv_event_title);
                Typeface typeface = TypefaceUtils.getSansSerifMedium();
                titleView.setTypeface(typeface);
            }
        }
    }

    public void openEventDetail(Context context, CalEvent event) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The data URI is event.uri with eventId appended as the last path segment, so a base
        // ending in /events with id 42 gives .../events/42.
        Uri eventUri = ContentUris.withAppendedId(event.uri,event.eventId);
        intent.setData(eventUri);
        // An explicit class makes this view intent open EventInfoActivity directly rather than any
        // matching app.
        intent.setClass(context, EventInfoActivity.class);
        // The begin and end millis select the event instance to show.
        intent.putExtra("beginTime", event.startMillis);
        intent.putExtra("endTime", event.endMillis);
        intent.putExtra("isPersonalProfileData", event.isPersonalProfileData());
        intent.putExtra("enterAgendaDetailFromSourceType", 1);

        context.startActivity(intent);
    }

    public OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Context getContext() {
        return context;
    }

    public List<CalEvent> getEvents() {
        return events;
    }
}
