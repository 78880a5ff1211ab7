package com.garsatia.server.content.utils

import log.Logger2 as ServiceLog
import java.io.File

object FileUtil {
    /** The file's text, or null when it can't be read. */
    fun readText(file: File): String? = runCatching { file.readText() }
        .onFailure { ServiceLog.warn("FileUtil", "readText ${file.path}: ${it.message}") }
        .getOrNull()
}
