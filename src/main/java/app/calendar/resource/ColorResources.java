/*
 * Groups fixed int constants for the calendar's colours: text, backgrounds, dividers, ring and
 * calendar palettes, remarks and night backgrounds. Each member is a static final int set by a
 * constant expression, so Java inlines its value into the code that reads it. Changing a value
 * here therefore needs those callers recompiled.
 */
package app.calendar.resource;

/**
 * 颜色资源管理类
 */
public final class ColorResources {
    public static final int primary_text_color          = 2131103396;
    public static final int white                       = 2131103639;
    public static final int calendar_color_primary      = 2131099983;

    public static final int month_bg_color              = 2131103280;
    public static final int month_view_divider_color    = 2131103298;
    public static final int fold_day_text_color         = 2131102591;
    public static final int day_text_color              = 2131102500;
    public static final int other_month_day_text_color  = 2131103385;
    public static final int month_view_gray_text_color  = 2131103299;
    public static final int month_view_selected_text_color  = 2131103300;
    /**
     * The six ring colours, and the seven calendar colours below, are separate fields rather than
     * an array, so code that picks one by number needs its own mapping from index to field.
     */
    public static final int suggest_ring_color1         = 2131103432;
    public static final int suggest_ring_color2         = 2131103433;
    public static final int suggest_ring_color3         = 2131103434;
    public static final int suggest_ring_color4         = 2131103435;
    public static final int suggest_ring_color5         = 2131103436;
    public static final int suggest_ring_color6         = 2131103437;
    public static final int calendar_color_1            = 2131099962;
    public static final int calendar_color_2            = 2131099964;
    public static final int calendar_color_3            = 2131099966;
    public static final int calendar_color_4            = 2131099968;
    public static final int calendar_color_5            = 2131099970;
    public static final int calendar_color_6            = 2131099972;
    public static final int calendar_color_7            = 2131099974;


    /**
     * Text and remark colours; selected_remark_color and normal_remark_color are distinct
     * constants, so selected and unselected states can be styled apart.
     */
    public static final int lunar_text_color              = 2131102648;
    public static final int special_text_color            = 2131103425;
    public static final int custom_holiday_item_color     = 2131102494;
    public static final int second_text_color             = 2131103410;
    public static final int week_bar_text_color           = 2131103633;
    public static final int normal_remark_color           = 2131103375;
    public static final int normal_event_remark_color     = 2131103374;
    public static final int selected_remark_color         = 2131103416;
    public static final int select_other_date = 2131103415;

    /**
     * Three night background variants sit beside month_bg_color; nothing here links them, so the
     * caller picks which one applies.
     */
    public static final int month_bg_color_night_enhance    = 2131103281;
    public static final int month_bg_color_night_gentle     = 2131103282;
    public static final int month_bg_color_night_moderate     = 2131103283;
    public static final int over_view_more_text_color   = 2131103388;
}
