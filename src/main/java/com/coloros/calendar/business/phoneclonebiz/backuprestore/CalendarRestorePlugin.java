/*
 * Restores calendar data from a backup restore folder. It reads events and, when two build checks
 * pass, tasks from vcs files under the restore root, and it reads a settings XML whose first entry
 * it writes into the default shared preferences. The backup framework drives the work through
 * lifecycle callbacks. onPrepare or onPreview call initData, which builds the parsers and fixes
 * mMaxCount once; onRestore then applies the settings and runs the parsers; onDestroy releases
 * them and reports the result. Parser progress comes back through the listener callbacks, which
 * move mCompletedCount and push both counts to the plugin handler; a cancel is only recorded by
 * onCancel and acted on in the next progress callback.
 */
package com.coloros.calendar.business.phoneclonebiz.backuprestore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.prefs.ImportPreferences;
import app.util.MetaDataUtils;
import app.util.NoteUtils;
import app.util.VersionUtil;

import calendar.settings.CalendarPreferences;
import calendar.sync.db.CalendarEventParser;
import calendar.sync.db.VCalOperationListener;

import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.subscriptionplatform.manager.CardConfigInfoKt;
import com.coloros.subscriptionplatform.manager.CardManager;
import com.coloros.subscriptionplatform.room.CardConfigDbImpl;
import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.LockManager;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;

import task.CalendarTaskParser;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import log.Logger2;

import preference.PreferenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garsatia.app.bean.CardConfigInfo;

import cardconfig.CardConfigEntity;

/**
 * Serves as both the restore plugin and the listener for both parsers, so event and task progress
 * feed one shared counter.
 */
public class CalendarRestorePlugin extends RestorePlugin implements VCalOperationListener {
    /**
     * Broadcast through the context after settings are written, only when the restored
     * home-timezone flag differs from the one stored before the write.
     */
    public static final String HOME_TIMEZONE_CHANGED = "com.android.calendar.oppo.HOME_TIMEZONE_CHANGED";
    private static final int TYPE_CALENDAR = 8;
    /**
     * Sent through LocalBroadcastManager at the end of writeCalendarSettingsData, so only
     * receivers in the same process see it.
     */
    public static final String REFRESH_SERVICE_EVENT_ACTION = "action_refresh_service_setting";
    public static final String TAG = "CalendarRestorePlugin";
    private CalendarEventParser mCalParser;
    private Context mContext;
    private boolean mIsCancel;
    private CalendarTaskParser mTaskParser;
    /**
     * -1 means initData has not run yet. Once it has run, this holds the number of event end lines
     * plus, when tasks are restored, task end lines.
     */
    private int mMaxCount = -1;
    /**
     * Raised by one on each progress callback and set equal to mMaxCount when a parser reports
     * that it finished.
     */
    private int mCompletedCount = 0;


    // Counts the lines that close an event (or a task) in the given vcs file.
    private int getCalendarEventNum(String path, boolean isEvent) {
        int count = 0;
        // Gets a separate descriptor from the one passed to the parser, so counting lines does not
        // consume the parser's input. A null descriptor makes FileInputStream throw
        // NullPointerException, which is not caught here and reaches initData.
        FileDescriptor fileDescriptor = getFileDescriptor(path);
        try {
            FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                try {
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        // Uses contains rather than equals, so a closing line with trailing spaces
                        // or a CR still counts. For example, a file with three VEVENT blocks
                        // returns 3.
                        String endTag = isEvent ? "END:VEVENT" : "END:VTASK";
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            if (readLine.contains(endTag)) {
                                count++;
                            }
                        }
                    } catch (Throwable readError) {
                        try {
                            bufferedReader.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                        throw readError;
                    }
                    // Normal path: the resources are closed from the inside out once the whole
                    // file has been read.
                    bufferedReader.close();
                } catch (Throwable readerError) {
                    try {
                        inputStreamReader.close();
                    } catch (Throwable closeError) {
                        readerError.addSuppressed(closeError);
                    }
                    throw readerError;
                }
                inputStreamReader.close();
            } catch (Throwable streamError) {
                try {
                    fileInputStream.close();
                } catch (Throwable closeError) {
                    streamError.addSuppressed(closeError);
                }
                throw streamError;
            }
            fileInputStream.close();
        } catch (IOException e) {
            Logger2.error(TAG, "getCalendarEventNum, read file failed: " + e.getMessage());
        }
        Logger2.info(TAG, "getCalendarEventNum, isEvent: " + isEvent + ", input: " + path + ", result: " + count);
        return count;
    }

    /**
     * Builds <restore root>/Calendar/calendar.vcs. For example, the root "/r" gives
     * "/r/Calendar/calendar.vcs".
     */
    private String getRestorePath(BREngineConfig config) {
        StringBuilder builder = new StringBuilder();
        builder.append(config.getRestoreRootPath());
        String separator = File.separator;
        builder.append(separator);
        builder.append("Calendar");
        builder.append(separator);
        builder.append("calendar.vcs");
        return builder.toString();
    }

    /**
     * Turns a comma list into a set, which drops duplicates and order. For example, "5,15,15"
     * gives {"5","15"}. String.split drops trailing empty parts, so "5,," gives {"5"}, but ",5"
     * keeps a leading "". A null or empty input gives an empty set.
     */
    private Set<String> getSetByStr(String str) {
        HashSet hashSet = new HashSet();
        if (TextUtils.isEmpty(str)) {
            return hashSet;
        }
        try {
            return new HashSet(Arrays.asList(str.split(",")));
        } catch (Exception e) {
            Logger2.debug(TAG, "getSetByStr, exception: " + e.getMessage());
            return hashSet;
        }
    }

    /**
     * Same layout as getRestorePath, but for the task file task.vcs.
     */
    private String getTaskRestorePath(BREngineConfig config) {
        StringBuilder builder = new StringBuilder();
        builder.append(config.getRestoreRootPath());
        String separator = File.separator;
        builder.append(separator);
        builder.append("Calendar");
        builder.append(separator);
        builder.append("task.vcs");
        return builder.toString();
    }

    /**
     * Both onPrepare and onPreview call this, and the negative-count guard makes only the first
     * call do the work.
     */
    private void initData() {
        if (this.mMaxCount < 0) {
            BREngineConfig config = getBREngineConfig();
            String restorePath = getRestorePath(config);
            // Set to zero before trying, so a failure still leaves a non-negative count and later
            // calls do not try again.
            this.mMaxCount = 0;
            try {
                Uri uri = Uri.parse("file://" + Uri.encode(restorePath, "/"));
                // If this constructor throws, mCalParser stays null and onRestore only logs it. If
                // the counting after it throws, the parser is kept but the count stays 0.
                this.mCalParser = new CalendarEventParser(getFileDescriptor(restorePath), uri, this.mContext, this, false);
                this.mMaxCount = getCalendarEventNum(restorePath, true);
            } catch (Exception e) {
                Logger2.error(TAG, "initData, getCalendarEventNum error: " + e.getMessage());
                this.mMaxCount = 0;
            }
            boolean isOplusVersionAtLeast37 = VersionUtil.isOplusVersionAtLeast37();
            boolean isSupportTask = MetaDataUtils.isSupportTask();
            // Tasks are restored only when both checks pass; otherwise mMaxCount holds the event
            // count alone and mTaskParser stays null.
            if (!isOplusVersionAtLeast37 || !isSupportTask) {
                Logger2.info(TAG, "initData, isOS16: " + isOplusVersionAtLeast37 + " isSupportTask: " + isSupportTask);
                return;
            }
            String taskRestorePath = getTaskRestorePath(config);
            try {
                Uri taskUri = Uri.parse("file://" + Uri.encode(taskRestorePath, "/"));
                this.mTaskParser = new CalendarTaskParser(getFileDescriptor(taskRestorePath), taskUri, this.mContext, this);
                int calendarEventNum = getCalendarEventNum(taskRestorePath, false);
                StringBuilder builder = new StringBuilder();
                builder.append("restore, event count: ");
                builder.append(this.mMaxCount);
                builder.append(" task count: ");
                builder.append(calendarEventNum);
                Logger2.info(TAG, builder.toString());
                // The total covers both files. For example, 12 events plus 3 tasks gives mMaxCount
                // 15 for progress reporting.
                this.mMaxCount += calendarEventNum;
            } catch (Exception e) {
                Logger2.error(TAG, "initData, getCalendarTaskNum error: " + e.getMessage());
            }
        }
    }

    /**
     * Reads <restore root>/Calendar/calendarsettings_backup.xml through a read-only descriptor and
     * applies only the first parsed entry.
     */
    private void restoreCalendarSettingsFromXmlToSp() {
        BREngineConfig config = getBREngineConfig();
        StringBuilder builder = new StringBuilder();
        builder.append(config.getRestoreRootPath());
        String separator = File.separator;
        builder.append(separator);
        builder.append("Calendar");
        builder.append(separator);
        builder.append("calendarsettings_backup.xml");
        String path = builder.toString();
        Logger2.debug(TAG, "restoreCalendarSettingsFromXmlToSp path = " + path);
        String xmlInfo = CalendarSettingXML.getXmlInfo(path, getFileDescriptor(path, ParcelFileDescriptor.MODE_READ_ONLY));
        Logger2.debug(TAG, "restoreCalendarSettingsFromXmlToSp, getXmlInfo content = " + xmlInfo);
        // A null read or an empty parse result leaves all preferences as they are and sends no
        // notifications.
        if (xmlInfo != null) {
            ArrayList<CalendarSettingsData> list = CalendarSettingXML.parse(xmlInfo, this.mContext);
            if (!list.isEmpty()) {
                CalendarSettingsData calendarSettingsData = list.get(0);
                Logger2.debug(TAG, "restoreCalendarSettingsFromXmlToSp, calendarSettingsData = " + calendarSettingsData.toString());
                // The old-versus-new checks must run before writeCalendarSettingsData, which
                // overwrites these values. Moving them after the write would always compare equal
                // and suppress the notifications.
                boolean holidayChanged = ImportPreferences.isHolidayEnabled(this.mContext) != calendarSettingsData.mHoliday;
                boolean homeTzChanged = ImportPreferences.isHomeTimezoneEnabled(this.mContext) != calendarSettingsData.mHomeTzEnabled;
                // The current international-holiday flag is taken before the write for the same
                // reason as the two checks above; it is turned into the 1/2 form below.
                boolean internationalHoliday = ImportPreferences.isInternationalHolidayEnabled(this.mContext);
                writeCalendarSettingsData(calendarSettingsData);
                if (holidayChanged) {
                    ImportPreferences.reportFlag("preferences_holiday", calendarSettingsData.mHoliday);
                }
                // 1 = enabled, 2 = disabled, 0 = not backed up
                int currentInternationalHoliday = internationalHoliday ? 1 : 2;
                int restoredInternationalHoliday = calendarSettingsData.mInternationalHoliday;
                // Reports only when the backup holds a value and it differs from the current one.
                // For example, current enabled (1) and restored 2 reports false; restored 0
                // reports nothing.
                if (!(restoredInternationalHoliday == 0 || currentInternationalHoliday == restoredInternationalHoliday)) {
                    if (restoredInternationalHoliday == 1) {
                        ImportPreferences.reportFlag("preferences_holiday_international", true);
                    } else if (restoredInternationalHoliday == 2) {
                        ImportPreferences.reportFlag("preferences_holiday_international", false);
                    }
                }
                if (homeTzChanged) {
                    // Sent through the context rather than LocalBroadcastManager, so receivers
                    // outside this process can get it.
                    this.mContext.sendBroadcast(new Intent(HOME_TIMEZONE_CHANGED));
                }
                // Set through ImportPreferences after the editor has been applied, not through the
                // shared editor.
                ImportPreferences.setBirthdayCalendarVisible(this.mContext, calendarSettingsData.mContactsBirthday);
                // Observers are notified only when a settings entry was actually applied.
                RestoreSuccessSubject.notifyObserver();
            }
        }
    }

    /**
     * Adds the suggest-event switch to the caller's editor, which the caller applies later. 0
     * means skip; 1 means true; any other non-zero value means false. An absent stored value
     * counts as true. Nothing is written when the value is unchanged.
     */
    private void restoreSuggestEventSwitch(SharedPreferences sharedPreferences, SharedPreferences.Editor editor, CalendarSettingsData calendarSettingsData) {
        Logger2.debug(TAG, "updateSuggestEventSwitch() mSuggestEventSwitch=" + calendarSettingsData.mSuggestEventSwitch);
        int suggestEventSwitch = calendarSettingsData.mSuggestEventSwitch;
        if (suggestEventSwitch != 0) {
            boolean newValue = true;
            boolean oldValue = sharedPreferences.getBoolean("preferences_suggest_event", true);
            if (suggestEventSwitch != 1) {
                newValue = false;
            }
            Logger2.debug(TAG, "restoreSuggestEventSwitch() oldValue=" + oldValue + ", newValue=" + newValue);
            if (newValue != oldValue) {
                editor.putBoolean("preferences_suggest_event", newValue);
                // The observer notification is skipped when CommonUtils.isFoldOverride() returns
                // true; the preference value is still put in either case.
                if (!CommonUtils.isFoldOverride()) {
                    Logger2.verbose(TAG, "restoreSuggestEventSwitch() notifyObserver KEY_SUGGEST_EVENT " + newValue);
                    PreferenceUtils.notifyObserver("preferences_suggest_event", newValue);
                }
            }
        }
    }

    /**
     * Follows the same two build checks as task restore, with the same mapping: 0 skip, 1 true,
     * any other value false. An absent stored value counts as true.
     */
    private void restoreWeekAndScheduleSwitch(SharedPreferences sharedPreferences, SharedPreferences.Editor editor, CalendarSettingsData calendarSettingsData) {
        boolean isOplusVersionAtLeast37 = VersionUtil.isOplusVersionAtLeast37();
        boolean isSupportTask = MetaDataUtils.isSupportTask();
        if (isOplusVersionAtLeast37 && isSupportTask) {
            Logger2.debug(TAG, "restoreWeekAndScheduleSwitch, mWeekAndScheduleSwitch=" + calendarSettingsData.mWeekAndScheduleSwitch);
            int weekAndScheduleSwitch = calendarSettingsData.mWeekAndScheduleSwitch;
            if (weekAndScheduleSwitch != 0) {
                boolean oldValue = sharedPreferences.getBoolean("preferences_week_and_schedule", true);
                boolean newValue = false;
                if (weekAndScheduleSwitch == 1) {
                    newValue = true;
                }
                Logger2.debug(TAG, "restoreWeekAndScheduleSwitch, oldValue=" + oldValue + ", newValue=" + newValue);
                if (newValue != oldValue) {
                    editor.putBoolean("preferences_week_and_schedule", newValue);
                    // Applies the caller's shared editor here, which also commits every change the
                    // caller has added so far. Because apply updates the in-memory values at once,
                    // the read-back in the log already shows newValue.
                    editor.apply();
                    StringBuilder builder = new StringBuilder();
                    builder.append("restoreWeekAndScheduleSwitch, notifyObserver KEY_WEEK_AND_SCHEDULE ");
                    builder.append(newValue);
                    builder.append(" curValue: ");
                    builder.append(sharedPreferences.getBoolean("preferences_week_and_schedule", true));
                    Logger2.verbose(TAG, builder.toString());
                    PreferenceUtils.notifyObserver("preferences_week_and_schedule", newValue);
                    return;
                }
                return;
            }
            // Reached only when both checks pass and the backup holds 0 for this switch.
            Logger2.info(TAG, "restoreWeekAndScheduleSwitch, isOS16: " + isOplusVersionAtLeast37 + " isSupportTask: " + isSupportTask);
        }
    }

    /**
     * Stores the statement flag. When it is checked, import types 1, 4, 3 and 5 take their values
     * from the backup; when it is not, all four are forced off whatever the backup holds.
     */
    private void updateBreenoStatement(CalendarSettingsData calendarSettingsData) {
        ImportPreferences.setBreenoStatementChecked(this.mContext, calendarSettingsData.mBreenoStatmentChecked);
        if (calendarSettingsData.mBreenoStatmentChecked) {
            ImportPreferences.setEventImportEnabled(this.mContext, 1, calendarSettingsData.mTravelInfo);
            ImportPreferences.setEventImportEnabled(this.mContext, 4, calendarSettingsData.mMovieInfo);
            ImportPreferences.setEventImportEnabled(this.mContext, 3, calendarSettingsData.mHotelInfo);
            ImportPreferences.setEventImportEnabled(this.mContext, 5, calendarSettingsData.mCreditInfo);
            Logger2.debug(TAG, "writeCalendarSettingsData, breeno import statment restore success");
            return;
        }
        ImportPreferences.setEventImportEnabled(this.mContext, 1, false);
        ImportPreferences.setEventImportEnabled(this.mContext, 4, false);
        ImportPreferences.setEventImportEnabled(this.mContext, 3, false);
        ImportPreferences.setEventImportEnabled(this.mContext, 5, false);
        Logger2.debug(TAG, "writeCalendarSettingsData, breeno import statment not checked!");
    }

    /**
     * Uses the same 1/2 mapping as the preference write; any other value sends no notification.
     */
    private void updateContentPromotion(CalendarSettingsData calendarSettingsData) {
        int contentPromotion = calendarSettingsData.mContentPromotion;
        if (contentPromotion == 1) {
            PreferenceUtils.notifyObserver("key_content_promotion_with_resume", true);
        } else if (contentPromotion == 2) {
            PreferenceUtils.notifyObserver("key_content_promotion_with_resume", false);
        }
    }

    /**
     * Called from writeCalendarSettingsData only when the restored flag differs from the stored
     * one.
     */
    private void updateSubscribe(CalendarSettingsData calendarSettingsData) {
        PreferenceUtils.notifyObserver("key_subscribed_content_with_resume", calendarSettingsData.mShowSubscribed);
    }

    /**
     * Notifies on every restore, whether or not the value changed.
     */
    private void updateSubscribeAndAsync(CalendarSettingsData calendarSettingsData) {
        PreferenceUtils.notifyObserver("key_subscribed_async_with_resume", calendarSettingsData.mOpenSubscribeAndAsync);
    }

    /**
     * Expects a JSON array of objects holding cardId, cardSortNum, groupSortNum, groupCategoryCode
     * and isRecommendCard, such as [{"cardId":7,"cardSortNum":2,...}]. Each card's local config is
     * looked up, given the backed-up order and group, marked subscribed and saved.
     */
    private void updateSubscribedCard(CalendarSettingsData calendarSettingsData) {
        String subscribedCards = calendarSettingsData.mSubscribedCards;
        if (TextUtils.isEmpty(subscribedCards)) {
            Logger2.warn(TAG, "updateSubscribedCard cards is empty.");
            return;
        }
        CardConfigInfo defaultCardConfig;
        try {
            JSONArray jsonArray = new JSONArray(subscribedCards);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                int cardId = jsonObject.getInt("cardId");
                int cardSortNum = jsonObject.getInt("cardSortNum");
                int groupSortNum = jsonObject.getInt("groupSortNum");
                String groupCategoryCode = jsonObject.getString("groupCategoryCode");
                boolean isRecommendCard = jsonObject.getBoolean("isRecommendCard");
                defaultCardConfig = CardManager.getInstance().getCardConfig(getContext(), cardId);
                // Card ids with no local config are skipped without a log.
                if (defaultCardConfig != null) {
                    CardConfigEntity cardModel = CardConfigInfoKt.toCardModel(defaultCardConfig);
                    cardModel.setCardSortNum(cardSortNum);
                    cardModel.setGroupSortNum(groupSortNum);
                    cardModel.setGroupCategoryCode(groupCategoryCode);
                    cardModel.setRecommendCard(isRecommendCard);
                    cardModel.setSubscribed(true);
                    CardConfigDbImpl.INSTANCE.subscribeCard(getContext(), cardModel);
                }
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "updateSubscribedCard, error: " + e.getMessage());
        }
    }

    /**
     * A mWeekStartDay that is not a decimal integer, including null or empty, throws and is only
     * logged. The week-start notification is still sent.
     */
    private void updateWeekStart(CalendarSettingsData calendarSettingsData) {
        try {
            SubscriptionServerState.setServerVersion(Integer.parseInt(calendarSettingsData.mWeekStartDay));
        } catch (Exception e) {
            Logger2.error(TAG, "updateWeekStart, error: " + e.getMessage());
        }
        PreferenceUtils.notifyObserver("preferences_week_start_day", true);
    }

    /**
     * Only sets the flag. The parsers are cancelled in vCalProcessStatusUpdate, and onDestroy
     * reports the cancelled result.
     */
    @Override
    public void onCancel(Bundle bundle) {
        this.mIsCancel = true;
    }

    @Override
    public void onContinue(Bundle bundle) {
    }

    @Override
    public void onCreate(Context context, BRPluginHandler handler, BREngineConfig config) {
        // The context is stored before the superclass runs, so it is already set for anything that
        // runs during creation.
        this.mContext = context;
        super.onCreate(context, handler, config);
        LockManager.getInstance().clearLock();
    }

    /**
     * Releases whichever parsers exist and reports result code 3 if onCancel was called, 1
     * otherwise, with the final max and completed counts.
     */
    @Override
    public Bundle onDestroy(Bundle bundle) {

        CalendarEventParser calendarEventParser = this.mCalParser;
        if (calendarEventParser != null) {
            calendarEventParser.release();
        }
        CalendarTaskParser calendarTaskParser = this.mTaskParser;
        if (calendarTaskParser != null) {
            calendarTaskParser.release();
        }
        Bundle result = new Bundle();
        ProgressHelper.putBRResult(result, this.mIsCancel ? 3 : 1);
        ProgressHelper.putMaxCount(result, this.mMaxCount);
        ProgressHelper.putCompletedCount(result, this.mCompletedCount);
        Logger2.info(TAG, "onDestroy =" + result);
        return result;
    }

    @Override
    public void onPause(Bundle bundle) {
    }

    @Override
    public Bundle onPrepare(Bundle bundle) {
        initData();
        Bundle result = new Bundle();
        ProgressHelper.putMaxCount(result, this.mMaxCount);
        Logger2.info(TAG, "onPrepare end=" + result);
        return result;
    }

    /**
     * Like onPrepare, and also reports a preview size derived from the item count through
     * ImportPreferences.toDelayMillis.
     */
    @Override
    public Bundle onPreview(Bundle bundle) {
        initData();
        Bundle result = new Bundle();
        ProgressHelper.putMaxCount(result, this.mMaxCount);
        ProgressHelper.putPreviewDataSize(result, ImportPreferences.toDelayMillis(this.mMaxCount));
        Logger2.info(TAG, "onPreview end=" + result);
        return result;
    }

    /**
     * Settings are applied before events, then tasks, one after another on the calling thread. If
     * neither onPrepare nor onPreview ran first, both parsers are null and only the settings are
     * restored.
     */
    @Override
    public void onRestore(Bundle bundle) {
        CalendarPreferences.INSTANCE.setHasRestoreData(true);
        restoreCalendarSettingsFromXmlToSp();
        CalendarEventParser calendarEventParser = this.mCalParser;
        if (calendarEventParser != null) {
            calendarEventParser.parse();
        } else {
            Logger2.warn(TAG, "onRestore, mCalParser is null can't parse events!");
        }
        CalendarTaskParser calendarTaskParser = this.mTaskParser;
        if (calendarTaskParser != null) {
            calendarTaskParser.parse();
        } else {
            Logger2.warn(TAG, "onRestore, mTaskParser is null can't parse tasks!");
        }
    }

    @Override
    public void vCalOperationCanceled(int finishedCount, int totalCount) {
    }

    @Override
    public void vCalOperationExceptionOccured(int finishedCount, int totalCount, int errorType) {
    }

    /**
     * Both parsers share this listener, so either one finishing sets the completed count to the
     * full total and pushes it, whatever successCount is.
     */
    @Override
    public void vCalOperationFinished(int successCount, int totalCount, Object obj) {
        this.mCompletedCount = this.mMaxCount;
        Bundle bundle = new Bundle();
        ProgressHelper.putMaxCount(bundle, this.mMaxCount);
        ProgressHelper.putCompletedCount(bundle, this.mCompletedCount);
        getPluginHandler().updateProgress(bundle);
        Logger2.debug(TAG, "vCalOperationFinished():successCnt:" + successCount + ", totalCnt:" + totalCount);
    }

    @Override
    public void vCalOperationStarted(int count) {
        Logger2.debug(TAG, "vCalOperationStarted():" + count);
    }

    /**
     * Raises the count by one per callback and ignores currentCount. Progress is pushed before the
     * cancel check, so after onCancel the parsers stop at the next item.
     */
    @Override
    public void vCalProcessStatusUpdate(int currentCount, int totalCount) {
        this.mCompletedCount++;
        Bundle bundle = new Bundle();
        ProgressHelper.putMaxCount(bundle, this.mMaxCount);
        ProgressHelper.putCompletedCount(bundle, this.mCompletedCount);
        getPluginHandler().updateProgress(bundle);
        if (this.mIsCancel) {
            if (this.mCalParser != null) {
                this.mCalParser.cancel();
            }
            if (this.mTaskParser != null) {
                this.mTaskParser.cancel();
            }
        }
        Logger2.debug(TAG, "vCalProcessStatusUpdate():currentCnt:" + currentCount + ",totalCnt:" + totalCount);
    }

    /**
     * Puts most values into one editor and applies it once; restoreWeekAndScheduleSwitch may apply
     * it earlier. The observer notifications, card subscriptions and local refresh broadcast run
     * after the apply.
     */
    public void writeCalendarSettingsData(CalendarSettingsData calendarSettingsData) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        if (defaultSharedPreferences == null) {
            Logger2.debug(TAG, "writeCalendarSettingsData, prefs is null");
            return;
        }
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        if (edit != null) {
            edit.putInt("preferences_default_reminder", calendarSettingsData.mdefaultReminder);
            edit.putString("preferences_week_start_day", calendarSettingsData.mWeekStartDay);
            edit.putBoolean("preferences_weather", calendarSettingsData.weatherInfo);
            edit.putInt("key_birthdays_anniversaries", calendarSettingsData.mBirthdaysAnniversaries);
            edit.putBoolean("preferences_birthday_need_update", calendarSettingsData.mBirthdayNeedUpdate);
            edit.putBoolean("preferences_holiday", calendarSettingsData.mHoliday);
            edit.putInt("key_all_day_agenda", calendarSettingsData.mAllDayAgenda);
            edit.putFloat("preferences_default_cell_height_v2", calendarSettingsData.mDefaultCellHeight);
            Logger2.debug(TAG, "writeCalendarSettingsData, preferences_special_holiday_key:" + calendarSettingsData.mSpecialHoliday);
            edit.putBoolean("preferences_special_holiday_key", calendarSettingsData.mSpecialHoliday);
            // The old value is read before any put (an absent value counts as true), so
            // updateSubscribe runs only on a real change.
            boolean booleanValue = defaultSharedPreferences.getBoolean("preferences_subscribed_content", true);
            boolean showSubscribed = calendarSettingsData.mShowSubscribed;
            if (booleanValue != showSubscribed) {
                edit.putBoolean("preferences_subscribed_content", showSubscribed);
                updateSubscribe(calendarSettingsData);
            }
            edit.putBoolean("preferences_subscribe_and_sync", calendarSettingsData.mOpenSubscribeAndAsync);
            edit.putBoolean("preference_today_in_history", calendarSettingsData.isTodayHistorySubscribed);
            edit.putBoolean("preferences_information_flow_recommendation", calendarSettingsData.mInformationFlow);
            edit.putBoolean("preferences_information_flow_reject", calendarSettingsData.mInfomationFlowRejected);
            // The separate statement is shown exactly when the backup has not agreed to map
            // privacy.
            CalendarPreferences.Companion.getInstance().setShowSeparateStatement(!calendarSettingsData.isAgreeMapPrivacy);
            edit.putBoolean("sp_key_agree_map_privacy", calendarSettingsData.isAgreeMapPrivacy);
            if (NoteUtils.isTodoSupported(this.mContext)) {
                edit.putBoolean("sp_key_show_todo", calendarSettingsData.mShowTodo);
            } else {
                edit.putBoolean("sp_key_show_todo", false);
            }
            // For the tri-state values below: 1 = enabled, 2 = disabled, anything else leaves the setting untouched
            int filterShowTodo = calendarSettingsData.mFilterShowTodo;
            if (filterShowTodo == 1) {
                edit.putBoolean("sp_key_filter_show_todo", true);
            } else if (filterShowTodo == 2) {
                edit.putBoolean("sp_key_filter_show_todo", false);
            }
            int internationalHoliday = calendarSettingsData.mInternationalHoliday;
            if (internationalHoliday == 1) {
                edit.putBoolean("preferences_holiday_international", true);
            } else if (internationalHoliday == 2) {
                edit.putBoolean("preferences_holiday_international", false);
            }
            int subscribedRecommend = calendarSettingsData.mSubscribedRecommend;
            if (subscribedRecommend == 1) {
                edit.putBoolean("preferences_subscribed_recommend", true);
            } else if (subscribedRecommend == 2) {
                edit.putBoolean("preferences_subscribed_recommend", false);
            }
            int contentPromotion = calendarSettingsData.mContentPromotion;
            if (contentPromotion == 1) {
                edit.putBoolean("preferences_content_promotion", true);
            } else if (contentPromotion == 2) {
                edit.putBoolean("preferences_content_promotion", false);
            }
            // Each reminder set has three cases: an empty string leaves the key untouched,
            // "reminders_empty" removes it, and any other value is a comma list. For example,
            // "10,30" gives {"10","30"}.
            if (!TextUtils.isEmpty(calendarSettingsData.mDefaultReminders)) {
                if ("reminders_empty".equals(calendarSettingsData.mDefaultReminders)) {
                    edit.remove("preferences_default_reminders");
                } else {
                    edit.putStringSet("preferences_default_reminders", getSetByStr(calendarSettingsData.mDefaultReminders));
                }
            }
            if (!TextUtils.isEmpty(calendarSettingsData.mAllDayReminders)) {
                if ("reminders_empty".equals(calendarSettingsData.mAllDayReminders)) {
                    edit.remove("key_all_day_agendas");
                } else {
                    edit.putStringSet("key_all_day_agendas", getSetByStr(calendarSettingsData.mAllDayReminders));
                }
            }
            if (!TextUtils.isEmpty(calendarSettingsData.mBirthdaysAnniversariesCountdownsReminders)) {
                if ("reminders_empty".equals(calendarSettingsData.mBirthdaysAnniversariesCountdownsReminders)) {
                    edit.remove("key_birthdays_anniversaries_countdowns");
                } else {
                    edit.putStringSet("key_birthdays_anniversaries_countdowns", getSetByStr(calendarSettingsData.mBirthdaysAnniversariesCountdownsReminders));
                }
            }
            // Both switch helpers write into the same editor; the second may apply it early.
            restoreSuggestEventSwitch(defaultSharedPreferences, edit, calendarSettingsData);
            restoreWeekAndScheduleSwitch(defaultSharedPreferences, edit, calendarSettingsData);
            edit.apply();
            // These run after apply, so values stored through the editor are already in memory
            // when observers are notified.
            updateBreenoStatement(calendarSettingsData);
            updateWeekStart(calendarSettingsData);
            updateSubscribeAndAsync(calendarSettingsData);
            updateContentPromotion(calendarSettingsData);
            // Card subscriptions come last among the updates and are saved to the card database,
            // not to preferences.
            updateSubscribedCard(calendarSettingsData);
            LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(new Intent(REFRESH_SERVICE_EVENT_ACTION));
        }
    }
}
