package res;

/** The todo scene card's dimen ids, as its views and texts name them. */
public final class DimenRes {
    public static final int dimen_13_38 = R.dimen.dimen_13_38;
    public static final int dimen_509 = R.dimen.dimen_509;
    public static final int dimen_56 = R.dimen.dimen_56;
}
