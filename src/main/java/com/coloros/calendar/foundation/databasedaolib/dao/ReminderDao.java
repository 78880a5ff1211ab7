package com.coloros.calendar.foundation.databasedaolib.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.util.CrossProfileUtils;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

/**
 * Reads and writes the reminders of events, in the local (isLocal true) or system provider, or
 * in the personal profile's provider.
 */
public class ReminderDao {

    public static final String TAG = "ReminderDao";
    private static volatile ReminderDao sInstance;
    private final Context mContext;
    private final MicroOrm orm = new MicroOrm();

    private ReminderDao(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ReminderDao getInstance(Context context) {
        if (null == sInstance) {
            synchronized (ReminderDao.class) {
                if (null == sInstance) {
                    sInstance = new ReminderDao(context);
                }
            }
        }
        return sInstance;
    }

    private ContentResolver resolver(boolean queryPersonalData) {
        if (queryPersonalData && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return CrossProfileUtils.getCrossProfileResolver(mContext);
        }
        return queryPersonalData ? null : mContext.getContentResolver();
    }

    public List<ReminderEntity> query(boolean isLocal, long eventId) {
        return query(isLocal, eventId, false);
    }

    /**
     * The event's reminders; an empty list when there are none or they can't be read.
     */
    public List<ReminderEntity> query(boolean isLocal, long eventId, boolean queryPersonalData) {
        ContentResolver resolver = resolver(queryPersonalData);
        if (resolver == null) {
            return new ArrayList<>();
        }
        try (Cursor cursor = resolver.query(CalendarContractOPlus.Reminders.getContentUri(isLocal), null,
                "event_id=?", new String[]{String.valueOf(eventId)}, "minutes ASC")) {
            return orm.listFromCursor(cursor, ReminderEntity.class);
        } catch (Exception e) {
            Logger2.error(TAG, "query reminders failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * Replaces the event's reminders with those it holds and sets its hasAlarm. The reminders of
     * an event shared with the user are the user's own: they are written as the sync adapter of
     * the event's account, so the event is not marked as changed. Returns the reminders written.
     */
    public int updateReminders(EventEntity event, boolean isLocal, boolean isShareEvent) {
        if (event == null || event.getId() == null) {
            return 0;
        }
        ContentResolver resolver = mContext.getContentResolver();
        Uri reminders = CalendarContractOPlus.Reminders.getContentUri(isLocal);
        Uri events = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), event.getId());
        if (isShareEvent && event.getCalendarAccountName() != null && event.getCalendarAccountType() != null) {
            reminders = CalendarContractOPlus.Events.asSyncAdapter(reminders, event.getCalendarAccountName(),
                    event.getCalendarAccountType());
            events = CalendarContractOPlus.Events.asSyncAdapter(events, event.getCalendarAccountName(),
                    event.getCalendarAccountType());
        }
        resolver.delete(reminders, "event_id=?", new String[]{String.valueOf(event.getId())});
        int count = 0;
        List<ReminderEntity> list = event.getReminders() == null ? new ArrayList<>() : event.getReminders();
        for (ReminderEntity reminder : list) {
            ContentValues values = new ContentValues();
            values.put("event_id", event.getId());
            values.put("minutes", reminder.getMinutes());
            values.put("method", reminder.getMethod() == null ? 1 : reminder.getMethod());
            if (resolver.insert(reminders, values) != null) {
                count++;
            }
        }
        ContentValues values = new ContentValues();
        values.put("hasAlarm", list.isEmpty() ? 0 : 1);
        resolver.update(events, values, null, null);
        return count;
    }

    /**
     * True when any event of the system provider has a reminder.
     */
    public boolean hasReminder(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContractOPlus.Reminders.getContentUri(false),
                new String[]{"_id"}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "hasReminder failed", e);
            return false;
        }
    }
}
