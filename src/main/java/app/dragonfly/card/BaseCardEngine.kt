package app.dragonfly.card

import android.content.Context
import android.view.View
import com.oplus.smartsdk.SmartApiInfo
import garsatia.app.app_card.AppCardLoadCallback
import garsatia.app.bean.CardViewInfo

/**
 * An engine that draws one app card into the card's view and tells the card's load callback how
 * that went.
 */
abstract class BaseCardEngine(
    private val viewInfo: CardViewInfo,
    private val loadCallback: AppCardLoadCallback,
    protected val uniqueKey: String
) {
    abstract fun render(context: Context, view: View?, cardApiInfo: SmartApiInfo)

    abstract fun release(view: View?, shouldRemoveErrorCallback: Boolean = true)

    abstract fun recycle(view: View?)

    /** The engine's word about the card's view: [UI_DRAWN] when it drew it, else an error code. */
    fun handleUiCallback(view: View?, code: Int) {
        if (code == UI_DRAWN && view != null) {
            loadCallback.onLoadFinished(view)
        } else {
            loadCallback.onError(code, "engine could not draw ${viewInfo.serviceId} ($uniqueKey)")
        }
    }

    companion object {
        const val UI_DRAWN = 0
    }
}
