package com.android.calendar.oppo.calendarimporter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.android.providers.calendar.ProviderStubs;
import com.coloros.calendar.app.event.share.VcsImportPreviewActivity;
import com.coloros.calendar.utils.StatementFlagUtils;
import com.oplus.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

/** Job 42: a .vcs file opened, or a text message saved, becomes an event in the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarImporterActivityTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The device's part: calendar permissions, the providers and the phone's own calendar; the user has agreed the statement. */
    private static void addLocalCalendar(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        ProviderStubs.install();
        StatementFlagUtils.resetAll();
        ContentValues calendar = new ContentValues();
        calendar.put("account_name", "local account");
        calendar.put("account_type", "LOCAL");
        calendar.put("ownerAccount", "local account");
        calendar.put("calendar_color", 0xFF3377FF);
        context.getContentResolver().insert(Uri.parse("content://com.android.calendar/calendars"), calendar);
    }

    @Test
    public void openingAVcsFileImportsItsEvent() throws IOException, InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        addLocalCalendar(context);
        File file = new File(context.getCacheDir(), "dentist.vcs");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("BEGIN:VCALENDAR\r\nVERSION:1.0\r\nBEGIN:VEVENT\r\nSUMMARY:Dentist\r\nDTSTART:20240101T100000Z\r\n"
                    + "DTEND:20240101T110000Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n");
        }

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/x-vcalendar");
        CalendarImporterActivity importer = Robolectric.buildActivity(CalendarImporterActivity.class, view).setup().get();
        Intent preview = shadowOf(importer).getNextStartedActivity();
        VcsImportPreviewActivity activity = Robolectric.buildActivity(VcsImportPreviewActivity.class, preview).setup().get();
        settle();
        activity.findViewById(R.id.btn_confirm).performClick();
        settle();

        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                new String[]{"title", "dtstart"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Dentist", cursor.getString(0));
            assertEquals(1_704_103_200_000L, cursor.getLong(1));
        }
    }

    @Test
    public void savingAMessageWritesAnAllDayEvent() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        addLocalCalendar(context);
        Intent message = new Intent().putExtra("body", "Parcel pick-up at the post office").putExtra("time", 1_704_103_200_000L);
        Robolectric.buildActivity(SaveEventFromMessage.class, message).setup();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                new String[]{"calendar_id", "title", "dtstart", "allDay"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("1 Parcel pick-up at the post office 1704067200000 1", cursor.getLong(0) + " " + cursor.getString(1)
                    + " " + cursor.getLong(2) + " " + cursor.getInt(3));
        }
    }
}
