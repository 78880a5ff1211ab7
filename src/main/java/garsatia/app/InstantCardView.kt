package garsatia.app

import garsatia.app.instant.InstantCardCallback

interface InstantCardView : CardView2 {

    fun replyMessage(eventType: Int, eventData: String): Unit

    /**
     * Null is accepted.
     */
    fun setInstantCallback(callback: InstantCardCallback?): Unit
}
