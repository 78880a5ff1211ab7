package util

import androidx.core.app.NotificationManagerCompat
import app.util.AppContextHolder

/**
 * Whether optional features can work on this device as it is set up now.
 */
object FeatureUtils {

    /** A force reminder rings through a full-screen notification, so it needs notifications allowed. */
    @JvmStatic
    fun isForceReminderEnabled(): Boolean =
        NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
}
