package com.coloros.calendar.utils

import android.content.Context
import android.content.Intent
import log.Logger2

/**
 * Hands an intent to the component that it names. The safe extra reads are in [IntentExtras].
 */
object IntentUtils {
    private const val TAG = "IntentUtils"

    /**
     * Starts the service that the intent names (SpeechAssistantLauncher's voice service); a failure is
     * logged and ignored.
     */
    @JvmStatic
    fun dispatchIntent(context: Context, intent: Intent) {
        try {
            context.startService(intent)
        } catch (e: Exception) {
            Logger2.error(TAG, "dispatchIntent error=${e.message}")
        }
    }
}
