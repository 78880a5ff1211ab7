/*
 * Backs up calendar data through the backup SDK's BackupPlugin into three files under the backup
 * root's "Calendar" folder: a settings XML, an event vCalendar file and a task file. onPreview and
 * onPrepare both call setUpMaxCount, which opens the event and task cursors once and sums their
 * row counts into mMaxCount. onPrepare also builds the file paths and starts the settings XML.
 * onBackup then writes the settings, the events and the tasks, in that order, and a single
 * mCompletedCount runs across events and tasks so progress is measured against the combined total.
 * onPause, onContinue and onCancel set flags and wake mPauseLock, which the loops check between
 * items, and onDestroy closes the cursors and reports the result.
 */
package com.coloros.calendar.business.phoneclonebiz.backuprestore;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.subscriptionplatform.room.CardConfigDbImpl;
import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.common.utils.BRLog;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.component.plugin.LockManager;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.oplus.todotaskability.dao.TaskProvider;

import cardconfig.CardConfigEntity;
import log.Logger2;
import androidx.core.content.ContextCompat;
import app.prefs.ImportPreferences;
import calendar.settings.CalendarPreferences;
import app.util.MetaDataUtils;
import app.util.VersionUtil;
import calendar.sync.db.VCalComposer;
import vtask.VTaskComposer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two live cursors and two writers as fields, so the SDK callbacks must reach onPrepare
 * before onBackup and onDestroy after it; a single instance is not reset between runs except for
 * mIsCancel in onPreview.
 */
public class CalendarBackupPlugin extends BackupPlugin {
    public static final String CALENDARSETTINGS_XML = "calendarsettings_backup.xml";
    public static final String CARD_ID = "cardId";
    public static final String CARD_SORT_NUM = "cardSortNum";
    public static final String GROUP_CATEGORY_CODE = "groupCategoryCode";
    public static final String GROUP_SORT_NUM = "groupSortNum";
    public static final String IS_RECOMMEND_CARD = "isRecommendCard";
    private static final boolean DEBUG = false;
    private static final int INVALID_VALUE = -1;
    /**
     * Matches non-deleted events of four accounts: the local account and the default birthday,
     * anniversary and countdown calendars. The same filter is used on both provider URIs when the
     * two are merged.
     */
    private static final String SELECTION = "deleted=0 AND account_name IN ('local account'," + "'oplus_new_birthday_default_calendar','oplus_anniversary_default_calendar'," + "'oplus_countdown_default_calendar')";
    private static final String SELECTION_TASK = "deleted=0";
    private static final String TAG = "CalendarBackupPlugin";
    private static final int TYPE_CALENDAR = 8;
    /**
     * The backup loops wait on this monitor while mIsPause is true; onContinue and onCancel call
     * notifyAll on it to release them.
     */
    private final Object mPauseLock = new Object();
    private final Object mLock = new Object();
    /**
     * Counts every item the loops attempt, whether or not it was written, first for events and
     * then for tasks; onDestroy compares it with mMaxCount.
     */
    private int mCompletedCount;
    private Context mContext;
    private String mLocalBackVCSPath;
    private String mLocalBackTaskPath;
    private String mLocalBackXmlPath;
    private VCalComposer mVCalComposer;
    private Cursor mCursor;
    /**
     * -1 means not yet computed, and setUpMaxCount only queries while it is negative, so the
     * second call (onPreview then onPrepare) reuses the cursors already opened. It becomes 0 when
     * permission is missing or the statement is pending.
     */
    private int mMaxCount = -1;
    private BufferedWriter mOut;

    /**
     * Global ids found in the local-URI event table; an event whose global id is in this list is
     * composed with isLocal set.
     */
    private final ArrayList<String> mGlobalIds = new ArrayList<>();
    private boolean mIsCancel = false;
    private Cursor mTaskCursor;
    private boolean mIsPause = false;
    private BufferedWriter mTaskOut;
    private VTaskComposer mVTaskComposer;

    /**
     * Reads the settings before checking cancel, then blocks while paused, then adds the data to
     * the serializer that onPrepare opened and writes the finished XML.
     */
    private void backupCalendarSettingsXml() {
        Logger2.debug("backupCalendarSettingsXml:");
        CalendarSettingsData data = getCalendarSettingsData(getContext());
        Logger2.info(TAG, "backupContactsSettings:" + data);
        if (mIsCancel) {
            return;
        }
        // The inner while rechecks mIsPause after every wake-up, so it keeps waiting until
        // onContinue or onCancel clears the flag; an interrupt is only logged and the loop checks
        // again.
        synchronized (mPauseLock) {
            while (mIsPause) {
                try {
                    Logger2.info(TAG, "backupContactsSettings on pause wait lock here");
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    Logger2.exception(TAG, "backupCalendarSettingsXml exception", e);
                }
            }
        }
        if (data == null) {
            return;
        }
        // Requires CalendarSettingXML.startCompose from onPrepare to have run first;
        // writeBackupSettingToXmlFile then ends the document and writes it.
        CalendarSettingXML.writeSettingDataToSerializer(data);
        writeBackupSettingToXmlFile();
    }

    /**
     * Composes the event at the cursor's current row, appends it to mOut and returns true only
     * when non-null text was written; the caller ignores the result and counts the item either
     * way.
     */
    private boolean backupOneCalendar() {
        Logger2.debug("backupOneCalendar");
        if (isCursorAfterLast(mCursor)) {
            return false;
        }
        String idByGlobalId = "-1";
        boolean success = false;
        int idIndex = mCursor.getColumnIndex("_id");
        int id = idIndex >= 0 ? mCursor.getInt(idIndex) : -1;
        // A missing _id column gives -1 and any id below 1 is rejected here, before the cursor
        // moves.
        if (id < 1) {
            Logger2.warn(TAG, "backupOneCalendar, id < 1, return!");
            return false;
        }
        // When isFoldOverride is true no global id is read, idByGlobalId stays "-1" and mGlobalIds
        // is not refreshed by backupVCSData, so isLocal depends on whatever that list already
        // holds.
        if (CommonUtils.isFoldOverride()) {
            Logger2.info(TAG, "backupOneCalendar, isExpApp, not get globalId");
        } else {
            idIndex = mCursor.getColumnIndex("event_local_global_id");
            // Rejects a missing column (-1) and also column index 0.
            if (idIndex < 1) {
                Logger2.warn(TAG, "backupOneCalendar, idByGlobalId < 1, return!");
                return false;
            }
            idByGlobalId = mCursor.getString(idIndex);
        }

        try {
            boolean isLocal = mGlobalIds.contains(idByGlobalId);
            Logger2.verbose(TAG, "backupOneCalendar, id: " + id + ", isLocal: " + isLocal);
            // The cursor advances before composing, so a failed compose or write still moves on to
            // the next row; composeEvent works from the id, not from the cursor position.
            mCursor.moveToNext();
            if (mOut != null) {
                String vcs = mVCalComposer.composeEvent(id, isLocal);
                Logger2.verbose(TAG, "backupOneCalendar, vcal: " + vcs);
                // A null result from the composer is a silent failure: nothing is written and
                // false is returned.
                if (vcs != null) {
                    try {
                        mOut.write(vcs);
                        success = true;
                    } catch (IOException e) {
                        BRLog.e(TAG, "backupOneCalendar, write file failed vcal:" + vcs + "\n e:" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "backupOneCalendar, err: " + e.getMessage());
        }
        return success;
    }

    /**
     * Same pattern as backupOneCalendar for the task cursor: checks the id, advances the cursor,
     * composes by id and writes to mTaskOut, returning true only on a successful write.
     */
    private boolean backupOneTask() {
        Logger2.debug("backupOneTask");
        if (isCursorAfterLast(mTaskCursor)) {
            return false;
        }

        int id;
        boolean success = false;
        int idIndex = mTaskCursor.getColumnIndex("_id");
        id = idIndex >= 0 ? mTaskCursor.getInt(idIndex) : -1;
        if (id < 1) {
            Logger2.warn(TAG, "backupOneTask, id < 1, return!");
            return false;
        }

        try {
            Logger2.verbose(TAG, "backupOneTask, id= " + id);
            // Advancing first means an exception from composeTask or the write still leaves the
            // cursor on the next task.
            mTaskCursor.moveToNext();

            // If the task file could not be opened, mTaskOut is null, the row is skipped without
            // output, and the caller still counts it.
            if (mTaskOut != null) {
                String vTask = mVTaskComposer.composeTask(id);
                Logger2.verbose(TAG, "backupOneTask, vTask: " + vTask);
                if (vTask != null) {
                    try {
                        mTaskOut.write(vTask);
                        success = true;
                    } catch (IOException e) {
                        Logger2.error(TAG, "backupOneTask, write file failed vTask: " + vTask + "\n e: " + e.getMessage());
                    }
                }
            }

        } catch (Exception e) {
            Logger2.error(TAG, "backupOneTask, err: " + e.getMessage());
        }

        return success;
    }

    /**
     * Opens the task file, writes the composer's head, writes each task in turn while not canceled
     * and pausing between items, then writes the tail and closes the file. It returns at once when
     * setUpMaxCount created no VTaskComposer, which happens when task support is off or the task
     * query failed.
     */
    private void backupTaskData() {
        if (mVTaskComposer == null) {
            Logger2.error(TAG, "backupTaskData, mVTaskComposer is null");
            return;
        }

        try {
            if (mTaskOut == null) {
                // The file is opened through the base plugin's getFileDescriptor with the path
                // built in onPrepare; an open failure is logged and mTaskOut stays null.
                FileWriter writer = new FileWriter(getFileDescriptor(mLocalBackTaskPath));
                mTaskOut = new BufferedWriter(writer);
            }

            String taskInfoHead = mVTaskComposer.getHead();
            if (!TextUtils.isEmpty(taskInfoHead) && mTaskOut != null) {
                mTaskOut.write(taskInfoHead);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "backupTaskData, error: " + e.getMessage());
        }

        // mMaxCount includes the event count, so this can pass with no tasks at all; the null or
        // exhausted task cursor then ends the loop at once.
        if (mMaxCount > 0) {
            // Cancel is only checked between items, so a task already being composed finishes
            // first.
            while (!mIsCancel && !isCursorAfterLast(mTaskCursor)) {
                synchronized (mPauseLock) {
                    while (mIsPause) {
                        try {
                            BRLog.i(TAG, "on pause wait lock here");
                            mPauseLock.wait();
                        } catch (InterruptedException ex) {
                            Logger2.error(TAG, "backupTaskData, on pause wait lock error: " + ex.getMessage());
                        }
                    }
                }
                backupOneTask();

                // report progress
                ++mCompletedCount;
                Logger2.verbose(TAG, "backupTaskData, max=" + mMaxCount + " complete=" + mCompletedCount);
                Bundle backupProgress = new Bundle();
                ProgressHelper.putMaxCount(backupProgress, mMaxCount);
                ProgressHelper.putCompletedCount(backupProgress, mCompletedCount);

                // Progress goes to the SDK as a Bundle holding both the total and the running
                // count after every item.
                getPluginHandler().updateProgress(backupProgress);
            }
        }
        try {
            // The tail is written even after a cancel, so the file stays a complete head-and-tail
            // document holding only the tasks written so far.
            String taskInfoTail = mVTaskComposer.getTail();
            if (!TextUtils.isEmpty(taskInfoTail) && mTaskOut != null) {
                mTaskOut.write(taskInfoTail);
                mTaskOut.flush();
            }
            // Setting the field to null lets a later backup open a fresh writer instead of reusing
            // a closed one.
            if (mTaskOut != null) {
                mTaskOut.close();
                mTaskOut = null;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "backupTaskData, write end fail e: " + e.getMessage());
            if (mTaskOut != null) {
                try {
                    mTaskOut.close();
                } catch (IOException e1) {
                    Logger2.error(TAG, "backupTaskData, BufferedWriter close e1: " + e1.getMessage());
                }
            }
        }
    }

    /**
     * Opens the event file, writes the vCalendar head, writes each event in turn while not
     * canceled and pausing between items, then writes the tail and closes the file. It returns at
     * once when setUpMaxCount created no VCalComposer, which happens when permission was missing
     * or the event query failed.
     */
    private void backupVCSData() {
        if (mVCalComposer == null) {
            Logger2.error(TAG, "backupVCSData, mVCalComposer is null");
            return;
        }

        try {
            if (mOut == null) {
                // Opened through getFileDescriptor on mLocalBackVCSPath; an open failure is logged
                // and mOut stays null, so events are counted but not written.
                FileWriter writer = new FileWriter(getFileDescriptor(mLocalBackVCSPath));
                mOut = new BufferedWriter(writer);
            }

            String calendarInfoHead = mVCalComposer.getHead();
            if (!TextUtils.isEmpty(calendarInfoHead) && mOut != null) {
                mOut.write(calendarInfoHead);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "backupVCSData, error: " + e.getMessage());
        }

        if (mMaxCount > 0) {
            // The global ids are refreshed right before the loop, so backupOneCalendar sees the
            // current local-URI table; the boolean result is not used.
            if (!CommonUtils.isFoldOverride()) {
                queryLocalGlobalIds();
            }
            // Ends on cancel or when mCursor is null or past its last row; for a merged cursor
            // this walks the local-URI rows first.
            while (!mIsCancel && !isCursorAfterLast(mCursor)) {
                synchronized (mPauseLock) {
                    while (mIsPause) {
                        try {
                            BRLog.i(TAG, "on pause wait lock here");
                            mPauseLock.wait();
                        } catch (InterruptedException ex) {
                            Logger2.error(TAG, "backupVCSData, on pause wait lock error: " + ex.getMessage());
                        }
                    }
                }
                backupOneCalendar();

                // report progress
                ++mCompletedCount;
                Logger2.verbose(TAG, "backupVCSData() max=" + mMaxCount + " complete=" + mCompletedCount);
                Bundle backupProgress = new Bundle();
                ProgressHelper.putMaxCount(backupProgress, mMaxCount);
                ProgressHelper.putCompletedCount(backupProgress, mCompletedCount);

                getPluginHandler().updateProgress(backupProgress);
            }
        }
        try {
            // The tail is written and the writer closed even after a cancel, leaving a well-formed
            // file with the events done so far.
            String calendaraInfoTail = mVCalComposer.getTail();
            if (!TextUtils.isEmpty(calendaraInfoTail) && mOut != null) {
                mOut.write(calendaraInfoTail);
                mOut.flush();
            }
            if (mOut != null) {
                mOut.close();
                mOut = null;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "backupVCSData, write end fail e: " + e.getMessage());
            if (mOut != null) {
                try {
                    mOut.close();
                } catch (IOException e1) {
                    Logger2.error(TAG, "backupVCSData, BufferedWriter close e1: " + e1.getMessage());
                }
            }
        }
    }

    /**
     * Turns each card into a JSON object with the five key constants and returns the array as
     * text; a card whose put throws is left out. A null or empty list gives "" rather than "[]".
     */
    private String getBackupCardInfo(List<CardConfigEntity> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (CardConfigEntity cardConfig : list) {
            try {
                JSONObject cardInfo = new JSONObject();
                cardInfo.put(CARD_ID, cardConfig.getCardId());
                cardInfo.put(CARD_SORT_NUM, cardConfig.getCardSortNum());
                cardInfo.put(GROUP_SORT_NUM, cardConfig.getGroupSortNum());
                cardInfo.put(GROUP_CATEGORY_CODE, cardConfig.getGroupCategoryCode());
                cardInfo.put(IS_RECOMMEND_CARD, cardConfig.isRecommendCard());
                array.put(cardInfo);
            } catch (JSONException e) {
                Logger2.error(TAG, "getBackupCardInfo: " + e.getMessage());
            }
        }
        return array.toString();
    }

    /**
     * Keeps only subscribed cards and serializes them; no cards, or none subscribed, gives "".
     */
    private String getSubscribedCards(Context context) {
        List<CardConfigEntity> cardConfigList = CardConfigDbImpl.INSTANCE.queryAllCardConfig(context);
        if (cardConfigList == null || cardConfigList.isEmpty()) {
            return "";
        }
        // Walks backwards so removing index i does not shift the indices still to be visited.
        for (int i = cardConfigList.size() - 1; i >= 0; --i) {
            CardConfigEntity cardConfigEntity = cardConfigList.get(i);
            if (!cardConfigEntity.isSubscribed()) {
                cardConfigList.remove(i);
            }
        }
        return getBackupCardInfo(cardConfigList);
    }

    /**
     * A null cursor counts as exhausted, so a failed query makes the backup loops end without
     * iterating.
     */
    private boolean isCursorAfterLast(Cursor cursor) {
        if (cursor != null) {
            return cursor.isAfterLast();
        }
        return true;
    }

    private void putFailedInfo(final Bundle bundle, final int reason, final String message) {
        if (bundle != null) {
            bundle.putInt("fail_reason", reason);
            if (!TextUtils.isEmpty(message)) {
                bundle.putString("fail_message", message);
            }
        }
    }

    /**
     * Rebuilds mGlobalIds from the event_local_global_id column of the local events URI. It
     * returns false on any exception, in which case the list may be partly filled. Null column
     * values are added as null entries.
     */
    private boolean queryLocalGlobalIds() {
        Cursor cursor = null;
        try {
            mGlobalIds.clear();
            cursor = mContext.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(true),
                    new String[]{"event_local_global_id"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int cursorIndex = cursor.getColumnIndex("event_local_global_id");
                    if (cursorIndex >= 0) {
                        mGlobalIds.add(cursor.getString(cursorIndex));
                    }
                }
            }
            Logger2.info(TAG, "queryLocalGlobalIds, mGlobalIds.size: " + mGlobalIds.size());
        } catch (Exception e) {
            Logger2.info(TAG, "queryLocalGlobalIds, exception: " + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * A null or empty set gives the "reminders_empty" marker. Otherwise the elements are joined by commas
     * without spaces in the set's iteration order, e.g. 15 and 60 give "15,60".
     */
    private String setToString(Set<String> set) {
        String result = "reminders_empty";
        if (set != null && !set.isEmpty()) {
            StringBuilder resultBuilder = new StringBuilder();
            Iterator<String> ite = set.iterator();
            while (true) {
                resultBuilder.append(ite.next());
                if (!ite.hasNext()) break;
                resultBuilder.append(',');
            }
            result = resultBuilder.toString();
        }
        return result;
    }

    /**
     * Works out the total number of items to back up and opens the cursors and composers that
     * onBackup uses; both onPreview and onPrepare call it.
     */
    private void setUpMaxCount() {
        // The statement only blocks backup when no restore data has been recorded; once
        // getHasRestoreData is true, showStatement is false regardless of the stored preference.
        boolean showStatement = !CalendarPreferences.INSTANCE.getHasRestoreData() ?
                CalendarPreferences.INSTANCE.getShowStatement() : false;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED || showStatement) {
            // With a count of 0 no cursor or composer is created, so onBackup writes only the
            // settings XML; backupVCSData and backupTaskData return early on their null composers.
            mMaxCount = 0;
            Logger2.warn(TAG, "permission " + Manifest.permission.READ_CALENDAR + " not granted or need agree statement");
            return;
        }

        // query max count of local, birthday, anniversary and countdown events
        if (mMaxCount < 0) {
            try {
                // On a merged provider, local-URI events come first and the other URI's events are
                // appended; with no local rows the empty cursor is closed and only the other URI
                // is used.
                if (DataBaseMergeUtil.isCalendarProviderMergeVerison(mContext.getApplicationContext())) {
                    mCursor = mContext.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(true), null, SELECTION, null, null);
                    if (mCursor != null && mCursor.getCount() > 0) {
                        Logger2.info(TAG, "Is CalendarProviderMergeVerison, and has local data");

                        Cursor[] cursors = new Cursor[2];
                        cursors[0] = mCursor;
                        cursors[1] = mContext.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(false),
                                null, SELECTION, null, null);
                        // MergeCursor's count is the sum of its parts, e.g. 4 local and 6 other
                        // events give mMaxCount 10, read in that order.
                        MergeCursor mergeCursor = new MergeCursor(cursors);
                        mCursor = mergeCursor;
                    } else {
                        Logger2.info(TAG, "Is CalendarProviderMergeVerison, and no local data");
                        if (mCursor != null) {
                            mCursor.close();
                        }
                        mCursor = mContext.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(false), null, SELECTION, null, null);
                    }
                } else {
                    Logger2.info(TAG, "Not CalendarProviderMergeVerison, only read local");
                    mCursor = mContext.getContentResolver().query(CalendarContractOPlus.Events.getContentUri(true), null, SELECTION, null, null);
                }

                if (mCursor != null) {
                    // moveToFirst puts the cursor on row 0 for backupOneCalendar; an empty cursor
                    // reports isAfterLast, so the loop does nothing.
                    mCursor.moveToFirst();
                    mMaxCount = mCursor.getCount();
                    mVCalComposer = new VCalComposer(mContext);
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "setUpMaxCount, error: " + e.getMessage());
            }

            boolean isOS16 = VersionUtil.isOplusVersionAtLeast37();
            boolean isSupportTask = MetaDataUtils.isSupportTask();
            // Tasks are only backed up when both the OS version check and task support hold;
            // otherwise mTaskCursor and mVTaskComposer stay null.
            if (isOS16 && isSupportTask) {
                try {
                    mTaskCursor = mContext.getContentResolver().query(TaskProvider.TasksContract.getTasksUri(),
                            null, SELECTION_TASK, null, null);
                    if (mTaskCursor != null) {
                        mTaskCursor.moveToFirst();
                        // Math.max ignores the -1 sentinel left by a failed event query: -1 with 3
                        // tasks gives 3, while 10 events and 3 tasks give 13.
                        mMaxCount = Math.max(mMaxCount, 0) + mTaskCursor.getCount();
                        Logger2.notice(TAG, "setUpMaxCount task count: " + mTaskCursor.getCount());
                        mVTaskComposer = new VTaskComposer(mContext);
                    }
                } catch (Exception e) {
                    Logger2.warn(TAG, "setUpMaxCount, error2: " + e.getMessage());
                }
            } else {
                Logger2.notice(TAG, "setUpMaxCount, isOS16: " + isOS16 + " isSupportTask: " + isSupportTask);
            }
        }
    }

    /**
     * Skipped after a cancel; endCompose must come before getXmlInfo so the text returned is the
     * finished document.
     */
    private void writeBackupSettingToXmlFile() {
        Logger2.info(TAG, "writeBackupSettingToXmlFile");
        if (mIsCancel) {
            return;
        }
        CalendarSettingXML.endCompose();
        String xmlStr = CalendarSettingXML.getXmlInfo();
        if (xmlStr == null) {
            Logger2.error(TAG, "writeBackupSettingToXmlFile failed!");
        } else {
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            this.writeToFile(mLocalBackXmlPath, xmlStr.getBytes());
        }
    }

    /**
     * Writes the whole array to the file opened through getFileDescriptor; any failure is only
     * logged, and the stream is closed in finally even when the write fails.
     */
    private void writeToFile(String fileName, byte[] data) {
        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = new FileOutputStream(getFileDescriptor(fileName));
                fileOutputStream.write(data, 0, data.length);
                fileOutputStream.flush();
            } catch (Exception e) {
                Logger2.error(TAG, "writeToFile exception: " + e.getMessage());
            }
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "writeToFile close exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Snapshots the default shared preferences into one CalendarSettingsData; every read supplies
     * a default, so a missing key gives e.g. 15 for the default reminder or "0" for the week start
     * day. mDataEnable is false only when no preferences object is available.
     */
    public CalendarSettingsData getCalendarSettingsData(Context context) {
        CalendarSettingsData calendarSettingsData = new CalendarSettingsData();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences == null) {
            calendarSettingsData.mDataEnable = false;
        } else {
            calendarSettingsData.mDataEnable = true;
            calendarSettingsData.mdefaultReminder =
                    sharedPreferences.getInt("preferences_default_reminder", 15);
            calendarSettingsData.mWeekStartDay =
                    sharedPreferences.getString("preferences_week_start_day", "0");
            calendarSettingsData.weatherInfo =
                    sharedPreferences.getBoolean("preferences_weather", true);
            calendarSettingsData.mBirthdaysAnniversaries =
                    sharedPreferences.getInt("key_birthdays_anniversaries", -1);
            calendarSettingsData.mBirthdayNeedUpdate =
                    sharedPreferences.getBoolean("preferences_birthday_need_update", false);
            // The import flags are read with mContext rather than the context argument, so
            // onCreate must already have stored it.
            calendarSettingsData.mTravelInfo =
                    ImportPreferences.isEventImportEnabled(mContext, 1);
            calendarSettingsData.mHotelInfo =
                    ImportPreferences.isEventImportEnabled(mContext, 3);
            calendarSettingsData.mMovieInfo =
                    ImportPreferences.isEventImportEnabled(mContext, 4);
            calendarSettingsData.mCreditInfo =
                    ImportPreferences.isEventImportEnabled(mContext, 5);
            calendarSettingsData.mBreenoStatmentChecked =
                    ImportPreferences.isBreenoStatementChecked(mContext);
            calendarSettingsData.mHoliday =
                    sharedPreferences.getBoolean("preferences_holiday", true);
            calendarSettingsData.mShowSubscribed =
                    sharedPreferences.getBoolean("preferences_subscribed_content", true);
            calendarSettingsData.mSubscribedRecommend =
                    sharedPreferences.getBoolean("preferences_subscribed_recommend", true) ? 1 : 2;
            calendarSettingsData.mInformationFlow =
                    sharedPreferences.getBoolean("preferences_information_flow_recommendation", true);
            calendarSettingsData.mInfomationFlowRejected =
                    sharedPreferences.getBoolean("preferences_information_flow_reject", false);
            calendarSettingsData.mOpenSubscribeAndAsync =
                    sharedPreferences.getBoolean("preferences_subscribe_and_sync", true);
            calendarSettingsData.mAllDayAgenda =
                    sharedPreferences.getInt("key_all_day_agenda", -540);
            calendarSettingsData.mDefaultCellHeight =
                    sharedPreferences.getFloat("preferences_default_cell_height_v2", 90);
            calendarSettingsData.mSpecialHoliday =
                    sharedPreferences.getBoolean("preferences_special_holiday_key", true);
            // Each reminder set becomes a comma-joined string, or the "reminders_empty" marker
            // when the key is missing or the set is empty.
            calendarSettingsData.mBirthdaysAnniversariesCountdownsReminders =
                    setToString(sharedPreferences.getStringSet("key_birthdays_anniversaries_countdowns", null));
            calendarSettingsData.mAllDayReminders =
                    setToString(sharedPreferences.getStringSet("key_all_day_agendas", null));
            calendarSettingsData.mDefaultReminders =
                    setToString(sharedPreferences.getStringSet("preferences_default_reminders", null));
            calendarSettingsData.mShowTodo = sharedPreferences.getBoolean("sp_key_show_todo", false);
            calendarSettingsData.mFilterShowTodo = sharedPreferences.getBoolean("sp_key_filter_show_todo", true) ? 1 : 2;
            calendarSettingsData.mInternationalHoliday =
                    sharedPreferences.getBoolean("preferences_holiday_international", true) ? 1 : 2;
            calendarSettingsData.isTodayHistorySubscribed =
                    sharedPreferences.getBoolean("preference_today_in_history", false);
            calendarSettingsData.mContentPromotion = sharedPreferences.getBoolean("preferences_content_promotion", true) ? 1 : 2;
            calendarSettingsData.isAgreeMapPrivacy = sharedPreferences.getBoolean("sp_key_agree_map_privacy", true);
            // Subscribed cards are stored as JSON text built by getSubscribedCards, or "" when
            // none are subscribed.
            calendarSettingsData.mSubscribedCards = getSubscribedCards(context);
            calendarSettingsData.mSuggestEventSwitch = sharedPreferences.getBoolean("preferences_suggest_event", true) ? 1 : 2;

            calendarSettingsData.mWeekAndScheduleSwitch =
                    sharedPreferences.getBoolean("preferences_week_and_schedule", true) ? 1 : 2;
        }
        Logger2.debug("getCalendarSettingsData:" + String.valueOf(calendarSettingsData));
        return calendarSettingsData;
    }

    @Override
    public void onBackup(Bundle param) {
        Logger2.info(TAG, "onBackup");
        backupCalendarSettingsXml();
        backupVCSData();
        backupTaskData();
    }

    @Override
    public void onCancel(Bundle param) {
        Logger2.info(TAG, "onCancel");
        this.mIsCancel = true;
        mIsPause = false;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
            BRLog.i(TAG, "onCancel mLock.notifyAll()");
        }
    }

    @Override
    public void onContinue(Bundle param) {
        Logger2.info(TAG, "onContinue");
        mIsPause = false;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
            BRLog.i(TAG, "onContinue mLock.notifyAll()");
        }
    }

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler, BREngineConfig brEngineConfig) {
        this.mContext = context;
        Logger2.info(TAG, "onCreate");
        super.onCreate(context, brPluginHandler, brEngineConfig);
        LockManager.getInstance().clearLock();
    }

    @Override
    public Bundle onDestroy(Bundle param) {
        Logger2.info(TAG, "onDestroy");

        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
        if (mTaskCursor != null) {
            mTaskCursor.close();
            mTaskCursor = null;
        }

        boolean isFailed = mIsCancel && mMaxCount > 0 && mCompletedCount < mMaxCount;
        Bundle result = new Bundle();
        ProgressHelper.putBRResult(result, isFailed ? 3 : 1);
        ProgressHelper.putMaxCount(result, mMaxCount);
        ProgressHelper.putCompletedCount(result, mCompletedCount);

        return result;
    }

    @Override
    public void onPause(Bundle param) {
        mIsPause = true;
    }

    @Override
    public Bundle onPrepare(Bundle param) {
        Logger2.info(TAG, "onPrepare");
        setUpMaxCount();
        String path = getBREngineConfig().getBackupRootPath() + File.separator + "Calendar";
        mLocalBackVCSPath = path + File.separator + "calendar.vcs";
        mLocalBackTaskPath = path + File.separator + "task.vcs";
        mLocalBackXmlPath = path + File.separator + CALENDARSETTINGS_XML;

        CalendarSettingXML.startCompose();

        Bundle result = new Bundle();
        ProgressHelper.putMaxCount(result, mMaxCount);
        return result;
    }

    @Override
    public Bundle onPreview(Bundle param) {
        Logger2.info(TAG, "onPreview()");
        mIsCancel = false;
        setUpMaxCount();

        Bundle data = new Bundle();
        ProgressHelper.putMaxCount(data, mMaxCount);
        long startUpDelay = ImportPreferences.toDelayMillis(mMaxCount);
        Logger2.info(TAG, "onPreview() mMaxCount=" + mMaxCount);
        ProgressHelper.putPreviewDataSize(data, startUpDelay);
        return data;
    }
}
