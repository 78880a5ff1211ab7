/*
 * Copies seven color resource ids from R.color into constants of the same names, so callers can
 * reach them through this class. Each value is the id itself, not a resolved color, and must still
 * be looked up through a Context.
 */
package res;

/** The todo scene card's color ids, as its views and texts name them. */
public final class ColorRes {
    public static final int color_FFFFFF_single = R.color.color_FFFFFF_single;
    public static final int color_input_text_color_normal = R.color.color_input_text_color_normal;
    public static final int color_input_text_color_uncertain = R.color.color_input_text_color_uncertain;
    public static final int create_panel_bg_color = R.color.create_panel_bg_color;
    public static final int create_panel_bg_color_wait = R.color.create_panel_bg_color_wait;
    public static final int semantic_color_background = R.color.semantic_color_background;
    public static final int semantic_color_foreground = R.color.semantic_color_foreground;
}
