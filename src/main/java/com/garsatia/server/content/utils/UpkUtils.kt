package com.garsatia.server.content.utils

import app.upk.model.UpkRecord

object UpkUtils {
    /** The most UPKs kept on the device; past it the oldest one is deleted. */
    const val MAX_UPK_COUNT = 50

    fun isTooManyUpk(records: List<UpkRecord>?): Boolean = (records?.size ?: 0) > MAX_UPK_COUNT
}
