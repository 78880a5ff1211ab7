/*
 * Backs the default reminder time settings page for three kinds of entries: all-day, regular, and
 * birthday/anniversary/countdown. loadData runs again on every onResume. It rebuilds one
 * ReminderData per kind from stored preference sets and from resource arrays of minute values and
 * labels, then publishes a title and a space-joined summary for each row through LiveData.
 * Clicking a row opens a multi-choice dialog built from that ReminderData with its first entry
 * dropped. The dialog callback passes the chosen indexes to onRemindersChanged, which rewrites
 * selectedKeys, refreshes the summary and saves the set under a preference key for that kind.
 */
package com.coloros.calendar.app.settings.remindertime;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.coloros.calendar.mvvmbase.base.OBaseViewModel;
import com.coloros.calendar.utils.CalendarUtils;
import com.oplus.calendar.R;

import command.ClickAction;
import command.ClickCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.util.AppContextHolder;
import log.Logger2;
import repository.CalendarRepository;
import calendar.settings.BirthdayRemindPrefs;
import calendar.view.CalendarViewConfig;

public class DefaultReminderTimeViewModel extends OBaseViewModel {
    private static final String TAG = DefaultReminderTimeViewModel.class.getName();
    /* 全天日程 */
    public static final int TYPE_ALL_DAY = 0;
    /* 一般日程 */
    public static final int TYPE_EVENT = 1;
    /* 生日/纪念日/倒数日 */
    public static final int TYPE_BIRTHDAY = 2;

    /**
     * Row titles and summaries observed by the page; the Bac fields belong to the
     * birthday/anniversary/countdown row, and the summaries are set by initReminder and
     * onRemindersChanged.
     */
    public MutableLiveData<String> mAllDayTitle = new MutableLiveData<>();
    public MutableLiveData<String> mEventTitle = new MutableLiveData<>();
    public MutableLiveData<String> mBacTitle = new MutableLiveData<>();
    public MutableLiveData<String> mAllDaySummary = new MutableLiveData<>();
    public MutableLiveData<String> mEventSummary = new MutableLiveData<>();
    public MutableLiveData<String> mBacSummary = new MutableLiveData<>();
    /**
     * Each loadData replaces these with new instances; the click commands and the dialog callback
     * read the fields at the time they run, so they always see the current objects.
     */
    public ReminderData mAllDaysReminderData;
    public ReminderData mEventReminderData;
    public ReminderData mBirthdaysReminderData;

    // 设置全天日程默认提醒时间
    public ClickCommand<?> allDayReminderClicked = new ClickCommand<>(new ClickAction<View>() {
        @Override
        public void call(View o) {
            launchReminderPicker(DefaultReminderTimeViewModel.this, TYPE_ALL_DAY, mAllDaysReminderData, R.string.preferences_default_reminder_title, o);
        }
    });

    // 设置一般日程默认提醒时间
    public ClickCommand<?> eventReminderClicked = new ClickCommand<>(new ClickAction<View>() {
        @Override
        public void call(View o) {
            launchReminderPicker(DefaultReminderTimeViewModel.this, TYPE_EVENT, mEventReminderData, R.string.preferences_default_reminder_title, o);
        }
    });

    // 设置生日/纪念日/倒数默认提醒时间
    public ClickCommand<?> bacReminderClicked = new ClickCommand<>(new ClickAction<View>() {
        @Override
        public void call(View o) {
            launchReminderPicker(DefaultReminderTimeViewModel.this, TYPE_BIRTHDAY, mBirthdaysReminderData, R.string.preferences_default_reminder_title, o);
        }
    });

    public DefaultReminderTimeViewModel(Application application, CalendarRepository repository) {
        super(application, repository);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void loadData() {
        // Titles mention tasks only while the to-do tab is visible; the birthday title is the same
        // either way.
        if (CalendarViewConfig.isTodoTabVisible()) {
            mAllDayTitle.setValue(getApplication().getResources().getString(R.string.all_day_agenda_or_task));
            mEventTitle.setValue(getApplication().getResources().getString(R.string.general_agenda_or_task));
        } else {
            mAllDayTitle.setValue(getApplication().getResources().getString(R.string.all_day_agenda));
            mEventTitle.setValue(getApplication().getResources().getString(R.string.general_agenda));
        }
        mBacTitle.setValue(getApplication().getResources().getString(R.string.birthdays_anniversaries_countdowns));

        // Each block loads the saved minute strings into a fresh ReminderData before calling
        // initReminder, because the summary is derived from selectedKeys. The birthday row reuses
        // the all-day minute and label arrays; only regular events use the reminder_minutes
        // arrays.
        mAllDaysReminderData = new ReminderData();
        mAllDaysReminderData.selectedKeys.clear();
        HashSet<String> allDayStringSet = BirthdayRemindPrefs.getAllDayReminders(AppContextHolder.getContext());
        mAllDaysReminderData.selectedKeys.addAll(allDayStringSet);
        initReminder(mAllDaysReminderData, R.array.all_day_reminder_minutes_values, R.array.all_day_reminder_minutes_labels, mAllDaySummary);

        mBirthdaysReminderData = new ReminderData();
        mBirthdaysReminderData.selectedKeys.clear();
        HashSet<String> bacStringSet = BirthdayRemindPrefs.getBirthdayReminders(AppContextHolder.getContext());
        mBirthdaysReminderData.selectedKeys.addAll(bacStringSet);
        initReminder(mBirthdaysReminderData, R.array.all_day_reminder_minutes_values, R.array.all_day_reminder_minutes_labels, mBacSummary);

        mEventReminderData = new ReminderData();
        mEventReminderData.selectedKeys.clear();
        HashSet<String> eventStringSet = BirthdayRemindPrefs.getEventReminders(AppContextHolder.getContext());
        mEventReminderData.selectedKeys.addAll(eventStringSet);
        initReminder(mEventReminderData, R.array.reminder_minutes_values, R.array.reminder_minutes_labels, mEventSummary);
    }

    /**
     * Fills minutes and labels from two parallel resource arrays, maps the saved keys to list
     * positions, then joins the matching labels with single spaces. Example: minutes [0, 5, 10]
     * with labels [A, B, C] and keys {"10", "5"} give positions [1, 2] and the summary "B C". If
     * no key matches, the position list is [0], so the summary is the first label, A.
     */
    private void initReminder(ReminderData reminderData, int minuteModeResId, int labelsResId, MutableLiveData summary) {
        reminderData.minutes = loadIntegerArray(AppContextHolder.getContext().getResources(), minuteModeResId);
        reminderData.labels = loadStringArray(AppContextHolder.getContext().getResources(), labelsResId);
        ArrayList<Integer> reminderIndexes = findMinutesIndexesInReminderList(reminderData.minutes, reminderData.selectedKeys);
        StringBuilder summaryBuilder = new StringBuilder();
        for (int i = 0; i < reminderIndexes.size(); i++) {
            summaryBuilder.append(reminderData.labels.get(reminderIndexes.get(i)));
            if (i < reminderIndexes.size() - 1) {
                summaryBuilder.append(" ");
            }
        }
        setSummary(summary, summaryBuilder.toString());
    }

    private void setSummary(MutableLiveData summary, String text) {
        summary.setValue(text);
    }

    /**
     * Static entry point used by the click commands; it only forwards to the instance method of
     * the given view model.
     */
    public static void launchReminderPicker(DefaultReminderTimeViewModel viewModel, int type, ReminderData reminderData, int titleId, View view) {
        viewModel.startSelectedActivity(type, reminderData, titleId, view);
    }

    /**
     * Builds a checked-state array aligned with minutes, for the dialog. Each key is parsed as an
     * integer and looked up directly, then as the value returned by
     * CalendarUtils.convertReminderMinutes. Keys found neither way, or keys that fail to parse,
     * set no slot. Example: minutes [5, 10, 15] and keys {"10"} give [false, true, false].
     */
    public boolean[] getSelectedStatus(ArrayList<Integer> minutes, HashSet<String> selectedKeys) {
        boolean[] status = new boolean[minutes.size()];
        for (String key : selectedKeys) {
            try {
                int minute = Integer.parseInt(key);
                int pos = minutes.indexOf(minute);
                if (pos == -1) {
                    // Fall back to the converted minute value
                    pos = minutes.indexOf(CalendarUtils.convertReminderMinutes(minute));
                    if (pos == -1) {
                        Logger2.warn(TAG, "Cannot find minute (" + key + ") in list");
                        continue;
                    } else {
                        status[pos] = true;
                    }
                } else {
                    status[pos] = true;
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "findMinutesIndexesInReminderList parse error " + key + " " + e);
            }
        }

        return status;
    }

    /**
     * Does the same lookup as getSelectedStatus but returns the matching positions, sorted
     * ascending. A null minutes list, or no usable key, yields [0], so callers always get at least
     * one index. Two keys that resolve to the same entry add that position twice.
     */
    public ArrayList<Integer> findMinutesIndexesInReminderList(ArrayList<Integer> minutes, HashSet<String> selectedKeys) {
        ArrayList<Integer> indexes = new ArrayList<>();
        if (minutes == null) {
            indexes.add(0);
            return indexes;
        }

        for (String key : selectedKeys) {
            try {
                int minute = Integer.parseInt(key);
                int pos = minutes.indexOf(minute);
                if (pos == -1) {
                    // Fall back to the converted minute value
                    pos = minutes.indexOf(CalendarUtils.convertReminderMinutes(minute));
                    if (pos == -1) {
                        Logger2.warn(TAG, "Cannot find minute (" + key + ") in list");
                        continue;
                    } else {
                        indexes.add(pos);
                    }
                } else {
                    indexes.add(pos);
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "findMinutesIndexesInReminderList parse error " + key + " " + e);
            }
        }

        if (indexes.isEmpty()) {
            indexes.add(0);
        }

        Collections.sort(indexes);

        return indexes;
    }

    /**
     * The dialog lists labels from index 1 onward, and the checked states are computed against the
     * trimmed minutes list so they line up with the dialog rows. Example: minutes [0, 5, 10]
     * become [5, 10], and a saved "10" checks the second row.
     */
    private void startSelectedActivity(int type, ReminderData reminderData, int titleId, View view) {
        // The first entry is left out of the dialog
        ArrayList<String> reminderLabels = new ArrayList<>();
        reminderLabels.addAll(reminderData.labels);
        reminderLabels.remove(0);

        ArrayList<Integer> reminderValue = new ArrayList<>();
        reminderValue.addAll(reminderData.minutes);
        // With an int literal, remove picks the by-index overload, so this drops the first element
        // rather than a value equal to 0.
        reminderValue.remove(0);

        boolean[] status = getSelectedStatus(reminderValue, reminderData.selectedKeys);
        showEventReminderTimeDialog(reminderLabels, status, 5, R.string.preferences_default_reminder_title,
                () -> {
                    if (mEventRemindersDialog == null) {
                        Logger2.error(TAG, "startSelectedActivity, dialog is null");
                        return false;
                    }
                    if (mEventRemindersDialog.getDialog() != null) {
                        mEventRemindersDialog.getDialog().dismiss();
                    }
                    switch (type) {
                        case TYPE_ALL_DAY:
                            onRemindersChanged(type, mAllDaysReminderData, mAllDaySummary, mEventRemindersDialog.getSelectedIndexes(mEventRemindersDialog.selectedStatus));
                            break;
                        case TYPE_EVENT:
                            onRemindersChanged(type, mEventReminderData, mEventSummary, mEventRemindersDialog.getSelectedIndexes(mEventRemindersDialog.selectedStatus));
                            break;
                        case TYPE_BIRTHDAY:
                            onRemindersChanged(type, mBirthdaysReminderData, mBacSummary, mEventRemindersDialog.getSelectedIndexes(mEventRemindersDialog.selectedStatus));
                            break;
                    }
                    return false;
                },
                null);
    }

    /**
     * Turns dialog indexes into stored minute keys. The indexes are sorted first, and
     * sortRemindersTime does this in place on the caller's list. Each item is read as an Integer
     * or parsed from a String; any other item type counts as index 0. An index outside minutes or
     * labels is skipped for that list only. Example: indexes [3, 1] over minutes [0, 5, 10, 15]
     * give keys {"5", "15"} and a summary of labels 1 and 3. A null list, or one with more entries
     * than labels, changes nothing.
     */
    public <T> void onRemindersChanged(int type, ReminderData data, MutableLiveData valueString, List<T> sortKey) {
        if (sortKey == null || sortKey.size() > data.labels.size()) {
            return;
        }

        List<T> sortKeyList = sortRemindersTime(sortKey);
        StringBuilder summaryBuilder = new StringBuilder();
        HashSet<String> selectedKeysSet = new HashSet<>();

        for (Object item : sortKeyList) {
            int idx = 0;
            if (item instanceof String) {
                idx = Integer.parseInt((String) item);
            } else if (item instanceof Integer) {
                idx = (int) item;
            }
            if (idx < data.minutes.size()) {
                selectedKeysSet.add(String.valueOf(data.minutes.get(idx)));
            }

            if (idx < data.labels.size()) {
                summaryBuilder.append(data.labels.get(idx));
                summaryBuilder.append(" ");
            }
        }

        // Every appended label adds a trailing space. If nothing was appended, the summary shows
        // the first label, as a reload would, and the empty selection below is saved.
        if (summaryBuilder.length() > 1) {
            // Remove that last extra space
            summaryBuilder.setLength(summaryBuilder.length() - 1);
            setSummary(valueString, summaryBuilder.toString());
        } else if (!data.labels.isEmpty()) {
            setSummary(valueString, data.labels.get(0));
        }

        // selectedKeys is replaced only after the new set is complete, so the next dialog and the
        // saved preference both reflect exactly this selection.
        data.selectedKeys.clear();
        data.selectedKeys.addAll(selectedKeysSet);

        // Each type writes its own preference key; an unknown type writes nothing, though apply
        // still runs, and apply saves asynchronously.
        SharedPreferences.Editor sp = BirthdayRemindPrefs.getPreferences(AppContextHolder.getContext()).edit();
        switch (type) {
            case TYPE_ALL_DAY:
                sp.putStringSet("key_all_day_agendas", new HashSet<>(data.selectedKeys));
                break;
            case TYPE_EVENT:
                sp.putStringSet("preferences_default_reminders", new HashSet<>(data.selectedKeys));
                break;
            case TYPE_BIRTHDAY:
                sp.putStringSet("key_birthdays_anniversaries_countdowns", new HashSet<>(data.selectedKeys));
                break;
        }
        sp.apply();
    }

    /**
     * Sorts the given list in place and returns that same list, using natural Integer or String
     * order chosen from the class of the first element. The cast assumes every element shares that
     * class. A null or empty list, a null first element, or any other element type comes back
     * unsorted.
     */
    public <T> List<T> sortRemindersTime(List<T> sortKey) {
        if (sortKey == null || sortKey.isEmpty()) {
            return sortKey;
        }

        T first = sortKey.get(0);
        if (first == null) {
            return sortKey;
        }
        if (first.getClass() == Integer.class) {
            Collections.sort((List<Integer>) sortKey);
        } else if (first.getClass() == String.class) {
            Collections.sort((List<String>) sortKey);
        }

        return sortKey;
    }

    /**
     * Copies the resource int array into a boxed list, so indexOf can search it by value.
     */
    public ArrayList<Integer> loadIntegerArray(Resources r, int resNum) {
        int[] vals = r.getIntArray(resNum);
        int size = vals.length;
        ArrayList<Integer> values = new ArrayList<>(size);

        for (int val : vals) {
            values.add(val);
        }

        return values;
    }

    /**
     * Wraps the array in a new ArrayList, so the result can be resized, which Arrays.asList alone
     * does not allow.
     */
    public ArrayList<String> loadStringArray(Resources r, int resNum) {
        String[] labels = r.getStringArray(resNum);
        return new ArrayList<>(Arrays.asList(labels));
    }

    /**
     * Per-kind state. minutes and labels are parallel lists from resources, matched by index.
     * selectedKeys holds the chosen minute values as decimal strings, the same form saved to
     * preferences.
     */
    public static class ReminderData {
        public HashSet<String> selectedKeys = new HashSet<>();
        public ArrayList<Integer> minutes;
        public ArrayList<String> labels;
    }
}
