package util

import android.content.Context

import androidx.lifecycle.MutableLiveData

/**
 * The user's consent to network use, as a value that screens can observe: RequestInternetDialog
 * sets it to true once the user agrees.
 */
object TodoViewUtils {
    private val internetAgreed = MutableLiveData<Boolean>()

    @JvmStatic
    fun getInstance(): MutableLiveData<Boolean> = internetAgreed

    /** The questionnaire card's statistics event [eventId] with its [params]. */
    @JvmStatic
    fun onEvent(context: Context, eventId: String, params: Map<String, String?>) {
        log.Logger2.info("TodoViewUtils", "onEvent $eventId $params")
    }
}
