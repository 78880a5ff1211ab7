package preference

import androidx.preference.PreferenceManager
import app.util.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the registered observers when a switch setting changes. putBoolean also stores the value
 * in the default preferences before telling them.
 */
object PreferenceUtils {

    private val observers = CopyOnWriteArrayList<SettingUpdateObserver>()

    @JvmStatic
    fun registerObserver(observer: SettingUpdateObserver) {
        observers.addIfAbsent(observer)
    }

    @JvmStatic
    fun unregisterObserver(observer: SettingUpdateObserver) {
        observers.remove(observer)
    }

    @JvmStatic
    fun register(observer: SettingUpdateObserver) = registerObserver(observer)

    @JvmStatic
    fun unregister(observer: SettingUpdateObserver) = unregisterObserver(observer)

    @JvmStatic
    fun addListener(observer: SettingUpdateObserver) = registerObserver(observer)

    @JvmStatic
    fun removeListener(observer: SettingUpdateObserver) = unregisterObserver(observer)

    @JvmStatic
    fun notifyObserver(key: String?, state: Boolean) {
        observers.forEach { it.onSettingUpdate(key, state) }
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit()
            .putBoolean(key, value).apply()
        notifyObserver(key, value)
    }
}
