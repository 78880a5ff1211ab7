package viewclick

import android.view.View
import rq.l_2

internal object ViewClickHelper {

    /**
     * Creates a fresh ClickObservable on every call; nothing is cached or shared between callers.
     */
    fun clicks(view: View): l_2<Unit> {
        return ClickObservable(view)
    }
}
