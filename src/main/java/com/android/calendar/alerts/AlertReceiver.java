/*
 * Receives broadcasts and routes them on the calling thread. Event-reminder, reminder-update, boot
 * and time-set actions start AlertService with the original extras plus the action and data URI.
 * Task reminders go the same way only while isStatementShown returns false. On boot, contact
 * birthday data is also set up when both birthday preferences are on and a bridge is registered.
 * Every other action is handed to a pool thread, where only the almanac action starts
 * AlmanacService, again only while isStatementShown is false.
 */
package com.android.calendar.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import calendar.settings.CalendarPreferences;

import com.android.calendar.GeneralPreferences;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge;
import com.coloros.calendar.launcher.widget.event.AlmanacService;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.utils.IntentExtras;

import log.Logger2;

import org.koin.java.KoinJavaComponent;

public class AlertReceiver extends BroadcastReceiver {
    private static final String TAG = "AlertReceiver";

    /**
     * Starts the service AlertService in order to process the intent.
     */
    public final void startAlertService(Context context, Intent intent, String action) {
        // The service intent is explicit, so the data URI travels as a string extra named uri
        // instead of being set as intent data.
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(context, AlertService.class);
        serviceIntent.putExtras(intent);
        serviceIntent.putExtra("action", action);
        Uri uri = intent.getData();
        if (uri != null) {
            serviceIntent.putExtra("uri", uri.toString());
        }
        CommonUtils.dispatchIntent(context, serviceIntent);
    }

    /**
     * 处理黄历广播，启动黄历服务
     */
    public final void handleAlmanacAction(String action, Context context, Intent intent) {
        // Any other action reaching the pool thread is ignored.
        if ("coloros.intent.action.ALARM_ALMANAC_INFO".equals(action)) {
            if (!CalendarPreferences.INSTANCE.isStatementShown()) {
                startAlmanacService(context, intent);
            }
        }
    }

    public final void startAlmanacService(Context context, Intent intent) {
        try {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, AlmanacService.class);
            // Missing extras default to 0 and false, so AlmanacService always receives both keys.
            long almanacTime = IntentExtras.getLongExtra(intent, "almanac_time", 0L);
            boolean isLimitLockScreen = IntentExtras.getBooleanExtra(intent, "is_limit_lock_screen", false);
            serviceIntent.putExtra("almanac_time", almanacTime);
            serviceIntent.putExtra("is_limit_lock_screen", isLimitLockScreen);
            CommonUtils.dispatchIntent(context, serviceIntent);
        } catch (Exception e) {
            // Failures are logged and swallowed, so the pool thread carries on.
            Logger2.e(TAG, "start almanac service fail" + e.getMessage());
        }
    }

    /**
     * Handles the broadcasted intents; other broadcasts are handled on a pool thread.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger2.d(TAG, "AlertFlow onReceive: intent =" + intent);
        final String action = intent.getAction();

        // Only the task-reminder action depends on isStatementShown; the parentheses keep that
        // condition from applying to the other actions.
        if ("android.intent.action.EVENT_REMINDER".equals(action)
            || "oppo.intent.action.UPDATE_EVENT_REMINDERS".equals(action)
            || "android.intent.action.BOOT_COMPLETED".equals(action)
            || "android.intent.action.TIME_SET".equals(action)
            || "coloros.intent.action.EVENT_REMINDER".equals(action)
            || ("oplus.intent.action.TASK_REMINDER".equals(action)
            && !CalendarPreferences.INSTANCE.isStatementShown())) {
            startAlertService(context, intent, action);
            // Runs after the alert service has been started, and only on boot when both birthday
            // preferences are enabled.
            if ("android.intent.action.BOOT_COMPLETED".equals(action)
                    && CalendarPreferences.INSTANCE.getBirthdayDisplayState()
                    && GeneralPreferences.isShowBirthdays(context)) {
                // getOrNull returns null when no definition is registered, which the following
                // check handles.
                ContactsBirthdayBridge contactsBirthdayBridge = KoinJavaComponent.getOrNull(ContactsBirthdayBridge.class);
                if(null != contactsBirthdayBridge) {
                    contactsBirthdayBridge.initCalendarData(context);
                }
            }
        } else {
            Logger2.i(TAG, "Received other broadcast, Action=" + action);
            // Context and intent are captured by the lambda and used later on a pool thread, after
            // onReceive has returned.
            DefaultPoolExecutor.getInstance().execute(() -> {
                handleAlmanacAction(action, context, intent);
            });
        }
    }
}
