/*
 * Reports a card load's outcome: an error, the finished view, then its first frame.
 */
package garsatia.app

import android.view.View
import garsatia.foundation.utils.LogConstants

interface CardLoadCallback {

    fun onError(errCode: Int, errMsg: String): Unit

    // 返回加载完成的卡片View
    fun onLoadFinished(view: View): Unit

    /**
     * Has a default that only logs, so implementers may leave it out.
     */
    public fun onFirstFrame(view: View?): Unit {
        LogConstants.i("OnLoadCallback", "onFirstFrame default impl.")
    }
}
