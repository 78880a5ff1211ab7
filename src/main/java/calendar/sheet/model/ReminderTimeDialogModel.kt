package calendar.sheet.model

import android.view.View
import com.coloros.calendar.widget.bottomsheetdialog.DismissCallback

/**
 * A reminder-time dialog: its choices with their checked states, title and confirm text ids, the
 * view it anchors to, and whom to tell when it closes.
 */
class ReminderTimeDialogModel(
    @JvmField val formatMessage: ArrayList<String>?,
    @JvmField val checks: BooleanArray?,
    @JvmField val title: Int,
    @JvmField val confirmTextKey: Int,
    @JvmField val dismissCallback: DismissCallback?,
    @JvmField val reminderTimeView: View?
)
