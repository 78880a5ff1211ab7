package com.coloros.calendar.foundation.databasedaolib.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

/**
 * Reads and writes events of the local (isLocal true) or system provider.
 */
public class EventDao {

    public static final String TAG = "EventDao";
    private static volatile EventDao sInstance;
    private final ContentResolver mContentResolver;
    private final MicroOrm orm = new MicroOrm();

    private EventDao(Context context) {
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Double-checked locking: the context of the first call is kept, later ones are ignored.
     */
    public static EventDao getInstance(Context context) {
        if (null == sInstance) {
            synchronized (EventDao.class) {
                if (null == sInstance) {
                    sInstance = new EventDao(context);
                }
            }
        }
        return sInstance;
    }

    private List<EventEntity> query(boolean isLocal, String selection, String[] selectionArgs) {
        try (Cursor cursor = mContentResolver.query(CalendarContractOPlus.Events.getContentUri(isLocal),
                null, selection, selectionArgs, "_id ASC")) {
            return orm.listFromCursor(cursor, EventEntity.class);
        } catch (Exception e) {
            Logger2.error(TAG, "query events failed", e);
            return new ArrayList<>();
        }
    }

    public List<EventEntity> queryEventsByCalendarId(long calendarId, boolean isLocal) {
        return query(isLocal, "calendar_id=?", new String[]{String.valueOf(calendarId)});
    }

    /**
     * Events of the system provider that match the selection.
     */
    public List<EventEntity> queryColorOsBySelection(String selection, String[] selectionArgs) {
        return query(false, selection, selectionArgs);
    }

    /**
     * Writes the event's columns over its row, as the sync adapter of its account when that is
     * known, so the provider keeps the row's dirty flag as it is. Returns the rows changed.
     */
    public int update(EventEntity event, boolean isLocal) {
        if (event == null || event.getId() == null) {
            return 0;
        }
        ContentValues values = orm.toContentValues(event, false);
        Uri uri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), event.getId());
        if (event.getAccountName() != null && event.getAccountType() != null) {
            uri = CalendarContractOPlus.Events.asSyncAdapter(uri, event.getAccountName(), event.getAccountType());
        }
        return mContentResolver.update(uri, values, null, null);
    }
}
