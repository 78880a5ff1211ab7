/*
 * Runs calendar, event and task reminder alarms on a background HandlerThread. onStartCommand goes
 * foreground and queues the intent extras as MSG_ALARM_EVENT. processMessage checks and normalises
 * the action extra, then queues MSG_POSTNOTIFICATION, whose handler calls updateAlertNotification.
 * That method picks one or all three AlertHandler sources and posts their alerts through
 * startAlarmReminders and postNotification, handing force reminders to BrivaVikService instead.
 * Both messages run on the same looper thread, the only place this class touches postedAlerts, and
 * two timed wake locks guarded by lock keep the device awake until onDestroy releases them.
 */
package com.android.calendar.alerts;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;

import app.brivavik.AlertListener;
import app.brivavik.ConfigChangeListener;
import app.brivavik.BrivaVikRingtoneManager;
import app.system.PermissionUtils;
import sound.SoundAdapterWrapper;
import com.android.calendar.GeneralPreferences;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper;
import com.coloros.calendar.utils.CommonUtils;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.calendar.R;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AlertService extends Service
        implements AlertListener {
    /**
     * Record of an alert queued for posting: startId is the start id that delivered it, action is
     * the normalised action, and time is the minute-truncated milliseconds used as its key in
     * postedAlerts.
     */
    public static class PostedAlert {
        public int startId;
        public String action;
        public long time;

        public PostedAlert(int id, String action, long time) {
            this.startId = id;
            this.action = action;
            this.time = time;
        }
    }

    private static final String TAG = "AlertService";
    private static final int MSG_ALARM_EVENT = 21;
    private static final int MSG_POSTNOTIFICATION = 22;

    /**
     * Monitor for both wake-lock fields; acquireWakeLock runs on the handler thread and
     * releaseWakeLocks runs from onDestroy on the main thread, so both synchronise on it.
     */
    public final Object lock = new Object();

    /**
     * Set in onCreate on the main thread and read from both the main thread (onStartCommand,
     * onDestroy) and the handler thread; handler is only created when the thread yields a looper.
     */
    volatile public Looper looper;
    volatile public ServiceHandler handler;
    /**
     * Themed context created in onCreate; notifications are built with it and ServiceHandler
     * passes it as the context of updateAlertNotification, so onConfigurationChanged reapplies the
     * overlay to it.
     */
    public ContextThemeWrapper themeWrapper;

    /**
     * Keyed by the minute, with seconds and milliseconds zeroed, in which an alert was queued; an
     * entry lives from processMessage until its MSG_POSTNOTIFICATION is handled. Capacity 4 with
     * load factor 1 holds four entries before resizing.
     */
    public HashMap<Long, PostedAlert> postedAlerts = new HashMap<Long, PostedAlert>(4, 1f);
    public PowerManager.WakeLock postNoticeWakeLock;
    public PowerManager.WakeLock keepTaskRunningWakeLock;
    /**
     * Filled through addListener; each one is told of configuration changes in
     * onConfigurationChanged.
     */
    public List<ConfigChangeListener> listeners = new ArrayList<>();
    /**
     * updateAlertNotification maps android EVENT_REMINDER to defaultSource, coloros EVENT_REMINDER
     * to eventReminderSource and TASK_REMINDER to taskReminderSource, and other valid actions to
     * all three in that order. hasActiveAlerts casts each to AlertAccess, so each must be one.
     */
    public com.android.calendar.alerts.AlertHandler defaultSource = new CalendarAlertAccess();
    public com.android.calendar.alerts.AlertHandler eventReminderSource = new TaskAlertHandler();
    public com.android.calendar.alerts.AlertHandler taskReminderSource = new BrivaVikHandler();

    @Override
    public void addListener(ConfigChangeListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Acquires a wake lock for 10s so that the current work can finish even if the phone is asleep.
     *
     * @param isPostNotice flag to mark lock mode is used to post notice or keep task running
     */
    public void acquireWakeLock(Context context, boolean isPostNotice) {
        synchronized (this.lock) {
            PowerManager pm = (PowerManager) context.getSystemService(POWER_SERVICE);
            // With no power service nothing is acquired and the caller carries on without a lock.
            if (pm == null) {
                return;
            }

            // Each lock is created once and reused until releaseWakeLocks nulls it. Neither is
            // reference counted, so calling acquire again while held only restarts the 10 s
            // timeout, and a single release frees it.
            if (isPostNotice) {
                if (postNoticeWakeLock == null) {
                    // The post-notice lock turns the screen on and keeps it bright, and leaves it
                    // on briefly after release.
                    postNoticeWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, "calendar:PostNotification");
                    postNoticeWakeLock.setReferenceCounted(false);
                }
                postNoticeWakeLock.acquire(10000L);

                Logger2.info(TAG, "[wakelock] acquireWakeLock: PostNoticeLock");
            } else {
                if (keepTaskRunningWakeLock == null) {
                    keepTaskRunningWakeLock = pm
                            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "calendar:KeepTaskRunning");
                    /** KeepTaskRunningWakeLock不是引用计数，只要acquire不管几次都会检测锁是否存在，存在则更新状态 */
                    keepTaskRunningWakeLock.setReferenceCounted(false);
                }
                keepTaskRunningWakeLock.acquire(10000L);

                Logger2.info(TAG, "[wakelock] acquireWakeLock: KeepTaskRunningLock");

            }
        }
    }

    /**
     * 取消消息，除过指定tag外，其他消息全部取消
     *
     * @param tags 不取消的消息的tag
     */
    public void cancelNotifications(NotificationManager notificationManager, String... tags) {
        // With no tags to keep, every notification of this manager is cancelled at once.
        if (tags == null || tags.length == 0) {
            notificationManager.cancelAll();
            return;
        }
        Logger2.debug(TAG, "cancelAllNotification");
        // getActiveNotifications returns only this app's notifications, so only those can be
        // cancelled here.
        StatusBarNotification[] barNotifications = notificationManager.getActiveNotifications();
        List<String> tagList = Arrays.asList(tags);
        for (StatusBarNotification barNotification : barNotifications) {
            if (barNotification != null) {
                Logger2.debug(TAG, "cancelAllNotification, tag = " + barNotification.getTag()
                        + ", sbn = " + barNotification);
                // A notification with a null tag is cancelled unless null itself is among tags;
                // with tags push_tag and tag_force_remind, one tagged push_tag stays and an
                // untagged one goes.
                if (!tagList.contains(barNotification.getTag())) {
                    //tag 和InfoId组成联合主键
                    notificationManager.cancel(barNotification.getTag(), barNotification.getId());
                }
            }
        }
    }

    /**
     * Broadcasts the reminder of an all-day event locally.
     */
    public final void broadcastAllDayReminder(EventNotificationInfo eventNotificationInfo) {
        // Timed events send nothing; only all-day ones reach local receivers of
        // action_notify_event_reminder, with the event id as event_id.
        if (!eventNotificationInfo.isAllDay()) {
            return;
        }

        Intent intentToBroadcast = new Intent("action_notify_event_reminder");
        intentToBroadcast.putExtra("event_id", eventNotificationInfo.getEventId());
        LocalBroadcastManager.getInstance(CustomBaseApplication.getApplication()).sendBroadcast(intentToBroadcast);
    }

    public void postNotification(Context context, NotificationManager notificationManager, INotificationInfo info, int numReminders, boolean doPopup, boolean isCalendarEvent) {
        Logger2.info(TAG, "AlertFlow  postNotification, eventName: " + info.getTitle()
                + " eventId: " + info.getTargetId() + " fromCalendar: " + isCalendarEvent + " AlarmTime: " + info.getAlarmTime());

        // In super power save mode brivaVik is not even called, so a force reminder falls through
        // to a normal notification. Otherwise a true result means BrivaVikService took the alert
        // and no normal notification is pushed.
        boolean isCalendarSuperPowerSavedOn = BrivaVikRingtoneManager.isSuperPowerSaveMode(context);
        if (!isCalendarSuperPowerSavedOn && brivaVik(info)) {
            Logger2.warn(TAG, "Force alert flow, start force alert service");
            return;
        }
        NotificationFactory.pushNormalNotification(themeWrapper, notificationManager, info, numReminders, doPopup, isCalendarEvent);

        // Only event infos are reported: each counts as a push, and ad events (see
        // EventNotificationInfo.isAdEvent) are also reported with their create time and trace id.
        if (info instanceof EventNotificationInfo) {
            EventNotificationInfo eventInfo = (EventNotificationInfo) info;
            DataReport.reportPushCount(context, eventInfo.getMutators());

            boolean isAdEvent = EventNotificationInfo.isAdEvent(eventInfo);
            if (isAdEvent) {
                DataReport.reportPushAdNotificationPerm(context, eventInfo.getCreateTime(),
                        eventInfo.mTraceId);
            }
        }
    }

    public final void processMessage(Message msg) {
        // msg.obj is the extras Bundle queued by onStartCommand; a null bundle or an empty action
        // ends the service through stopSelf with no further work.
        Bundle bundle = (Bundle) msg.obj;
        if (bundle == null) {
            Logger2.error(TAG, "bundle is null");
            stopSelf();
            return;
        }
        String action = bundle.getString("action");
        Logger2.info(TAG, "AlertFlow  processMessage, AlarmTime: " + bundle.getLong(
                "alarmTime") + ", Action: " + action);

        if (TextUtils.isEmpty(action)) {
            stopSelf();
            return;
        }

        // Taken before any branch, so every path below, including rescheduling at boot, runs under
        // a 10 s partial wake lock; a failure here is logged and the work goes on unlocked.
        try {
            // keep the task running while the message is processed
            acquireWakeLock(this, false);
        } catch (Exception e) {
            Logger2.error(TAG, "processMessage, acquireWakeLock error: " + e.getMessage());
        }

        // Boot and clock changes rebuild all alarms, then call updateAlertNotification directly.
        // Its switch falls to the default case, so all three sources are queried, skipping the
        // per-minute check and the second message.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_TIME_CHANGED)) {
            rescheduleAlarms(this);
            updateAlertNotification(this, msg.arg1, action);
            BrivaVikService.resetBrivaVikRecord();
            stopSelf();
            return;
        }
        // On a merged provider both EVENT_REMINDER actions become the coloros one, so
        // eventReminderSource serves them with its fromCalendar flag cleared, instead of
        // defaultSource.
        if ((action.equals("coloros.intent.action.EVENT_REMINDER") || action.equals("android.intent.action.EVENT_REMINDER"))
                && DataBaseMergeUtil.isCalendarProviderMergeVerison(this)) {
            com.android.calendar.alerts.AlertHandler alertSource = this.eventReminderSource;
            if (alertSource instanceof TaskAlertHandler) {
                ((TaskAlertHandler) alertSource).setFromCalendar(false);
            }
            action = "coloros.intent.action.EVENT_REMINDER";
        }
        // removeOldReminders is not among the actions accepted below, so after this cleanup it is
        // logged as invalid and the service stops.
        if (action.equals("removeOldReminders")) {
            defaultSource.removeOldReminders(this);
            this.eventReminderSource.removeOldReminders(this);
        }
        if (!(action.equals("android.intent.action.EVENT_REMINDER")
                || action.equals("oppo.intent.action.UPDATE_EVENT_REMINDERS")
                || action.equals("coloros.intent.action.EVENT_REMINDER")
                || action.equals("oplus.intent.action.TASK_REMINDER"))) {
            Logger2.warn(TAG, "processMessage, invalid action: " + action);
            stopSelf();
            return;
        }
        // A provider's events, reminders or tasks changed: their alarms are set as at boot.
        if (action.equals("oppo.intent.action.UPDATE_EVENT_REMINDERS")) {
            rescheduleAlarms(this);
        }
        // Alerts are matched per wall-clock minute: alarms at 09:30:05 and 09:30:40 both key to
        // 09:30:00.000. If the second MSG_ALARM_EVENT is handled while the first entry with the
        // same action is still stored, it is dropped; once the first post removes the entry, a
        // later one in that minute passes.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        PostedAlert postAlert = postedAlerts.get(calendar.getTimeInMillis());

        if (postAlert != null && action.equals(postAlert.action)) {
            Logger2.warn(TAG, "processMessage, It has posted a message on this minutes, abort this message");
            return;
        }

        // Posting is deferred to a second message on the same queue, so any MSG_ALARM_EVENT
        // already queued is checked against this entry before notifications are built.
        Message sendMsg = handler.obtainMessage();
        sendMsg.what = MSG_POSTNOTIFICATION;
        PostedAlert newPostAlert = new PostedAlert(msg.arg1, action, calendar.getTimeInMillis());
        sendMsg.obj = newPostAlert;
        postedAlerts.put(calendar.getTimeInMillis(), newPostAlert);
        handler.sendMessage(sendMsg);
    }

    /**
     * Each source schedules alarms within the next day and gets a bound one day back for missed
     * ones. With now at 10:00, the window ends at 10:00 tomorrow and the lower bound is 10:00
     * yesterday. currentTime is read once, so all three share the same windows.
     */
    public final void rescheduleAlarms(Context context) {
        /* Query Calendar alerts */
        long currentTime = System.currentTimeMillis();
        defaultSource.scheduleAlarms(context, currentTime, currentTime + DateUtils.DAY_IN_MILLIS);
        defaultSource.scheduleMissedAlarms(context, currentTime, currentTime + DateUtils.DAY_IN_MILLIS, currentTime - DateUtils.DAY_IN_MILLIS);
        /* Query Event alerts */
        eventReminderSource.scheduleAlarms(context, currentTime, currentTime + DateUtils.DAY_IN_MILLIS);
        eventReminderSource.scheduleMissedAlarms(context, currentTime, currentTime + DateUtils.DAY_IN_MILLIS, currentTime - DateUtils.DAY_IN_MILLIS);
        taskReminderSource.scheduleAlarms(context, currentTime, currentTime + DateUtils.DAY_IN_MILLIS);
        taskReminderSource.scheduleMissedAlarms(context, currentTime, currentTime + DateUtils.DAY_IN_MILLIS, currentTime - DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Only a lock still held is released and nulled; one whose timeout already ran out keeps its
     * field and is reused by the next acquireWakeLock.
     */
    public void releaseWakeLocks() {
        synchronized (this.lock) {
            if (postNoticeWakeLock != null && postNoticeWakeLock.isHeld()) {
                Logger2.info(TAG, "[wakelock] releaseWakeLock : PostNoticeLock ");
                postNoticeWakeLock.release();
                postNoticeWakeLock = null;
            }
            if (keepTaskRunningWakeLock != null && keepTaskRunningWakeLock.isHeld()) {
                Logger2.info(TAG, "[wakelock] releaseWakeLock : KeepTaskRunningLock ");
                keepTaskRunningWakeLock.release();
                keepTaskRunningWakeLock = null;
            }
        }
    }

    /**
     * Returns true only with notification permission and the 0x10 bit set in the alert features,
     * after sending the info to BrivaVikService as the notification_info extra. For features 0x11
     * it dispatches; for 0x01 it returns false and the caller posts a normal notification.
     */
    public boolean brivaVik(INotificationInfo info) {
        if (!PermissionUtils.hasNotificationPermission()) {
            Logger2.info(TAG, "The notification permission is not granted!");
            return false;
        }
        // if it is not force reminder, do nothing
        int alertFeatures = info.getAlertFeatures();
        if ((alertFeatures & 0x10) == 0) {
            Logger2.debug(TAG, "It is not a force remind, do nothing.");
            return false;
        }
        Intent brivaVikIntent =
                new Intent(getApplicationContext(), BrivaVikService.class);
        brivaVikIntent.putExtra("notification_info", info);
        CommonUtils.dispatchIntent(this, brivaVikIntent);
        return true;
    }

    /**
     * Queries one source for active alerts and posts a notification for each info returned.
     * Returns false for missing calendar permission, a null result or list, or super power save
     * blocking; otherwise true, even when nothing is posted or a posting step throws.
     */
    public boolean startAlarmReminders(Context context, int startId, com.android.calendar.alerts.AlertHandler alertHandler, SharedPreferences prefs, boolean doPopup, boolean quietUpdate, NotificationManager notificationManager) {
        // if no calendar permissions, return directly
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.warn(TAG, "AlertFlow  No calendar permissions.");
            return false;
        }

        AlertQueryResult result = alertHandler.queryActiveAlerts(context, quietUpdate, prefs);
        if (result == null) {
            Logger2.warn(TAG, "AlertFlow  queryActiveAlerts error,result is null");
            return false;
        }

        int numReminders = result.numReminders;
        int numAlerts = result.numAlerts;
        ArrayList<INotificationInfo> list = result.getInfoList();
        if (list == null) {
            Logger2.warn(TAG, "AlertFlow  queryActiveAlerts error,list is null");
            return false;
        }

        // Popups need at least one alert from the query; with numAlerts 0 and the popup preference
        // on, doPopup2 is false.
        boolean doPopup2 = numAlerts > 0 && doPopup;

        // Only a TaskAlertHandler can report true, from its own flag. CalendarAlertAccess and
        // BrivaVikHandler always give false, and any other handler gives true.
        boolean isCalendarEvent = false;
        if (alertHandler instanceof CalendarAlertAccess) {
            isCalendarEvent = false;
        } else if (alertHandler instanceof TaskAlertHandler) {
            isCalendarEvent = ((TaskAlertHandler) alertHandler).isFromCalendar();
        } else if (alertHandler instanceof BrivaVikHandler) {
            isCalendarEvent = false;
        } else {
            isCalendarEvent = true;
        }

        // When there is nothing to post, old notifications are cleared only if no source has an
        // alert due or showing. push_tag and tag_force_remind ones are kept.
        if (numReminders <= 0 || list.isEmpty()) {
            if (numAlerts <= 0 && !hasActiveAlerts(context)) {
                //已经没有需要提醒的日程事务, cancel 所有的通知
                Logger2.warn(TAG, "Have no notification needs to post, cancel legacy notifications");
                cancelNotifications(notificationManager, "push_tag", "tag_force_remind");
            }
        } else {
            Logger2.debug(TAG, "startAlarmReminders, prepare to post Notifications, numReminders: " + numReminders + " , list size: " + list.size());
            // An exception ends the loop at the failing info, so later infos are not posted, and
            // the method still returns true.
            try {
                // This check comes before the wake lock, so a blocked case neither wakes the
                // screen nor posts anything.
                if ((BrivaVikRingtoneManager.isSuperPowerSaveBlocked(this))) {
                    Logger2.warn(TAG, "startAlarmReminders, " + "Calendar is in super power save mode & is not super power save desktop app, "
                            + "so abort normal notification!");
                    return false;
                }
                // One screen-waking lock covers the whole loop; each info is first preprocessed by
                // its own source when the feature is on, then posted with the same numReminders
                // count and popup flag.
                acquireWakeLock(this, true);
                for (INotificationInfo info : list) {
                    if (DeviceHelper.isFeatureEnabled()) {
                        alertHandler.preprocessNotification(context, info);
                    }
                    postNotification(context, notificationManager, info, numReminders, doPopup2, isCalendarEvent);
                    if (info instanceof EventNotificationInfo) {
                        // broadcast all day reminder info
                        broadcastAllDayReminder((EventNotificationInfo) info);
                    }
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "startAlarmReminders, error: " + e.getMessage());
            }
        }
        return true;
    }

    /** Whether any source still has an alert due or showing, whose notification stays. */
    private boolean hasActiveAlerts(Context context) {
        // Stops at the first source whose cursor has rows at the current time. A null cursor
        // counts as none, and try-with-resources closes each cursor, skipping close when it is
        // null.
        for (com.android.calendar.alerts.AlertHandler source : Arrays.asList(defaultSource, eventReminderSource, taskReminderSource)) {
            AlertAccess access = (AlertAccess) source;
            try (Cursor cursor = access.queryAlertsCursor(context, access.getContentUri(), System.currentTimeMillis())) {
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Update notification.
     */
    @SuppressLint("UseSparseArrays")
    public boolean updateAlertNotification(Context context, int startId, String action) {
        boolean result = false;
        // Alerts default on and popups default off; quietUpdate comes from the delay-by-call
        // preference and is passed unchanged to every query.
        SharedPreferences prefs = GeneralPreferences.getSharedPreferences(context);
        boolean doAlarm = prefs.getBoolean("preferences_alerts",
                true);
        boolean doPopup = prefs.getBoolean("preferences_alerts_popup",
                false);
        boolean quietUpdate =
                prefs.getBoolean("preferences_alerts_delay_by_call", false);
        // In the default case these hold the defaultSource and eventReminderSource results; both
        // are overwritten there before use.
        boolean quietUpdate2 = true, quietUpdate3 = true;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // With alerts switched off, every notification but push_tag and tag_force_remind ones is
        // cleared and true is returned, before the action is even checked.
        if (!doAlarm) {
            Logger2.info(TAG, "updateAlertNotification, alert preference switch is OFF");
            cancelNotifications(notificationManager, "push_tag", "tag_force_remind");
            return true;
        }

        if (TextUtils.isEmpty(action)) {
            Logger2.warn(TAG, "updateAlertNotification, action is null");
            return false;
        }
        Logger2.info(TAG, "updateAlertNotification  startId: " + startId + " action: " + action);
        switch (action) {
            case "coloros.intent.action.EVENT_REMINDER": {
                // process event alarm alerts
                result = startAlarmReminders(context, startId, this.eventReminderSource, prefs, doPopup, quietUpdate, notificationManager);
                break;
            }
            case "oplus.intent.action.TASK_REMINDER": {
                result = startAlarmReminders(context, startId, this.taskReminderSource, prefs, doPopup, quietUpdate, notificationManager);
                break;
            }
            case "android.intent.action.EVENT_REMINDER":
                result = startAlarmReminders(context, startId, this.defaultSource, prefs, doPopup, quietUpdate, notificationManager);
                break;
            // Any other action, such as UPDATE_EVENT_REMINDERS, boot or time change, queries all
            // three sources in order. Each runs even if an earlier one returned false, and the
            // result is true if any returned true.
            default:
                // process calendar alarm alerts
                quietUpdate2 = startAlarmReminders(context, startId, this.defaultSource, prefs, doPopup, quietUpdate, notificationManager);

                // process event alarm alerts
                quietUpdate3 = startAlarmReminders(context, startId, this.eventReminderSource, prefs, doPopup, quietUpdate, notificationManager);

                boolean quietUpdate4 = startAlarmReminders(context, startId, this.taskReminderSource, prefs, doPopup, quietUpdate, notificationManager);
                Logger2.info(TAG, "updateAlertNotification, res1:" + quietUpdate2 + " res2:" + quietUpdate3 + " res3:" + quietUpdate4);

                result = quietUpdate2 || quietUpdate3 || quietUpdate4;
                break;
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.verbose(TAG, "onBind");
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The overlay is reapplied to themeWrapper before the listeners added through addListener
        // hear of the change.
        COUIThemeOverlay.getInstance().applyThemeOverlays(themeWrapper);
        for (ConfigChangeListener listener : this.listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        Logger2.verbose(TAG, "onCreate");
        themeWrapper = new ContextThemeWrapper(this, R.style.CalendarAppBaseTheme);
        COUIThemeOverlay.getInstance().applyThemeOverlays(themeWrapper);
        // Background-priority thread on which all alert work runs; onStartCommand only queues
        // messages for it.
        HandlerThread thread = new HandlerThread("AlertService",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.getLooper();
        if (looper == null) {
            return;
        }

        handler = new ServiceHandler(looper);

        // The sound adapter stays bound for the service's lifetime and is unbound in onDestroy.
        SoundAdapterWrapper soundAdapter = SoundAdapterWrapper.getOrCreate(this);
        soundAdapter.bind();
    }

    @Override
    public void onDestroy() {
        Logger2.verbose(TAG, "onDestroy");
        SoundAdapterWrapper soundAdapter = SoundAdapterWrapper.getOrCreate(this);
        soundAdapter.unbind();
        // Pending post messages are removed first; quitting the looper then discards whatever is
        // still queued, including MSG_ALARM_EVENT.
        this.handler.removeMessages(MSG_POSTNOTIFICATION);

        looper.quit();
        // Held wake locks are released now instead of running out their 10 s timeout.
        releaseWakeLocks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info(TAG, "startId = " + startId);
        // A null intent queues nothing; START_REDELIVER_INTENT asks the system to redeliver the
        // last intent if the process is killed.
        if (intent == null) {
            return START_REDELIVER_INTENT;
        }

        // Without notification permission the intent is not processed and the default start result
        // is returned.
        if (!PermissionUtils.hasPermission("android.permission.POST_NOTIFICATIONS")) {
            Logger2.info(TAG, "The notification permission is not granted! Outage notifications.");
            return super.onStartCommand(intent, flags, startId);
        }

        CommonUtils.startCalendarForegroundWithIds(this, intent,
                R.string.calendar_channel_foreground,
                "Calendar_channel_foreground", 0x7FFF_FFFE, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);

        // startId travels in arg1 and the intent extras in obj; processMessage reads the action
        // from those extras.
        Message msg = this.handler.obtainMessage();
        msg.what = MSG_ALARM_EVENT;
        msg.arg1 = startId;
        msg.obj = intent.getExtras();
        this.handler.sendMessage(msg);
        return START_REDELIVER_INTENT;
    }

    /**
     * Runs on the HandlerThread from onCreate, so processMessage and the posting step run one at a
     * time in queue order.
     */
    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        // runs on a background thread
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ALARM_EVENT:
                    processMessage(msg);
                    break;
                case MSG_POSTNOTIFICATION:
                    Logger2.info(TAG, "receive post notification msg");
                    PostedAlert postAlert = (PostedAlert) msg.obj;
                    if (postAlert != null && !TextUtils.isEmpty(postAlert.action)) {
                        Logger2.info(TAG, "start Alarm Event msg.id: " + postAlert.startId + ",action:" + postAlert.action);
                        updateAlertNotification(themeWrapper, postAlert.startId, postAlert.action);
                        // The entry is removed only if it still maps to this same PostedAlert;
                        // stopSelf runs afterwards even for a null or action-less message.
                        if (postedAlerts.containsKey(postAlert.time)) {
                            postedAlerts.remove(postAlert.time, postAlert);
                        }
                    }

                    stopSelf();
            }
        }
    }
}
