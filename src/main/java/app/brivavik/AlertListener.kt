package app.brivavik

/**
 * A reminder service that passes configuration changes (theme, size) on to the alert views it
 * shows.
 */
interface AlertListener {
    fun addListener(listener: ConfigChangeListener)
}
