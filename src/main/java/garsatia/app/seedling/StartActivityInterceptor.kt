package garsatia.app.seedling

import android.content.Intent
import android.view.View
import com.oplus.seedling.sdk.manager.IStartActivityInterceptor
import garsatia.app.bean.CardCategory
import garsatia.app.LaunchInterceptor

/**
 * Hands the pages that a seedling card asks for to the host's launch interceptor.
 */
class StartActivityInterceptor(private val handler: LaunchInterceptor?, private val enableV2Callback: Boolean) : IStartActivityInterceptor {
    override fun onStartActivity(view: View?, cardInfo: String?, intents: List<Intent>): Boolean {
        val launcher = handler ?: return false
        launcher.launch(view, CardCategory.SEEDLING, cardInfo, intents)
        return true
    }
}
