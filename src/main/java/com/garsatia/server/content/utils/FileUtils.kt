package com.garsatia.server.content.utils

import java.io.File

object FileUtils {
    /** Deletes a file or a whole folder; false when something stayed. */
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()
}
