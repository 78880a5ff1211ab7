package callback

import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg

/**
 * Receives a calendar push-ability message from the cloud push channel; null when the message
 * could not be parsed.
 */
interface PushAbilityCallback {
    fun onSuccess(successData: CalendarPushAbilityMsg?)
}
