package lifecycle

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.window.OnBackInvokedDispatcher
import callback.ActivityFinishCallback

/**
 * Hands back gestures of an activity or dialog to an ActivityFinishCallback. Back gestures are
 * dispatched this way from Android 13 (API 33); on older systems registering does nothing and the
 * default back handling stays.
 */
class ActivityFinishManager private constructor() {

    fun register(activity: Activity, callback: ActivityFinishCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
        }
    }

    fun unregister(activity: Activity, callback: ActivityFinishCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback)
        }
    }

    /**
     * Registered while the dialog is shown; a null dialog is ignored.
     */
    fun register(dialog: Dialog?, callback: ActivityFinishCallback) {
        if (dialog != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
        }
    }

    companion object {
        private val instance = ActivityFinishManager()

        @JvmStatic
        fun getInstance(): ActivityFinishManager = instance
    }
}
