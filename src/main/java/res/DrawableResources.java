package res;

/** The todo scene card's drawable ids, as its views and texts name them. */
public final class DrawableResources {
    public static final int voice = R.drawable.voice;
}
