/*
 * Switches the invitation area to the accepted state, leaving only the accepted text shown.
 */
package com.coloros.calendar.app.event.eventinfo

internal fun EventInfoViewModel.showAcceptedInvitation() {
    showDealInvitationBtn.value = false
    showAcceptedText.value = true
    showRejectedText.value = false
    showNormalDealInvitationBtn.value = false
}
