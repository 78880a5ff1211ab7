package calendar.sheet.model

import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.widget.bottomsheetdialog.ReminderSelectListener

/**
 * What the reminder dialog shows: which reminder it edits, the choice selected by default, the
 * default reminders, and whom to tell the choice. Setters return the config so they chain.
 */
class ReminderConfig {
    var key = 0
        private set
    var defaultSelectedKey = 0
        private set
    var defaultReminders: List<ReminderEntity>? = null
        private set
    var listener: ReminderSelectListener? = null
        private set

    fun setKey(key: Int) = apply { this.key = key }

    fun setDefaultSelectedKey(key: Int) = apply { defaultSelectedKey = key }

    fun setDefaultReminders(reminders: List<ReminderEntity>?) = apply { defaultReminders = reminders }

    fun setListener(listener: ReminderSelectListener?) = apply { this.listener = listener }
}
