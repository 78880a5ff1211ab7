package clickbinding;

import android.view.View;

import command.ClickCommand;

/**
 * Binding adapters for long clicks; plain clicks go through CalendarCardUtils.
 */
public class ViewBindingAdapter {

    /**
     * A long click runs the command with the view and counts as handled.
     */
    public static void onLongClickCommand(View view, ClickCommand command) {
        view.setOnLongClickListener(v -> {
            if (command != null) {
                command.execute(v);
            }
            return true;
        });
    }
}
