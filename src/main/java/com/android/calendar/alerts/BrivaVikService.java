/*
 * Shows the alert UI for one calendar event or task reminder, and turns the UI's stop action into
 * a reminder five minutes later. onStartCommand reads the serialized INotificationInfo from the
 * "notification_info" extra and asks isDuplicate whether to drop it or delay it, judged against
 * the static record of the last shown alert. Otherwise it calls showBrivaVik, which records the
 * alert and hands a BrivaVikInfo and a listener to BrivaVikRingtoneManager. Delayed alerts travel
 * as AlertRecord messages to AlertHandler on a background HandlerThread, which writes an alert row
 * to the calendar or task provider, posts a notification and schedules an alarm. A screen wake
 * lock is taken in onCreate and released in onDestroy.
 */
package com.android.calendar.alerts;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.LongSparseArray;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge;
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.meetingability.MeetingAppRes;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.utils.InstantUtils;
import com.coloros.calendar.utils.IntentExtras;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.calendar.R;
import com.oplus.todotaskability.dao.TaskProvider;

import app.consent.PrivacyPolicyHelper;
import app.brivavik.AlertListener;
import app.brivavik.ConfigChangeListener;
import brivavik.BrivaVikInfo;
import app.brivavik.BrivaVikListener;
import app.brivavik.BrivaVikRingtoneManager;
import app.ringtone.RingtoneUtils;
import log.Logger2;

import org.koin.java.KoinJavaComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;

public class BrivaVikService extends Service implements AlertListener {
    private static final String TAG = "BrivaVikService";
    /**
     * Created by acquireWakeLock and not reference-counted, so the single release in
     * releaseWakeLock frees it fully; it is set back to null afterwards so the next acquire builds
     * a new lock.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * An AlertHandler on the "BrivaVik" background thread, set in onCreate; it stays null when
     * that thread gives no Looper, and postAlertMessage needs it to be set.
     */
    public Handler handler;
    /**
     * Static, so the record outlives a single service instance. recordLastBrivaVik clears it
     * before each put, so it holds at most one entry, keyed by the time that entry was recorded.
     */
    public static LongSparseArray<AlertRecord> recentAlerts = new LongSparseArray<>(1);
    /**
     * Filled through addListener and told about every configuration change, after the theme
     * overlays have been applied again.
     */
    public List<ConfigChangeListener> listeners = new ArrayList<>();
    /**
     * Base-themed wrapper with theme overlays applied; alert text, notifications and the alert UI
     * are all built from it rather than from the service itself.
     */
    public Context themedContext;
    public NotificationManager notificationManager;

    /**
     * Pairs a time with an alert. In recentAlerts the time is when the alert was shown; in a
     * handler message it is the delayed alarm time at which the alert should fire again.
     */
    public static class AlertRecord {
        public long time;
        public INotificationInfo info;

        public AlertRecord(long nowTime, INotificationInfo alert) {
            time = nowTime;
            info = alert;
        }

        public INotificationInfo getInfo() {
            return info;
        }
    }

    @Override
    public void addListener(ConfigChangeListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Static accessors like this one let the anonymous listener and AlertHandler reach the
     * service's members through an explicit instance.
     */
    public static Context getThemedContext(BrivaVikService service) {
        return service.themedContext;
    }

    public static void dismissBrivaVik(BrivaVikService service,
            INotificationInfo notificationInfo) {
        service.cancelNotification(notificationInfo);
    }

    public static void sendDelayAlert(BrivaVikService service, AlertRecord alertRecord) {
        service.postAlertMessage(alertRecord);
    }

    /**
     * The service is only started, never bound, so no binder is offered.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns true when the caller must not show this alert now. It covers two cases: the same
     * target was already shown this minute, so the alert is dropped, or a different alert is on
     * screen this minute, so this one is queued as a delayed alert. Example: event 42 was shown at
     * 09:30:10 and event 42 arrives again at 09:30:50, giving true with nothing queued. If event
     * 43 arrives instead while the UI is showing, it is queued for five minutes after its own
     * alarm minute and also returns true.
     */
    public boolean isDuplicate(INotificationInfo notificationInfo) {
        // Check force alert has posted at the same day/time
        if (recentAlerts.size() == 0) {
            Logger2.debug(TAG, "Have not posted any force alert yet");
            return false;
        }

        // Index 0 is the only entry, because recordLastBrivaVik clears the array before every put.
        AlertRecord lastBrivaVik = recentAlerts.valueAt(0);
        if(lastBrivaVik == null){
            Logger2.debug(TAG, "Have not posted any force alert yet");
            return false;
        }
        Calendar lastBrivaVikTime = Calendar.getInstance();
        lastBrivaVikTime.setTimeInMillis(lastBrivaVik.time);

        // The comparison uses the current wall-clock time, not the new alert's alarm time, so a
        // late-delivered alert is compared by when it arrives.
        Calendar nowTime = Calendar.getInstance();

        // check minute&hour&day
        if (!BrivaVikDaoUtil.isSameDayAndTime(nowTime, lastBrivaVikTime)) {
            Logger2.warn(TAG,
                    "The force alert fire at a different minute with the recent last force alert, so do not abort this force alert");
            return false;
        }

        // check the same event
        if (notificationInfo.getClass().getName()
                .equals(lastBrivaVik.info.getClass().getName())) {
            if (notificationInfo.getTargetId() == lastBrivaVik.info.getTargetId()) {
                Logger2.warn(TAG, "A force alert of this event had posted at this minute, so abort it");
                return true;
            }
        }

        // the different force alert should delay
        if (BrivaVikRingtoneManager.isBrivaVikShowing()) {
            Logger2.warn(TAG,
                    "The current minute had posted one force alert & it is showing, so make other force alerts as delay alert.");
            postAlertMessage(new AlertRecord(getDelayedAlarmTime(notificationInfo.getAlarmTime()),
                    notificationInfo));
            return true;
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything else, because showBrivaVik and onConfigurationChanged read
        // it.
        themedContext = new ContextThemeWrapper(this, R.style.CalendarAppBaseTheme);
        COUIThemeOverlay.getInstance().applyThemeOverlays(themedContext);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Provider queries, inserts and alarm scheduling for delayed alerts run on this thread,
        // keeping them off the main thread.
        HandlerThread handlerThread = new HandlerThread("BrivaVik");
        handlerThread.start();
        final Looper loop = handlerThread.getLooper();
        if (loop == null) {
            return;
        }
        handler = new AlertHandler(loop);
        // A wake lock failure is only logged; the service still runs without it.
        try {
            acquireWakeLock();
        } catch (Exception e) {
            Logger2.error(TAG, "onCreate, acquireWakeLock error: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        if (handler != null) {
            // quitSafely still handles messages that are already due, so delay alerts queued just
            // before destruction are still written.
            handler.getLooper().quitSafely();
        }
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Foreground promotion runs before the extra is checked, so even an intent without alert
        // info is promoted before stopSelf.
        if (intent != null) {
            CommonUtils.startCalendarForegroundWithIds(this, intent,
                    R.string.calendar_channel_foreground,
                    "Calendar_channel_foreground",
                    2147483646,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
        }

        // notificationInfo will be null when the service is killed abnormal.
        Serializable tempInfo = null;
        if (intent != null) {
            tempInfo = IntentExtras.getSerializableExtra(intent, "notification_info");
        }
        if (null == tempInfo) {
            Logger2.warn(TAG,
                    "Because of service is killed abnormal, intent is null after service restart via command START_STICKY ");
            this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        INotificationInfo alertInfo = (INotificationInfo) tempInfo;
        // A duplicate returns without stopSelf; a queued delay is then handled by AlertHandler
        // while the service stays alive.
        if (isDuplicate(alertInfo)) {
            return super.onStartCommand(intent, flags, startId);
        }

        showBrivaVik(alertInfo);

        // If the service is killed abnormal, the intent would be null after restarting the service
        // through START_STICKY
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Overlays are applied again before listeners are told, so they read the refreshed theme.
        COUIThemeOverlay.getInstance().applyThemeOverlays(themedContext);
        for (ConfigChangeListener listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Handles only what == 1, the message that postAlertMessage builds. Each message carries an
     * AlertRecord whose time is the new alarm time.
     */
    public class AlertHandler extends Handler {

        public AlertHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AlertRecord tempAlertRecord = (AlertRecord) msg.obj;
                if (tempAlertRecord == null) {
                    Logger2.error(TAG,"scheduling delay alert is null !!");
                    return;
                }
                INotificationInfo alert = tempAlertRecord.info;
                long tempAlarmTime = tempAlertRecord.time;

                final ContentResolver cr = BrivaVikService.this.getContentResolver();
                final long alertId = alert.getTargetId();
                Uri uri = null;
                // An existing alert row with the same id, begin time and alarm time means this
                // delay was already stored. Only the notification is posted again, so repeated
                // stops do not insert duplicate rows or alarms.
                if (alert instanceof EventNotificationInfo) {
                    if (CalendarContractOPlus.CalendarAlerts.alarmExists(cr, alertId, alert.getBeginTime(), tempAlarmTime)) {
                        Logger2.info(TAG,"Alarm exists for id: " + alertId + " " + alert.getTitle());
                        NotificationFactory.postDelayAlertNotification(getThemedContext(BrivaVikService.this), tempAlarmTime, alert);
                        return;
                    } else {
                        uri = CalendarContractOPlus.CalendarAlerts.insert(cr, alert.getTargetId(),alert.getBeginTime(),
                                alert.getEndTime(), tempAlarmTime, -1);
                    }
                } else if (alert instanceof TaskNotificationInfo) {
                    if (TaskProvider.TaskAlertContract.alertExists(cr, alertId, alert.getBeginTime(), tempAlarmTime)) {
                        Logger2.info(TAG,"Alarm exists for id: " + alertId + " " + alert.getTitle());
                        NotificationFactory.postDelayAlertNotification(getThemedContext(BrivaVikService.this), tempAlarmTime, alert);
                        return;
                    } else {
                        uri = TaskProvider.TaskAlertContract.insertAlert(cr, alert.getTargetId(),alert.getBeginTime(), tempAlarmTime, -1);
                    }
                }
                // uri stays null when the insert fails or the alert is neither an event nor a
                // task; then no notification is posted and no alarm is set.
                if (uri != null) {
                    NotificationFactory.postDelayAlertNotification(getThemedContext(BrivaVikService.this), tempAlarmTime, alert);
                    if (alert instanceof EventNotificationInfo) {
                        CalendarContractOPlus.CalendarAlerts.scheduleAlarm
                                (BrivaVikService.this, (AlarmManager) getSystemService(Context.ALARM_SERVICE), tempAlarmTime);
                    } else if (alert instanceof TaskNotificationInfo) {
                        TaskProvider.TaskAlertContract.scheduleAlarm
                                (BrivaVikService.this, (AlarmManager) getSystemService(Context.ALARM_SERVICE), tempAlarmTime);
                    }
                }
            }
        }
    }

    /**
     * A thin wrapper; both the duplicate path and the UI's stop action go through it.
     */
    public long getDelayedAlarmTime(long currentAlarmTime) {
        return computeSnoozeTime(currentAlarmTime);
    }

    /**
     * The value 1 in what must match the check in AlertHandler.handleMessage.
     */
    public final void postAlertMessage(AlertRecord alertRecord) {
        Message message = Message.obtain();
        message.obj = alertRecord;
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Truncates to the whole minute, then adds five minutes. Example: an alarm at 10:02:37.500
     * becomes 10:02:00.000, and then 10:07:00.000.
     */
    public final long computeSnoozeTime(long currentAlarmTime) {
        long snoozeTime = currentAlarmTime;
        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(snoozeTime);
        // remove the milliseconds and seconds
        oldCalendar.set(Calendar.SECOND, 0);
        oldCalendar.set(Calendar.MILLISECOND, 0);
        // delay by five minutes
        snoozeTime = oldCalendar.getTimeInMillis() + 300000L;

        return snoozeTime;
    }

    public final void cancelNotification(INotificationInfo alert) {

        // The tag and the int-cast id must match those used when the reminder notification was
        // posted, or nothing is cancelled.
        notificationManager.cancel("tag_force_remind", (int) alert.getTargetId());
    }

    /**
     * The alert is recorded before the UI is attempted, so a second start in the same minute finds
     * this record even when showing fails.
     */
    public final void showBrivaVik(final INotificationInfo alert) {
        recordLastBrivaVik(alert);
        BrivaVikInfo brivaVikInfo = null;
        if (alert instanceof EventNotificationInfo) {
            EventNotificationInfo eventInfo = (EventNotificationInfo) alert;
            Pair<String, MeetingAppRes> meetingPair = null;
            // The meeting lookup is optional. With no MeetingBridge bound in Koin, or no match,
            // the URL is empty and the icon resource is 0.
            MeetingBridge service = (MeetingBridge) KoinJavaComponent.getOrNull(MeetingBridge.class);
            if (service != null) {
                meetingPair = service.getMeetingApp(eventInfo.mDescription);
            }

            String meetingUrl = meetingPair == null ? "" : meetingPair.getFirst();
            int meetingIconRes = meetingPair == null ? 0 : meetingPair.getSecond().getIconRes();

            String specialEventType = NotificationFactory.getEventTypeTitle(themedContext, eventInfo.mExtendedProperties);
            brivaVikInfo = new BrivaVikInfo(
                    eventInfo.mEventName,
                    NotificationFactory.getAlertTimeText(themedContext, alert),
                    eventInfo.mLocation,
                    Uri.parse(RingtoneUtils.getRingtoneForType(this, false)),
                    meetingUrl,
                    meetingIconRes,
                    eventInfo.mEventId,
                    eventInfo.mAppIcon,
                    eventInfo.mGoAppButtonText,
                    eventInfo.mPackageName,
                    eventInfo.mDeeplink,
                    eventInfo.mInstantUrl,
                    eventInfo.mWxAppletID,
                    eventInfo.mUrl,
                    eventInfo.mTraceId,
                    eventInfo.mTraceInfo,
                    eventInfo.mDescription,
                    eventInfo.mMutators,
                    specialEventType);
            Logger2.debug(TAG, "showBrivaVikUi, EventId = " + eventInfo.mEventId + ", EventName = " + eventInfo.mEventName
                    + ", meetingUri = " + meetingUrl + ", appIcon = " + eventInfo.mAppIcon
                    + ", mGoAppButtonText = " + eventInfo.mGoAppButtonText + ", mPackageName = " + eventInfo.mPackageName
                    + ", mDeeplink = " + eventInfo.mDeeplink + ", mInstantUrl = " + eventInfo.mInstantUrl
                    + ", mWxAppletID = " + eventInfo.mWxAppletID + ", mUrl = " + eventInfo.mUrl
                    + ", mTraceId = " + eventInfo.mTraceId + ", mTrackInfo = " + eventInfo.mTraceInfo
                    + ", mDescription = " + eventInfo.mDescription
                    + ", specialEventType = " + specialEventType);
        } else if (alert instanceof TaskNotificationInfo) {
            TaskNotificationInfo taskInfo = (TaskNotificationInfo) alert;
            // Tasks carry only a title, time text, ringtone and task id. For any other
            // INotificationInfo type brivaVikInfo stays null when handed to the UI.
            brivaVikInfo = new BrivaVikInfo(taskInfo.getTitle(), NotificationFactory.getAlertTimeText(themedContext, alert), Uri.parse(RingtoneUtils.getRingtoneForType(this, false)), taskInfo.mTaskId);
        }

        boolean ret = BrivaVikRingtoneManager.showBrivaVikUI(themedContext, brivaVikInfo,
                new BrivaVikListener() {
                    @Override
                    public void onStart() {
                        BrivaVikService.dismissBrivaVik(BrivaVikService.this, alert);
                        if (alert instanceof EventNotificationInfo) {
                            EventNotificationInfo tempEventInfo = (EventNotificationInfo) alert;
                            Intent forwardIntent = new Intent();
                            forwardIntent.putExtra("wxAppletID", tempEventInfo.mWxAppletID);
                            forwardIntent.putExtra("packageName", tempEventInfo.mPackageName);
                            forwardIntent.putExtra("deeplinkUrl", tempEventInfo.mDeeplink);
                            forwardIntent.putExtra("instantUrl", tempEventInfo.mInstantUrl);
                            forwardIntent.putExtra("targetUrl", tempEventInfo.mUrl);
                            forwardIntent.putExtra("traceId", tempEventInfo.mTraceId);
                            forwardIntent.putExtra("trackings", tempEventInfo.mTraceInfo);
                            String traceStr = tempEventInfo.mTraceInfo;
                            if (traceStr != null && !traceStr.isEmpty()) {
                                AdvertiseBridge tempService = (AdvertiseBridge) (KoinJavaComponent.getOrNull(AdvertiseBridge.class));
                                if (tempService != null) {
                                    boolean isConsentApp = !PrivacyPolicyHelper.shouldShowPolicy(OPlusCalendarApplication.getApplicationInstance());
                                    tempService.showAdvertise(tempEventInfo.mTraceInfo, isConsentApp, "2");
                                }
                            }
                            InstantUtils.openAdvertiseActivity(forwardIntent, false, -1);
                        }
                        BrivaVikService.this.stopSelf();
                    }

                    @Override
                    public void onStop() {
                        AlertRecord newRecord = new AlertRecord(getDelayedAlarmTime(alert.getAlarmTime()), alert);
                        BrivaVikService.dismissBrivaVik(BrivaVikService.this, alert);
                        BrivaVikService.sendDelayAlert(BrivaVikService.this, newRecord);
                    }

                    @Override
                    public void onCancel() {
                        BrivaVikService.dismissBrivaVik(BrivaVikService.this, alert);
                        BrivaVikService.this.stopSelf();
                    }
                    @Override
                    public void onClick() {
                        BrivaVikService.dismissBrivaVik(BrivaVikService.this, alert);
                        Intent intent = NotificationFactory.createAlertIntent(BrivaVikService.this, alert,
                                !DataBaseMergeUtil.isCalendarProviderMergeVerison(getApplicationContext()));
                        startActivity(intent);
                        BrivaVikService.this.stopSelf();
                    }
                    @Override
                    public boolean isCrossWindowBlurEnabled() {
                        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && getSystemService(WindowManager.class).isCrossWindowBlurEnabled();
                    }
                });
        // When the UI could not be shown, the service stops at once. Push counts are reported only
        // for events that were actually shown.
        if (ret) {
            if (alert instanceof EventNotificationInfo) {
                EventNotificationInfo eventInfo = (EventNotificationInfo) alert;
                DataReport.reportPushCount(themedContext, eventInfo.mMutators);
            }
        } else {
            this.stopSelf();
        }
    }

    /**
     * Keyed by the current time, and cleared first, so recentAlerts keeps only this alert.
     */
    public void recordLastBrivaVik(INotificationInfo alert) {
        resetBrivaVikRecord();
        long nowTime = System.currentTimeMillis();
        AlertRecord record = new AlertRecord(nowTime, alert);
        recentAlerts.put(nowTime, record);

        Logger2.debug(TAG,"recordLastBrivaVik, lastBrivaVik: " + recentAlerts.toString());
    }

    /**
     * Returns null when no alert has been recorded since the last reset.
     */
    public static AlertRecord getLastBrivaVik() {
        if (recentAlerts.size() == 0) {
            Logger2.debug(TAG, "Have not posted any force alert yet");
            return null;
        }
        return recentAlerts.valueAt(0);
    }

    /**
     * Static, so other code can drop the record without a service instance; the next alert is then
     * never treated as a duplicate.
     */
    public static void resetBrivaVikRecord() {
        Logger2.debug(TAG,"resetBrivaVikRecord, Time reset, clear last force alert record ");
        recentAlerts.clear();
    }
    /**
     * Returns early when a lock is already held. The flags turn the screen on and keep it on
     * briefly after release. The 58000 ms timeout releases the lock after 58 seconds even if
     * onDestroy never runs.
     */
    public void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null == powerManager) {
            return;
        }
        if (null != this.wakeLock && this.wakeLock.isHeld()) {
            return;
        }
        this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "calendar:BrivaVikService");
        this.wakeLock.setReferenceCounted(false);
        this.wakeLock.acquire(58000L);
    }

    public void releaseWakeLock() {
        if (null != this.wakeLock && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }
}
