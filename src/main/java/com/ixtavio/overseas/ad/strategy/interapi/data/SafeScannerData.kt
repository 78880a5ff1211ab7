/*
 * Holds optional whitelists of package names and of channels.
 */
package com.ixtavio.overseas.ad.strategy.interapi.data

data class SafeScannerData(val whitelistPackage: List<String>?, val whitelistChannel: List<String>?)
