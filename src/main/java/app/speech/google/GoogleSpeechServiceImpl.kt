/*
 * Speech agent of type 3 that drives a SpeechRecognizerWrapper and forwards its state changes to
 * the listener passed at start. startRecognition stores the listener. If a speech language is set,
 * it creates a recognizer for that language and starts it; otherwise it opens the speech-to-text
 * settings page and reports failure code 2. Wrapper events pass through handleStateChanged, which
 * turns numeric states into result, start and error calls. stop and destroy both cancel the
 * current recognizer, while initialize destroys the wrapper and clears the listener until the next
 * startRecognition.
 */
package app.speech.google

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.lifecycle.LifecycleCoroutineScope
import app.speech2.SpeechAgent
import app.speech2.SpeechAgentListener
import app.util.SpeechConfig
import com.oplus.note.speech.google.helper.LanguageConfigHelper
import log.Logger2
import recognizer.SpeechRecognizerWrapper

class GoogleSpeechServiceImpl : SpeechAgent {

    override val type = 3

    private var callback: SpeechAgentListener? = null

    override fun isAvailable(context: Context): Boolean {
        // Logs the availability result through apply, then returns it unchanged.
        return SpeechRecognizer.isRecognitionAvailable(context).apply {
            Logger2.i(TAG, "isRecognitionAvailable:$this")
        }
    }

    override fun stop(context: Context) {
        recognizer?.cancel()
        // After cancelling, signals onReady rather than onStop or onFinish, even when no
        // recognizer exists.
        callback?.onReady()
    }

    override fun initialize(context: Context, owner: LifecycleCoroutineScope?) {
        SpeechRecognizerWrapper.destroy()

        callback = null
    }

    private var recognizer: SpeechRecognizerWrapper? = null

    override fun startRecognition(
        context: Context,
        owner: LifecycleCoroutineScope?,
        listener: SpeechAgentListener?,
        speechLanguage: String?,
        settingsLanguage: String?,
        engine: String?,
        config: SpeechConfig?
    ) {
        callback = listener
        Logger2.i(TAG, "speechLanguage:$speechLanguage")
        if (speechLanguage?.isNotEmpty() == true) {
            runCatching {
                // The lambda reads the callback field at each event, so a later startRecognition
                // or initialize changes where events go.
                recognizer = SpeechRecognizerWrapper.create(context) { state, subState, result ->
                    handleStateChanged(callback, state, subState, result)
                }
                recognizer?.setParameter("stt.language", speechLanguage)
                recognizer?.setEnabled(false)
                recognizer?.start()
            }.onFailure {
                Logger2.e(TAG, "init sst config error, ${it.message}")
                // Failure code 1 means recognizer setup threw; code 2 below means no speech
                // language was given.
                callback?.onStartServiceFailed(1, it.message)
            }.onSuccess {
                Logger2.i(TAG, "init service success")
                // On a successful start the listener gets onStop, not onStart; onStart comes later
                // from state 3.
                callback?.onStop()
            }
        } else {
            LanguageConfigHelper.startSpeechToTextPage(context, settingsLanguage)
            Logger2.i(TAG, "not support $speechLanguage ,go to settings")
            callback?.onStartServiceFailed(2)
        }
    }

    override suspend fun recognizeOnce(context: Context): String? {
        return LanguageConfigHelper.getLanguage(context)
    }

    override fun destroy(context: Context) {
        recognizer?.cancel()
    }

    private fun handleStateChanged(
        callback: SpeechAgentListener?,
        state: Int,
        subState: Int,
        result: String?
    ) {
        Logger2.i(
            TAG, "handleStateChanged:$state , $subState, $result"
        )
        // States not listed here, such as 2 or 6, are only logged.
        when (state) {
            1 -> {
                // sub state 1 marks the final result
                if (subState == 1) {
                    callback?.onResult(result, true)
                    callback?.onFinish()
                } else {
                    callback?.onResult(result, false)
                }
            }

            3 -> {
                Logger2.i(TAG, "ASR_READY_FOR_SPEECH")
                callback?.onStart()
            }

            -1 -> {
                Logger2.i(TAG, "ERROR_OCCURS")
                callback?.onError("error_occurs")
            }

            4 -> {
                Logger2.i(TAG, "ASR_WEB_CONNECTION_CLOSED")
                callback?.onError("web_connection_closed")
            }

            5 -> {
                Logger2.i(TAG, "ASR_WEB_CONNECTION_FAILED")
                callback?.onError("connection_failed")
            }

            7 -> {
                Logger2.i(TAG, "ASR_SERVICE_CONNECTION_CLOSED")
                callback?.onError("service_connection_closed")
            }
        }
    }

    companion object {
        private const val TAG = "GoogleSpeechServiceImpl"
    }
}
