/*
 * Stand-in for the card host's plugin SDK (com.oplus.pantanal.plugin): the base of a plugin's
 * configuration, which the host reads from the plugin's config file.
 */
package com.oplus.pantanal.plugin.bean

open class ConfigBean
