/*
 * Handles a picked search suggestion. On ACTION_SEARCH it reads the event id from the intent's
 * data URI and looks up that event's instances through GlobalSearchProvider.buildQueryUri. If a
 * row exists, it opens the event view with that row's begin and end times; otherwise it shows the
 * deleted-event toast. onCreate always ends with finish, so the activity shows no screen of its
 * own. Both queryEventById and openEventById read getIntent().getData(), so they depend on the
 * intent that started the activity.
 */
package com.android.calendar.oppo.search.global;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.android.calendar.CalendarController;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.utils.JulianDayRange;
import com.coloros.support.BaseActivity;
import com.oplus.calendar.R;

import log.Logger2;

public class GlobalSearchSupport extends BaseActivity {
    /**
     * Reused so repeated calls update a single toast instead of creating a new one each time.
     */
    public Toast mDeletedToast;

    /**
     * openEventById reads these columns by name, so the numbered comments give positions only.
     */
    public static final String[] instanceProjection = new String[]{
            "_id", //0
            "event_id", //1
            "begin", //2
            "end", //3
            "ownerAccount", //4
            "account_name", //5
            "account_type", //6
            "calendar_displayName" //7
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any other action goes straight to finish without a toast.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            boolean dismissed = false;
            Uri data = intent.getData();
            if (data != null) {
                long eventId = -1;
                try {
                    // parseId reads the last path segment, which is the id the system appended to
                    // the provider's suggest_intent_data. An opaque URI or a non-numeric segment
                    // throws, eventId stays -1, and the toast is shown.
                    eventId = ContentUris.parseId(data);
                } catch (UnsupportedOperationException e) {
                    if (Logger2.isDebuggable())
                        e.printStackTrace();
                } catch (NumberFormatException e) {
                    if (Logger2.isDebuggable())
                        e.printStackTrace();
                }
                if (eventId != -1) {
                    dismissed = openEventById(eventId);
                }

                // dismissed stays false when the lookup found no instance row, such as after the
                // event was removed.
                if (!dismissed) {
                    showDeletedToast();
                }
            } else {
                showDeletedToast();
            }
        }
        // The activity finishes in every case.
        finish();
    }

    /**
     * Returns true only when at least one instance row exists; the first row supplies the begin
     * and end times passed to the event view. The cursor is closed whether or not a row was found.
     */
    public final boolean openEventById(long eventId) {
        boolean success = false;
        Cursor cursor = queryEventById(eventId);
        if (cursor != null) {
            if (cursor.getCount() >= 1) {
                success = true;
                cursor.moveToFirst();
                long startTime = cursor.getLong(cursor.getColumnIndex("begin"));
                long endTime = cursor.getLong(cursor.getColumnIndex("end"));
                CalendarController helper = CalendarController.getInstance(this);
                // The account name and type of the instance decide whether the viewer treats it as
                // a local birthday event.
                boolean isLocalBirthdayCalendar = OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(
                        cursor.getString(cursor.getColumnIndex("account_name")),
                        cursor.getString(cursor.getColumnIndex("account_type")));
                helper.setBackTitle(getString(R.string.title_back_return));
                // The suggestion's uri names the store (the system's or the app's) that holds the event.
                helper.launchEventViewWithUri(this, getIntent().getData(), 2L, eventId, startTime, endTime,
                        0, 0, helper.getTime(), isLocalBirthdayCalendar, 5);
            }
        }
        if (cursor != null)
            cursor.close();
        return success;
    }

    /**
     * Looks up the instances of the store that the suggestion's uri names (the other store may hold
     * another event under the same id), with no sort order.
     */
    public final Cursor queryEventById(long eventId) {
        // The full day range is used because the event's date is not known here.
        int julianDayBegin = JulianDayRange.minJulianDay;
        int julianDayEnd = JulianDayRange.maxJulianDay;

        // The flag read from the suggestion's URI picks the same store that the provider queried
        // for that row.
        boolean isLocal = OPlusCalendarCustomization.isLocalCalendarUri(getIntent().getData(), true);
        Uri eventUri = GlobalSearchProvider.buildQueryUri(julianDayBegin, julianDayEnd, isLocal);
        // eventId is a long, so the clause always holds a plain number.
        String whereClause = "event_id=" + eventId;
        // managedQuery ties the cursor to this activity's lifecycle; the MergeCursor wraps that
        // single cursor.
        MergeCursor eventCursor = new MergeCursor(new Cursor[]{
                managedQuery(eventUri, instanceProjection, whereClause, null, null),
        });
        return eventCursor;
    }

    /**
     * Creates the toast on first use, and later calls reset its text and show it again.
     */
    public final void showDeletedToast() {
        if (mDeletedToast != null) {
            mDeletedToast.setText(R.string.event_deleted_toast);
            mDeletedToast.show();
        } else {
            mDeletedToast = Toast.makeText(this, R.string.event_deleted_toast,
                    Toast.LENGTH_SHORT);
            mDeletedToast.show();
        }
    }
}
