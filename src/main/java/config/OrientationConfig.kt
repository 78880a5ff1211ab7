package config

/** The orientation (Configuration.ORIENTATION_*) has changed. */
data class OrientationConfig(val orientation: Int) : ConfigItem
