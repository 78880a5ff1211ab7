/*
 * Wraps one SpeechAgent chosen in init and forwards lifecycle and recognition calls to it. init
 * and setCallback must both run before startRecognize, which returns silently when the scope,
 * callback or context is missing. release drops the agent, so later forwarding calls do nothing
 * until init runs again.
 */
package app.speech

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import log.Logger2
import com.oplus.calendar.R
import app.speech2.SpeechAgent
import app.speech2.SpeechAgentFactory
import app.speech2.SpeechAgentListener

class SpeechServiceManager {

    private var callback: SpeechAgentListener? = null
    private var scope: LifecycleCoroutineScope? = null
    private var context: Context? = null
    private var service: SpeechAgent? = null
    private var language: String? = null

    fun init(context: Context, scope: LifecycleCoroutineScope, language: String?) {
        // isSupported() is constant true, so selectAgent(3) is always taken and the selectAgent(1)
        // branch is never reached.
        service = if (isSupported()) SpeechAgentFactory.selectAgent(3) else SpeechAgentFactory.selectAgent(1)
        this.context = context
        this.scope = scope
        this.language = language
        Logger2.log("SpeechServiceManager", "service is:${service} , type = ${service?.type}, lang=$language")
    }

    fun setCallback(callback: SpeechAgentListener) {
        this.callback = callback
    }

    fun pause(context: Context) {
        service?.destroy(context)
    }

    fun resume(context: Context) {
        service?.stop(context)
    }
    fun release(context: Context) {
        service?.initialize(context, scope)
        // After this, every service?. call is a no-op until init assigns a new agent.
        service = null
    }

    fun startRecognize() {
        // Returns without starting when init or setCallback has not run, or when clearCallback has
        // cleared the listener.
        val s = scope ?: return
        val c = callback ?: return
        val context = context ?: return
        // The hint text is read from resources on every call, and the last two arguments are
        // always passed as null.
        service?.startRecognition(
            context, s, c, language,
            context.getString(R.string.select_speech_language_hint), null, null
        )
    }

    /**
     * Clears only the listener; the agent, scope and context stay set for a later setCallback.
     */
    fun clearCallback() {
        callback = null
    }

    companion object {
        @JvmStatic
        fun isSupported(): Boolean {
            return true
        }
    }
}
