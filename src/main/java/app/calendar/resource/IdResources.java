/*
 * Lists fixed int view identifiers for calendar layouts, including seven day cells and three month
 * view types.
 */
package app.calendar.resource;

/**
 * ID资源管理类
 */
public final class IdResources {

    public static final int vertical_divider = 2131364215;
    /**
     * day0 to day6 hold consecutive values, e.g. day0 + 2 equals day2, yet each is a separate
     * field, so a loop must map index to field itself.
     */
    public static final int day0 = 2131362403;
    public static final int day1 = 2131362404;
    public static final int day2 = 2131362405;
    public static final int day3 = 2131362406;
    public static final int day4 = 2131362407;
    public static final int day5 = 2131362408;
    public static final int day6 = 2131362409;
    public static final int week = 2131364261;
    public static final int month = 2131363165;
    public static final int week_content = 2131364262;
    public static final int divider_top = 2131362468;
    public static final int frameContent = 2131362664;
    public static final int viewpager_parent = 2131364240;
    public static final int MONTH_VIEW_TYPE_DAY = 2131361809;
    public static final int MONTH_VIEW_TYPE_MONTH = 2131361810;
    public static final int MONTH_VIEW_TYPE_WEEK = 2131361811;
}
