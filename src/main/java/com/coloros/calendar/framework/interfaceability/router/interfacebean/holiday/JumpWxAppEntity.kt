package com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday

import android.content.Context

/**
 * 微信小程序跳转实体
 * @param context 上下文
 * @param wxId 小程序的id
 * @param appId 小程序的appid
 **/
data class JumpWxAppEntity(
       val context: Context,
       val wxId: String?=null,
       val appId: String?=null,
       val path: String?=null,
       val h5Url: String?=null,
       val block: ((boolean: Boolean) -> Unit)?=null
)
