package app.cloudconfig.internal

/**
 * Shared fallback string for values that are not known.
 */
val unknownValue: String = "UNKNOWN"
