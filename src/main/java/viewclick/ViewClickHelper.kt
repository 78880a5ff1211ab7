/*
 * Creates the click Observable for a view; each call returns a new ClickObservable.
 */
package viewclick

import android.view.View
import io.reactivex.rxjava3.core.Observable

internal object ViewClickHelper {

    fun clicks(view: View): Observable<Unit> {
        return ClickObservable(view)
    }
}
