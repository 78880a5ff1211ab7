/*
 * Holds three named int constants; only calendar_default_logo_icon is set in the static block.
 */
package app.util;

public final class DrawableIds {
    public static final int bg_ad_flag = 2131231590;
    public static final int bg_max_container = 2131231616;
    public static final int calendar_default_logo_icon;

    static {
        calendar_default_logo_icon = 2131231697;
    }
}
