/*
 * Turns a message into an all-day calendar event. onCreate reads the body and time extras and
 * fills the save_from_message layout with the text and a yyyy-MM-dd date. It then shows that
 * layout inside a dialog fragment. Save submits insertEvent to a shared thread pool and finishes
 * the activity, Edit only finishes it, and Cancel only dismisses the dialog. insertEvent writes a
 * one-day event at UTC midnight to the default calendar, then adds a reminder 1440 minutes ahead.
 * It returns the new event id, or 0 when the event insert fails.
 */
package com.android.calendar.oppo.calendarimporter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.calendar.oppo.utils.EventHelper;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.mvvmbase.base.v.BaseFragment;
import com.coloros.support.BaseActivity;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.calendar.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import log.Logger2;
import app.calendar.util.CalendarTime2;

/**
 * 此类有如下的功能：
 * 弹出一个DialogFragment，用于把短信内容保存为全天日程。
 * 如果选择[保存]，则在后台保存事件并结束掉当前的Activity；如果选择[编辑]，则结束掉当前的Activity；如果选择[取消]，则关闭对话框。
 */
@SuppressLint("ValidFragment")
public class SaveEventFromMessage extends BaseActivity {

    /** 上下文变量 */
    public Context mContext;

    /** Dialog 对应的views的根布局 */
    public View rootView;

    /** 事件的描述 */
    public String body;

    /** 事件的时间 */
    public CalendarTime2 eventTime = new CalendarTime2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras; that case is logged and the
        // activity ends before any view is built.
        BaseBundle bundle =  intent.getExtras();

        /** 记录错误并结束当前 activity */
		if (bundle == null) {
			Logger2.e("SaveEventFromMessage", "Bundle from intent is null.");
			finish();
			return;
		} else {
			body = bundle.getString("body");
			// A missing time extra reads as 0, and that value is used both for the shown date and
			// for the saved event.
			long time = bundle.getLong("time");
			eventTime.setTime(time);

			// Inflated with no parent because the view becomes the dialog's content; the fragment
			// reaches it through the host's rootView field.
			rootView = LayoutInflater.from(this).inflate(R.layout.save_from_message, null);
			TextView eventDescription = rootView.findViewById(R.id.event_description);
			TextView eventStartTime = rootView.findViewById(R.id.event_start_time);
			TextView eventReminder = rootView.findViewById(R.id.event_reminder);
			eventReminder.setText(getString(R.string.save_from_message_alert_string));
			eventDescription.setText(body);
			// Locale.ENGLISH keeps the digits of the shown date Western Arabic whatever the device
			// language is.
			DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
			Date date = new Date();
			date.setTime(time);
			eventStartTime.setText(mFormat.format(date));
			showSaveDialog(this);
		}
    }

    @SuppressLint("NewApi")
    public final void showSaveDialog(FragmentActivity activity) {
    	FragmentManager mFM = activity.getSupportFragmentManager();
		FragmentTransaction t = mFM.beginTransaction();

		// An earlier dialog under the same tag is removed in the same transaction, so at most one
		// is shown.
		DialogFragment fragment = (DialogFragment) mFM.findFragmentByTag("save_event_from_message_tag");
		if (fragment != null)
			t.remove(fragment);
		t.addToBackStack(null);

        /** Create and show the dialog. */
        DialogFragment newFragment = new SaveDialogFragment();
        // show(transaction, tag) adds the fragment under the tag and commits the transaction that
        // also removes any older copy.
        newFragment.show(t, "save_event_from_message_tag");
    }

    /** Static, as the fragment manager requires; it reaches the activity's views and actions through its host. */
    @SuppressLint("NewApi")
    public static class SaveDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast requires the fragment to be attached to a SaveEventFromMessage; the dialog
            // shows the view that the activity inflated in onCreate.
            final SaveEventFromMessage host = (SaveEventFromMessage) requireActivity();
            final Context mContext = host.mContext;
            final COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(getActivity());
            builder.setTitle(mContext.getResources().getString(R.string.save_from_message_title));
                builder.setPositiveButton(mContext.getResources().getString(R.string.save_from_message_confirm), this :: onConfirmClick);
                builder.setNeutralButton(mContext.getResources().getString(R.string.save_from_message_edit), this :: onEditClick);
                builder.setNegativeButton(mContext.getResources().getString(R.string.save_from_message_cancel), this :: onCancelClick);
                builder.setView(host.rootView);
            return builder.create();
        }

        /**
         * 按下[保存]，在后台将事件和提醒保存到数据库
         */
        private void onConfirmClick(DialogInterface dialog, int which) {
        	((SaveEventFromMessage) requireActivity()).saveInBackground();
        	// finish runs right after the task is submitted; the insert still uses the activity as
        	// its context on the pool thread.
        	requireActivity().finish();
        }

        /**
         * 按下[编辑]，结束当前Activity
         */
        private void onEditClick(DialogInterface dialog, int which) {
            requireActivity().finish();
        }

        /**
         * 按下[取消]，不保存事件到数据库，只是关闭Dialog
         */
        private void onCancelClick(DialogInterface dialog, int which) {
            // Dismissing through a button does not call onCancel, so the activity is not finished
            // here.
            dialog.dismiss();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            // Back presses and outside touches cancel the dialog, and that ends the activity as
            // well.
            requireActivity().finish();
        }
    }

    public final void saveInBackground() {
        final Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                insertEvent();
            }
        };
        DefaultPoolExecutor.getInstance().execute(saveTask);
    }

    public final long insertEvent() {
        // 跳过时分秒
        eventTime.hour = 0;
        eventTime.minute = 0;
        eventTime.second = 0;
        // 写死一个time zone
        eventTime.timezone = "UTC";

        ContentValues events = new ContentValues();
        events.put("calendar_id",
                Long.valueOf(EventHelper.getDefaultCalendarId(mContext)));
        events.put("title", body);
        events.put("allDay", 1);
        // All-day events in the calendar provider are stored in UTC with start and end at
        // midnight, which the zeroed fields above provide.
        events.put("eventTimezone", "UTC");
        // Example: for a message time on some day, start becomes that day's 00:00:00 UTC and end
        // adds 86,400,000 ms, which is the next midnight.
        events.put("dtstart", Long.valueOf(eventTime.toMillis(true)));
        // 全天日程，结束时间为开始时间加一天
        events.put("dtend", Long.valueOf(eventTime.toMillis(true)
                + 86400000L));
        // hasAlarm is set here, while the reminder row itself is added only after the event id is
        // known.
        events.put("hasAlarm", 1);
        events.put("selfAttendeeStatus", 1);
        events.put("hasAttendeeData", 1);

        Uri uri = null;
        try {
            // The negated result of isCalendarProviderMergeVerison picks the Events Uri; the
            // reminder insert below makes the same choice.
            uri = mContext.getContentResolver().insert(
                    CalendarContractOPlus.Events.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(this)),
                    events);
            Logger2.d("SaveEventFromMessage", "events =" + uri);
        } catch (Exception e) {
            Logger2.e("SaveEventFromMessage", "insertAgenda, error1: " + e.getMessage());
        }
        // A failed or thrown insert leaves uri null and returns 0, so no reminder is written.
        if (uri == null) {
            return 0;
        }

        ContentValues values = new ContentValues();
        // parseId reads the trailing number of the returned Uri as the new event's id.
        long eventId = ContentUris.parseId(uri);
        values.put("event_id", eventId);
        // 1440 minutes is 24 hours, so the reminder fires one day before the all-day start; method
        // 1 is the alert method in the provider's Reminders contract.
        values.put("minutes", 1440);
        values.put("method", 1);

        try {
            uri = mContext.getContentResolver().insert(CalendarContractOPlus.Reminders.getContentUri(!DataBaseMergeUtil.isCalendarProviderMergeVerison(this)),
                    values);
            Logger2.d("SaveEventFromMessage", "reminder =" + uri);
        } catch (Exception e) {
            Logger2.e("SaveEventFromMessage", "insertAgenda, error2: " + e.getMessage());
        }

        // The event id is returned even when the reminder insert fails, because that failure is
        // only logged.
        return eventId;
    }
}
