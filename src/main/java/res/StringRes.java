/*
 * Re-exposes twenty-five string resource ids from R.string under the same names, sorted
 * alphabetically. The values are ids, not text, so the words must still be fetched through a
 * Context or Resources, which supplies the translation for the current locale.
 */
package res;

/** The todo scene card's string ids, as its views and texts name them. */
public final class StringRes {
    public static final int close_button = R.string.close_button;
    /**
     * The notification_permission_ ids are four separate resources, so one wording can change
     * without touching the others.
     */
    public static final int notification_permission_cancel = R.string.notification_permission_cancel;
    public static final int notification_permission_content_todo = R.string.notification_permission_content_todo;
    public static final int notification_permission_setting = R.string.notification_permission_setting;
    public static final int notification_permission_title = R.string.notification_permission_title;
    public static final int open_alarm_des = R.string.open_alarm_des;
    public static final int open_alarm_title = R.string.open_alarm_title;
    public static final int open_button = R.string.open_button;
    public static final int permission_alarm_toast = R.string.permission_alarm_toast;
    public static final int permission_continue_des = R.string.permission_continue_des;
    public static final int permission_notification_toast = R.string.permission_notification_toast;
    /**
     * The scene_category_ ids for today, tomorrow and yesterday are distinct from the plain today,
     * tomorrow and yesterday ids further down. Editing one of these texts does not change its
     * twin.
     */
    public static final int scene_category_today = R.string.scene_category_today;
    public static final int scene_category_tomorrow = R.string.scene_category_tomorrow;
    public static final int scene_category_yesterday = R.string.scene_category_yesterday;
    public static final int scene_listening = R.string.scene_listening;
    public static final int today = R.string.today;
    public static final int todo_network_error_retry = R.string.todo_network_error_retry;
    public static final int todo_speak_short = R.string.todo_speak_short;
    public static final int todo_toast_content_full = R.string.todo_toast_content_full;
    public static final int todo_toast_content_remain = R.string.todo_toast_content_remain;
    public static final int todo_toast_done = R.string.todo_toast_done;
    public static final int todo_toast_network_error = R.string.todo_toast_network_error;
    public static final int todo_toast_preparing = R.string.todo_toast_preparing;
    public static final int tomorrow = R.string.tomorrow;
    public static final int yesterday = R.string.yesterday;
}
