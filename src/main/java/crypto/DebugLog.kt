/*
 * Sends warnings with a throwable to Android's log only while the enabled flag is set.
 */
package crypto

import android.util.Log

object DebugLog {
    @JvmField
    var enabled: Boolean = false


    fun warn(tag: String = "TLog", msg: String = "", t: Throwable) {
        if (!enabled) return
        Log.w(tag, msg, t)
    }
}
