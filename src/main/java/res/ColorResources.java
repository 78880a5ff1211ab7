package res;

/** The todo scene card's color ids, as its views and texts name them. */
public final class ColorResources {
    public static final int circle_btn_background = R.color.circle_btn_background;
}
