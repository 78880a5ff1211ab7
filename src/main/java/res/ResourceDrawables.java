package res;

/** The todo scene card's drawable ids, as its views and texts name them. */
public final class ResourceDrawables {
    public static final int ic_alarm = R.drawable.ic_alarm;
}
