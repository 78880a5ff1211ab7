/*
 * Names four fixed int layout identifiers for the calendar, week, week bar and overall views.
 */
package app.calendar.resource;

/**
 * Layout 资源类
 */
public final class LayoutResources {

    public static final int cv_layout_calendar_view = 2131558731;
    public static final int cv_layout_calendar_week_view = 2131558732;
    public static final int cv_week_bar = 2131558733;
    public static final int cv_layout_calendar_overall_view = 2131558730;
}
