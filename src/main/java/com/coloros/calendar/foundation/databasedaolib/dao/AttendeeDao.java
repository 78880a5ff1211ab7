/*
 * Reads and updates attendee rows of the calendar providers through one shared instance built on
 * the application context. Each query first picks a resolver. With queryPersonalData on Android R
 * or later it is the personal profile's cross-profile resolver; with queryPersonalData on older
 * releases there is none and the result is an empty list; otherwise it is the app's own resolver.
 * Rows are turned into AttendeeOrm objects by MicroOrm, and query failures are logged and give an
 * empty list. The update method writes through the app's own resolver.
 */
package com.coloros.calendar.foundation.databasedaolib.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import app.util.CrossProfileUtils;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.AttendeeOrm;
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import log.Logger2;

/**
 * Reads and writes the attendees of events, in the local (isLocal true) or system provider, or
 * in the personal profile's provider.
 */
public class AttendeeDao {

    public static final String TAG = "AttendeeDao";
    /**
     * volatile, so a thread that reads it outside the lock in getInstance sees a fully built
     * instance.
     */
    private static volatile AttendeeDao sInstance;
    private final Context mContext;
    private final MicroOrm orm = new MicroOrm();

    private AttendeeDao(Context context) {
        // Keeps the application context, so the long-lived instance does not hold on to a caller's
        // activity.
        mContext = context.getApplicationContext();
    }

    public static AttendeeDao getInstance(Context context) {
        if (null == sInstance) {
            synchronized (AttendeeDao.class) {
                // Checked again inside the lock so that two first callers don't build two
                // instances. The context passed on later calls is ignored.
                if (null == sInstance) {
                    sInstance = new AttendeeDao(context);
                }
            }
        }
        return sInstance;
    }

    private ContentResolver resolver(boolean queryPersonalData) {
        if (queryPersonalData && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return CrossProfileUtils.getCrossProfileResolver(mContext);
        }
        // Before R no cross-profile resolver is taken. The null tells each query to return an
        // empty list instead of reading this profile's data.
        return queryPersonalData ? null : mContext.getContentResolver();
    }

    public List<AttendeeOrm> queryByEventId(long eventId, boolean isLocal) {
        return queryByEventId(eventId, isLocal, false);
    }

    /**
     * The event's attendees; an empty list when there are none or they can't be read.
     */
    public List<AttendeeOrm> queryByEventId(long eventId, boolean isLocal, boolean queryPersonalData) {
        ContentResolver resolver = resolver(queryPersonalData);
        if (resolver == null) {
            return new ArrayList<>();
        }
        // A null projection reads every column of the matching rows.
        try (Cursor cursor = resolver.query(CalendarContractOPlus.Attendees.getContentUri(isLocal), null,
                "event_id=?", new String[]{String.valueOf(eventId)}, null)) {
            return orm.listFromCursor(cursor, AttendeeOrm.class);
        } catch (Exception e) {
            // Any exception, a SecurityException included, is logged here and gives an empty list
            // instead of reaching the caller.
            Logger2.error(TAG, "queryByEventId failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * The attendees of the events to delete, all in one query; an empty list when there are none.
     */
    public List<AttendeeOrm> queryAttendeeByEventIds(boolean isLocal, List<DeleteEventEntity> events, boolean queryPersonalData) {
        List<String> ids = new ArrayList<>();
        if (events != null) {
            for (DeleteEventEntity event : events) {
                // Entries without an event entity or an id are skipped. For example, three events
                // where one lacks an id give two ids.
                if (event.getEventEntity() != null && event.getEventEntity().getId() != null) {
                    ids.add(String.valueOf(event.getEventEntity().getId()));
                }
            }
        }
        ContentResolver resolver = resolver(queryPersonalData);
        // An empty id list would build "event_id IN ()", so the method returns before querying.
        if (ids.isEmpty() || resolver == null) {
            return new ArrayList<>();
        }
        // One placeholder per id, with the ids bound as arguments. For example, three ids give
        // "?,?,?".
        String marks = String.join(",", Collections.nCopies(ids.size(), "?"));
        try (Cursor cursor = resolver.query(CalendarContractOPlus.Attendees.getContentUri(isLocal), null,
                "event_id IN (" + marks + ")", ids.toArray(new String[0]), null)) {
            return orm.listFromCursor(cursor, AttendeeOrm.class);
        } catch (Exception e) {
            Logger2.error(TAG, "queryAttendeeByEventIds failed", e);
            return new ArrayList<>();
        }
    }

    public AttendeeOrm queryByEventId(long eventId, boolean isLocal, String accountName) {
        return queryByEventId(eventId, isLocal, accountName, false);
    }

    /**
     * The attendee of the event whose email is the account, or null.
     */
    public AttendeeOrm queryByEventId(long eventId, boolean isLocal, String accountName, boolean queryPersonalData) {
        for (AttendeeOrm attendee : queryByEventId(eventId, isLocal, queryPersonalData)) {
            // An empty account name matches no one. Otherwise the first attendee whose email
            // equals it, ignoring case, is returned.
            if (!TextUtils.isEmpty(accountName) && accountName.equalsIgnoreCase(attendee.getAttendeeEmail())) {
                return attendee;
            }
        }
        return null;
    }

    /**
     * Writes the attendee's columns over its row. Returns the rows changed.
     */
    public int update(AttendeeOrm attendee, boolean isLocal) {
        // Without an id there is no row to address, so nothing is written and 0 comes back.
        if (attendee == null || attendee.getId() == null) {
            return 0;
        }
        ContentValues values = orm.toContentValues(attendee, false);
        // The row is addressed by its id appended to the uri, with no selection, through the app's
        // own resolver.
        return mContext.getContentResolver().update(
                ContentUris.withAppendedId(CalendarContractOPlus.Attendees.getContentUri(isLocal), attendee.getId()),
                values, null, null);
    }
}
