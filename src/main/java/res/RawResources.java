package res;

/** The todo scene card's raw ids, as its views and texts name them. */
public final class RawResources {
    public static final int complete_todo_animation = R.raw.complete_todo_animation;
}
