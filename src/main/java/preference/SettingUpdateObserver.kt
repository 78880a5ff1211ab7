package preference

/**
 * Told when a setting changes: its key and, for switches, the new state.
 */
fun interface SettingUpdateObserver {
    fun onSettingUpdate(key: String?, state: Boolean)
}
