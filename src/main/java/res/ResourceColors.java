package res;

/** The todo scene card's color ids, as its views and texts name them. */
public final class ResourceColors {
    public static final int color_8CFFFFFF_single = R.color.color_8CFFFFFF_single;
}
