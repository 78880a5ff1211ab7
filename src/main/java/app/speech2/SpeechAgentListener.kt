/*
 * Callbacks for a speech agent's lifecycle, partial and final results, errors and service start
 * failures.
 */
package app.speech2

interface SpeechAgentListener {
    fun onReady()
    fun onStart()
    //result:结果
    fun onResult(result: String?, isPartial: Boolean)
    fun onError(errorMessage: String, mDestroyed: Boolean = false)
    fun onStartServiceFailed(mErrorCode: Int, mIntentAction: String? = null)
    fun onFinish()
    fun onStop()
}
