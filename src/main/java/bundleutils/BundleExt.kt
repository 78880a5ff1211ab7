package bundleutils

import android.os.Bundle

/**
 * Reads of a Bundle that came back from another process: a missing key gives the type's empty
 * value (0 or null) instead of failing.
 */
fun Bundle.optLong(key: String): Long = getLong(key, 0L)

fun Bundle.optString(key: String): String? = getString(key)

fun Bundle.optLongArray(key: String): LongArray? = getLongArray(key)
