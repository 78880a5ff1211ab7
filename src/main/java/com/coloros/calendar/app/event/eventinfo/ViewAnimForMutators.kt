/*
 * Shows or hides the mutators view with an animation. Nothing happens while scrolling.
 */
package com.coloros.calendar.app.event.eventinfo

import log.Logger2

internal suspend fun EventInfoViewModel.viewAnimForMutators(show: Boolean) {
    Logger2.log("EventInfoViewModel", "viewAnimForMutators, show: $show isScrolling: $isScrolling")
    if (isScrolling) return
    // For example, show=true with showEventRelation=false and brivaVikImg=null gives false.
    val targetStatus = show && (showEventRelation.value == true || brivaVikImg.value == true)
    if (showEventMutators.value != targetStatus) {
        if (targetStatus) viewOpenAnimator.start() else viewCloseAnimator.start()
    }
    showEventMutators.postValue(targetStatus)
}
