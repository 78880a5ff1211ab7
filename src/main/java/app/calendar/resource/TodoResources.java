/*
 * Holds two fixed int constants for completed and uncompleted to-do states.
 */
package app.calendar.resource;

/**
 * 待办事项资源类
 */
public final class TodoResources {
    public static final int over_view_todo_complete = 2131232528;
    public static final int over_view_todo_not_complete = 2131232529;
}
