package callback;

import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg;

/**
 * Receives the push-ability messages that the cloud push service parses; the application registers
 * one through CallbackAware. The message is null when it could not be parsed.
 */
public interface PushAbilityCallback {

    void onSuccess(CalendarPushAbilityMsg successData);
}
