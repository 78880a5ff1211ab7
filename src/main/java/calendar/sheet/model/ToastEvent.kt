package calendar.sheet.model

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
    constructor(title: String?, callback: DoubleCheckCallback?) : this(title, null, null, callback)
}
