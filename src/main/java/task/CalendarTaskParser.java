package task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import calendar.sync.db.CalendarEventParser;
import calendar.sync.db.VCalOperationListener;

import com.oplus.todotaskability.dao.TasksContract;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import log.Logger2;
import uuid.UuidGenerator;

/**
 * Reads the VTODOs of a vCalendar file (as VTaskComposer writes them) and inserts them, with their
 * reminders, into the tasks provider, telling the listener how far it got.
 */
public class CalendarTaskParser {
    private static final String TAG = "CalendarTaskParser";

    private final FileDescriptor fileDescriptor;
    private final Uri uri;
    private final Context context;
    private final VCalOperationListener listener;
    /**
     * volatile so that a cancel or release from another thread is seen by the insert loop in
     * parse.
     */
    private volatile boolean canceled;

    public CalendarTaskParser(FileDescriptor fileDescriptor, Uri uri, Context context, VCalOperationListener listener) {
        this.fileDescriptor = fileDescriptor;
        this.uri = uri;
        this.context = context;
        this.listener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Sets the same flag as cancel and frees nothing else.
     */
    public void release() {
        canceled = true;
    }

    /**
     * Runs on the calling thread, and every listener call is made from it.
     */
    public void parse() {
        List<ContentValues> tasks = new ArrayList<>();
        List<List<Integer>> reminders = new ArrayList<>();
        // The whole file is read, and the reader closed, before any insert takes place.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(fileDescriptor), StandardCharsets.UTF_8))) {
            read(reader, tasks, reminders);
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "parse, cannot read " + uri + ": " + e.getMessage());
            listener.vCalOperationExceptionOccured(0, 0, 0);
            return;
        }
        // tasks and reminders are filled in step, so index i in both refers to the same VTODO.
        int total = tasks.size();
        listener.vCalOperationStarted(total);
        for (int i = 0; i < total; i++) {
            // Checked only between tasks, so a task that has started inserting finishes together
            // with its reminders. At this point i tasks have been handled.
            if (canceled) {
                listener.vCalOperationCanceled(i, total);
                return;
            }
            Uri inserted = context.getContentResolver().insert(TasksContract.Tasks.getTasksUri(), tasks.get(i));
            // When the insert returns null, the task's reminders are skipped, but the task still
            // counts toward progress.
            if (inserted != null) {
                for (Integer minutes : reminders.get(i)) {
                    ContentValues reminder = new ContentValues();
                    // The row id is the last path segment of the returned URI; for example, a URI
                    // ending in /42 gives task_id 42.
                    reminder.put("task_id", Long.parseLong(inserted.getLastPathSegment()));
                    reminder.put("minutes", minutes);
                    context.getContentResolver().insert(TasksContract.Reminders.getContentUri(), reminder);
                }
            }
            listener.vCalProcessStatusUpdate(i + 1, total);
        }
        listener.vCalOperationFinished(total, total, null);
    }

    private static void read(BufferedReader reader, List<ContentValues> tasks, List<List<Integer>> reminders)
            throws IOException {
        ContentValues task = null;
        List<Integer> minutes = null;
        String previous = null;
        List<String> lines = new ArrayList<>();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // A line that starts with a space or a tab continues the one before it.
            if (previous != null && (line.startsWith(" ") || line.startsWith("\t"))) {
                // Only the single leading fold character is dropped, so "SUMMARY:Buy mi" followed
                // by " lk" becomes "SUMMARY:Buy milk".
                previous = previous + line.substring(1);
                // The last entry is replaced so that further continuation lines keep extending the
                // same logical line.
                lines.set(lines.size() - 1, previous);
            } else {
                previous = line;
                lines.add(line);
            }
        }
        for (String line : lines) {
            int colon = line.indexOf(':');
            // Lines with no colon, or with a colon in first place and so no name, are skipped.
            if (colon <= 0) {
                continue;
            }
            // Parameters after ';' are dropped and the name is upper-cased, so
            // "dtstart;tzid=X:..." gives DTSTART.
            String name = line.substring(0, colon).split(";")[0].toUpperCase(Locale.ROOT);
            // Everything after the first colon is the value, so colons inside the value are kept.
            String value = line.substring(colon + 1);
            if (name.equals("BEGIN") && value.equalsIgnoreCase("VTODO")) {
                // A second BEGIN:VTODO before an END discards the unfinished task and starts a new
                // one.
                task = new ContentValues();
                minutes = new ArrayList<>();
            } else if (name.equals("END") && value.equalsIgnoreCase("VTODO") && task != null) {
                long now = System.currentTimeMillis();
                task.put("local_global_id", UuidGenerator.generate());
                task.put("create_time", now);
                task.put("update_time", now);
                // A task without an X-TIMEZONE line gets the device's default zone id.
                if (!task.containsKey("timezone")) {
                    task.put("timezone", TimeZone.getDefault().getID());
                }
                // has_alarm is 1 when at least one X-REMINDER-MINUTES line was read for this task.
                task.put("has_alarm", minutes.isEmpty() ? 0 : 1);
                tasks.add(task);
                reminders.add(minutes);
                task = null;
            } else if (task != null) {
                switch (name) {
                    case "SUMMARY":
                        task.put("content", CalendarEventParser.unescape(value));
                        break;
                    case "DTSTART":
                        task.put("dtstart", CalendarEventParser.parseTime(value));
                        // An 8-character value is taken as a date with no time and marks the task
                        // all-day; any other length counts as timed.
                        task.put("allDay", value.length() == 8 ? 1 : 0);
                        break;
                    case "RRULE":
                        task.put("rrule", value);
                        break;
                    case "X-TIMEZONE":
                        task.put("timezone", value);
                        break;
                    case "COMPLETED":
                        task.put("finish_time", CalendarEventParser.parseTime(value));
                        break;
                    case "X-REMINDER-MINUTES":
                        // The value is trimmed first, and a repeated line adds a further reminder.
                        minutes.add(Integer.parseInt(value.trim()));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
