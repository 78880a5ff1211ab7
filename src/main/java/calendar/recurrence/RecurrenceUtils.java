/*
 * Turns a compact recurrence string into an EventRecurrence and returns its string form. The first
 * character picks the frequency, and the first digit anywhere in the string sets the interval. For
 * weekly rules, space-delimited two-letter weekday codes fill byday. A timestamp of eight digits,
 * a T and six digits becomes until.
 */
package calendar.recurrence;

import com.coloros.calendar.common.EventRecurrence;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecurrenceUtils {
    /**
     * Returns the first digit found anywhere in the string, not only at the start, and reads it as
     * a single digit: "W12" gives 1, and a string with no digits gives 0.
     */
    public static int parseLeadingDigit(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt >= '0' && charAt <= '9') {
                return charAt - '0';
            }
        }
        return 0;
    }

    public static String parseDateTime(String str) {
        // Returns the first run of eight digits, a T and six digits, or null when none appears.
        Matcher matcher = Pattern.compile("[0-9]{8}T[0-9]{6}").matcher(str);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    // Collects the weekday flags found in the string, Sunday first
    public static int[] parseWeekdays(String str) {
        int[] days = new int[7];
        int count = 0;
        // Each code must have a space before it and a space or the end of the string after it,
        // so a code at the very start of the string is not found.
        str = str + " ";
        if (-1 != str.indexOf(" SU ")) {
            // The weekday values double from one day to the next, from 65536 for SU to 4194304 for
            // SA.
            days[0] = 65536;
            count = 1;
        }

        if (-1 != str.indexOf(" MO ")) {
            days[count] = 131072;
            count++;
        }

        if (-1 != str.indexOf(" TU ")) {
            days[count] = 262144;
            count++;
        }

        if (-1 != str.indexOf(" WE ")) {
            days[count] = 524288;
            count++;
        }

        if (-1 != str.indexOf(" TH ")) {
            days[count] = 1048576;
            count++;
        }

        if (-1 != str.indexOf(" FR ")) {
            days[count] = 2097152;
            count++;
        }

        if (-1 != str.indexOf(" SA ")) {
            days[count] = 4194304;
            count++;
        }

        // Copies only the codes found: "W MO WE" yields {131072, 524288}. Each code is counted
        // once, however often it appears.
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = days[i];
        }
        return result;
    }

    public static String toRecurrenceRule(String str) {
        EventRecurrence eventRecurrence = new EventRecurrence();
        // An empty string throws here, because charAt(0) has no character to read.
        char charAt = str.charAt(0);
        int parseLeadingDigit = parseLeadingDigit(str);
        // The digit is one more than the interval: "W3" gives interval 2, while a digit of 0 or 1
        // leaves the default.
        if (parseLeadingDigit > 1) {
            eventRecurrence.interval = parseLeadingDigit - 1;
        }
        // First character to frequency code: D gives 4, W gives 5, M gives 6, Y gives 7, and any
        // other character gives -1.
        if (charAt != 'D') {
            if (charAt != 'M') {
                if (charAt != 'W') {
                    if (charAt != 'Y') {
                        eventRecurrence.freq = -1;
                    } else {
                        eventRecurrence.freq = 7;
                    }
                } else {
                    eventRecurrence.freq = 5;
                    int[] parseWeekdays = parseWeekdays(str);
                    int length = parseWeekdays.length;
                    // byday is set only when weekday codes were found, and bydayNum then holds a 0
                    // for each day.
                    if (length > 0) {
                        int[] dayNums = new int[length];
                        for (int i = 0; i < length; i++) {
                            dayNums[i] = 0;
                        }
                        eventRecurrence.byday = parseWeekdays;
                        eventRecurrence.bydayCount = length;
                        eventRecurrence.bydayNum = dayNums;
                    }
                }
            } else {
                eventRecurrence.freq = 6;
            }
        } else {
            eventRecurrence.freq = 4;
        }
        String parseDateTime = parseDateTime(str);
        // until stays unset when the string has no timestamp.
        if (parseDateTime != null) {
            eventRecurrence.until = parseDateTime;
        }
        return eventRecurrence.toString();
    }
}
