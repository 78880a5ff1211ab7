/*
 * Holds process-wide base configuration in a lazily created singleton. init stores the application
 * context and the parameters, sets up CmnLogUtils with the given log delegate, then passes brand
 * and region to BrandTool and RegionTool.
 */
package com.ixtavio.ad.overseas.base

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.cmn.biz.ext.RegionTool
import kotlin.LazyThreadSafetyMode

/**
 * 基础配置
 */
open class OvCmnManger private constructor() {

    var context: Context? = null

    var initParams: OvCmnManagerInitParams? = null

    fun init(baseInitParams: OvCmnManagerInitParams) {
        // context doubles as the initialized flag, so any later init call does nothing and its
        // parameters are ignored.
        if (null == this.context) {
            this.context = baseInitParams.context.applicationContext
            this.initParams = baseInitParams

            val start = System.currentTimeMillis()

            // 初始化日志配置
            CmnLogUtils.init(baseInitParams.context,baseInitParams.logDelegate)
            CmnLogUtils.d(TAG, "init baseInitParams applicationContext = $context")

            // Both tools get the stored application context set above.
            BrandTool.setBrand(context, baseInitParams.brand)
            RegionTool.setRegion(context,baseInitParams.region)

            CmnLogUtils.d(TAG, "init cost time ${System.currentTimeMillis() - start}")
        }
    }

    companion object {
        const val TAG = "OvCmnManger"

        /** 双电保锁  */
        @get:JvmName("instanceValue")
        val instance: OvCmnManger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OvCmnManger() }

        /**
         * Java callers get this static getInstance; the property getter is renamed to
         * instanceValue so the two JVM methods do not clash.
         */
        @JvmStatic
        fun getInstance(): OvCmnManger = instance
    }
}
