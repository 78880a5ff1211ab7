package com.ixtavio.acs.base.core.entity

/**
 * @Description: 接口返回码
 */
data class RetEntity @JvmOverloads constructor(
    var ret: Int? = -1,
    var extMsg: String? = "",
    var adId: String? = ""
)
