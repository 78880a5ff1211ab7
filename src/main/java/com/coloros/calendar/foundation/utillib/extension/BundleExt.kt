package com.coloros.calendar.foundation.utillib.extension

import android.os.Bundle

/**
 * Indicate bundle is null or empty
 *
 */
fun Bundle?.isNullOrEmpty(): Boolean {
    // A non-null bundle with no keys also counts as empty.
    return this == null || isEmpty
}
