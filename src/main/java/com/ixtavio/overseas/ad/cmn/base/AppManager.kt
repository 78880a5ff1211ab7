/*
 * Holds the process-wide SDK settings in one lazily created instance and runs startup once. Each
 * call to init checks that appId, brand and region are not empty and passes them to OvCmnManger.
 * Only the first call that reaches the end of init copies the parameters into the fields. That
 * call also registers the network receiver, queues image setup on a worker thread, starts MixNet,
 * records the package name and version, and refreshes the stored ids. Fields can be read by anyone
 * but are set only inside init, except isRelease. exit undoes the receiver registration.
 */
package com.ixtavio.overseas.ad.cmn.base

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.ixtavio.ad.overseas.base.OvCmnManagerInitParams
import com.ixtavio.ad.overseas.base.OvCmnManger
import com.ixtavio.ad.overseas.base.manager.BroadcastManager
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.ad.overseas.base.utils.ContextHelper
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.cmn.func.mixnet.api.MixNet
import com.ixtavio.cmn.third.id.IdTool
import com.ixtavio.overseas.ad.api.utils.AdImageUtils
import com.ixtavio.overseas.ad.cmn.base.data.PkgInfoData
import kotlin.LazyThreadSafetyMode

class AppManager private constructor() {

    var appId: String? = null
        private set

    var systemId: String? = null
        private set

    var context: Context? = null
        get() = field ?: ContextHelper.getAppContext()
        private set

    var channelId: String? = null
        private set

    var appInfoData: PkgInfoData? = null
        private set

    var activeTime: Long? = null
        private set

    var enableTrace = false
        private set

    var isRelease: Boolean = false
    /**
     * This is set only as the last step of the one-time block. If any earlier step throws, the
     * next init call runs the whole block again.
     */
    private var initialized = false

    fun exit() {
        BroadcastManager.getInstance().unregisterNetworkReceiver()
    }

    /**
     * The constructor is private, so the lazily created instance is the only object and this is
     * the same as writing this.isRelease.
     */
    fun setIsRelease(isRelease: Boolean) {
        AppManager.instance.isRelease = isRelease
    }

    fun init(initParams: InitBaseParams) {
        // TextUtils.isEmpty treats null and "" alike. The builder turns null into "", so a missing
        // appId, brand or region fails here either way.
        if (TextUtils.isEmpty(initParams.appId) || TextUtils.isEmpty(initParams.brand) || TextUtils.isEmpty(initParams.region)) {
            throw IllegalArgumentException("initParams is error!")
        }

        // This runs before the initialized check, so every init call forwards its parameters, not
        // just the first.
        OvCmnManger.getInstance().init(
            OvCmnManagerInitParams(
                initParams.context.applicationContext,
                initParams.appId!!,
                initParams.brand!!,
                initParams.region!!,
                initParams.logDelegate
            )
        )
        if (!initialized) {
            this.enableTrace = initParams.enableTrace
            this.appId = initParams.appId
            this.systemId = initParams.systemId
            this.channelId = initParams.channel
            this.activeTime = initParams.activeTime
            this.context = initParams.context.applicationContext

            val time = System.currentTimeMillis()
            System.currentTimeMillis()

            //动态注册广播
            BroadcastManager.getInstance().init(context)
            BroadcastManager.getInstance().registerNetworkReceiver()

            val time2 = System.currentTimeMillis()

            CmnLogUtils.d(TAG, "initParams value init... $initParams")
            // Image setup runs on a ThreadPoolTool task and may not have finished when init
            // returns.
            ThreadPoolTool.executeBizTask {
                initImageUtils(initParams)
            }

            CmnLogUtils.d(TAG, "registerNetworkReceiver init cost time ${time2 - time}")

            val time3 = System.currentTimeMillis()
            CmnLogUtils.d(TAG, "Brand and Region init cost time ${time3 - time2}")

            MixNet.getInstance().init(context)
            val time4 = System.currentTimeMillis()
            CmnLogUtils.d(TAG, "MixNet init cost time ${time4 - time3}")

            //记录应用信息
            val data = PkgInfoData()
            // The record is published before the version lookup, so pkgName is kept even if that
            // lookup fails.
            appInfoData = data
            data.pkgName = context?.packageName
            try {
                // A null context or a failed lookup throws inside the try. It is only logged, and
                // verCode and verName stay unset.
                val mPackageInfo = context?.packageManager?.getPackageInfo(context?.packageName ?: "", 0) as PackageInfo
                appInfoData!!.verCode = mPackageInfo.versionCode
                appInfoData!!.verName = mPackageInfo.versionName
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
            // Both id updates use the application context stored above.
            IdTool.updateOpenId(context)
            IdTool.updateGAID(context)
            CmnLogUtils.d(TAG, "IdTool updateOpenId cost time ${System.currentTimeMillis() - time4}")

            // Set last so that the fields, the receiver and the package data are all in place
            // before isInit() reports true.
            initialized = true
        }
    }

    fun isInit(): Boolean = initialized

    companion object {
        const val TAG = "AppManager"
        /**
         * The JVM getter is renamed so that it does not clash with the explicit getInstance()
         * below, which Java callers use.
         */
        @get:JvmName("instanceValue")
        val instance: AppManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = instance

        private fun initImageUtils(initParams: InitBaseParams) {
            AdImageUtils.init(initParams.context, initParams.imageDelegate)
        }
    }
}
