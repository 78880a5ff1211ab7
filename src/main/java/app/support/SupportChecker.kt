/*
 * Stores the first SupportUtils.isSupported answer in a field; later calls return it without
 * consulting their context.
 */
package app.support

import android.content.Context
import garsatia.foundation.utils.SupportUtils

object SupportChecker {

    private var cachedResult: Boolean? = null

    @JvmStatic
    fun isSupported(context: Context): Boolean = cachedResult ?: run {
        val result = SupportUtils.isSupported(context)
        cachedResult = result
        result!!
    }

}
