package dialog

/**
 * Told what the user did with a confirm-again dialog.
 */
interface DoubleCheckCallback {

    fun onConfirm()

    fun onCancel()

    fun onDismiss()
}
