package calendar.sheet.model

import app.event.SingleLiveEvent
import callback.UiMessage

/**
 * The requests a view model posts for its page to carry out: starting pages, finishing, results
 * and dialogs. The page observes each one.
 */
class UiChangeEvents {
    val startActivityEvent = SingleLiveEvent<Map<String, Any>>()
    val startActivityWithOptionsEvent = SingleLiveEvent<LaunchOptions>()
    val startActivityForResultEvent = SingleLiveEvent<Map<String, Any>>()
    val setResultEvent = SingleLiveEvent<Map<String, Any>>()
    val finishEvent = SingleLiveEvent<Void>()
    val onBackPressedEvent = SingleLiveEvent<Void>()
    val operationErrorEvent = SingleLiveEvent<UiMessage>()
    val messageLoadErrorEvent = SingleLiveEvent<UiMessage>()
    val cloudSwitchOffEvent = SingleLiveEvent<UiMessage>()
    val doubleCheckDialogEvent = SingleLiveEvent<ToastEvent>()
    val twoBtnChooseDialogEvent = SingleLiveEvent<DialogEvent>()
    val deleteEventDialogEvent = SingleLiveEvent<EventSheetModel>()
    val eventReminderDialogEvent = SingleLiveEvent<ReminderConfig>()
    val eventReminderTimeDialogEvent = SingleLiveEvent<ReminderTimeDialogModel>()

    /** The start-with-options request, as activities observe it. */
    fun getStartIntentEvent() = startActivityWithOptionsEvent

    /** The set-result request, as activities observe it: they set the result and finish. */
    fun getFinishWithResultEvent() = setResultEvent
}
