/*
 * Static helpers that open calendar screens and answer layout questions. Most navigation goes
 * through startActivitySafely, which ignores a null context or intent, adds FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity, and logs ActivityNotFoundException instead of throwing it.
 * startEventInfoActivity sends all-day events to startBirthdayDetailActivity. That method opens a
 * linked contact when the ContactsBirthdayBridge finds one; otherwise it falls back to
 * CalendarController.launchEventView, after first moving the event to the default calendar and
 * clearing its organizer. The layout checks mostly delegate to LanguageUtil using the application
 * instance, while isMultiColumnLayout combines device, zoom and window-size checks.
 */
package com.coloros.calendar.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.android.calendar.CalendarController;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.oppo.barcelona.BarceMatchInfoActivity;
import com.android.calendar.oppo.utils.EventHelper;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper;
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils;
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge;
import com.oplus.calendar.R;

import org.koin.java.KoinJavaComponent;

import app.system.LanguageUtil;
import log.Logger2;

public class CalendarNavigation {
    public static final String TAG = "a";

    public static String getAppName() {
        return LanguageUtil.getLanguage(OPlusCalendarApplication.getApplicationInstance());
    }

    /**
     * isCompact is a boxed Boolean, so a null argument throws NullPointerException on unboxing;
     * true picks the regular add icon and false picks the large one.
     */
    public static Drawable getAddButtonIcon(Boolean isCompact) {
        if (isCompact) {
            return ResourcesUtils.getDrawable(R.drawable.color_floating_button_icon_add);
        } else {
            return ResourcesUtils.getDrawable(R.drawable.color_floating_button_icon_add_large);
        }
    }

    public static String getAppLabel() {
        return LanguageUtil.getLanguage(OPlusCalendarApplication.getApplicationInstance());
    }

    /**
     * 跳转赛程详情页
     */
    public static void gotoBarceMatchInfo(final Context context, EventInfo eventInfo) {
        // Delegates with noAnim false, so the no_anim extra is always present on the intent, even
        // on this path.
        gotoBarceMatchInfoWithAnim(context, eventInfo, false);
    }

    /**
     * 跳转赛程详情页
     */
    public static void gotoBarceMatchInfoWithAnim(final Context context, EventInfo eventInfo, boolean noAnim) {
        if (null == context) {
            Logger2.debug(TAG, "gotoBarceMatchInfoActivityNoAnim, context is null");
            return;
        }
        // The event and the flag travel as intent extras under the keys event_info and no_anim.
        Intent intent = new Intent(context, BarceMatchInfoActivity.class);
        intent.putExtra("event_info", eventInfo);
        intent.putExtra("no_anim", noAnim);
        // Routed through startActivitySafely, so a missing activity is only logged and a
        // non-Activity context gets a new task.
        startActivitySafely(context, intent);
    }

    public static boolean isSplitScreenEnabled(Context context) {
        return LanguageUtil.hasPlurals(context);
    }

    public static boolean isPadMode() {
        return LanguageUtil.isChineseLocale(OPlusCalendarApplication.getApplicationInstance());
    }

    public static boolean isPadModeInContext(Context context) {
        return LanguageUtil.isChineseLocale(context);
    }

    public static boolean isExpandedScreen() {
        return LanguageUtil.isEnglishLocale(OPlusCalendarApplication.getApplicationInstance());
    }

    public static boolean isLandscapeLayout() {
        return LanguageUtil.isSimplifiedChinese(OPlusCalendarApplication.getApplicationInstance());
    }

    /**
     * All conditions must hold: a tablet or a truly unfolded screen (checked against the
     * application instance, not the passed context), no zoom mode, a screen type above 1, and a
     * large window for the given context. For example, an unfolded device in zoom mode returns
     * false whatever its window size.
     */
    public static boolean isMultiColumnLayout(Context context) {
        return (CommonUtils.isTablet() ||
                CommonUtils.isScreenRealUnfold(OPlusCalendarApplication.getApplicationInstance()))
                && !WindowUtils.isInZoomMode() && DeviceHelper.getScreenType(context) > 1
                && DeviceHelper.isLargeWindow(context);
    }

    public static boolean isCompactMode() {
        return LanguageUtil.isTraditionalChinese(OPlusCalendarApplication.getApplicationInstance());
    }

    /**
     * Moves the event to the default calendar and nulls its organizer in a single update. The
     * events URI comes from CalendarContractOPlus with the negated merge-version check, and the
     * row count returned by update is ignored, so an unknown id changes nothing silently.
     */
    public static void clearEventOrganizer(Context context, long eventId) {
        long calendarId = EventHelper.getDefaultCalendarId(context);
        // The capacity of 1 is only an initial size hint; both puts still fit.
        ContentValues values = new ContentValues(1);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.ORGANIZER, (String) null);
        Uri updateUri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)), eventId);
        context.getContentResolver().update(updateUri, values, null, null);
    }

    /**
     * A null activity is logged and ignored, and an activity without an action bar is left
     * untouched. The title and the up arrow are always enabled, but the title is replaced only
     * when backTitle is non-empty, so null or empty keeps the current title.
     */
    public static void setupActionBar(Activity activity, String backTitle) {
        if (activity == null) {
            Logger2.info(TAG, "setActionBarFlag, activity is null");
            return;
        }
        ActionBar mActionBar = activity.getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(backTitle)) {
                mActionBar.setTitle(backTitle);
            }
        }
    }

    /**
     * 安全跳转，跳转失败时捕获异常
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (null == context) {
            Logger2.info(TAG, "startActivitySafely, context is null");
            return;
        }
        if (null == intent) {
            Logger2.info(TAG, "startActivitySafely, intent is null");
            return;
        }
        try {
            // Starting an activity from an application or service context needs
            // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags already on the intent rather
            // than adding to them.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.info(TAG, "startActivitySafely, error: " + e.getMessage());
        }
    }

    public static void startBirthdayDetailActivity(Context context, long eventId, long start, long end, long allDay, boolean unAllowed) {
        if (null == context) {
            Logger2.debug(TAG, "startBirthdayDetailActivity, context is null");
            return;
        }
        // Ids of zero or below are rejected before any lookup.
        if (eventId <= 0) {
            Logger2.debug(TAG, "startBirthdayDetailActivity, eventId: " + eventId);
            return;
        }
        int contactsId = 0;
        // getOrNull returns null when no bridge is bound, which leaves contactsId at 0 and takes
        // the event-view branch.
        ContactsBirthdayBridge contactsBirthdayBridge = KoinJavaComponent.getOrNull(ContactsBirthdayBridge.class);
        if (contactsBirthdayBridge != null) {
            contactsId = contactsBirthdayBridge.getContactId(context, eventId);
        }
        if (contactsId > 0) {
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactsId);
            try {
                // Tries the first contacts view action; on ActivityNotFoundException it retries
                // with the second action, and a failure there is only logged.
                startContactViewActivity(context, contactUri, "com.oppo.contacts.VIEW_CONTACTS");
            } catch (ActivityNotFoundException notFound) {
                Logger2.warn(TAG, "startBirthdayDetailActivity, not find activity about contactsId "
                        + contactsId + " and error: " + notFound.getMessage());
                try {
                    startContactViewActivity(context, contactUri, "com.oplus.contacts.VIEW_CONTACTS");
                } catch (ActivityNotFoundException notFoundOPlus) {
                    Logger2.info(TAG, "startBirthdayDetailActivity, error2: " + notFoundOPlus.getMessage());
                }
            }
        } else {
            // When unAllowed is set, the organizer is cleared first and the flag is reset, so
            // launchEventView always receives false after the event has been rewritten.
            if (unAllowed) {
                clearEventOrganizer(context, eventId);
                unAllowed = false;
            }
            CalendarController calendarController = CalendarController.getInstance(context);
            // The long allDay argument is passed through unchanged; startEventInfoActivity fills
            // it with calendarController.getTime().
            calendarController.launchEventView(context, 2L, eventId, start, end, 0, 0, allDay, unAllowed, -1);
        }
    }

    /**
     * Unlike startActivitySafely, this adds no NEW_TASK flag and lets ActivityNotFoundException
     * escape, which is what allows startBirthdayDetailActivity to catch it and retry with another
     * action.
     */
    public static void startContactViewActivity(Context context, Uri uri, String action) {
        Intent intent = new Intent(action, uri);
        intent.putExtra("open_from_dialog", false);
        intent.putExtra("navigate_title_text", context.getString(R.string.title_back_return));
        context.startActivity(intent);
    }

    public static void startEventInfoActivity(Context context, Uri uri, long eventId, long start, long end, boolean allDay, int color) {
        if (null == context) {
            Logger2.info(TAG, "startEventInfoActivity, context is null");
            return;
        }
        CalendarController calendarController = CalendarController.getInstance(context);
        // All-day events take the birthday path with unAllowed true; other events get the back
        // title set on the controller before the view is launched with the given uri and color.
        if (allDay) {
            startBirthdayDetailActivity(context, eventId, start, end, calendarController.getTime(), true);
        } else {
            calendarController.setBackTitle(context.getString(R.string.title_back_return));
            calendarController.launchEventViewWithUri(context, uri, 2L, eventId, start, end, 0, 0, calendarController.getTime(), false, color);
        }
    }
}
