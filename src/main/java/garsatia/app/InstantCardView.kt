/*
 * Extends CardView with event replies and a nullable instant-card callback.
 */
package garsatia.app

import garsatia.app.instant.InstantCardCallback

interface InstantCardView : CardView {

    fun replyMessage(eventType: Int, eventData: String): Unit

    fun setInstantCallback(callback: InstantCardCallback?): Unit
}
