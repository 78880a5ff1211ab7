/*
 * Static helpers for calendar lists, account statistics and reminder ringtones.
 * buildFilteredCursor copies a calendars query into a MatrixCursor laid out as
 * CALENDAR_QUERY_COLUMNS. It drops local birthday and service calendars, places local default and
 * @gmail.com calendars before the rest, and always closes its input. The two account methods
 * record non-local account types in AccountTypeRecorder and then report the accumulated info as
 * one statistics event. The ringtone getters cache a URI string in BirthdayRemindPrefs; above API
 * level R they re-resolve a stored title once against the brand ringtone names and MediaStore
 * internal audio, guarded by a per-ringtone flag.
 */
package com.coloros.calendar.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.calendar.oppo.utils.AccountTypeRecorder;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.OplusCompatUtils;
import log.Logger2;
import calendar.settings.BirthdayRemindPrefs;
import app.ringtone.RingtoneUtils;
import app.statistics.EventReporter;

public class OPlusCalendarUtils {

    private static final String TAG = "OPlusCalendarUtils";

    /**
     * Keeps add_calendar_name as a space-separated list of names. With an old value of "A B":
     * reminding for "C" gives "A B C", and reminding for "B" keeps "A B". Turning off "A" pads the
     * value to " A B ", replaces " A " with " ", and trims, giving "B".
     */
    public static void updateAddCalendarNameSetting(Context context, boolean shouldRemind, String displayCalendarName) {
        String oldValues = Settings.System.getString(context.getContentResolver(), "add_calendar_name");
        String newValues = null;
        // Names are matched whole, between the spaces that separate them.
        boolean listed = !TextUtils.isEmpty(oldValues) && (" " + oldValues + " ").contains(" " + displayCalendarName + " ");

        Logger2.info(TAG, "add " + displayCalendarName + " to add_calendar_name settings");
        if (shouldRemind) {
            Logger2.info(TAG, "add " + displayCalendarName + " to add_calendar_name settings");

            if (!TextUtils.isEmpty(oldValues)) {
                if (listed) {
                    newValues = oldValues;
                } else {
                    newValues = oldValues + " " + displayCalendarName;
                }
            } else {
                // With no stored value, the list becomes the single name.
                newValues = displayCalendarName;
            }
        } else {
            if (listed) {
                Logger2.info(TAG, "remove " + displayCalendarName + " from add_calendar_name settings");
                newValues = (" " + oldValues + " ").replace(" " + displayCalendarName + " ", " ").trim();
            } else {
                // When the name is absent and no reminder is wanted, the old value (possibly null)
                // is written back unchanged.
                newValues = oldValues;
            }
        }
        Logger2.info(TAG, "Update add_calendar_name settings " + newValues);
        OplusCompatUtils.putSettingString(context, "add_calendar_name", newValues);
    }


    /**
     * The list passed in is never modified. Each item whose account is not local has its type
     * added to the shared AccountTypeRecorder, and the recorder's accumulated info is then
     * reported. Null or empty input returns before any report is made.
     */
    public static void removeNonLocalAccounts(Context context, ArrayList<CalendarItem> calendarList) {
        if (calendarList == null || calendarList.isEmpty()) {
            return;
        }

        for (CalendarItem calendarItem : calendarList) {
            if (!OPlusCalendarCustomization.Accounts.isLocalAccount(calendarItem.getAccountName(), calendarItem.getAccountType())) {
                AccountTypeRecorder.getInstance(context).addAccountType(calendarItem.getAccountType());
            }
        }

        //report account statistics
        EventReporter.recordDefaultEvent(context, "calendar_accounts_info", AccountTypeRecorder.getInstance(context).getAccountsInfo(), false);
    }

    /**
     * Same recording as the account variant, but the test is isLocalDefaultCalendar on each
     * entity's account name and type.
     */
    public static void removeNonLocalCalendars(Context context, List<CalendarEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (CalendarEntity orm : list) {
            if (!OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(orm.getAccountName(), orm.getAccountType())) {
                AccountTypeRecorder.getInstance(context).addAccountType(orm.getAccountType());
            }
        }

        //report account statistics
        EventReporter.recordDefaultEvent(context, "calendar_accounts_info", AccountTypeRecorder.getInstance(context).getAccountsInfo(), false);
    }

    /**
     * 过滤本地生日日历和服务日历
     */
    public static Cursor filterCursor(Context context, Cursor originCursor) {
        // Uses isColorOsType true, so the local default calendar's display name is replaced by the
        // local_account_name string.
        return buildFilteredCursor(context, originCursor, true);
    }

    /**
     * 过滤本地生日日历和服务日历
     */
    public static Cursor buildFilteredCursor(Context context, Cursor originCursor, boolean isColorOsType) {

        //异常时返回已构建的部分结果
        Cursor resultCursor = null;
        // The finally block closes originCursor on every exit, including the early return of the
        // filled cursor, so the caller's cursor is unusable afterwards.
        try {
            //cursor可能为null，所以需要判断cursor不为null
            if (originCursor != null) {
                try {
                    // Null or empty input returns null rather than an empty cursor, because
                    // resultCursor is assigned only after at least one row is known to exist.
                    if (originCursor.getCount() > 0) {
                        MatrixCursor customCursor = null;
                        String accountType;
                        boolean caller;
                        List<Object[]> calendarList = new ArrayList<>();
                        customCursor = new MatrixCursor(CALENDAR_QUERY_COLUMNS);
                        // resultCursor is set before the loop, so if an exception is swallowed
                        // mid-loop, the rows added so far are returned.
                        resultCursor = customCursor;
                        while (originCursor.moveToNext()) {
                            // Columns are read by position 0 to 8, so the input cursor must follow
                            // the CALENDAR_QUERY_COLUMNS order.
                            int id = originCursor.getInt(0);
                            String accountName = originCursor.getString(1);
                            accountType = originCursor.getString(2);
                            String ownerAccount = originCursor.getString(3);
                            String displayName = originCursor.getString(4);
                            // Birthday and service calendars are skipped before the remaining
                            // columns are read.
                            if (OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(accountName, accountType)
                                    || OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(accountName, accountType)) {
                                continue;
                            }
                            int calendarColor = originCursor.getInt(5);
                            int visible = originCursor.getInt(6);
                            int syncEvent = originCursor.getInt(7);
                            int primary = originCursor.getInt(8);
                            caller = OPlusCalendarCustomization.Calendars.isLocalDefaultCalendar(accountName, accountType);
                            if (caller) {
                                if (isColorOsType) {
                                    displayName = context.getString(R.string.local_account_name);
                                }
                            }
                            // The tenth output column is always null.
                            Object[] row = new Object[]{Integer.valueOf(id), accountName, accountType, ownerAccount, displayName, Integer.valueOf(calendarColor), Integer.valueOf(visible), Integer.valueOf(syncEvent), Integer.valueOf(primary), null};
                            //本地日历和gmail日历直接加入游标,其他日历添加到列表
                            if (caller || isGmailAccount(accountName, accountType)) {
                                customCursor.addRow(row);
                            } else {
                                calendarList.add(row);
                            }
                        }
                        //将其他日历加载到游标尾端
                        if (!calendarList.isEmpty()) {
                            for (Object[] row : calendarList) {
                                customCursor.addRow(row);
                            }
                        }
                        return customCursor;
                    }
                } catch (Exception e) {
                    if (Logger2.isDebuggable()) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (originCursor != null) {
                originCursor.close();
            }
        }
        return resultCursor;
    }

    /**
     * Ten entries: index 8 is a SQL expression that yields the primary flag, and the last entry,
     * CALENDAR_DISPLAY_NAME, has the same name as index 4. The MatrixCursor uses these strings as
     * its column names.
     */
    public static final String[] CALENDAR_QUERY_COLUMNS = new String[]{
            "_id",
            "account_name",
            "account_type",
            "ownerAccount",
            "calendar_displayName",
            "calendar_color",
            "visible",
            "sync_events",
            "(account_name=ownerAccount) AS \"primary\"",
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
    };

    /**
     * Returns the shared array itself, so writing into it changes it for every user.
     */
    public static String[] getProjection() {
        return CALENDAR_QUERY_COLUMNS;
    }

    public static String getNormalRingtoneUriString(Context context, String fileName) {
        // Above API level R, it looks the file up in internal MediaStore audio, caches the result
        // (an empty string when nothing matches) under key_normal_alert_ringtone_uri, and returns
        // it. At R and below it returns a fixed internal media URI without touching prefs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            Uri internalUri = getInternalRingtoneUri(context, fileName);
            String internalUriString = internalUri == null ? "" : internalUri.toString();
            BirthdayRemindPrefs.putString(context, "key_normal_alert_ringtone_uri", internalUriString);
            return internalUriString;
        }
        return "content://media/internal/audio/media/75";
    }

    /**
     * Three outcomes. With empty prefs, it returns default ringtone item 1 (an empty string when
     * that item has no URI) without storing it; above R it only sets the migration flag. With
     * stored prefs above R that are not yet migrated, it re-resolves the value. Otherwise it
     * returns the stored value.
     */
    public static String getBrivaVikRingtone(Context context) {
        String brivaVikRingtone = BirthdayRemindPrefs.getString(context, "key_force_alert_ringtone_uri");
        if (TextUtils.isEmpty(brivaVikRingtone)) {
            //prefs为空
            Uri brivaVikRingtoneUri = RingtoneUtils.getDefaultRingtoneItem(context, 1).getUri();
            brivaVikRingtone = brivaVikRingtoneUri == null ? "" : brivaVikRingtoneUri.toString();
            Logger2.info(TAG, "brivaVikRingtone uri = " + brivaVikRingtoneUri);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                BirthdayRemindPrefs.putBoolean(context, "key_force_update_version_s", true);
            }
        } else {
            //prefs非空，获取是否已更新过版本
            boolean b = BirthdayRemindPrefs.getBoolean(context, "key_force_update_version_s");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !b) {
                //未更新，>Android S版本
                Map<String, String> factoryDefaultRingtone = RingtoneUtils.getBrandRingtoneNames(context);
                String brivaVikRingtoneCustomizeTitle = BirthdayRemindPrefs.getString(context, "key_force_alert_ringtone_title");
                String brivaVikRingtoneUri = "";
                Uri brivaVikRingtoneCustomizeUri = null;
                if (!brivaVikRingtoneCustomizeTitle.isEmpty() && factoryDefaultRingtone != null) {
                    // Matches the stored title against the map's values; the key of the last
                    // matching entry becomes the lookup name. With no match the name stays empty,
                    // getInternalRingtoneUri returns null, and an empty string is cached.
                    for (Map.Entry<String, String> entry : factoryDefaultRingtone.entrySet()) {
                        if (brivaVikRingtoneCustomizeTitle.equals(entry.getValue())) {
                            brivaVikRingtoneUri = entry.getKey();
                        }
                    }
                    brivaVikRingtoneCustomizeUri = getInternalRingtoneUri(context, brivaVikRingtoneUri);
                }
                brivaVikRingtone = brivaVikRingtoneCustomizeUri == null ? "" : brivaVikRingtoneCustomizeUri.toString();
                Logger2.info(TAG, "version S update brivaVikRingtone uri = " + brivaVikRingtoneCustomizeUri);
                // The flag is written even when resolution fails, so the migration runs at most
                // once.
                BirthdayRemindPrefs.putBoolean(context, "key_force_update_version_s", true);
                BirthdayRemindPrefs.putString(context, "key_force_alert_ringtone_uri", brivaVikRingtone);
            }
        }
        return brivaVikRingtone;
    }

    /**
     * Empty names return null before any query. The selection matches either a title equal to the
     * name without its extension, or a display name LIKE that name plus .ogg. For example,
     * "notification_003.mp3" becomes title "notification_003" or display name
     * "notification_003.ogg". Only the first row is used, and try-with-resources closes the
     * cursor.
     */
    public static Uri getInternalRingtoneUri(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;

        final Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                "(title =?) OR (_display_name like ?)",
                new String[]{stripExtension(fileName), stripExtension(fileName) + ".ogg"}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                String path = cursor.getString(2);
                Logger2.debug(TAG, "getInternalRingtoneUri: " + fileName + ", id: " + id + ", title: " + name + ", path: " + path);
                return buildRingtoneUri(uri, id, name);
            }
        }
        return null;
    }

    /**
     * For example, id 12 with title "Bell" gives the internal audio URI plus
     * "/12?title=Bell&canonical=1"; an empty name omits both query parameters.
     */
    public static Uri buildRingtoneUri(Uri uri, long id, String name) {
        Uri.Builder builder = uri.buildUpon();
        builder.appendEncodedPath(String.valueOf(id));
        if (!TextUtils.isEmpty(name)) {
            builder.appendQueryParameter("title", name).appendQueryParameter("canonical", "1");
        }
        return builder.build();
    }

    /**
     * Mirrors getBrivaVikRingtone with item 2, but falls back to the notification_003 lookup
     * instead of "". On S and later that fallback itself writes the normal ringtone URI to prefs,
     * so the empty-prefs branch can still fill them.
     */
    public static String getNormalRingtone(Context context) {
        String normalRingtone = BirthdayRemindPrefs.getString(context, "key_normal_alert_ringtone_uri");
        String norifyFileName = "notification_003";
        if (TextUtils.isEmpty(normalRingtone)) {
            //prefs为空
            Uri normalRingtoneUri = RingtoneUtils.getDefaultRingtoneItem(context, 2).getUri();
            // Here the fallback returns a value instead of an empty string, so even an item
            // without a URI yields a non-empty result at R and below.
            normalRingtone = normalRingtoneUri == null ? OPlusCalendarUtils.getNormalRingtoneUriString(context, norifyFileName) : normalRingtoneUri.toString();
            Logger2.info(TAG, "NormalRingtone uri = " + normalRingtoneUri);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                BirthdayRemindPrefs.putBoolean(context, "key_normal_update_version_s", true);
            }
        } else {
            //prefs非空，获取是否已更新过版本
            boolean b = BirthdayRemindPrefs.getBoolean(context, "key_normal_update_version_s");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !b) {
                //未更新，>Android S版本
                Map<String, String> factoryDefaultRingtone = RingtoneUtils.getBrandRingtoneNames(context);
                String normalringtoneCustomizeTitle = BirthdayRemindPrefs.getString(context, "key_normal_alert_ringtone_title");
                String normalRingtoneUri = "";
                Uri normalRingtoneCustomizeUri = null;
                if (!normalringtoneCustomizeTitle.isEmpty() && factoryDefaultRingtone != null) {
                    for (Map.Entry<String, String> entry : factoryDefaultRingtone.entrySet()) {
                        if (normalringtoneCustomizeTitle.equals(entry.getValue())) {
                            normalRingtoneUri = entry.getKey();
                        }
                    }
                    normalRingtoneCustomizeUri = getInternalRingtoneUri(context, normalRingtoneUri);
                }
                normalRingtone = normalRingtoneCustomizeUri == null ? OPlusCalendarUtils.getNormalRingtoneUriString(context, norifyFileName) : normalRingtoneCustomizeUri.toString();
                Logger2.info(TAG, "version S update NormalRingtone uri = " + normalRingtoneCustomizeUri);
                BirthdayRemindPrefs.putBoolean(context, "key_normal_update_version_s", true);
                // Overwrites the cached URI with the migrated or fallback value.
                BirthdayRemindPrefs.putString(context, "key_normal_alert_ringtone_uri", normalRingtone);
            }
        }
        return normalRingtone;
    }

    /**
     * Enables or disables an installed package (enabling restores its default state). Without the
     * permission to change other packages the failure is only logged.
     */
    public static void setPackageEnabled(Context context, boolean enabled, String packageName) {
        try {
            // DONT_KILL_APP keeps the target running; any exception is caught and logged, not only
            // permission failures.
            context.getPackageManager().setApplicationEnabledSetting(packageName,
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Logger2.error(TAG, "setPackageEnabled " + packageName + " error: " + e.getMessage());
        }
    }

    public static boolean isGmailAccount(String accountName, String accountType) {
        return !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountType) && accountName.endsWith("@gmail.com") && accountType.equals("com.google");
    }

    public static String stripExtension(String str) {
        if (str == null) {
            return null;
        }
        // Cuts at the last dot: "a.b.ogg" becomes "a.b", "tone" is returned unchanged, and ".ogg"
        // becomes an empty string.
        int pos = str.lastIndexOf(".");
        if (pos == -1) {
            return str;
        }
        return str.substring(0, pos);
    }

    /**
     * Parcelable holder for one calendar row. writeToParcel and the Parcel constructor must keep
     * the same field order: id, account name, type, owner, display name, then visibility.
     */
    public static final class CalendarItem implements Parcelable {
        private long mCalendarId;

        private String mAccountName;

        private String mAccountType;

        private String mOwnerAccount;

        private String mDisplayName;

        private boolean mIsVisible;

        public CalendarItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAccountName() {
            return this.mAccountName;
        }

        public String getAccountType() {
            return this.mAccountType;
        }

        public long getCalendarId() {
            return this.mCalendarId;
        }

        public String getDisplayName() {
            return this.mDisplayName;
        }

        public String getOwnerAccount() {
            return this.mOwnerAccount;
        }

        public boolean isVisible() {
            return this.mIsVisible;
        }

        public void setAccountName(String accountName) {
            this.mAccountName = accountName;
        }

        public void setAccountType(String accountType) {
            this.mAccountType = accountType;
        }

        public void setCalendarId(long calendarId) {
            this.mCalendarId = calendarId;
        }

        public void setDisplayName(String displayName) {
            this.mDisplayName = displayName;
        }

        public void setIsVisible(boolean visible) {
            this.mIsVisible = visible;
        }

        public void setOwnerAccount(String ownerAccount) {
            this.mOwnerAccount = ownerAccount;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.mCalendarId);
            dest.writeString(this.mAccountName);
            dest.writeString(this.mAccountType);
            dest.writeString(this.mOwnerAccount);
            dest.writeString(this.mDisplayName);
            // Visibility travels as one byte, 1 or 0, and reads back as true for any nonzero byte.
            dest.writeByte((byte) (this.mIsVisible ? 1 : 0));
        }

        public static final Parcelable.Creator<CalendarItem> CREATOR = new Parcelable.Creator<CalendarItem>() {
            @Override
            public CalendarItem createFromParcel(Parcel source) {
                return new CalendarItem(source);
            }

            @Override
            public CalendarItem[] newArray(int size) {
                return new CalendarItem[size];
            }
        };

        /**
         * The read order mirrors writeToParcel exactly; reordering either side shifts every later
         * field.
         */
        public CalendarItem(Parcel in) {
            this.mCalendarId = in.readLong();
            this.mAccountName = in.readString();
            this.mAccountType = in.readString();
            this.mOwnerAccount = in.readString();
            this.mDisplayName = in.readString();
            this.mIsVisible = in.readByte() != 0;
        }
    }

}
