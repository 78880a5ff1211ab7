package app.util

import androidx.activity.result.ActivityResultLauncher
import delegates.PropertyDelegate
import java.util.concurrent.atomic.AtomicInteger

object LauncherHolder {
    /**
     * Starts at 0; incrementAndGet gives unique values across threads.
     */
    val requestCodeCounter = AtomicInteger()

    private var launcher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Holds the property reference that identifies the private launcher to delegates.
     */
    val launcherDelegates = arrayOf(LauncherHolder::launcher)

    // Reads the launcher through the given delegate, keyed by the launcher property.
    fun getLauncher(holder: PropertyDelegate<Any?, ActivityResultLauncher<Array<String>>?>): ActivityResultLauncher<Array<String>>? {
        // Passes null as thisRef, so the delegate must not depend on a receiver.
        return holder.getValue(null, launcherDelegates[0])
    }
}
