package app.reflect.provider

import android.provider.Settings
import app.util.AppContextHolder

/**
 * Writes system settings for OS versions that take them through reflection; here they go through
 * Settings.System with the application's resolver.
 */
object SettingsReflector {

    fun putInt(key: String, value: Int): Boolean =
        Settings.System.putInt(AppContextHolder.getContext().contentResolver, key, value)

    fun putString(key: String, value: String?): Boolean =
        Settings.System.putString(AppContextHolder.getContext().contentResolver, key, value)
}
