package log

import android.util.Log

/** Prints [Logger2]'s messages to the Android log. */
open class DefaultLogPrinter {

    open fun print(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
