package callback

import android.window.OnBackInvokedCallback

/**
 * What a back gesture does on a page or dialog that registered it with ActivityFinishManager,
 * instead of the default back handling (finishing the page, closing a search, a dialog...).
 */
class ActivityFinishCallback(private val onBack: () -> Unit) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        onBack()
    }
}
