/*
 * Stand-in for the card data-channel server SDK (com.oplus.channel.server): where a client proxy's
 * card server lives (its app, provider and service) and the channel version it speaks.
 */
package com.oplus.channel.server

data class ClientConfig(
    val packageName: String,
    val providerName: String,
    val serviceName: String,
    val version: Int
)
