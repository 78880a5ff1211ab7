package res;

/** The todo scene card's dimen ids, as its views and texts name them. */
public final class DimenIds {
    public static final int circle_btn_icon_wh = R.dimen.circle_btn_icon_wh;
    public static final int dimen_radius = R.dimen.dimen_radius;
}
