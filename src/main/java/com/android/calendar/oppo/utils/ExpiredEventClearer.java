/*
 * Finds and clears expired calendar events through the calendar content provider.
 * queryHasExpiredEvents checks whether any visible instance ended before now. processExpiredEvents
 * builds one batch that deletes ended one-time events; each recurring event that began before now
 * either moves its start to its first remaining instance with a trimmed COUNT, or is deleted.
 * startClear builds a DefaultClearTask from string resources, which shows either a "nothing to
 * clear" toast or a confirm dialog. Confirming shows a progress dialog and runs the clear on a new
 * thread, then posts back to the handler to close the dialog; the shared lastClearFailed flag
 * decides whether the success toast appears.
 */
package com.android.calendar.oppo.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.common.EventRecurrence;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.utils.CalendarConstants;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.calendar.R;
import log.Logger2;
import calendar.settings.CalendarPreferences;
import app.calendar.util.CalendarTime2;
import toast.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * 过期日程清理帮助类
 */
public class ExpiredEventClearer {
    /**
     * Built once by startClear and reused on later calls. release sets it back to null.
     */
    public ClearTask clearTask;
    public Context context;

    public ExpiredEventClearer(Context context) {
        this.context = context;
    }

    /**
     * Chooses which provider URIs and authority every query and batch uses. It is computed once
     * when the class loads and is true only when the provider is not merged and the fold override
     * is off.
     */
    public static boolean useLegacyDeletion = !DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance()) &&
            !CommonUtils.isFoldOverride();

    /**
     * Cleared at the start of each processExpiredEvents run and set when the batch throws. The
     * worker thread writes it and doneRunnable reads it on the handler thread; volatile makes the
     * write visible across those threads.
     */
    private static volatile boolean lastClearFailed;

    public static void clearExpiredEvents(ContentResolver contentResolver, int clearType) {
        processExpiredEvents(contentResolver, clearType);
    }

    public static boolean hasExpiredEvents(ContentResolver contentResolver) {
        return queryHasExpiredEvents(contentResolver);
    }

    /**
     * Builds the by-day Instances URI. The start and end Julian days are appended as two path
     * segments, and the provider expands instances over that day range.
     */
    public static Uri buildInstancesUri(int startDay, int endDay) {//构建基于天的开始和结束时间的uri
        final Uri.Builder builder = CalendarContractOPlus.Instances.getContentByDayUri(useLegacyDeletion).buildUpon();

        ContentUris.appendId(builder, startDay);    //开始天数
        ContentUris.appendId(builder, endDay);      //结束天数

        return builder.build();
    }

    /**
     * 处理过期日程
     */
    public static void processExpiredEvents(ContentResolver resolver, int clearType) {
        // Column order matters: rrule is read at index 2 and begin at index 3 below.
        String[] projection = {"_id", "event_id", "rrule", "begin"};
        lastClearFailed = false;
        String selection = null;
        long currentTime = System.currentTimeMillis();
        CalendarTime2 curTime = new CalendarTime2();
        int currentTimeJulianDay = CalendarTime2.getJulianDay(currentTime, curTime.gmtoff);// 返回当前时间的儒略天

        // Cut-off for the recurring case: instances that end after this moment count as still to
        // come.
        long nextAnchor = currentTime;
        final GregorianCalendar fourYearGc = new GregorianCalendar();// 这里没有设置时区
        fourYearGc.setTimeInMillis(currentTime);

        // All deletes and updates are collected here so they go to the provider in a single
        // applyBatch call.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // 先删除已经结束的单次日程
        if (CommonUtils.isFoldOverride()){
            // One-time events (no rrule) that ended before now, or that started before now and
            // have no end, excluding birthday and anniversary types. The non-fold variant below
            // also limits this to events that are not shared and not subscribed.
            selection = "rrule IS NULL AND ( dtend < " + currentTime + " OR ( dtstart < " + currentTime + " AND dtend IS NULL )) AND hasExtendedProperties NOT IN ( " + CalendarEventModel.EditType.BIRTHDAY.getValue() + " , " + CalendarEventModel.EditType.ANNIVERSARY.getValue() + " ) ";

        }else {
             selection = "event_is_share= 0 AND calendar_is_share = 0 AND is_subscribe = 0 AND rrule IS NULL AND ( dtend < " + currentTime + " OR ( dtstart < " + currentTime + " AND dtend IS NULL )) AND hasExtendedProperties NOT IN ( " + CalendarEventModel.EditType.BIRTHDAY.getValue() + " , " + CalendarEventModel.EditType.ANNIVERSARY.getValue() + " ) ";
        }

        // The delete of one-time events is always the first operation in the batch, so ops is
        // never empty when the batch is reached.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(
                CalendarContractOPlus.Events.getContentUri(useLegacyDeletion));
        builder.withSelection(selection, null);
        ops.add(builder.build());

        // 处理循环日程
        String selectionRepeat = null;
        if (CommonUtils.isFoldOverride()){
            // Recurring events whose first start is before now, with the same type exclusions and
            // the same share and subscribe limits in the non-fold branch.
            selectionRepeat = "rrule NOT NULL AND dtstart < " + currentTime + " AND hasExtendedProperties NOT IN ( " + CalendarEventModel.EditType.BIRTHDAY.getValue() + " , " + CalendarEventModel.EditType.ANNIVERSARY.getValue() + " ) ";

        }else {
             selectionRepeat = "event_is_share= 0 AND calendar_is_share = 0 AND is_subscribe = 0 AND rrule NOT NULL AND dtstart < " + currentTime + " AND hasExtendedProperties NOT IN ( " + CalendarEventModel.EditType.BIRTHDAY.getValue() + " , " + CalendarEventModel.EditType.ANNIVERSARY.getValue() + " ) ";
        }

        Cursor cursor = null;
        try {
            // Results are ordered by dtstart. A SecurityException leaves cursor null, so only the
            // one-time delete runs.
            cursor = resolver.query(CalendarContractOPlus.Events.getContentUri(useLegacyDeletion), new String[]{
                    "_id",
            }, selectionRepeat, null, "dtstart");
        } catch (SecurityException e) {
            if (Logger2.isDebug()) {
                e.printStackTrace();
            }
        }

        if (cursor != null && cursor.getCount() > 0) {
            // Rewinds before the loop so moveToNext begins at the first row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(/* _ID */ 0);
                Cursor instanceCursor;
                // Only instances of this event that end after now count. The instance range runs
                // from today's Julian day to clearType, which is passed as the end day.
                selection = "end > " + nextAnchor + " AND event_id = " + eventId;
                instanceCursor = resolver.query(buildInstancesUri(currentTimeJulianDay, clearType), projection, selection, null,
                        "begin ASC");
                Uri uri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(useLegacyDeletion), eventId);
                // If any instance remains, the event now starts at the earliest one, since the
                // rows are sorted by begin ascending. Its COUNT becomes the number of remaining
                // instances. For example, a COUNT=10 rule with 4 instances left in range gets
                // dtstart set to the first of those and COUNT=4. With no instance left, the whole
                // event is deleted.
                if (instanceCursor != null && instanceCursor.getCount() >= 1) {
                    instanceCursor.moveToFirst();
                    long dtStart = instanceCursor.getLong(3);
                    String rRule = instanceCursor.getString(2);
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("dtstart", dtStart);
                    // A null result means the rule has no positive COUNT or could not be parsed.
                    // In that case the original rrule is written back unchanged.
                    String rRuleChanged = limitRecurrenceCount(rRule, instanceCursor.getCount());
                    if (!TextUtils.isEmpty(rRuleChanged)) {
                        eventValues.put("rrule", rRuleChanged);
                    } else {
                        eventValues.put("rrule", rRule);
                    }
                    builder = ContentProviderOperation.newUpdate(uri);
                    builder.withValues(eventValues);
                    ops.add(builder.build());
                } else {
                    ops.add(ContentProviderOperation.newDelete(uri).build());
                }
                // Each per-event instance cursor is closed inside the loop, whichever branch ran.
                if (instanceCursor != null) {
                    instanceCursor.close();
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        if (ops.size() > 0) {
            try {
                // Failures are printed only in debug builds. Nothing is rethrown; a failure is
                // recorded so the completion toast is not shown.
                resolver.applyBatch(CalendarContractOPlus.getAuthority(useLegacyDeletion), ops);
            } catch (RemoteException e) {
                lastClearFailed = true;
                if (Logger2.isDebug()) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                lastClearFailed = true;
                if (Logger2.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 循环日程处理函数
     */
    public static String limitRecurrenceCount(String rRule, int realCount) {
        String newRRule = null;
        EventRecurrence r = new EventRecurrence();
        if (r.parse(rRule)) {
            int count = r.count;
            if (count > 0 && realCount > 0) {
                r.count = realCount;
                newRRule = r.toString();
            }
        }
        return newRRule;
    }

    /**
     * Returns true when at least one visible instance between the minimum date set below and today
     * ended before now. Birthday and anniversary types are excluded, and the non-fold branch also
     * excludes shared and subscribed events.
     */
    public static boolean queryHasExpiredEvents(ContentResolver resolver) {
        long currentTime = System.currentTimeMillis();
        CalendarTime2 curTime = new CalendarTime2();
        CalendarTime2 minTime = new CalendarTime2();//获取最小时间
        minTime.year = 1902;//设置年
        minTime.month = 1;//设置月
        minTime.monthDay = 1;//设置日
        int minTimeJulianDay = CalendarTime2.getJulianDay(minTime.toMillis(true), minTime.gmtoff);// 获取最小时间的儒略天
        int currentTimeJulianDay = CalendarTime2.getJulianDay(currentTime, curTime.gmtoff);// 获取当前时间的儒略天
        Uri uri = buildInstancesUri(minTimeJulianDay, currentTimeJulianDay);

        String selection = null;
        if(CommonUtils.isFoldOverride()){
            selection = "end < " + currentTime + " AND visible=1 AND hasExtendedProperties NOT IN ( " + CalendarEventModel.EditType.BIRTHDAY.getValue() + " , " + CalendarEventModel.EditType.ANNIVERSARY.getValue() + " ) ";

        }else {
             selection = "event_is_share= 0 AND calendar_is_share = 0 AND is_subscribe = 0 AND end < " + currentTime + " AND visible=1 AND hasExtendedProperties NOT IN ( " + CalendarEventModel.EditType.BIRTHDAY.getValue() + " , " + CalendarEventModel.EditType.ANNIVERSARY.getValue() + " ) ";
        }

        // "LIMIT 1" is added to the sort order so the provider returns at most one row; only
        // whether a row exists matters.
        Cursor cursor = resolver.query(uri, new String[]{
                "_id",
        }, selection, null, "begin ASC LIMIT 1");
        boolean result = cursor != null && cursor.getCount() > 0;

        if (cursor != null) {
            cursor.close();
        }
        Logger2.info("EventClearHelp", "result=" + result);
        return result;
    }

    /**
     * Drops the context and task references. The next startClear builds a fresh task from the
     * context field.
     */
    public void release() {
        context = null;
        clearTask = null;
    }

    /**
     * The dialog message depends on the cloud switch: one text covers other devices, the other
     * only this device. The expired-event check runs on every call.
     */
    public void startClear() {
        if (clearTask == null) {
            ClearTask.ClearTaskBuilder builder = new ClearTask.ClearTaskBuilder(context);
            builder.setNoWarningMessage(R.string.action_clear_events, R.string.event_clear_no_warning_message);
            if (CalendarPreferences.instance.getCloudSwitchIsOpen()) {
                builder.setTitleAndMessage(R.string.clear_all_expired_schedules, R.string.delete_other_devices_all_expired_schedules);
            } else {
                builder.setTitleAndMessage(R.string.clear_all_expired_schedules, R.string.delete_this_device_all_expired_schedules);
            }
            builder.setProgressMessage(R.string.event_clear_progress_message);
            clearTask = new DefaultClearTask(builder);
        }
        clearTask.checkAndPrompt();
    }

    /**
     * The field initializer creates the Handler on the thread that constructs the task, so
     * doneRunnable runs on that thread's looper while run() itself runs on a worker thread.
     */
    public static abstract class ClearTask implements Runnable {
        public final Context context;
        public final String noWarningMessage, progressMessage, title, message;
        public Toast toast;
        public AlertDialog dialog;
        public Handler handler = new Handler();

        public ClearTask(ClearTaskBuilder builder) {
            // Every value the task needs is copied out of the builder here, so the task keeps no
            // reference to the builder itself.
            ClearTaskBuilder builderRef = new WeakReference<>(builder).get();
            if (builderRef != null) {
                context = ClearTaskBuilder.getContext(builderRef);
                noWarningMessage = ClearTaskBuilder.getNoWarningMessage(builderRef);
                progressMessage = ClearTaskBuilder.getProgressMessage(builderRef);
                title = ClearTaskBuilder.getTitle(builderRef);
                message = ClearTaskBuilder.getMessage(builderRef);
            } else {
                context = null;
                noWarningMessage = null;
                progressMessage = null;
                title = null;
                message = null;
            }
        }

        public abstract boolean hasExpiredEvents();

        public abstract void clearEvents();

        /**
         * The provider query inside hasExpiredEvents runs on the calling thread before any UI is
         * shown.
         */
        public void checkAndPrompt() {
            if (hasExpiredEvents()) {
                showConfirmDialog();
            } else {
                showNoWarningToast();
            }
        }

        /**
         * Cancels any earlier toast so repeated calls do not stack toasts.
         */
        public void showNoWarningToast() {
            if (toast != null) {
                toast.cancel();
            }
            if (context != null) {
                if(noWarningMessage != null) {
                    toast = Toast.makeText(context, noWarningMessage, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }


        /**
         * The confirm dialog is not stored in the dialog field; that field only holds the progress
         * dialog.
         */
        public void showConfirmDialog() {
            if (context != null) {
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
                // The clear action sits on the neutral button. Cancel has no listener and just
                // closes the dialog.
                builder.setNeutralButton(R.string.clear_all, confirmListener);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }
        }


        /**
         * Dismisses any earlier progress dialog and shows a new one that cannot be cancelled. It
         * then starts a new thread that runs this task. Nothing happens when context is null.
         */
        public final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (ClearTask.this.dialog != null) {
                    ClearTask.this.dialog.dismiss();
                    ClearTask.this.dialog = null;
                }
                if (context != null) {
                    // 弹出清理进度框
                    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Rotating_AutoPlay);
                    builder.setCancelable(false);
                    if (progressMessage != null) {
                        builder.setTitle(progressMessage);
                    }
                    ClearTask.this.dialog = builder.show();//显示进度框

                    new Thread(ClearTask.this).start();//开始清理日程
                }
            }
        };

        /**
         * After clearEvents, any completion callback still pending is removed before one is
         * posted, so only a single completion runs per pass.
         */
        @Override
        public void run() {
            clearEvents();
            handler.removeCallbacks(doneRunnable);
            handler.post(doneRunnable);
        }

        /**
         * Runs on the handler thread. It dismisses the progress dialog and shows the success toast
         * only when a dialog exists and the last clear did not fail. The dialog field is not
         * cleared here.
         */
        public Runnable doneRunnable = new Runnable() {
            @Override
            public void run() {
                if (ClearTask.this.dialog != null) {
                    ClearTask.this.dialog.dismiss();
                    //清理完成 出吐司
                    if (!lastClearFailed) {
                        ToastHelper.showToast(R.string.settings_events_clear_success);
                    }
                }
            }
        };

        /**
         * Turns resource ids into strings right away, using the Resources of the context passed
         * in.
         */
        public static class ClearTaskBuilder {

            public final Context context;

            public final Resources resources;

            public String noWarningMessage, progressMessage, title, message;

            public ClearTaskBuilder(Context context) {
                this.context = context;
                this.resources = context.getResources();
            }

            public void setNoWarningMessage(int buttonResId, int msgResId) {
                String ignored = resources.getString(buttonResId);
                noWarningMessage = resources.getString(msgResId);
            }

            public void setProgressMessage(int msgResId) {
                progressMessage = resources.getString(msgResId);
            }

            public void setTitleAndMessage(int titleId, int messageId) {
                this.title = resources.getString(titleId);
                this.message = resources.getString(messageId);
            }

            /**
             * These static getters read the builder's fields for the ClearTask constructor.
             */
            public static Context getContext(ClearTaskBuilder builder) {
                return builder.context;
            }

            public static String getNoWarningMessage(ClearTaskBuilder builder) {
                return builder.noWarningMessage;
            }

            public static String getProgressMessage(ClearTaskBuilder builder) {
                return builder.progressMessage;
            }

            public static String getTitle(ClearTaskBuilder builder) {
                return builder.title;
            }

            public static String getMessage(ClearTaskBuilder builder) {
                return builder.message;
            }
        }
    }

    /**
     * Connects the two abstract hooks to the static query and clear methods, using the
     * application's content resolver. CalendarConstants.clearType is passed through as the end day
     * of the instance range.
     */
    public static class DefaultClearTask extends ClearTask {
        public DefaultClearTask(ClearTaskBuilder builder) {
            super(builder);
        }

        @Override
        public boolean hasExpiredEvents() {
            return ExpiredEventClearer.hasExpiredEvents(OPlusCalendarApplication.getApplicationInstance().getContentResolver());
        }

        @Override
        public void clearEvents() {
            ExpiredEventClearer.clearExpiredEvents(OPlusCalendarApplication.getApplicationInstance().getContentResolver(), CalendarConstants.clearType);
        }
    }
}
