package app.calendar.notes

import app.calendar.util.CalendarTime2
import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.framework.todoability.NotesTodoDao

object NotesTodoProvider : TodoBridge {

    /**
     * The start is a CalendarTime2 while the end is a raw Long; both go to the DAO unchanged.
     */
    override fun getTodos(
        time: CalendarTime2,
        endTime: Long,
        isOnlyNotCompleted: Boolean
    ): List<TodoEntity> = NotesTodoDao.getTodosByTimeRange(time, endTime, isOnlyNotCompleted)

    /**
     * The interface overload calls the three-argument version with isCrossProfile set to false.
     */
    override fun updateTodoFinishTime(localId: String, finishTime: Long): Int = updateTodoFinishTime(localId, finishTime, false)

    /**
     * Callers needing the cross-profile flag call this directly; the returned Int is the DAO's
     * result unchanged.
     */
    fun updateTodoFinishTime(localId: String, finishTime: Long, isCrossProfile: Boolean): Int =
        NotesTodoDao.updateFinishTime(localId, finishTime, isCrossProfile)
}
