package com.coloros.calendar.foundation.databasedaolib.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

/**
 * Writes and deletes one calendar row, for the calendar type of the instance (calendar_type: 0 local,
 * 1 shared, 2 cloud, 3 subscription, 4 shared with the user). Local and subscription calendars are
 * not synced, so they are always written as the sync adapter of their account; the others only when
 * the sync is to be ignored, otherwise the provider marks the row dirty and the cloud sync takes it.
 */
public class CalendarDetailDao {

    public static final String TAG = "CalendarDetailDao";
    private static final Map<Integer, CalendarDetailDao> INSTANCES = new HashMap<>();
    private final Context mContext;
    private final ContentResolver mContentResolver;
    private final int mType;
    private final MicroOrm orm = new MicroOrm();

    private CalendarDetailDao(Context context, int type) {
        mContext = context.getApplicationContext();
        mContentResolver = mContext.getContentResolver();
        mType = type;
    }

    public static CalendarDetailDao getInstance(Context context, Integer calendarType) {
        // calendar_type is null for a calendar made in the app, which the detail and edit screens take as type 1.
        int type = calendarType == null ? 1 : calendarType;
        synchronized (INSTANCES) {
            CalendarDetailDao dao = INSTANCES.get(type);
            if (dao == null) {
                dao = new CalendarDetailDao(context, type);
                INSTANCES.put(type, dao);
            }
            return dao;
        }
    }

    private Uri calendarUri(boolean isLocal, long calendarId, CalendarEntity calendar, boolean ignoreSync) {
        Uri uri = ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(isLocal), calendarId);
        boolean asSyncAdapter = ignoreSync || mType == 0 || mType == 3;
        if (asSyncAdapter && calendar != null && calendar.getAccountName() != null && calendar.getAccountType() != null) {
            uri = CalendarContractOPlus.Events.asSyncAdapter(uri, calendar.getAccountName(), calendar.getAccountType());
        }
        return uri;
    }

    /**
     * Writes the calendar's columns over its row. Returns the rows changed, or -1 when it has no id.
     */
    public int update(CalendarEntity calendar, boolean isLocal, boolean ignoreSync) {
        if (calendar == null || calendar.getId() == null) {
            return -1;
        }
        ContentValues values = orm.toContentValues(calendar, false);
        return mContentResolver.update(calendarUri(isLocal, calendar.getId(), calendar, ignoreSync), values, null, null);
    }

    /**
     * The calendar of the system provider, as the user changed it.
     */
    public int updateExp(CalendarEntity calendar) {
        return update(calendar, false, false);
    }

    public int updateIgnoreSync(CalendarEntity calendar, boolean isLocal) {
        return update(calendar, isLocal, true);
    }

    /**
     * Deletes the calendar of the id; the provider deletes its events with it. Returns the rows deleted.
     */
    public int deleteByCalendarId(long calendarId, boolean isLocal) {
        CalendarEntity calendar = CalendarDao.getInstance(mContext).queryCalendarById(calendarId, isLocal);
        int deleted = mContentResolver.delete(calendarUri(isLocal, calendarId, calendar, false), null, null);
        Logger2.info(TAG, "deleteByCalendarId " + calendarId + " type: " + mType + " deleted: " + deleted);
        return deleted;
    }

    public int deleteIgnoreSync(CalendarEntity calendar, boolean isLocal) {
        if (calendar == null || calendar.getId() == null) {
            return 0;
        }
        return mContentResolver.delete(calendarUri(isLocal, calendar.getId(), calendar, true), null, null);
    }

    /**
     * Deletes the calendar that has the local global id, as the sync adapter of its account.
     */
    public int deleteIgnoreSync(String localGlobalId, boolean isLocal) {
        return deleteIgnoreSync(CalendarDao.getInstance(mContext).queryCalendarByLocalGlobalId(localGlobalId, isLocal), isLocal);
    }
}
