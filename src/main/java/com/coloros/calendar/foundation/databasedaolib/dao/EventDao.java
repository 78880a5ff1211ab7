package com.coloros.calendar.foundation.databasedaolib.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.util.CrossProfileUtils;

import com.coloros.calendar.common.EventRecurrence;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.DeduplicateEventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteInstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import log.Logger2;
import uuid.UuidGenerator;

/**
 * Reads and writes events of the local (isLocal true) or system provider.
 */
public class EventDao {

    public static final String TAG = "EventDao";
    private static volatile EventDao sInstance;
    private final Context mContext;
    private final ContentResolver mContentResolver;
    private final MicroOrm orm = new MicroOrm();
    /** Set while a long multi-delete is to stop: deleteSelectedList deletes no further event. */
    private volatile boolean mIsDeleteStop;

    private EventDao(Context context) {
        mContext = context.getApplicationContext();
        mContentResolver = mContext.getContentResolver();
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
        return query(isLocal, false, selection, selectionArgs);
    }

    /**
     * The events that match, read through the personal profile's provider when asked, each with its
     * store's events URI; an empty list when they can't be read.
     */
    private List<EventEntity> query(boolean isLocal, boolean queryPersonalData, String selection, String[] selectionArgs) {
        ContentResolver resolver = mContentResolver;
        if (queryPersonalData) {
            resolver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? CrossProfileUtils.getCrossProfileResolver(mContext) : null;
            if (resolver == null) {
                return new ArrayList<>();
            }
        }
        Uri eventsUri = CalendarContractOPlus.Events.getContentUri(isLocal);
        try (Cursor cursor = resolver.query(eventsUri, null, selection, selectionArgs, "_id ASC")) {
            List<EventEntity> events = orm.listFromCursor(cursor, EventEntity.class);
            // The store's events URI, as LocalDataSourceImpl.setEventUris sets it on the instances' events.
            for (EventEntity event : events) {
                event.setUri(eventsUri.toString());
            }
            return events;
        } catch (Exception e) {
            Logger2.error(TAG, "query events failed", e);
            return new ArrayList<>();
        }
    }

    public EventEntity queryEventById(boolean isLocal, long eventId) {
        List<EventEntity> list = query(isLocal, "_id=?", new String[]{String.valueOf(eventId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public EventEntity queryEventById(boolean isLocal, long eventId, boolean queryPersonalData) {
        List<EventEntity> list = query(isLocal, queryPersonalData, "_id=?", new String[]{String.valueOf(eventId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The events of the given ids that exist, in id order.
     */
    public List<EventEntity> queryEventById(boolean isLocal, List<String> eventIds) {
        return queryEventByIds(isLocal, eventIds, false);
    }

    public List<EventEntity> queryEventByIds(boolean isLocal, List<String> eventIds, boolean queryPersonalData) {
        if (eventIds == null || eventIds.isEmpty()) {
            return new ArrayList<>();
        }
        String marks = String.join(",", Collections.nCopies(eventIds.size(), "?"));
        return query(isLocal, queryPersonalData, "_id IN (" + marks + ")", eventIds.toArray(new String[0]));
    }

    /**
     * The events that are shared with others and not deleted.
     */
    public List<EventEntity> findAllSharedEvents(boolean isLocal) {
        return query(isLocal, "event_is_share=1 AND deleted=0", null);
    }

    /**
     * The events that start in [start, end) and match the selection.
     */
    public List<EventEntity> queryEventList(boolean isLocal, long start, long end, String selection) {
        String where = "dtstart>=? AND dtstart<?";
        if (selection != null && !selection.isEmpty()) {
            where = "(" + selection + ") AND " + where;
        }
        return query(isLocal, where, new String[]{String.valueOf(start), String.valueOf(end)});
    }

    /**
     * Every event of the system provider, with the given columns, for the deduplication.
     */
    public List<DeduplicateEventEntity> queryAndroidAllByDeduplicate(String[] projection) {
        return queryByDeduplicate(false, projection);
    }

    /**
     * Every event of the store that holds the app's own calendars (the system provider on a merged
     * provider), with the given columns, for the deduplication.
     */
    public List<DeduplicateEventEntity> queryLocalAllByDeduplicate(String[] projection, Context context) {
        return queryByDeduplicate(!DataBaseMergeUtil.isCalendarProviderMergeVerison(context), projection);
    }

    private List<DeduplicateEventEntity> queryByDeduplicate(boolean isLocal, String[] projection) {
        try (Cursor cursor = mContentResolver.query(CalendarContractOPlus.Events.getContentUri(isLocal),
                projection, null, null, "_id ASC")) {
            return orm.listFromCursor(cursor, DeduplicateEventEntity.class);
        } catch (Exception e) {
            Logger2.error(TAG, "query events for deduplication failed", e);
            return new ArrayList<>();
        }
    }

    public void setmIsDeleteStop(boolean isDeleteStop) {
        mIsDeleteStop = isDeleteStop;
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

    /**
     * The event of the local global id, looked up in the app's own store and then in the system's;
     * null when neither has it.
     */
    public EventEntity queryEventsByEventLocalGlobalId(String localGlobalId) {
        if (localGlobalId == null) {
            return null;
        }
        for (boolean isLocal : new boolean[]{true, false}) {
            List<EventEntity> list = query(isLocal, "event_local_global_id=?", new String[]{localGlobalId});
            if (!list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Writes the event's columns over its row as the sync adapter of the given account, so the row
     * is not marked for the next sync. Returns the rows changed.
     */
    public int updateEventNoSync(EventEntity event, boolean isLocal, String accountName, String accountType) {
        if (event == null || event.getId() == null) {
            return 0;
        }
        Uri uri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), event.getId());
        uri = CalendarContractOPlus.Events.asSyncAdapter(uri, accountName, accountType);
        return mContentResolver.update(uri, orm.toContentValues(event, false), null, null);
    }

    /**
     * Deletes the whole event of the instance. Returns the rows deleted.
     */
    public int deleteByEventId(InstanceEntity instance, boolean isLocal) {
        Long eventId = instance.getEvent() != null ? instance.getEvent().getId() : instance.getEventId();
        if (eventId == null) {
            return 0;
        }
        return deleteEvent(isLocal, eventId);
    }

    /**
     * Hides the instance's occurrence behind a cancelled exception. Returns the event.
     */
    public EventEntity deleteRecurrenceSelected(InstanceEntity instance, boolean isLocal) {
        EventEntity event = instance.getEvent();
        insertCancelledException(isLocal, event, instance.getBegin(), instance.getEnd());
        return event;
    }

    /**
     * Deletes the instance's occurrence: a repeating event keeps a cancelled exception of it, an
     * exception is cancelled, any other event goes. Returns the event.
     */
    public EventEntity deleteSelected(InstanceEntity instance, boolean isLocal) {
        EventEntity event = instance.getEvent();
        if (event == null || event.getId() == null) {
            return event;
        }
        if (event.getRrule() != null && !event.getRrule().isEmpty()) {
            insertCancelledException(isLocal, event, instance.getBegin(), instance.getEnd());
        } else if (event.getOriginalId() != null) {
            cancelException(isLocal, event.getId());
        } else {
            deleteEvent(isLocal, event.getId());
        }
        return event;
    }

    /**
     * Deletes the instance's occurrence and those after it. Returns the rows changed.
     */
    public int deleteRecurrenceAllFollowing(InstanceEntity instance, boolean isLocal) {
        return deleteFollowing(isLocal, instance.getEvent(), instance.getBegin());
    }

    /**
     * Deletes as each entity says. selected: 0 the chosen occurrences (a repeating event keeps a
     * cancelled exception for each), 1 the chosen occurrence and those after it (the repeat rule
     * ends before it); an event that does not repeat goes, an exception is cancelled. deleteRange: exceptions whose whole series goes. notDelete: events
     * that go whole.
     */
    public void deleteSelectedList(List<DeleteEventEntity> selected, List<DeleteEventEntity> deleteRange,
                                   List<DeleteEventEntity> notDelete) {
        for (DeleteEventEntity entity : selected) {
            if (mIsDeleteStop) {
                return;
            }
            EventEntity event = entity.getEventEntity();
            if (event == null || event.getId() == null) {
                continue;
            }
            boolean isLocal = entity.isLocalCalendar();
            if (event.getRrule() == null || event.getRrule().isEmpty()) {
                if (event.getOriginalId() != null) {
                    cancelException(isLocal, event.getId());
                } else {
                    deleteEvent(isLocal, event.getId());
                }
            } else if (entity.getDeleteType() == 0) {
                for (DeleteInstanceEntity instance : entity.getDeleteInstanceEntities()) {
                    insertCancelledException(isLocal, event, instance.getStartTime(), instance.getEndTime());
                }
            } else if (!entity.getDeleteInstanceEntities().isEmpty()) {
                deleteFollowing(isLocal, event, entity.getDeleteInstanceEntities().get(0).getStartTime());
            }
        }
        for (DeleteEventEntity entity : deleteRange) {
            EventEntity event = entity.getEventEntity();
            if (event != null && event.getOriginalId() != null) {
                deleteEvent(entity.isLocalCalendar(), event.getOriginalId());
            }
        }
        for (DeleteEventEntity entity : notDelete) {
            EventEntity event = entity.getEventEntity();
            if (event != null && event.getId() != null) {
                deleteEvent(entity.isLocalCalendar(), event.getId());
            }
        }
    }

    /**
     * Deletes the events of a calendar, named by its local global id (the merged provider's and
     * the app's own key). Returns the rows deleted.
     */
    public int deleteByCalendarId(String calendarId, boolean isLocal) {
        int deleted = mContentResolver.delete(CalendarContractOPlus.Events.getContentUri(isLocal),
                "calendar_local_global_id=?", new String[]{calendarId});
        Logger2.info(TAG, "deleteByCalendarId " + calendarId + " deleted: " + deleted);
        return deleted;
    }

    /**
     * Deletes the events that match the selection. Returns the rows deleted.
     */
    public int deleteEventBySelection(String selection, String[] selectionArgs, boolean isLocal) {
        return mContentResolver.delete(CalendarContractOPlus.Events.getContentUri(isLocal), selection, selectionArgs);
    }

    /**
     * Deletes the events of a calendar of the system provider, by the calendar's row id.
     */
    public int deleteByCalendarIdExp(Long calendarId) {
        return mContentResolver.delete(CalendarContractOPlus.Events.getContentUri(false),
                "calendar_id=?", new String[]{String.valueOf(calendarId)});
    }

    private int deleteEvent(boolean isLocal, long eventId) {
        int deleted = mContentResolver.delete(
                ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), eventId), null, null);
        Logger2.info(TAG, "deleteEvent " + eventId + " deleted: " + deleted);
        return deleted;
    }

    private void cancelException(boolean isLocal, long eventId) {
        ContentValues values = new ContentValues();
        values.put("eventStatus", 2);
        mContentResolver.update(
                ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), eventId), values, null, null);
    }

    /**
     * A cancelled exception of the occurrence, which hides it from the instances.
     */
    private void insertCancelledException(boolean isLocal, EventEntity event, Long begin, Long end) {
        ContentValues values = new ContentValues();
        values.put("title", event.getTitle());
        values.put("eventTimezone", event.getEventTimezone());
        values.put("allDay", event.getAllDay());
        values.put("originalAllDay", event.getAllDay());
        values.put("calendar_id", event.getCalendarId());
        values.put("dtstart", begin);
        values.put("dtend", end);
        values.put("original_sync_id", event.getSyncId());
        values.put("original_id", event.getId());
        values.put("originalInstanceTime", begin);
        values.put("eventStatus", 2);
        values.put("event_local_global_id", UuidGenerator.generate());
        mContentResolver.insert(CalendarContractOPlus.Events.getContentUri(isLocal), values);
    }

    /**
     * From the first occurrence the whole event goes; from a later one the repeat rule ends the
     * second before it.
     */
    private int deleteFollowing(boolean isLocal, EventEntity event, Long begin) {
        if (begin == null || event.getDtstart() == null || begin <= event.getDtstart()) {
            return deleteEvent(isLocal, event.getId());
        }
        EventRecurrence recurrence = new EventRecurrence();
        recurrence.parse(event.getRrule());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        recurrence.until = format.format(begin - 1000L);
        recurrence.count = 0;
        ContentValues values = new ContentValues();
        values.put("rrule", recurrence.toString());
        return mContentResolver.update(
                ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal), event.getId()), values, null, null);
    }
}
