package callback

/**
 * Told how a cloud step that a dialog or snack bar asked about ended: the user went on, skipped or
 * cancelled, and the step succeeded or failed.
 */
interface UiMessage {

    fun onStart() {}

    fun onContinue() {}

    fun onSkip() = onContinue()

    fun onCancel()

    fun onSuccess()

    fun onFailure() {}
}
