package com.ixtavio.overseas.ad.cmn.base.utils

object StringUtil {
    /**
     * The object's toString, or "null" for null.
     */
    @JvmStatic
    fun safe2Str(obj: Any?): String = obj?.toString() ?: "null"
}
