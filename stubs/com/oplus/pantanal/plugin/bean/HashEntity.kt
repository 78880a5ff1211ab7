/*
 * Stand-in for the card host's plugin SDK (com.oplus.pantanal.plugin): a plugin file named with its
 * content hash, which the host checks before loading it.
 */
package com.oplus.pantanal.plugin.bean

data class HashEntity(val name: String?, val hash: String?)
