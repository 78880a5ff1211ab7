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
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

/**
 * Reads and writes calendars of the local (isLocal true) or system provider.
 */
public class CalendarDao {

    public static final String TAG = "CalendarDao";
    /** The calendar the app creates for events kept on the phone. */
    public static final String LOCAL_ACCOUNT_NAME = "local account";
    public static final String LOCAL_ACCOUNT_TYPE = "LOCAL";
    private static final String LOCAL_SELECTION = "account_name=? AND account_type=? AND calendar_displayName=?";
    private static final int OWNER_ACCESS = 700;
    private static final int DEFAULT_LOCAL_COLOR = 0xFF2AA8E8;

    private static volatile CalendarDao sInstance;
    private final Context mContext;
    private final ContentResolver mContentResolver;
    private final MicroOrm orm = new MicroOrm();

    private CalendarDao(Context context) {
        mContext = context.getApplicationContext();
        mContentResolver = mContext.getContentResolver();
    }

    public static CalendarDao getInstance(Context context) {
        if (null == sInstance) {
            synchronized (CalendarDao.class) {
                if (null == sInstance) {
                    sInstance = new CalendarDao(context);
                }
            }
        }
        return sInstance;
    }

    private List<CalendarEntity> query(boolean isLocal, String selection, String[] selectionArgs) {
        return query(isLocal, false, selection, selectionArgs);
    }

    /**
     * The calendars that match, read through the personal profile's provider when asked; an empty
     * list when they can't be read.
     */
    private List<CalendarEntity> query(boolean isLocal, boolean queryPersonalData, String selection, String[] selectionArgs) {
        ContentResolver resolver = mContentResolver;
        if (queryPersonalData) {
            resolver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? CrossProfileUtils.getCrossProfileResolver(mContext) : null;
            if (resolver == null) {
                return new ArrayList<>();
            }
        }
        try (Cursor cursor = resolver.query(CalendarContractOPlus.Calendars.getContentUri(isLocal),
                null, selection, selectionArgs, "_id ASC")) {
            return orm.listFromCursor(cursor, CalendarEntity.class);
        } catch (Exception e) {
            Logger2.error(TAG, "query calendars failed", e);
            return new ArrayList<>();
        }
    }

    /**
     * Every calendar of the system provider, or null when it can't be read.
     */
    public List<CalendarEntity> queryCalendarForProvider() {
        try (Cursor cursor = mContentResolver.query(CalendarContractOPlus.Calendars.getContentUri(false),
                null, null, null, "_id ASC")) {
            return cursor == null ? null : orm.listFromCursor(cursor, CalendarEntity.class);
        }
    }

    public CalendarEntity queryCalendarById(long calendarId, boolean isLocal) {
        List<CalendarEntity> list = query(isLocal, "_id=?", new String[]{String.valueOf(calendarId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public CalendarEntity queryCalendarById(long calendarId, boolean isLocal, boolean queryPersonalData) {
        List<CalendarEntity> list = query(isLocal, queryPersonalData, "_id=?", new String[]{String.valueOf(calendarId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The phone's own calendar in the system store ("local account", of the LOCAL or HeyTap
     * type), or null.
     */
    public CalendarEntity queryColorOSLocalCalendar(boolean queryPersonalData) {
        List<CalendarEntity> list = query(false, queryPersonalData, "account_name=? AND account_type IN (?,?)",
                new String[]{LOCAL_ACCOUNT_NAME, LOCAL_ACCOUNT_TYPE, OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The calendar of the contacts' birthdays (birthday@localhost) in the system store, or null. */
    public CalendarEntity queryColorOsBirthdayCalendar() {
        for (CalendarEntity calendar : query(false, "account_name=?", new String[]{"birthday@localhost"})) {
            if (OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(calendar.getAccountName(), calendar.getAccountType())) {
                return calendar;
            }
        }
        return null;
    }

    public List<CalendarEntity> queryOplusDefaultCalendar() {
        return queryOplusDefaultCalendar(false);
    }

    /**
     * The app's built-in calendars in the system store: new birthdays, anniversaries and
     * countdowns, and the phone's own calendar (see queryColorOSLocalCalendar).
     */
    public List<CalendarEntity> queryOplusDefaultCalendar(boolean queryPersonalData) {
        return query(false, queryPersonalData,
                "(account_type=? AND account_name IN (?,?,?)) OR (account_name=? AND account_type IN (?,?))",
                new String[]{OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP, "oplus_new_birthday_default_calendar",
                        "oplus_anniversary_default_calendar", "oplus_countdown_default_calendar",
                        LOCAL_ACCOUNT_NAME, LOCAL_ACCOUNT_TYPE, OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP});
    }

    public CalendarEntity queryCalendarByLocalGlobalId(String localGlobalId, boolean isLocal) {
        List<CalendarEntity> list = query(isLocal, "calendar_local_global_id=?", new String[]{localGlobalId});
        return list.isEmpty() ? null : list.get(0);
    }

    public CalendarEntity queryCalendarBySyncId(String syncId, boolean isLocal) {
        List<CalendarEntity> list = query(isLocal, "_sync_id=?", new String[]{syncId});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The device's own calendars in the system provider that are not deleted: those of the phone's
     * accounts (LOCAL and HeyTap types) and the family's, and the subscribed ones. Other accounts'
     * calendars (Google, Exchange...) are listed under their accounts; the screens drop the built-in
     * ones they don't list.
     */
    public List<CalendarEntity> queryColorOSAll() {
        return queryColorOSAllExp(false);
    }

    public List<CalendarEntity> queryColorOSAllExp() {
        return queryColorOSAllExp(false);
    }

    public List<CalendarEntity> queryColorOSAllExp(boolean queryPersonalData) {
        return query(false, queryPersonalData, "deleted=0 AND (account_type IN (?,?,?) OR is_subscribe=1)",
                new String[]{LOCAL_ACCOUNT_TYPE, OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP, "calendar.ofamily.oplus"});
    }

    /**
     * The calendars that are shared with others and not deleted.
     */
    public List<CalendarEntity> findAllSharedCalendars(boolean isLocal) {
        return query(isLocal, "calendar_is_share=1 AND deleted=0", null);
    }

    public List<CalendarEntity> queryAndroidAllVisible() {
        return queryAndroidAllVisible(false);
    }

    /**
     * The synced calendars of the system provider that are not deleted, shown and hidden ones alike (the side bar lists them to show or hide),
     * but for the app's built-in ones of its own account type (see queryOplusDefaultCalendar) and its contacts' birthdays.
     */
    public List<CalendarEntity> queryAndroidAllVisible(boolean queryPersonalData) {
        return query(false, queryPersonalData, "deleted=0 AND sync_events=1 AND NOT (account_type=? AND account_name IN (?,?,?,?))",
                new String[]{OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP, "birthday@localhost",
                        "oplus_new_birthday_default_calendar", "oplus_anniversary_default_calendar", "oplus_countdown_default_calendar"});
    }

    /**
     * The calendars of the system provider that are not deleted and that events can be written to (contributor access
     * or more), of the account when one is given.
     */
    public List<CalendarEntity> queryWritableCalendarForAgenda(Context context, boolean queryPersonalData,
                                                               String accountName, String accountType) {
        if (accountName == null || accountType == null) {
            return query(false, queryPersonalData, "deleted=0 AND calendar_access_level>=500", null);
        }
        return query(false, queryPersonalData, "deleted=0 AND calendar_access_level>=500 AND account_name=? AND account_type=?",
                new String[]{accountName, accountType});
    }

    public CalendarEntity queryCalendarByAccountNameType(String accountName, String accountType) {
        List<CalendarEntity> list = query(false, "account_name=? AND account_type=?",
                new String[]{accountName, accountType});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The first calendar of the account with that display name, or null.
     */
    public CalendarEntity queryCalendarByAccountNameTypeDisplayName(String accountName, String accountType,
                                                                    String displayName, boolean isLocal) {
        List<CalendarEntity> list = query(isLocal, "account_name=? AND account_type=? AND calendar_displayName=?",
                new String[]{accountName, accountType, displayName});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the calendars that match the selection. Returns the rows deleted.
     */
    public int deleteCalendar(String selection, String[] selectionArgs, boolean isLocal) {
        return mContentResolver.delete(CalendarContractOPlus.Calendars.getContentUri(isLocal), selection, selectionArgs);
    }

    /**
     * Inserts the calendar as the sync adapter of the account, so the provider accepts it. Returns
     * the new calendar's id, or -1.
     */
    public long insertCalendar(CalendarEntity calendar, boolean isLocal, String accountName, String accountType) {
        ContentValues values = orm.toContentValues(calendar, false);
        values.put("account_name", accountName);
        values.put("account_type", accountType);
        Uri uri = CalendarContractOPlus.Events.asSyncAdapter(
                CalendarContractOPlus.Calendars.getContentUri(isLocal), accountName, accountType);
        Uri result = mContentResolver.insert(uri, values);
        return result == null ? -1L : ContentUris.parseId(result);
    }

    /**
     * Inserts the calendar, shared with others when isShare, under the account. Returns its id, or -1.
     */
    public int insertInviteCalendar(CalendarEntity calendar, boolean isShare, String accountName, String accountType,
                                    boolean isLocal) {
        calendar.setIsShare(isShare ? 1 : 0);
        return (int) insertCalendar(calendar, isLocal, accountName, accountType);
    }

    /**
     * Writes the calendar's columns over its row as the sync adapter of the account, so the
     * provider keeps the row's dirty flag as given. Returns the rows changed.
     */
    public int updateInviteCalendar(CalendarEntity calendar, String accountName, String accountType, boolean isLocal) {
        if (calendar == null || calendar.getId() == null) {
            return 0;
        }
        ContentValues values = orm.toContentValues(calendar, false);
        Uri uri = CalendarContractOPlus.Events.asSyncAdapter(
                ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(isLocal), calendar.getId()),
                accountName, accountType);
        return mContentResolver.update(uri, values, null, null);
    }

    /**
     * Writes the calendar's non-null columns over its row. Returns the rows changed.
     */
    public int update(CalendarEntity calendar, boolean isLocal) {
        if (calendar == null || calendar.getId() == null) {
            return 0;
        }
        ContentValues values = orm.toContentValues(calendar);
        Uri uri = ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(isLocal), calendar.getId());
        return mContentResolver.update(uri, values, null, null);
    }

    /**
     * The system provider's calendars that match the selection; an empty list when none can be read.
     */
    public List<CalendarEntity> queryAndroidCalendar(String selection, String[] selectionArgs) {
        return query(false, selection, selectionArgs);
    }

    /**
     * Creates the local calendar in the system provider. Returns its id, or -1.
     */
    public long createDefaultLocalAccount() {
        CalendarEntity calendar = new CalendarEntity();
        calendar.setName(LOCAL_ACCOUNT_NAME);
        calendar.setCalendarDisplayName(LOCAL_ACCOUNT_NAME);
        calendar.setOwnerAccount(LOCAL_ACCOUNT_NAME);
        calendar.setCalendarAccessLevel(OWNER_ACCESS);
        calendar.setCalendarColor(DEFAULT_LOCAL_COLOR);
        calendar.setVisible(1);
        calendar.setSyncEvents(1);
        long now = System.currentTimeMillis();
        calendar.setCreateTime(now);
        calendar.setUpdateTime(now);
        long id = insertCalendar(calendar, false, LOCAL_ACCOUNT_NAME, LOCAL_ACCOUNT_TYPE);
        Logger2.info(TAG, "createDefaultLocalAccount id: " + id);
        return id;
    }

    /**
     * Keeps calendar 1 as the only local calendar: the events of every other local calendar move
     * to calendar 1, then those calendars are deleted.
     */
    public void clearRepeatedDefaultCalendar() {
        List<CalendarEntity> locals = query(false, LOCAL_SELECTION,
                new String[]{LOCAL_ACCOUNT_NAME, LOCAL_ACCOUNT_TYPE, LOCAL_ACCOUNT_NAME});
        CalendarEntity first = queryCalendarById(1L, false);
        if (first == null || !LOCAL_ACCOUNT_NAME.equals(first.getAccountName())
                || !LOCAL_ACCOUNT_TYPE.equals(first.getAccountType())) {
            return;
        }
        EventDao eventDao = EventDao.getInstance(mContext);
        for (CalendarEntity calendar : locals) {
            if (calendar.getId() == null || calendar.getId() == 1L) {
                continue;
            }
            for (EventEntity event : eventDao.queryEventsByCalendarId(calendar.getId(), false)) {
                event.setCalendarId(1L);
                eventDao.update(event, false);
            }
            Uri uri = CalendarContractOPlus.Events.asSyncAdapter(
                    ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(false), calendar.getId()),
                    LOCAL_ACCOUNT_NAME, LOCAL_ACCOUNT_TYPE);
            int deleted = mContentResolver.delete(uri, null, null);
            Logger2.info(TAG, "clearRepeatedDefaultCalendar " + calendar.getId() + " deleted: " + deleted);
        }
    }
}
