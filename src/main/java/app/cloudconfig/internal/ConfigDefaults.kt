package app.cloudconfig.internal

/**
 * Shared fallback string for values that are not known.
 */
val unknownValue: String = "UNKNOWN"

/**
 * The network state a config controller starts from, before a network change is seen.
 */
object ConfigDefaults {
    fun defaultNetState(): String = unknownValue
}
