package todobinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.calendar.ui.main.calendar.todo.TodoData;
import com.android.calendar.ui.main.calendar.todo.utils.TodoDateFormatter;
import com.oplus.calendar.R;
import com.oplus.todotaskability.TodoColor;
import com.oplus.todotaskability.entity.TaskInstanceEntity;
import com.oplus.todotaskability.orm.TaskTodoOrm;

import app.todo.TodoTimeKt;

/**
 * Binding adapters of a todo row in the month list (item_todo_month). A row looks as in the todo
 * tab's list (TodoEventAdapter): finished todos take the finish colours, starred ones show the tag.
 */
public class TodoRowBindingAdapter {

    private static boolean isFinished(TaskInstanceEntity task) {
        return task != null && TodoTimeKt.isFinished(task);
    }

    private static TaskTodoOrm todo(TaskInstanceEntity task) {
        return task != null ? task.getTaskTodoEntity() : null;
    }

    public static void bindCheckBox(ImageView checkBox, TaskInstanceEntity task) {
        checkBox.setImageResource(isFinished(task) ? R.drawable.note_todo_checked_on : R.drawable.note_todo_checked_off);
    }

    /**
     * colorIndex is the todo's colour index (TodoColor).
     */
    public static void bindLineView(View line, boolean finished, int colorIndex) {
        line.setBackgroundColor(finished ? line.getContext().getColor(R.color.task_finish_line_bg)
                : TodoColor.getColorByIndex(colorIndex));
    }

    public static void bindName(TextView name, TaskInstanceEntity task) {
        TaskTodoOrm todo = todo(task);
        name.setText(todo != null ? todo.getContent() : null);
        name.setTextColor(name.getContext().getColor(isFinished(task) ? R.color.black_55 : R.color.black_90));
    }

    public static void bindRootView(View root, TaskInstanceEntity task) {
        TaskTodoOrm todo = todo(task);
        root.setBackgroundColor(isFinished(task) ? root.getContext().getColor(R.color.task_finish_bg)
                : TodoColor.getBgColorByIndex(todo != null ? todo.getColor() : null));
    }

    public static void bindStarTag(View starTag, TaskInstanceEntity task) {
        TaskTodoOrm todo = todo(task);
        // The star is a nullable boxed number, so null or any value other than 1 hides the tag,
        // and GONE frees its space in the row.
        boolean starred = todo != null && todo.getStar() != null && todo.getStar() == 1;
        starTag.setVisibility(starred ? View.VISIBLE : View.GONE);
    }

    /**
     * The start as the todo tab words it (today, tomorrow, a date; the repeat rule after it).
     */
    public static void bindTime(TextView time, TaskInstanceEntity task) {
        TaskTodoOrm todo = todo(task);
        if (todo == null) {
            time.setText(null);
            return;
        }
        TodoData data = new TodoData();
        data.setBegin(task.getBegin() != null ? task.getBegin() : 0L);
        data.setAllDay(todo.getAllDay() != null ? todo.getAllDay() : 0);
        data.setDtStart(todo.getDtstart());
        data.setRrule(todo.getRrule());
        time.setText(TodoDateFormatter.INSTANCE.describeTodo(data));
        time.setTextColor(time.getContext().getColor(isFinished(task) ? R.color.black_30 : R.color.black_55));
    }
}
