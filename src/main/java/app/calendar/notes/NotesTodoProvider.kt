package app.calendar.notes

import app.calendar.util.CalendarTime2
import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.framework.todoability.NotesTodoDao

object NotesTodoProvider : TodoBridge {

    override fun getTodos(
        time: CalendarTime2,
        endTime: Long,
        isOnlyNotCompleted: Boolean
    ): List<TodoEntity> = NotesTodoDao.getTodosByTimeRange(time, endTime, isOnlyNotCompleted)

    /**
     * The interface overload calls the three-argument version with completed set to false.
     */
    override fun getTodoCount(localId: String, dtstart: Long): Int = getTodoCount(localId, dtstart, false)

    fun getTodoCount(localId: String, dtstart: Long, completed: Boolean): Int =
        NotesTodoDao.updateFinishTime(localId, dtstart, completed)
}
