package res;

/** The todo scene card's layout ids, as its views and texts name them. */
public final class LayoutIds {
    public static final int fragment_no_permission = R.layout.fragment_no_permission;
}
