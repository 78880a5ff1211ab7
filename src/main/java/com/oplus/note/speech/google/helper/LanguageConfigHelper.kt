/*
 * Picks the language for speech recognition and opens the system speech-to-text language page.
 * When an activity for that page's action resolves, the language comes from a global setting read
 * on the IO dispatcher; otherwise a fixed default is returned. Launching the page sets a shared
 * flag that other code can read.
 */
package com.oplus.note.speech.google.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import app.util.CompatFlagsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2 as Logger

object LanguageConfigHelper {

    private const val TAG = "LanguageConfigHelper"
    private const val ACTION_SPEECH_TO_TEXT_PAGE = "com.oplus.systemui.action_SPEECH_TO_TEXT_PAGE"
    private const val SPEECH_TO_TEXT_LANGUAGE = "speech_to_text_chosen_language"
    private const val EXTRA_DESCRIPTION = "oplus.intent.extra.DESCRIPTION"
    private const val DEFAULT_LANGUAGE = "en-US"

    /**
     * Set to true just before the launch is attempted and never reset here, so it stays true even
     * when startActivity throws.
     */
    @JvmField
    var launched = false

    @JvmStatic
    fun getDefaultLanguage(context: Context?): String? {
        return DEFAULT_LANGUAGE
    }

    @JvmStatic
    suspend fun getSettingLanguage(context: Context): String? {
        return withContext(Dispatchers.IO) {
            // Any exception from the settings read is caught, logged and turned into null, and an
            // unset key also gives null.
            val value = kotlin.runCatching {
                Settings.Global.getString(context.contentResolver, SPEECH_TO_TEXT_LANGUAGE)
            }
            if (value.isSuccess) {
                Logger.info(TAG, "getSettingLanguage :${value.getOrNull()}")
            }
            if (value.isFailure) {
                Logger.info(TAG, "getSettingLanguage error.")
            }
            value.getOrNull()
        }
    }

    @JvmStatic
    suspend fun getLanguage(context: Context): String? {
        // If the page resolves but the setting is unset, null is returned rather than the default.
        if (isSpeechToTextPageAvailable(context)) {
            return getSettingLanguage(context)
        }
        return getDefaultLanguage(context)
    }

    @JvmStatic
    fun isSpeechToTextPageAvailable(context: Context): Boolean {
        val intent = Intent(ACTION_SPEECH_TO_TEXT_PAGE)
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the same
        // ones an implicit startActivity can reach.
        val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return info != null
    }

    @JvmStatic
    fun startSpeechToTextPage(context: Context, description: String?) {
        try {
            val intent = Intent()
            intent.action = ACTION_SPEECH_TO_TEXT_PAGE
            // CLEAR_TASK only takes effect together with NEW_TASK, which a non-activity context
            // also needs.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            CompatFlagsHelper.applyCompatFlags(intent, 805306368)
            intent.putExtra(EXTRA_DESCRIPTION, description)
            launched = true
            context.startActivity(intent)
        } catch (e: Throwable) {
            Logger.error(TAG, "start activity error:${e.message}")
        }
    }

}
