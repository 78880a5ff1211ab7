package vtask;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import calendar.sync.db.VCalComposer;

import com.oplus.todotaskability.dao.TasksContract;

import log.Logger2;

/**
 * Writes todos of the tasks provider as vCalendar text: getHead, one VTODO per composeTask, then
 * getTail. CalendarTaskParser reads the same form back.
 */
public class VTaskComposer {
    private static final String TAG = "VTaskComposer";
    /**
     * vCalendar lines end in CR LF.
     */
    private static final String CRLF = "\r\n";
    private static final String UTC_TIME = "yyyyMMdd'T'HHmmss'Z'";

    private final Context context;

    public VTaskComposer(Context context) {
        this.context = context;
    }

    public String getHead() {
        return "BEGIN:VCALENDAR" + CRLF + "VERSION:2.0" + CRLF;
    }

    public String getTail() {
        return "END:VCALENDAR" + CRLF;
    }

    /** The VTODO of the todo with this id, with its reminders; null when it cannot be read. */
    public String composeTask(long id) {
        String selection = "_id=" + id;
        try (Cursor task = context.getContentResolver().query(TasksContract.Tasks.getTasksUri(), null,
                selection, null, null);
             Cursor reminders = context.getContentResolver().query(TasksContract.Reminders.getContentUri(), null,
                     "task_id=" + id, null, null)) {
            // An unknown id or a null cursor gives null instead of a partial block.
            if (task == null || !task.moveToFirst()) {
                Logger2.warn(TAG, "composeTask, no task " + id);
                return null;
            }
            StringBuilder out = new StringBuilder("BEGIN:VTODO").append(CRLF);
            String content = getString(task, "content");
            // The summary is the content, or the title when the content is null or empty.
            VCalComposer.appendText(out, "SUMMARY", TextUtils.isEmpty(content) ? getString(task, "title") : content);
            long dtstart = getLong(task, "dtstart");
            boolean allDay = getLong(task, "allDay") == 1;
            if (dtstart > 0) {
                out.append(allDay ? "DTSTART;VALUE=DATE:" + VCalComposer.format(dtstart, "yyyyMMdd")
                        : "DTSTART:" + VCalComposer.format(dtstart, UTC_TIME)).append(CRLF);
            }
            String rrule = getString(task, "rrule");
            if (!TextUtils.isEmpty(rrule)) {
                out.append("RRULE:").append(rrule).append(CRLF);
            }
            String timezone = getString(task, "timezone");
            if (!TextUtils.isEmpty(timezone)) {
                out.append("X-TIMEZONE:").append(timezone).append(CRLF);
            }
            long finishTime = getLong(task, "finish_time");
            if (finishTime > 0) {
                out.append("STATUS:COMPLETED").append(CRLF);
                out.append("COMPLETED:").append(VCalComposer.format(finishTime, UTC_TIME)).append(CRLF);
            }
            // Adds one line per reminder row. No rows, or a null cursor, adds none.
            for (boolean more = reminders != null && reminders.moveToFirst(); more; more = reminders.moveToNext()) {
                out.append("X-REMINDER-MINUTES:").append(getLong(reminders, "minutes")).append(CRLF);
            }
            return out.append("END:VTODO").append(CRLF).toString();
        } catch (RuntimeException e) {
            Logger2.error(TAG, "composeTask, " + id + ": " + e.getMessage());
            return null;
        }
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // 0 stands for a missing column or a NULL value, so a dtstart or finish_time of 0 is left
        // out of the block.
        return index == -1 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }
}
