package com.garsatia.server.content.utils

import log.Logger2 as ServiceLog

/**
 * Logs a list that a step of the content service read: its size, then one line an item.
 */
object CollectionLogger {
    fun log(tag: String, method: String, name: String, list: Collection<*>) {
        ServiceLog.info(tag, "[$method] $name size=${list.size}")
        list.forEachIndexed { index, item -> ServiceLog.debug(tag, "[$method] $name[$index]=$item") }
    }

    fun logList(tag: String, method: String, name: String, list: Collection<*>) = log(tag, method, name, list)
}
