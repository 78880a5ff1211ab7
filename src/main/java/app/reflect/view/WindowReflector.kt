package app.reflect.view

import android.view.WindowManager

/**
 * The vendor's window attributes, reached by reflection on WindowManager.LayoutParams.
 */
object WindowReflector {

    object Flags {
        /** Locks the home key; the same value the vendor SDK takes for it. */
        const val HOME_KEY_LOCKED = 1

        /**
         * Sets the vendor field that tells the window which of the home and menu keys to ignore;
         * a platform without it throws NoSuchFieldException.
         */
        fun apply(attributes: WindowManager.LayoutParams, flags: Int) {
            WindowManager.LayoutParams::class.java.getField("ignoreHomeMenuKey").setInt(attributes, flags)
        }
    }
}
