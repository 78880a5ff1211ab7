package garsatia.app.seedling

import android.content.Intent
import android.view.View
import com.oplus.seedling.sdk.manager.IStartActivityInterceptor
import garsatia.app.bean.CardCategory
import garsatia.app.c

/**
 * Hands the pages that a seedling card asks for to the host's launch interceptor.
 */
class StartActivityInterceptor(private val handler: c?, private val enableV2Callback: Boolean) : IStartActivityInterceptor {
    override fun onStartActivity(view: View?, cardInfo: String?, intents: List<Intent>): Boolean {
        val launcher = handler ?: return false
        launcher.b(view, CardCategory.SEEDLING, cardInfo, intents)
        return true
    }
}
