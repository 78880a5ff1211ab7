package util

import androidx.lifecycle.MutableLiveData

/**
 * The user's consent to network use, as a value that screens can observe: RequestInternetDialog
 * sets it to true once the user agrees.
 */
object TodoViewUtils {
    private val internetAgreed = MutableLiveData<Boolean>()

    @JvmStatic
    fun getInstance(): MutableLiveData<Boolean> = internetAgreed
}
