/*
 * Stand-in for the smart card engine's SDK (com.oplus.smartsdk), which draws app cards in the card
 * host: the data of one card that the engine is to draw.
 */
package com.oplus.smartsdk

data class SmartApiInfo(val cardName: String, val data: String?)
