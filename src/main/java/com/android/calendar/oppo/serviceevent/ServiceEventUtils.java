/*
 * Static helpers for service events. Bridge calls go to a CalendarServiceBridge looked up from
 * Koin, and each call returns null or does nothing when none is bound. Import switches are stored
 * as ints in one private SharedPreferences file. A type counts as enabled only when the statement
 * flag is 1, CalendarPreferences reports getShowSubContent as true, and the type's key holds 1.
 * The subscribe methods check types 1 to 6 and use the static sIsSubscribeScene flag so that the
 * subscribing bridge call is skipped after it has run once, until unSubscribeScene clears the
 * flag.
 */
package com.android.calendar.oppo.serviceevent;

import android.content.Context;
import android.content.SharedPreferences;

import com.coloros.calendar.framework.dependeninjectability.injection.CalendarServiceBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract;

import calendar.settings.CalendarPreferences;
import org.koin.java.KoinJavaComponent;

import log.Logger2;

public class ServiceEventUtils {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the long suffix keeps the product in long arithmetic.
     */
    static final long MILLS_ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Held in memory only, so it starts false again in each new process.
     */
    private static boolean sIsSubscribeScene = false;
    private static final String TAG = "CalendarScene";

    public static final String IMPORT_SHARED_PREFS_NAME = "com.android.calendar_import_preferences";
    private static final String SP_KEY_BREENO_STATMENT_DIALOG_CHECKED = "breeno_statment_dialog_checked";

    private static final String TRAVEL_EVENT_IMPORT_ENABLED = "travel_event_import_enabled";
    private static final String HOTEL_EVENT_IMPORT_ENABLED = "hotel_event_import_enabled";
    private static final String FILM_EVENT_IMPORT_ENABLED = "film_event_import_enabled";
    private static final String CREDIT_EVENT_IMPORT_ENABLED = "credit_event_import_enabled";
    private static final String LOAN_EVENT_IMPORT_ENABLED = "loan_event_import_enabled";

    /**
     * The int values stored under each per-type key; a missing key reads as the disable value.
     */
    private static final int DFLT_EVENT_IMPORT_ENABLED = 1;
    private static final int DFLT_EVENT_IMPORT_DISABLE = 0;

    public static ServiceEventContract.IBaseServiceInfo query(Context context, long eventId) {
        CalendarServiceBridge serviceBridge = (CalendarServiceBridge) KoinJavaComponent.getOrNull(CalendarServiceBridge.class);
        if (serviceBridge != null) {
            return serviceBridge.getServiceInfo(context, eventId);
        }
        return null;
    }

    /**
     * Passes the context and id to the bridge's getServiceState; nothing happens when no bridge is
     * bound.
     */
    public static void delete(Context context, long eventId) {
        CalendarServiceBridge serviceBridge = (CalendarServiceBridge) KoinJavaComponent.getOrNull(CalendarServiceBridge.class);
        if (serviceBridge != null) {
            serviceBridge.getServiceState(context, eventId);
        }
    }

    /**
     * Returns the SharedPreferences that hold the import settings.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(IMPORT_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * to set breeno statment check status in sharedpreferences, if not checked,import is disabled.
     */
    public static void setBreenoStatementChecked(Context context, boolean statusChecked) {
        // Stored as 1 or 0; commit writes synchronously on the calling thread, unlike the apply in
        // setImportEnabled.
        getSharedPreferences(context).edit().putInt(SP_KEY_BREENO_STATMENT_DIALOG_CHECKED,
                statusChecked ? 1 : 0).commit();
    }

    /**
     * get the breeno statement checked status, if false,import disabled.
     */
    public static boolean getBreenoStatementChecked(Context context) {
        return getSharedPreferences(context).getInt(SP_KEY_BREENO_STATMENT_DIALOG_CHECKED, 0) == 1;
    }

    /**
     * Types 1 and 2 share one key, so enabling either enables both; any type outside 1 to 6 yields
     * null.
     */
    public static String getKey(int type) {
        switch (type) {
            case 1:
            case 2:
                return TRAVEL_EVENT_IMPORT_ENABLED;
            case 3:
                return HOTEL_EVENT_IMPORT_ENABLED;
            case 4:
                return FILM_EVENT_IMPORT_ENABLED;
            case 5:
                return CREDIT_EVENT_IMPORT_ENABLED;
            case 6:
                return LOAN_EVENT_IMPORT_ENABLED;
        }
        return null;
    }

    /**
     * For example, with the statement checked, the show-sub-content setting on, and type 3's key
     * never written, the read falls back to 0 and returns false.
     */
    public static boolean isImportEnabled(Context context, int type) {
        if (!getBreenoStatementChecked(context) || !(CalendarPreferences.instance.getShowSubContent())) {
            Logger2.log("isImportEnabled,breeno import statment not checked,disable import!", 3);
            return false;
        }
        String key = getKey(type);
        if (key == null) {
            return false;
        }
        return getSharedPreferences(context).getInt(key, DFLT_EVENT_IMPORT_DISABLE)
                == DFLT_EVENT_IMPORT_ENABLED;
    }

    /**
     * Unknown types are ignored; apply writes in the background.
     */
    public static void setImportEnabled(Context context, int type, boolean isEnabled) {
        String key = getKey(type);
        if (key == null) {
            return;
        }
        getSharedPreferences(context).edit().putInt(key,
                isEnabled ? DFLT_EVENT_IMPORT_ENABLED : DFLT_EVENT_IMPORT_DISABLE).apply();
    }

    /**
     * Returns early when disabled or already subscribed; the flag is set only when a bridge was
     * found, so a missing bridge allows a later retry.
     */
    public static void subscribeScene(boolean enable) {
        if (!enable) {
            Logger2.info(TAG, "breeno not enable");
            return;
        }
        if (sIsSubscribeScene) {
            Logger2.info(TAG, "breeno has subscribeScened");
            return;
        }
        CalendarServiceBridge serviceBridge = (CalendarServiceBridge) KoinJavaComponent.getOrNull(CalendarServiceBridge.class);
        if (serviceBridge != null) {
            serviceBridge.unbindService();
            sIsSubscribeScene = true;
        }
    }

    /**
     * refreshService runs whenever a bridge exists, even when no type is enabled. The OR stops at
     * the first enabled type.
     */
    public static void subscribeScene(Context context) {
        if (context == null) {
            return;
        }
        CalendarServiceBridge serviceBridge = (CalendarServiceBridge) KoinJavaComponent.getOrNull(CalendarServiceBridge.class);
        if (serviceBridge != null) {
            serviceBridge.refreshService();
        }
        subscribeScene(isImportEnabled(context, 1) ||
                isImportEnabled(context, 2) ||
                isImportEnabled(context, 3) ||
                isImportEnabled(context, 4) ||
                isImportEnabled(context, 5) ||
                isImportEnabled(context, 6));
    }

    /**
     * Proceeds only when all six types are disabled; clearing the flag lets the next
     * subscribeScene call reach the bridge again.
     */
    public static void unSubscribeScene(Context context) {
        if (context == null) {
            Logger2.warn(TAG, "context is null.");
            return;
        }
        if (isImportEnabled(context, 1) ||
                isImportEnabled(context, 2) ||
                isImportEnabled(context, 3) ||
                isImportEnabled(context, 4) ||
                isImportEnabled(context, 5) ||
                isImportEnabled(context, 6)) {
            Logger2.info(TAG, "breeno has item whitch is enable, can't unSubscribeScene");
            return;
        }
        CalendarServiceBridge serviceBridge = (CalendarServiceBridge) KoinJavaComponent.getOrNull(CalendarServiceBridge.class);
        if (serviceBridge != null) {
            serviceBridge.onStart();
            sIsSubscribeScene = false;
        }
    }


}
