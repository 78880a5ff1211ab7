/*
 * Holds a card style, its background choices and a checked flag.
 */
package com.coloros.calendar.app.event.eventcard

data class CardStyleModel(
    var styleType: CardStyleType,
    var backGroundModels: List<CardBgModel>,
    var checked: Boolean = false
)
