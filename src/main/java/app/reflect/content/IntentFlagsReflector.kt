package app.reflect.content

import android.content.Intent

/**
 * Sets the vendor's own intent flags through the vendor's Intent.setOplusFlags, found by
 * reflection; a platform without it throws NoSuchMethodException.
 */
object IntentFlagsReflector {

    fun setFlags(intent: Intent, flags: Int) {
        Intent::class.java.getMethod("setOplusFlags", Int::class.javaPrimitiveType).invoke(intent, flags)
    }
}
