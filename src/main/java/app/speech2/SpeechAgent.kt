/*
 * Contract for a speech recognition backend identified by an integer type. It covers setup,
 * streaming recognition reported to a SpeechAgentListener, stopping, teardown, an availability
 * check and a suspending single recognition that returns a nullable string.
 */
package app.speech2

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.util.SpeechConfig

interface SpeechAgent {

    fun initialize(context: Context, lifecycleScope: LifecycleCoroutineScope?)

    fun startRecognition(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope?,
        listener: SpeechAgentListener?,
        language: String?,
        region: String?,
        geminiPrompt: String?,
        config: SpeechConfig?
    )

    fun stop(context: Context)

    fun destroy(context: Context)

    val type: Int

    fun isAvailable(context: Context): Boolean

    suspend fun recognizeOnce(context: Context): String?
}
