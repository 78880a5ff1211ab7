package calendar.sheet.model

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.calendar.R
import dialog.DoubleCheckCallback

/**
 * A confirm-again dialog: its title, message and confirm button text, and whom to tell the answer.
 */
class ToastEvent(
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val buttonText: String?,
    @JvmField val callback: DoubleCheckCallback?
) {
    /** A delete to confirm: the confirm button reads "Delete". */
    constructor(title: String?, callback: DoubleCheckCallback?) :
        this(title, null, OPlusCalendarApplication.getApplicationInstance().getString(R.string.delete), callback)
}
