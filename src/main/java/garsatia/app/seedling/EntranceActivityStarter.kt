package garsatia.app.seedling

import android.content.Intent
import android.view.View
import com.oplus.seedling.sdk.manager.IStartActivityInterceptor
import garsatia.app.ColorPalette
import garsatia.foundation.utils.LogConstants

/**
 * Starts the pages that a seedling card asks for when the host set no launch interceptor: from the
 * clicked view's context, the first intent that resolves.
 */
class EntranceActivityStarter : IStartActivityInterceptor {
    var colorPalette: ColorPalette? = null
    var enableV2Callback = false

    override fun onStartActivity(view: View?, cardInfo: String?, intents: List<Intent>): Boolean {
        val context = view?.context ?: return false
        for (intent in intents) {
            if (intent.resolveActivity(context.packageManager) == null) continue
            return runCatching { context.startActivity(intent) }
                .onFailure { LogConstants.error("EntranceActivityStarter", "start $cardInfo: ${it.message}") }
                .isSuccess
        }
        LogConstants.warn("EntranceActivityStarter", "no page for $cardInfo")
        return false
    }
}
