/*
 * Opens the detail screen for the event or task behind a tapped alert notification, then closes
 * itself. onCreate reads the target id, alarm time and source from the intent and starts an async
 * query of the alert rows. QueryHandler.onQueryComplete routes the cursor to startEventInfo or
 * startTaskInfo, which mark the alert handled, launch a detail screen and close the cursor, after
 * which the activity finishes. The update started by markAlertHandled ends in onUpdateComplete,
 * which broadcasts PROVIDER_CHANGED for the alerts URI. For force reminders it also deletes the
 * scheduled delay alert and dismisses the force-alert UI when it shows the same target.
 */
package com.android.calendar.oppo.alerts;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.brivavik.BrivaVikRingtoneManager;
import com.android.calendar.AsyncQueryBase;
import com.android.calendar.CalendarController;
import com.android.calendar.alerts.AlertReceiver;
import com.android.calendar.alerts.BrivaVikDaoUtil;
import com.android.calendar.alerts.BrivaVikService;
import com.android.calendar.alerts.INotificationInfo;
import com.android.calendar.event.TodoInfoActivity;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.oppo.barcelona.entity.MatchInfoEntity;
import com.android.calendar.oppo.serviceevent.ServiceEventActivity;
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.support.BaseActivity;
import com.google.gson.Gson;
import com.oplus.todotaskability.dao.TaskProvider;

import log.Logger2;

import barcelona.BarcelonaSupport;

public class OppoAlertActivity extends BaseActivity{

    /**
     * Order matters because startEventInfo reads columns by index into this array (4 begin, 5 end,
     * 6 event_id, 9 and 10 account, 11 dtstart, 12 description, 13 hasExtendedProperties, 14
     * alarmTime), and onCreate and markAlertHandled take column names from indexes 6 and 7.
     */
    public static final String[] EVENT_PROJECTION = new String[] {
            "_id",
            "title",
            "eventLocation",
            "allDay",
            "begin",
            "end",
            "event_id",
            "state",
            "calendar_displayName",
            "account_name",
            "account_type",
            "dtstart",
            "description",
            "hasExtendedProperties",
            "alarmTime",
    };

    /**
     * startTaskInfo reads task rows by column name, so the order here does not drive those reads.
     */
    public static final String[] TASK_PROJECTION = new String[] {
            "_id",
            "content",
            "allDay",
            "begin",
            "task_id",
            "state",
            "dtstart",
            "alarmTime",
    };

    /**
     * This is forwarded unchanged to EventInfoActivity under the same extra name; it is -1 when
     * the extra is absent.
     */
    public int enterAgendaSourceType = -1;

    public QueryHandler queryHandler;
    public int viewType;
    public long targetId;
    /**
     * This picks which event alert row to open and which rows to mark handled; it is -1 when the
     * extra was absent.
     */
    public long alarmTime = -1;
    public long viewCreateTime = -1;
    public String viewTraceId = "";
    /**
     * onCreate replaces this with the intent extra; only "tag_force_remind" triggers the
     * delay-alert cleanup.
     */
    public String tag = "tag_normal_remind";
    public boolean viewFromCalendar;
    public boolean viewEventExtJsonAd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryHandler = new QueryHandler(this);
        final Intent intent = getIntent();
        Logger2.info("OppoAlertActivity", "onCreate intent = " + intent);
        viewType = IntentExtras.getIntExtra(intent, "view_type", 0);
        targetId = IntentExtras.getLongExtra(intent, "target_id", -1);
        viewFromCalendar = IntentExtras.getBooleanExtra(intent, "view_from_calendar", false);
        alarmTime = IntentExtras.getLongExtra(intent, "alarm_time", -1);
        viewCreateTime = IntentExtras.getLongExtra(intent, "view_create_time", -1);
        viewTraceId = IntentExtras.getStringExtra(intent, "view_trace_id");
        viewEventExtJsonAd = IntentExtras.getBooleanExtra(intent, "view_event_ext_json_ad", false);
        tag = IntentExtras.getStringExtra(intent, "tag");
        enterAgendaSourceType = IntentExtras.getIntExtra(getIntent(), "enterAgendaDetailFromSourceType", -1);
        // view type 0 is an event alert, 1 is a task alert
        if (viewType != 0 && viewType != 1 || targetId <= 0) {
            // Any other type, or a target id of 0 or less (the default is -1), ends the activity
            // without querying. The force-remind cleanup and report below still run, because
            // finish does not return early.
            finish();
        } else {
            if (viewType == 0) {
                // All alert rows for the event are fetched sorted by alarm time, so startEventInfo
                // can scan for the one matching alarmTime.
                Uri uri = CalendarContractOPlus.CalendarAlerts.getContentUriByInstance(viewFromCalendar);
                String selection = EVENT_PROJECTION[6] + "=?";
                String[] selectionArgs = new String[] {
                    Long.toString(targetId),
                };
                String sortOrder = "alarmTime ASC";
                // The result arrives asynchronously in QueryHandler.onQueryComplete, which ignores
                // the token and cookie.
                queryHandler.startQuery(0, null, uri, EVENT_PROJECTION, selection, selectionArgs, sortOrder);
            } else {
                // Task alerts come from the task provider's alert table, keyed by task_id.
                Uri uri = TaskProvider.TaskAlertContract.getAlertsUri();
                String selection = "task_id=?";
                String[] selectionArgs = new String[] {
                    Long.toString(targetId)
                };
                String sortOrder = "alarmTime ASC";
                queryHandler.startQuery(0, null, uri, TASK_PROJECTION, selection, selectionArgs, sortOrder);
            }
        }

        // Putting the constant on the left keeps a null tag (missing extra) from throwing; such
        // intents skip the cleanup.
        if ("tag_force_remind".equals(tag)) {
            cancelDelayAlert(targetId, viewType);
            hideBrivaVikIfTarget(targetId);
        }

        DataReport.reportPushCountWithSource(this,IntentExtras.getStringExtra(getIntent(),
                "source"), "3");

    }

    /**
     * Deletes the next scheduled delay alert for the target, using the task table when viewType is
     * 1 and the event table otherwise. It passes false where DismissAllAlarmsService passes true.
     */
    public final void cancelDelayAlert(long id, int viewType) {
        Logger2.debug("OppoAlertActivity", "Clicked delay alert notification, delete scheduled next delay alert");
        if (viewType == 1) {
            BrivaVikDaoUtil.deleteTaskDelayAlert(this, id, false);
        } else {
            BrivaVikDaoUtil.deleteEventDelayAlert(this, id, false);
        }
    }

    /**
     * Dismisses the force-alert UI only when the latest force-alert record points at the same
     * target id; a missing record or info leaves it shown.
     */
    public final void hideBrivaVikIfTarget(long id) {
        BrivaVikService.AlertRecord lastRecord = BrivaVikService.getLastBrivaVik();
        if (lastRecord == null) {
            return;
        }
        INotificationInfo info = lastRecord.getInfo();
        if (info == null) {
            return;
        }
        if (id == info.getTargetId()) {
            Logger2.debug("OppoAlertActivity", "Clicked delay alert notification, hide force alert if necessary");
            BrivaVikRingtoneManager.dismissBrivaVikUI(OppoAlertActivity.this);
        }
    }

    /**
     * Schedules an exact wakeup broadcast to AlertReceiver at alarmTime, in wall-clock
     * milliseconds. Because the request code is 0 and action and class are fixed, each call yields
     * the same PendingIntent. FLAG_UPDATE_CURRENT then refreshes its extra, and setExact replaces
     * the earlier alarm, so only the latest time stays scheduled.
     */
    public static void scheduleAlarm(Context context, long alarmTime) {
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.intent.action.EVENT_REMINDER");
        intent.setClass(context, AlertReceiver.class);
        intent.putExtra("alarmTime", alarmTime);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pending);
    }

    /**
     * Sets state to 2 on the alert rows of the target whose alarmTime equals the field from the
     * intent; -1 when the extra was absent. Completion triggers onUpdateComplete.
     */
    public final void markAlertHandled(int viewType) {
        ContentValues contentValues = new ContentValues(1);
        // Index 7 is "state"; the same column name is used for both the event and the task alert
        // tables.
        contentValues.put(EVENT_PROJECTION[7], 2);
        // Both longs are concatenated into the selection. For example, alarmTime 5000 and targetId
        // 42 on an event give "alarmTime=5000 AND event_id=42".
        String selection = "alarmTime=" + alarmTime + " AND " + (viewType == 1 ? "task_id" : EVENT_PROJECTION[6]) + "=" + targetId;
        Uri uri = null;
        if (viewType == 1) {
            uri = TaskProvider.TaskAlertContract.getAlertsUri();
        } else {
            uri = CalendarContractOPlus.CalendarAlerts.getContentUri(viewFromCalendar);
        }
        // No selection args are needed since the values are inlined; onUpdateComplete does not
        // read the cookie 0L.
        queryHandler.startUpdate(0, null, uri, contentValues, selection, null, 0L);
    }

    @SuppressLint("WrongConstant")
    public final void sendProviderChanged() {
        // Broadcasts PROVIDER_CHANGED with the alerts URI as data. It goes to this app's package
        // when viewFromCalendar is set, and to the calendar provider package otherwise.
        Uri uri = null;
        if (viewType == 1) {
            uri = TaskProvider.TaskAlertContract.getAlertsUri();
        } else {
            uri = CalendarContractOPlus.CalendarAlerts.getContentUri(viewFromCalendar);
        }

        Intent intent = new Intent(Intent.ACTION_PROVIDER_CHANGED, uri);
        Logger2.debug("OppoAlertActivity", "Sending notification intent: " + intent);
        final String packageName = viewFromCalendar ? getPackageName() : "com.android.providers.calendar";
        intent.setPackage(packageName);
        intent.setFlags(0x01000000);
        sendBroadcast(intent, null);
    }

    /**
     * Runs through onQueryComplete; the activity finishes right after the hand-off, whether or not
     * a row was found.
     */
    public final void onQueryFinished(Cursor cursor) {
        if (viewType == 1) {
            startTaskInfo(OppoAlertActivity.this, cursor);
        } else {
            startEventInfo(OppoAlertActivity.this, cursor);
        }
        Logger2.info("OppoAlertActivity", "queryComplete before finish");
        finish();
    }

   public final void startTaskInfo(Context context, Cursor cursor) {

        // Only the first row is used; unlike events, no alarm-time match is attempted.
        if (cursor != null && cursor.moveToFirst()) {
            long _id=0;
            String content=null;
            int allDay=0;
            Long begin=null;
            long task_id=0;
            int state=0;
            long dtStart=0;
            long alarmTime=0;

            // Each column is read only if the cursor has it, so missing columns keep defaults such
            // as begin null and task_id 0.
            int columnIndex_id = cursor.getColumnIndex("_id");
            if (!(columnIndex_id<0)) {_id = cursor.getLong(columnIndex_id);}
            int columnIndex_content = cursor.getColumnIndex("content");
            if (!(columnIndex_content<0)) {content = cursor.getString(columnIndex_content);}
            int columnIndex_allDay = cursor.getColumnIndex("allDay");
            if (!(columnIndex_allDay<0)) {allDay = cursor.getInt(columnIndex_allDay);}
            int columnIndex_begin = cursor.getColumnIndex("begin");
            if (!(columnIndex_begin<0)) {begin = cursor.getLong(columnIndex_begin);}
            int columnIndex_task_id = cursor.getColumnIndex("task_id");
            if (!(columnIndex_task_id<0)) {task_id = cursor.getLong(columnIndex_task_id);}
            int columnIndex_state = cursor.getColumnIndex("state");
            if (!(columnIndex_state<0)) {state = cursor.getInt(columnIndex_state);}
            int columnIndex_dtStart = cursor.getColumnIndex("dtstart");
            if (!(columnIndex_dtStart<0)) {dtStart = cursor.getLong(columnIndex_dtStart);}
            int columnIndex_alarmTime = cursor.getColumnIndex("alarmTime");
            if (!(columnIndex_alarmTime<0)) {alarmTime = cursor.getLong(columnIndex_alarmTime);}
            Long realBegin = begin;
            final long id = task_id;
            // markAlertHandled filters by the activity's alarmTime field from the intent, not by
            // the local value read here.
            markAlertHandled(viewType);
            DataReport.reportEnterTaskDetail("3");
            // The detail screen gets the task id both as the URI's last segment and as
            // task_id_for_info, plus the begin time, which may be null.
            Uri uri = ContentUris.withAppendedId(TaskProvider.TasksContract.getTasksUri(), id);
            Intent ti = new Intent(Intent.ACTION_VIEW, uri);
            ti.setClass(context, TodoInfoActivity.class);
            ti.putExtra("task_begin_time", realBegin);
            ti.putExtra("task_id_for_info", id);
            startActivity(ti);
            cursor.close();
            return;
        }

        Logger2.warn("OppoAlertActivity", "not find task");
        if (cursor != null) {
            cursor.close();
        }
    }

    public final void startEventInfo(Context context, Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            Logger2.info("OppoAlertActivity", "startEventInfo");
            // use the row of this alarm time, or the first row if there is none
            cursor.moveToFirst();
            // For example, with rows at alarm times 100, 200 and 300, an alarmTime of 200 stops on
            // the second row, while 250 reaches the end and falls back to 100.
            while (cursor.getLong(14) != alarmTime) {
                if (!cursor.moveToNext()) {
                    cursor.moveToFirst();
                    break;
                }
            }

            // These are read from the chosen row; begin and end are the instance times passed to
            // whichever detail screen opens.
            final long eventId = cursor.getLong(6);
            final long begin = cursor.getLong(4);
            final long end = cursor.getLong(5);
            final String accountName = cursor.getString(9);
            final String accountType = cursor.getString(10);
            markAlertHandled(viewType);

            // Birthday events are checked first, then Barcelona match events, then service events,
            // and any other event falls through to EventInfoActivity.
            boolean isBirthdayCalendar = OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(accountName, accountType);

            DataReport.reportEnterAgendaDetail("5");
            if (isBirthdayCalendar) {
                CalendarNavigation.startBirthdayDetailActivity(this, eventId, begin, end, CalendarController.getInstance(context).getTime(), true);
            } else {

                // Column 13 (hasExtendedProperties) is the value BarcelonaSupport tests.
                int descFormat = cursor.getInt(13);
                boolean isBarcelonaEvent = BarcelonaSupport.isBarcelonaEvent(descFormat);

                if (isBarcelonaEvent) {


                    EventInfo event = new EventInfo();
                    event.mId = eventId;
                    event.mTitle = cursor.getString(1);
                    event.mDtStart = cursor.getLong(11);
                    event.mDescription = cursor.getString(12);
                    Gson gson = new Gson();
                    // The description holds the match data as JSON, which is parsed into the bean
                    // the match screen reads.
                    event.mDescriptionEntity = gson.fromJson(event.mDescription,
                        MatchInfoEntity.DataBean.MonthMatchInfoBean.class);
                    CalendarNavigation.gotoBarceMatchInfo(context, event);
                    // The cursor is closed here because returning skips the shared close at the
                    // end of the method.
                    cursor.close();

                    return;
                }

                boolean isLocalServiceEvent = OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(accountName, accountType);
                if(isLocalServiceEvent) {
                    Intent intent = new Intent(OppoAlertActivity.this, ServiceEventActivity.class);
                    intent.putExtra("event_id", eventId);
                    startActivity(intent);
                    cursor.close();
                    return;
                }

                // The ad-created report is sent only when the intent flagged the event as an ad,
                // using its create time and trace id.
                if(viewEventExtJsonAd){
                    DataReport.reportPushAdCreate(this.getApplication(),viewCreateTime,viewTraceId);
                }

                Uri uri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(viewFromCalendar), eventId);
                Intent ei = new Intent(Intent.ACTION_VIEW, uri);
                ei.setClass(context, EventInfoActivity.class);
                ei.putExtra("beginTime", begin);
                ei.putExtra("endTime", end);
                ei.putExtra("enterAgendaDetailFromSourceType",enterAgendaSourceType);
                ei.putExtra("isBirthdayInfoFragment", false);
                startActivity(ei);
            }
        } else {
            Logger2.info("OppoAlertActivity", "startEventInfo cursor is null " + (cursor == null));
        }
        // This covers the birthday and ordinary event paths, and also a non-null cursor with no
        // rows.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * These static forwarders give the inner QueryHandler a path to the outer instance's methods.
     */
    public static void scheduleAlarmStatic(Context context, long alarmTime) {
        scheduleAlarm(context, alarmTime);
    }

    public static void sendProviderChangedStatic(OppoAlertActivity instance) {
        instance.sendProviderChanged();
    }

    public static void onQueryCompleteStatic(OppoAlertActivity instance, Cursor cursor) {
        instance.onQueryFinished(cursor);
    }

    public class QueryHandler extends AsyncQueryBase {
        public QueryHandler(Context context) {
            super(context);
        }

        @Override
        public void onInsertComplete(int token, Object cookie, Uri uri) {
            // Only a successful insert schedules an alarm; the cookie must carry the alarm time as
            // a Long, and 0 skips scheduling.
            if (uri != null) {
                Long alarmTime = (Long)cookie;
                if (alarmTime != 0) {
                    scheduleAlarmStatic(OppoAlertActivity.this, alarmTime);
                }
            }
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor, boolean isFinal) {
            Logger2.info("OppoAlertActivity", "onQueryComplete!");
            onQueryCompleteStatic(OppoAlertActivity.this, cursor);
        }

        @Override
        public void onUpdateComplete(int token, Object cookie, int result) {
            // Every completed update broadcasts the provider change, whatever number of rows it
            // changed.
            sendProviderChangedStatic(OppoAlertActivity.this);
        }
    }
}
