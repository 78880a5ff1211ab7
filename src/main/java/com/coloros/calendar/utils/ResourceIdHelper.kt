/*
 * Passes a string to a letter-tile color provider that is built once from the application
 * resources, and returns the Int that its getColor gives.
 */
package com.coloros.calendar.utils

import app.util.AppContextHolder
import com.android.calendar.customviews.TileColorProvider
import kotlin.jvm.JvmStatic

object ResourceIdHelper {
    /**
     * Built on first access of the object, so AppContextHolder must already hold a context by
     * then.
     */
    private var delegate: TileColorProvider =
        TileColorProvider.LetterTileColorProvider(AppContextHolder.get().resources)

    @JvmStatic
    fun getResourceIdByName(content: String?): Int {
        return delegate.getColor(content)
    }
}
