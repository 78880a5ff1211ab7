/*
 * Holds fixed int constants for calendar text: month and weekday names in several forms,
 * day-of-month labels, and accessibility and time-of-day strings. None is grouped in an array, and
 * their values are not in calendar order. Code must therefore map each month, weekday or day
 * number to its named field.
 */
package app.calendar.resource;

/**
 * 字符串资源管理类
 */
public final class StringResources {
    /** month labels **/
    public static final int month_labels_january = 2131887527;
    /**
     * With january above, these are twelve month labels; february's value is below january's, so a
     * month's label cannot be found by adding its number to a base.
     */
    public static final int month_labels_february = 2131887526;
    public static final int month_labels_march = 2131887530;
    public static final int month_labels_april = 2131887523;
    public static final int month_labels_may = 2131887531;
    public static final int month_labels_june = 2131887529;
    public static final int month_labels_july = 2131887528;
    public static final int month_labels_august = 2131887524;
    public static final int month_labels_september = 2131887534;
    public static final int month_labels_october = 2131887533;
    public static final int month_labels_november = 2131887532;
    public static final int month_labels_december = 2131887525;
    /**
     * A thirteenth month label is defined beside the twelve.
     */
    public static final int month_labels_13th_month = 2131887522;

    /** week labels **/
    public static final int week_days_sunday = 2131888879;
    /**
     * With sunday above, these are full weekday names; below come two more sets of seven, short
     * names and month header names.
     */
    public static final int week_days_monday = 2131888877;
    public static final int week_days_tuesday = 2131888881;
    public static final int week_days_wednesday = 2131888882;
    public static final int week_days_thursday = 2131888880;
    public static final int week_days_friday = 2131888876;
    public static final int week_days_saturday = 2131888878;

    public static final int sun = 2131888409;
    public static final int mon = 2131887519;
    public static final int tue = 2131888803;
    public static final int wed = 2131888874;
    public static final int thu = 2131888491;
    public static final int fri = 2131887229;
    public static final int sat = 2131888207;

    public static final int calendar_month_header_sunday = 2131886339;
    public static final int calendar_month_header_monday = 2131886337;
    public static final int calendar_month_header_tuesday = 2131886341;
    public static final int calendar_month_header_wednesday = 2131886342;
    public static final int calendar_month_header_thursday = 2131886340;
    public static final int calendar_month_header_friday = 2131886336;
    public static final int calendar_month_header_saturday = 2131886338;
    public static final int more_events = 2131887577;

    /**
     * Thirty-one day labels whose values follow text order, not number order. month_of_day1 is
     * 2131887536, and the next value, 2131887537, belongs to month_of_day10, so month_of_day2 is
     * not month_of_day1 + 1.
     */
    public static final int month_of_day1 = 2131887536;
    public static final int month_of_day2 = 2131887547;
    public static final int month_of_day3 = 2131887558;
    public static final int month_of_day4 = 2131887561;
    public static final int month_of_day5 = 2131887562;
    public static final int month_of_day6 = 2131887563;
    public static final int month_of_day7 = 2131887564;
    public static final int month_of_day8 = 2131887565;
    public static final int month_of_day9 = 2131887566;
    public static final int month_of_day10 = 2131887537;
    public static final int month_of_day11 = 2131887538;
    public static final int month_of_day12 = 2131887539;
    public static final int month_of_day13 = 2131887540;
    public static final int month_of_day14 = 2131887541;
    public static final int month_of_day15 = 2131887542;
    public static final int month_of_day16 = 2131887543;
    public static final int month_of_day17 = 2131887544;
    public static final int month_of_day18 = 2131887545;
    public static final int month_of_day19 = 2131887546;
    public static final int month_of_day20 = 2131887548;
    public static final int month_of_day21 = 2131887549;
    public static final int month_of_day22 = 2131887550;
    public static final int month_of_day23 = 2131887551;
    public static final int month_of_day24 = 2131887552;
    public static final int month_of_day25 = 2131887553;
    public static final int month_of_day26 = 2131887554;
    public static final int month_of_day27 = 2131887555;
    public static final int month_of_day28 = 2131887556;
    public static final int month_of_day29 = 2131887557;
    public static final int month_of_day30 = 2131887559;
    public static final int month_of_day31 = 2131887560;


    /**
     * Selected and unselected states each have their own string, plus separate am and pm labels
     * for the time line.
     */
    public static final int talkback_selected = 2131888443;
    public static final int talkback_unselect = 2131888444;
    public static final int time_line_am = 2131888495;
    public static final int time_line_pm = 2131888496;
}
