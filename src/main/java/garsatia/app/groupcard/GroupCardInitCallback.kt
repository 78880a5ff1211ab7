package garsatia.app.groupcard

/**
 * Reports group card initialization outcome: success, or failure with an integer code and message.
 */
interface GroupCardInitCallback {
    fun onSuccess()
    fun onFailed(e: Int, msg: String)
}
