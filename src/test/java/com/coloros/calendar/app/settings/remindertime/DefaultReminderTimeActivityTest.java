/*
 * Starts the default reminder time screen and finds the timed-event row by its visible text. It
 * checks that the row is laid out below the app bar, then opens the row's picker dialog, ticks one
 * more choice and confirms. The stored event reminders and the row's summary are then checked. The
 * expected set holds 15 next to the picked 30, so 15 was already selected before the tap. Views
 * are looked up by their text through findViewsWithText rather than by id.
 */
package com.coloros.calendar.app.settings.remindertime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.providers.calendar.ProviderStubs;
import com.coloros.calendar.widget.ReminderTimeView;
import com.oplus.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import calendar.settings.BirthdayRemindPrefs;

/** Job 20: a default reminder time picked in the settings is stored and shown as the row's summary. */
@RunWith(RobolectricTestRunner.class)
public class DefaultReminderTimeActivityTest {
    @Test
    public void pickedEventReminderIsStoredAndShown() {
        ProviderStubs.install();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DefaultReminderTimeActivity.class)
                .putExtra("params_key_from_system_setting", false);
        DefaultReminderTimeActivity activity = Robolectric.buildActivity(DefaultReminderTimeActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        View row = find(screen, "Timed events and todos");
        // The match is the label view, so the loop climbs its parents until it reaches the
        // ReminderTimeView row that is clicked below.
        while (!(row instanceof ReminderTimeView)) {
            row = (View) row.getParent();
        }
        // The rows stand under the page's bar, not behind it.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int barBottom = activity.findViewById(R.id.appbar).getBottom();
        // The row needs a height above zero, or the range check below would hold nothing. Its top
        // must lie at or below the bar's bottom and less than one row height under it.
        assertTrue(row.getHeight() > 0 && at[1] >= barBottom && at[1] < barBottom + row.getHeight());
        row.performClick();
        // Idling the main looper runs the posted work, so the dialog opened by the click exists
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "30 minutes before").performClick();
        // android.R.id.button1 is the dialog's positive button, which commits the ticked choices.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new HashSet<>(Arrays.asList("15", "30")), BirthdayRemindPrefs.getEventReminders(context));
        // The summary joins the chosen labels with a space, here in ascending order of minutes.
        assertFalse(findAll(screen, "15 minutes before 30 minutes before").isEmpty());
    }

    private static View find(View root, String text) {
        return findAll(root, text).get(0);
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case, so
     * more than one view can match. find takes the first.
     */
    private static ArrayList<View> findAll(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
