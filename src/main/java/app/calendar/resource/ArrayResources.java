/*
 * Holds five named int constants for month, week-day and header arrays, so callers refer to each
 * by name.
 */
package app.calendar.resource;

/**
 * 数组资源管理类
 */
public final class ArrayResources {
    public static final int month_string_array  = 2130903122;
    public static final int week_days = 2130903165;
    public static final int week_string_array = 2130903168;
    public static final int year_view_week_string_array = 2130903169;
    public static final int calendar_month_header_array = 2130903049;
}
