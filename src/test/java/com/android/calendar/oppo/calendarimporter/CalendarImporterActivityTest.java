/*
 * Exercises three ways a vCalendar event or a message reaches the phone's calendar: opening a .vcs
 * file, importing .vcs files found on storage from the settings, and saving a text message. Each
 * test first sets up the device and a local calendar, then walks the screens the user would. It
 * takes the intent each screen launched, starts it as the next screen, and settles the looper
 * after each confirming click. Each test ends by reading the result back from the calendar
 * provider's events table.
 */
package com.android.calendar.oppo.calendarimporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.Device;
import com.android.calendar.oppo.calendarimporter.importfiles.CalendarImporterFilesActivity;
import com.android.calendar.oppo.preferences.CalendarSettingActivity;
import com.coloros.calendar.app.event.share.VcsImportPreviewActivity;
import com.coloros.calendar.utils.StatementFlagUtils;
import com.oplus.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Job 42: a .vcs file opened, the files found on the phone imported from the settings, or a text message saved, becomes an event in the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarImporterActivityTest {

    /** The device's part: calendar permissions, the providers and the phone's own calendar; the user has agreed the statement. */
    private static void addLocalCalendar() {
        Device.install();
        StatementFlagUtils.resetAll();
        // Imported and saved events go into the calendar added here, and the message test expects
        // its event under calendar_id 1.
        Device.addCalendar("local account", null, "local account", false, 0xFF3377FF);
    }

    /** A .vcs file holding the event "Dentist" on 1 January 2024, 10:00 UTC. */
    private static File writeDentist(File file) throws IOException {
        // Creates the parent directories, which the Download folder under external storage may
        // lack, so the writer can open the file.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // The file is vCalendar 1.0 text with CRLF line ends. DTSTART 20240101T100000Z is
            // 1,704,103,200,000 ms since the epoch, the value the first test reads back.
            writer.write("BEGIN:VCALENDAR\r\nVERSION:1.0\r\nBEGIN:VEVENT\r\nSUMMARY:Dentist\r\nLOCATION:Main Street 5\r\n"
                    + "DESCRIPTION:Bring the X-ray\r\nDTSTART:20240101T100000Z\r\nDTEND:20240101T110000Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n");
        }
        return file;
    }

    @Test
    public void openingAVcsFileImportsItsEvent() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        addLocalCalendar();
        File file = writeDentist(new File(context.getCacheDir(), "dentist.vcs"));

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/x-vcalendar");
        CalendarImporterActivity importer = Robolectric.buildActivity(CalendarImporterActivity.class, view).setup().get();
        // The importer starts a preview screen rather than finishing the import here, and that
        // launched intent is taken and started next.
        Intent preview = shadowOf(importer).getNextStartedActivity();
        VcsImportPreviewActivity activity = Device.start(VcsImportPreviewActivity.class, preview, true);
        // The preview shows what the file holds before the user imports it.
        List<String> texts = Device.INSTANCE.shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Dentist", "Main Street 5", "Bring the X-ray")));
        // Confirming in the preview writes the event, and settling runs the queued work before the
        // provider is queried.
        activity.findViewById(R.id.btn_confirm).performClick();
        Device.settle(true);

        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                new String[]{"title", "dtstart"}, null, null, null)) {
            // A count of exactly 1 means the event was written once, not duplicated.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Dentist", cursor.getString(0));
            assertEquals(1_704_103_200_000L, cursor.getLong(1));
        }
    }

    @Test
    public void theSettingsImportTheFilesFoundOnThePhone() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        addLocalCalendar();
        // Reading external storage is granted so the scan can see the file written under Download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        writeDentist(new File(Environment.getExternalStorageDirectory(), "Download/dentist.vcs"));

        CalendarSettingActivity settings = Device.start(CalendarSettingActivity.class);
        ArrayList<View> found = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(found, context.getString(R.string.import_agenda_files), View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The text view found is nested inside the row, so climbing to the RecyclerView's direct
        // child reaches the row item, whose click opens the files screen.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CalendarImporterFilesActivity.class.getName(), next.getComponent().getClassName());
        // The scan lists the one file found, chosen; Import takes it in.
        CalendarImporterFilesActivity files = Device.start(CalendarImporterFilesActivity.class, next, true);
        // The list starts right under the app bar (not a second bar's height lower).
        View bar = files.findViewById(R.id.appBarLayout);
        int[] barAt = new int[2];
        int[] list = new int[2];
        bar.getLocationInWindow(barAt);
        files.findViewById(R.id.lv_importer_files).getLocationInWindow(list);
        // The list's top must lie above the bar's top plus one and a half bar heights. With the
        // bar at 0 and 100 px tall, a list at 100 passes and one pushed to 200 by a second bar
        // fails. The message prints the three numbers.
        assertTrue(list[1] + " " + barAt[1] + " " + bar.getHeight(), list[1] < barAt[1] + bar.getHeight() * 3 / 2);
        files.findViewById(R.id.bt_import).performClick();
        Device.settle(true);
        assertEquals("Events imported: 1", ShadowToast.getTextOfLatestToast());

        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                new String[]{"title"}, null, null, null)) {
            cursor.moveToFirst();
            // Count and title are joined so one assertion checks both: a single event titled
            // Dentist.
            assertEquals("1 Dentist", cursor.getCount() + " " + cursor.getString(0));
        }
    }

    @Test
    public void savingAMessageWritesAnAllDayEvent() {
        Context context = RuntimeEnvironment.getApplication();
        addLocalCalendar();
        // This is the same instant as the file's DTSTART, 10:00 UTC on 1 January 2024. The saved
        // event is expected to be all-day, so its dtstart is that day's UTC midnight,
        // 1,704,067,200,000, which is 36,000,000 ms earlier.
        Intent message = new Intent().putExtra("body", "Parcel pick-up at the post office").putExtra("time", 1_704_103_200_000L);
        Device.start(SaveEventFromMessage.class, message, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = Device.INSTANCE.shownTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Save as an event", "Reminder: 1 day before", "Edit", "Cancel", "Save")));
        // The positive button is Save, one of the texts checked above.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle(true);

        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                new String[]{"calendar_id", "title", "dtstart", "allDay"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("1 Parcel pick-up at the post office 1704067200000 1", cursor.getLong(0) + " " + cursor.getString(1)
                    + " " + cursor.getLong(2) + " " + cursor.getInt(3));
        }
    }
}
