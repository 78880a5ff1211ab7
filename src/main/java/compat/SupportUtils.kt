package compat

import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.RecognitionService
import android.speech.SpeechRecognizer

/**
 * Whether the device can take the scene card's voice input.
 */
object SupportUtils {
    /** A speech recognition service is installed. */
    fun hasResource(context: Context): Boolean =
        context.packageManager.queryIntentServices(Intent(RecognitionService.SERVICE_INTERFACE), 0).isNotEmpty()

    /** The system is recent enough for the input's call and audio-mode checks (Android 12). */
    fun isVersionSupported(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** The system itself recognizes speech on the device. */
    fun isSystemSupported(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && SpeechRecognizer.isOnDeviceRecognitionAvailable(context)
}
