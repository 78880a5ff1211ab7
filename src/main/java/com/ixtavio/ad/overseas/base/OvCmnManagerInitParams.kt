package com.ixtavio.ad.overseas.base

import android.content.Context
import com.ixtavio.ad.overseas.base.delegate.ILogDelegate

/**
 * 基础配置初始化参数
 */
data class OvCmnManagerInitParams(
    val context: Context,
    val appId: String,
    val brand: String,
    val region : String,
    val logDelegate : ILogDelegate?
)
