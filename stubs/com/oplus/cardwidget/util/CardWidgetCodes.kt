/*
 * Stand-in for the card widget SDK (com.oplus.cardwidget) of the launcher card host, another
 * program: the parts of a widget code, "cardType&cardId&hostId". A missing or malformed part reads as 0.
 */
package com.oplus.cardwidget.util

private fun String.codePart(index: Int): Int = split("&").getOrNull(index)?.toIntOrNull() ?: 0

fun getCardType(widgetCode: String): Int = widgetCode.codePart(0)

fun getCardId(widgetCode: String): Int = widgetCode.codePart(1)

fun getHostId(widgetCode: String): Int = widgetCode.codePart(2)
