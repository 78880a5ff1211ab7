/*
 * Runs boot and tasks-provider broadcast work inside a foreground service instead of in the
 * receivers. dispatchTask, called by TasksReceiver and TasksProviderBroadcastReceiver, copies the
 * broadcast into an explicit intent tagged with the sender's simple class name and original
 * action, then starts this service. onStartCommand promotes the service to the foreground, runs
 * handleIntent on a pool thread, then stops the service for that start ID. For the TasksReceiver
 * tag on boot completion, it schedules the check alarm and clears task alarms while holding a wake
 * lock.
 */
package com.oplus.todotaskability.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.android.providers.calendar.ProviderConstants;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;

import app.util.MetaDataUtils;
import app.util.ForegroundServiceStarter;

import log.Logger2;

public class TasksBroadcastExecutor extends Service {

    private static final String TAG = "TasksBroadcastExecutor";

    /**
     * Created lazily by acquireWakeLock and reused across starts; released at the end of boot
     * handling.
     */
    public PowerManager.WakeLock wakeLock;

    public TasksProvider tasksProvider;

    public static void dispatchTask(Context context, Intent intent, String parentTag) {
        DefaultPoolExecutor.getInstance().execute(() -> forwardIntent(context, intent, parentTag));
    }

    /**
     * The new intent targets this service explicitly and carries no action, so the original action
     * travels as the key_intent_action extra alongside the copied extras.
     */
    public static void forwardIntent(Context context, Intent intent, String parentTag) {
        Intent forwardIntent = new Intent(context, TasksBroadcastExecutor.class);
        if (intent.getExtras() != null) {
            forwardIntent.putExtras(intent.getExtras());
        }
        forwardIntent.putExtra("key_class_tag", parentTag);
        forwardIntent.putExtra("key_intent_action", intent.getAction());
        ForegroundServiceStarter.getInstance().startService(context, forwardIntent);
    }

    public final void handleIntentAndStop(Intent intent, int startId) {
        handleIntent(intent);
        // stopSelf with the start ID stops the service only if no later start has arrived, so
        // overlapping starts keep it running.
        stopSelf(startId);
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            Logger2.warn(TAG, "Intent is null, maybe service has been restarted by system");
            return;
        }

        String parentTag = intent.getStringExtra("key_class_tag");
        String action = intent.getStringExtra("key_intent_action");
        BaseBundle data = intent.getExtras();
        if (parentTag == null) {
            Logger2.warn(TAG, "Broadcast receiver tag is null, unknown task sender");
            return;
        }
        Logger2.debug(TAG, "onHandleIntent: Sender: " + parentTag + ", Action: " + action);
        // The sender tag selects the branch; a tag matching neither receiver falls through with no
        // work beyond the debug log.
        if (!parentTag.equals(TasksReceiver.class.getSimpleName())) {
            if (parentTag.equals(TasksProviderBroadcastReceiver.class.getSimpleName())) {
                boolean removeAlarms = false;
                if (data != null) {
                    // removeAlarms defaults to false when the extras are null or lack the key.
                    removeAlarms = data.getBoolean("removeAlarms", false);
                }
                Logger2.info(TAG, "runScheduleNextAlarm, removeAlarms = " + removeAlarms);
                if (tasksProvider == null) {
                    Logger2.error(TAG, "CalendarProvider2 is null, init alarm fail");
                    return;
                }
            }
        } else {
            // A failed acquire is only logged, so the boot work below still runs without a wake
            // lock.
            try {
                acquireWakeLock();
            } catch (Exception e2) {
                Logger2.error(TAG, "onHandleIntent, " + "require error: " + e2.getMessage());
            }

            if (Intent.ACTION_BOOT_COMPLETED.equals(action) && MetaDataUtils.isSupportTask()) {
                TasksReceiver.setCalendarCheckAlarm(this);
                TasksReceiver.removeTasksAlarms(getContentResolver());
            }

            if (wakeLock != null && wakeLock.isHeld()) {
                Logger2.info(TAG, "CalendarReceiver task: release wake lock right now");
                wakeLock.release();
            }
        }
    }

    public final void acquireWakeLock() {
        Logger2.info(TAG, "CalendarReceiver task: require wake lock right now");
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm == null) {
            return;
        }

        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Calendar_TasksBroadcastExecutor_Tag");
        }
        // The lock is acquired only when not already held, with a 5000 ms timeout so it lapses on
        // its own if the release in handleIntent is never reached.
        wakeLock.setReferenceCounted(true);
        if (!wakeLock.isHeld()) {
            wakeLock.acquire(5000);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tasksProvider = TasksProvider.Companion.getInstance();
        if (tasksProvider == null) {
            Logger2.error(TAG, "mTasksProvider is null, init alarm fail");
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Foreground promotion is skipped for a null intent; handleIntent then just logs and
            // returns.
            ForegroundServiceStarter.getInstance().startForeground(this, intent, ProviderConstants.provider_label, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
        }
        DefaultPoolExecutor.getInstance().execute(() -> handleIntentAndStop(intent, startId));
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }
}
