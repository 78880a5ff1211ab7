/*
 * Exposes a card server provider under a fixed calendar card provider authority string.
 */
package com.coloros.subscriptionplatform

import com.oplus.seedling.sdk.datachannel.provider.CardServerProvider

class CalendarCardServerProvider : CardServerProvider() {

    override val authority: String
        get() = "com.oplus.card.server.calendar.provider"
}
