/*
 * Checks that a string is a date or date-time in fixed numeric formats, by strict parsing followed
 * by a round trip back to text.
 */
package app.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 校验字符串是否为合法的日期/日期时间格式（yyyy-MM-dd / yyyy-MM-ddTHH:mm[:ss]）。
 * 使用 SimpleDateFormat.setLenient(false) 严格校验，避免 2024-13-45 等非法值被宽松解析接受。
 */
public final class DateValidator {

    public static boolean matchesPattern(String pattern, String value) {
        DateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(value);
            // 再次格式化比对，确保字符串与格式完全一致
            return date != null && value.equals(format.format(date));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 校验是否为合法日期（yyyy-MM-dd）。
     */
    public static boolean isValidDate(String value) {
        return matchesPattern("yyyy-MM-dd", value);
    }

    /**
     * 校验是否为合法日期时间（yyyy-MM-dd'T'HH:mm 或 yyyy-MM-dd'T'HH:mm:ss）。
     */
    public static boolean isValidDateTime(String value) {
        // "2024-01-05T10:30:15" fails the first pattern's round trip, since it formats back
        // without seconds, and then matches the second pattern.
        return matchesPattern("yyyy-MM-dd'T'HH:mm", value) || matchesPattern("yyyy-MM-dd'T'HH:mm:ss", value);
    }
}
