/*
 * Reads calendar event instances from the calendar content provider and turns each result row into
 * an InstanceEntity through MicroOrm. There are four kinds of lookup: a day range that merges
 * local and non-local account instances and sorts them, a Julian-day range for one account kind, a
 * single instance of an event nearest a given time, and every instance of an event between two
 * times. Each lookup takes a flag that swaps in the cross-profile resolver from CrossProfileUtils,
 * which is only tried on Android R and later. The flag is copied onto every returned entity and
 * onto its nested event, event entity and calendar entity. One shared instance holds the resolver
 * and the ORM, and every cursor is closed in a finally block.
 */
package com.coloros.calendar.foundation.databasedaolib.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.calendar.util.CalendarTime2;
import app.util.CrossProfileUtils;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.helper.InstanceDaoHelper;
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import log.Logger2;

public class InstanceDao {

    private static final String SORT_EVENTS_BY = "begin ASC, end DESC, title ASC";
    private static final String SORT_ALLDAY_BY = "startDay ASC, endDay DESC, title ASC";
    private static final String EVENTS_WHERE = "dispAllday=0";
    private static final String ALLDAY_WHERE = "dispAllday=1";
    private static final String DISPLAY_AS_ALLDAY = "dispAllday";
    public static final String TAG = "InstanceDao";
    /**
     * 双重检查锁单例
     */
    private static volatile InstanceDao sInstance;
    /**
     * Kept for building the cross-profile resolver and for DataReport; only the context from the
     * first getInstance call is ever stored.
     */
    private Context mContext;
    /**
     * Taken from the application context, so it serves queries for the current profile whatever
     * kind of context was passed in.
     */
    private ContentResolver mContentResolver;
    private MicroOrm orm;

    /**
     * Private so that getInstance is the only way in; it runs once per process under the class
     * lock.
     */
    private InstanceDao(Context context) {
        mContext = context;
        mContentResolver = mContext.getApplicationContext().getContentResolver();
        orm = new MicroOrm();
    }

    /**
     * The unlocked null check avoids locking after creation, and the volatile field makes the
     * finished object visible to other threads; later calls ignore their context argument.
     */
    public static InstanceDao getInstance(Context context) {
        if (null == sInstance) {
            synchronized (InstanceDao.class) {
                if (null == sInstance) {
                    sInstance = new InstanceDao(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据Julian Day 查询。
     *
     * @param startDay Julian Day(Start)
     * @param endDay   Julian Day(End)
     */
    private static Cursor instancesQuery(ContentResolver cr, Uri uri, int startDay, int endDay) {
        Logger2.logDebug("query_event_", "InstanceDao instancesQuery ", 10);
        String WHERE = "visible=?";
        String[] selectionArgs = new String[]{"1"};
        String orderBy = "begin ASC";

        // The start and end Julian days are appended as two path segments in that order, and only
        // rows with visible=1 are returned, sorted by begin time.
        Uri.Builder builder = uri.buildUpon();
        ContentUris.appendId(builder, startDay);
        ContentUris.appendId(builder, endDay);
        return cr.query(builder.build(), null, WHERE, selectionArgs, orderBy);
    }

    public List<InstanceEntity> queryInstanceByDay(int milliStart, int milliEnd, String timezone, String selection, String[] selectionArgs) {
        return queryInstanceByDay(milliStart, milliEnd, timezone, selection, selectionArgs, false);
    }

    /**
     * 按天查询本地与非本地账户的日程实例。
     */
    public List<InstanceEntity> queryInstanceByDay(int milliStart, int milliEnd, String timezone, String selection,
                                                   String[] selectionArgs, boolean queryPersonalProData) {

        // Accumulates local results first and non-local results second; the final sort decides the
        // order that callers see.
        List<InstanceEntity> instances = Lists.newArrayList();

        Logger2.logDebug("query_event_", "InstanceDao queryInstanceByDay ", 10);

        Cursor cursor = null;
        // 查询本地账户的日历事件
        try {
            // The true flag asks InstanceDaoHelper for the local-account URI; the later query
            // passes false for the non-local one.
            Uri uri = InstanceDaoHelper.buildInstanceByDayQueryUri(true, milliStart, milliEnd, timezone);
            if (queryPersonalProData) {
                // On versions below R, or when no cross-profile resolver is returned, no cursor is
                // opened and the local half adds nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver cr = CrossProfileUtils.getCrossProfileResolver(mContext);
                    cursor = cr != null ? cr.query(uri, null, selection, selectionArgs, null) : null;
                }
            } else {
                cursor = mContentResolver.query(uri, null, selection, selectionArgs, null);
            }
            if (null != cursor) {
                List<InstanceEntity> localInstances = null;
                // A mapping failure is only logged, so a bad local result leaves the list without
                // local instances but still lets the non-local query run; exceptions from the
                // query call itself are not caught and reach the caller after the finally block.
                try {
                    localInstances = orm.listFromCursor(cursor, InstanceEntity.class);
                } catch (Exception e) {
                    Logger2.logWarning(TAG, "queryInstanceByDay local e:" + e.getMessage());
                }
                if (localInstances != null) {
                    for (InstanceEntity entity : localInstances) {
                        // Each entity records the URI it came from, which tells local rows apart
                        // from non-local rows after the two lists are merged.
                        entity.mUri = uri;
                        entity.setPersonalProfileData(queryPersonalProData);
                        if (entity.getEvent() != null) {
                            entity.getEvent().setPersonalProfileData(queryPersonalProData);
                        }
                        if (entity.getEventEntity() != null) {
                            entity.getEventEntity().setPersonalProfileData(queryPersonalProData);
                        }
                        if (entity.getCalendarEntity() != null) {
                            entity.getCalendarEntity().setPersonalProfileData(queryPersonalProData);
                        }
                    }
                    instances.addAll(localInstances);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // 查询非本地账户的日历事件
        try {
            // Same selection and arguments as the local query, so both halves are filtered the
            // same way before merging.
            Uri notlocalUri = InstanceDaoHelper.buildInstanceByDayQueryUri(false, milliStart, milliEnd, timezone);
            if (queryPersonalProData) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver cr = CrossProfileUtils.getCrossProfileResolver(mContext);
                    if (cr != null) {
                        cursor = cr.query(notlocalUri, null, selection, selectionArgs, null);
                    }
                }
            } else {
                cursor = mContentResolver.query(notlocalUri, null, selection, selectionArgs, null);
            }
            if (null != cursor) {
                List<InstanceEntity> notlocalInstances = null;
                try {
                    // As in the local half, an ORM exception is logged and this half then
                    // contributes no instances.
                    notlocalInstances = orm.listFromCursor(cursor, InstanceEntity.class);
                } catch (Exception e) {
                    Logger2.logWarning(TAG, "queryInstanceByDay notLocal e:" + e.getMessage());
                }
                if (notlocalInstances != null) {
                    for (InstanceEntity entity : notlocalInstances) {
                        entity.mUri = notlocalUri;
                        entity.setPersonalProfileData(queryPersonalProData);
                        if (entity.getEvent() != null) {
                            entity.getEvent().setPersonalProfileData(queryPersonalProData);
                        }
                        if (entity.getEventEntity() != null) {
                            entity.getEventEntity().setPersonalProfileData(queryPersonalProData);
                        }
                        if (entity.getCalendarEntity() != null) {
                            entity.getCalendarEntity().setPersonalProfileData(queryPersonalProData);
                        }
                    }
                    instances.addAll(notlocalInstances);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // 进行排序处理（全天的事件排在上面）
        sortOverlapEvents(instances);
        return instances;
    }

    /**
     * 排序处理（全天的事件排在上面）
     */
    public void sortOverlapEvents(List<InstanceEntity> instances) {
        // Sorts in place, keying first on start day and then putting all-day instances ahead of
        // timed ones within that day. Remaining ties are broken by begin, end, title and calendar
        // id in that order, so an instance that appears in both merged lists keeps a fixed
        // position.
        Collections.sort(instances, new InstanceDaoHelper.StartDayAscSorter()
                        .thenComparing(new InstanceDaoHelper.AllDayDescSorter())
                        .thenComparing(new InstanceDaoHelper.BeginAscSorter())
                        .thenComparing(new InstanceDaoHelper.EndAscSorter())
                        .thenComparing(new InstanceDaoHelper.TitleAscSorter())
                        .thenComparing(new InstanceDaoHelper.CalendarIdAscSorter())
        );
    }

    public List<InstanceEntity> queryInstancesByDays(int startDay, int numDays, boolean localAccount) {
        return queryInstancesByDays(startDay, numDays, localAccount, false);
    }

    public List<InstanceEntity> queryInstancesByDays(int startDay, int numDays, final boolean localAccount,
                                                     final boolean queryPersonalProData) {
        // The range is inclusive: startDay 2460000 with numDays 7 gives endDay 2460006, and
        // numDays 1 makes both ends the same day.
        int endDay = numDays + startDay - 1;
        List<InstanceEntity> instanceEntities = null;
        Cursor cursor = null;
        try {
            // If the cross-profile path is asked for but not available, the cursor stays null and
            // the method returns null rather than an empty list.
            if (queryPersonalProData) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver cr = CrossProfileUtils.getCrossProfileResolver(mContext);
                    if (cr != null) {
                        cursor = instancesQuery(cr, CalendarContractOPlus.Instances.getContentByDayUri(localAccount), startDay, endDay);
                    }
                }
            } else {
                cursor = instancesQuery(mContentResolver, CalendarContractOPlus.Instances.getContentByDayUri(localAccount), startDay, endDay);
            }
            if (null != cursor) {
                // Unlike queryInstanceByDay, a mapping failure here is caught by the outer
                // handler, and these entities get no mUri.
                instanceEntities = orm.listFromCursor(cursor, InstanceEntity.class);
                instanceEntities.forEach(new Consumer<InstanceEntity>() {
                    @Override
                    public void accept(InstanceEntity instanceEntity) {
                        instanceEntity.setPersonalProfileData(queryPersonalProData);

                        if (instanceEntity.getCalendarEntity() != null) {
                            instanceEntity.getCalendarEntity().setPersonalProfileData(queryPersonalProData);
                        }
                        if (instanceEntity.getEventEntity() != null) {
                            instanceEntity.getEventEntity().setPersonalProfileData(queryPersonalProData);
                        }
                        if (instanceEntity.getEvent() != null) {
                            instanceEntity.getEvent().setPersonalProfileData(queryPersonalProData);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure during the query or mapping gives null, is logged, and is reported with
            // the exception text appended to the event name.
            instanceEntities = null;
            Logger2.logException(TAG, e);
            DataReport.reportPushSourceOnly(mContext, "getEventAndInstanceBySql_query_db_error_" + e.getLocalizedMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // Null means no cursor or an error; an empty list means the query ran and matched nothing.
        return instanceEntities;
    }

    /**
     * 查询指定eventId的event.
     *
     * @param eventId 事件id.
     * @param milli   如果Calendar list 只有一条记录，则直接返回；否则，则与该时间比较然后选择。
     */
    public InstanceEntity queryByEventId(boolean local, long eventId, long milli, String timezone) {
        return queryByEventId(local, eventId, milli, timezone, false);
    }

    public InstanceEntity queryByEventId(boolean local, long eventId, long milli, String timezone, boolean
            queryPersonalProData) {
        Cursor cursor = null;
        List<InstanceEntity> instances = null;
        try {
            Logger2.logDebug("query_event_", "InstanceDao queryByEventId ", 10);

            // The timezone is set before setMillis, and gmtoff is read only afterwards, so the day
            // number uses the offset for that instant in that zone.
            CalendarTime2 calendarTime = new CalendarTime2();
            calendarTime.timezone = timezone;
            calendarTime.setMillis(milli);
            int julianDay = CalendarTime2.toJulianDay(milli, calendarTime.gmtoff);

            String where = "event_id=?";

            // The begin and end day are the same, so only instances on the Julian day containing
            // milli are searched; the timezone argument to the helper is null here.
            Uri uri = InstanceDaoHelper.buildInstanceByDayQueryUri(local, julianDay, julianDay, null);

            if (queryPersonalProData) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver cr = CrossProfileUtils.getCrossProfileResolver(mContext);
                    if (cr != null) {
                        cursor = cr.query(
                                uri,
                                null,
                                where,
                                new String[]{String.valueOf(eventId)},
                                null);
                    }
                }
            } else {
                cursor = mContentResolver.query(
                        uri,
                        null,
                        where,
                        new String[]{String.valueOf(eventId)},
                        null);
            }

            if (null != cursor) {
                instances = orm.listFromCursor(cursor, InstanceEntity.class);
            }

        } catch (Exception ex) {
            // Errors are only printed, and the method goes on with a null list and returns null.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InstanceEntity ret = null;
        if (instances != null && instances.size() > 0) {
            // Worked case: instances begin at 9:00, 11:00 and 14:00 with milli at 10:00. The 9:00
            // one is taken first, 11:00 replaces it because the kept value is before milli, and
            // 14:00 does not replace 11:00, so 11:00 is returned. With only 8:00 and 9:00, 9:00 is
            // returned.
            if (instances.size() > 1) {
                for (InstanceEntity instance : instances) {
                    // With several instances, the earliest one beginning at or after milli is
                    // picked. If none begins at or after milli, the latest one before it is used.
                    if (instance.getBegin() >= milli) {
                        if (ret == null || ret.getBegin() < milli || instance.getBegin() < ret.getBegin()) {
                            ret = instance;
                        }
                    } else if (ret == null || (ret.getBegin() < milli && instance.getBegin() > ret.getBegin())) {
                        ret = instance;
                    }
                }
            } else {
                // With exactly one match it is returned whatever its begin time.
                ret = instances.get(0);
            }

            // Only the chosen instance gets the profile flag; this overload also leaves mUri
            // unset.
            if (ret != null) {
                ret.setPersonalProfileData(queryPersonalProData);
                if (ret.getEvent() != null) {
                    ret.getEvent().setPersonalProfileData(queryPersonalProData);
                }
                if (ret.getEventEntity() != null) {
                    ret.getEventEntity().setPersonalProfileData(queryPersonalProData);
                }
                if (ret.getCalendarEntity() != null) {
                    ret.getCalendarEntity().setPersonalProfileData(queryPersonalProData);
                }
            }
        }
        return ret;
    }

    /**
     * 根据Event_id查找 Instance
     */
    public List<InstanceEntity> queryByEventId(boolean take_withEx, long eventId, long
            beginMilli, long endMilli, String timezon) {
        return queryByEventId(take_withEx, eventId, beginMilli, endMilli, timezon, false);
    }


    public List<InstanceEntity> queryByEventId(boolean take_withEx,
                                               long eventId,
                                               long beginMilli,
                                               long endMilli,
                                               String timezon,
                                               boolean queryPersonalProData) {
        Cursor cursor = null;
        List<InstanceEntity> instances = null;
        try {
            Logger2.logDebug("query_event_", "InstanceDao queryByEventId ", 10);

            CalendarTime2 calendarTime = new CalendarTime2();
            calendarTime.timezone = timezon;
            calendarTime.setMillis(beginMilli);
            // Both ends are converted with the offset for their own instant, so a range that
            // crosses a daylight-saving change still maps each end to its local day.
            int beginTime = CalendarTime2.toJulianDay(beginMilli, calendarTime.gmtoff);
            calendarTime.setMillis(endMilli);
            int endTime = CalendarTime2.toJulianDay(endMilli, calendarTime.gmtoff);

            String where = "event_id=?";

            // take_withEx is passed where the other lookups pass the local-account flag, so it
            // picks which instance URI is queried.
            Uri uri = InstanceDaoHelper.buildInstanceByDayQueryUri(take_withEx, beginTime, endTime, null);

            if (queryPersonalProData) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver cr = CrossProfileUtils.getCrossProfileResolver(mContext);
                    if (cr != null) {
                        cursor = cr.query(
                                uri,
                                null,
                                where,
                                new String[]{String.valueOf(eventId)},
                                null);
                    }
                }
            } else {
                cursor = mContentResolver.query(
                        uri,
                        null,
                        where,
                        new String[]{String.valueOf(eventId)},
                        null);
            }


            // Returning here still runs the finally block, which has no cursor to close.
            if (null == cursor) {
                return null;
            }
            instances = orm.listFromCursor(cursor, InstanceEntity.class);

            // Entities are tagged with the queried URI and the profile flag, like the merged day
            // query.
            for (InstanceEntity entity : instances) {
                entity.mUri = uri;
                entity.setPersonalProfileData(queryPersonalProData);
                if (entity.getEvent() != null) {
                    entity.getEvent().setPersonalProfileData(queryPersonalProData);
                }
                if (entity.getEventEntity() != null) {
                    entity.getEventEntity().setPersonalProfileData(queryPersonalProData);
                }
                if (entity.getCalendarEntity() != null) {
                    entity.getCalendarEntity().setPersonalProfileData(queryPersonalProData);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Callers get null rather than an empty list for no cursor, an error, or no matching
        // instances.
        if (instances == null || instances.size() <= 0) {
            return null;
        }
        return instances;
    }


}
