/*
 * Pairs a card background style with a mutable checked flag.
 */
package com.coloros.calendar.app.event.eventcard

data class CardBgModel(var backGroundStyle: CardBackGroundStyle, var checked: Boolean = false)
