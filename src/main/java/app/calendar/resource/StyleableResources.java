/*
 * Pairs a one-entry attribute array with index 0, which points at its only element.
 */
package app.calendar.resource;

/**
 * styleable类资源
 */
public final class StyleableResources {


    public static final int[] MonthViewPager = {
            2130970545
    };
    public static final int MonthViewPager_month_view_type = 0;
}
