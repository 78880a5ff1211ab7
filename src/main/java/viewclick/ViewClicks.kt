/*
 * Public entry point for view click streams; delegates to the internal ViewClickHelper.
 */
package viewclick

import android.view.View
import io.reactivex.rxjava3.core.Observable

object ViewClicks {

    fun clicks(view: View): Observable<Unit> {
        return ViewClickHelper.clicks(view)
    }
}
