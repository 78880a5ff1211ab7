/*
 * Collects startup options through a chained builder and freezes them into a params object that
 * AppManager.init reads. The constructor copies each builder value once. Changing the builder
 * after build() therefore does not affect params that were already created, except for the shared
 * skip list. The builder's self type T lets a subclass builder keep its own type across chained
 * setters. build is open so a subclass can return its own params class. String setters turn null
 * into "", and the nullable Boolean and Long setters turn null into false and 0.
 */
package com.ixtavio.overseas.ad.cmn.base

import android.content.Context
import com.ixtavio.ad.overseas.base.delegate.ILogDelegate
import com.ixtavio.overseas.ad.api.delegate.IActionDelegate
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate

/**
 * Takes only a builder, so every instance is created through BaseBuilder.build() or a subclass of
 * it.
 */
open class InitBaseParams(builder: BaseBuilder<*>) {

    val context: Context = builder.getContext()
    val systemId: String? = builder.getSystemId()
    val channel: String? = builder.getChannel()
    val appId: String? = builder.getAppId()
    val brand: String? = builder.getBrand()
    val region: String? = builder.getRegion()
    val activeTime: Long = builder.getActiveTime()
    /**
     * These are var, unlike the values above, so they can still be changed after build().
     */
    var enableTrace: Boolean = builder.getEnableTrace()
    var actionDelegate: IActionDelegate? = builder.getActionDelegate()
    var logDelegate: ILogDelegate? = builder.getLogDelegate()
    var imageDelegate: IImageDelegate? = builder.getImageDelegate()
    var webViewOptimizeType: WebViewOptimizeType = builder.getWebViewOptimizeType()
    /**
     * Holds the same ArrayList object that was passed to setSkipInitChannel. Later changes to that
     * list show up here.
     */
    var skipInitChannelList : ArrayList<Int>? = builder.getSkipInitChannelList()

    override fun toString(): String {
        return "InitBaseParams(context=$context, systemId=$systemId, channel=$channel, appId=$appId, brand=$brand, region=$region, activeTime=$activeTime, enableTrace=$enableTrace, actionDelegate=$actionDelegate, logDelegate=$logDelegate, imageDelegate=$imageDelegate, webViewOptimizeType=$webViewOptimizeType, skipInitChannelList=$skipInitChannelList)"
    }

    /**
     * Each setter returns this as T, which is an unchecked cast. A subclass must therefore declare
     * itself as T, as in class B : BaseBuilder<B>.
     */
    open class BaseBuilder<T : BaseBuilder<T>>(context: Context) {
        private var context: Context = context
        private var systemId: String? = null
        private var channel: String? = null
        private var appId: String? = null
        private var brand: String? = null
        private var region: String? = null
        /**
         * 0 is the value when no activation time was given, including when null was passed.
         */
        private var activeTime: Long = 0L
        private var enableTrace = false
        private var actionDelegate: IActionDelegate? = null
        private var logDelegate: ILogDelegate? = null
        private var imageDelegate: IImageDelegate? = null
        private var webViewOptimizeType: WebViewOptimizeType = WebViewOptimizeType.OPTIMIZE_TYPE_NONE
        private var skipInitChannelList : ArrayList<Int>? = null

        //操作统计EnableTrace开关，默认关闭
        fun enableTrace(enableTrace: Boolean?): T {
            // Passing null turns tracing off, the same as the default.
            this.enableTrace = enableTrace ?: false
            return this as T
        }

        fun getActionDelegate(): IActionDelegate? = actionDelegate

        fun getActiveTime(): Long = activeTime

        fun getAppId(): String? = appId

        fun getBrand(): String? = brand

        fun getChannel(): String? = channel

        fun getContext(): Context = context

        fun getEnableTrace(): Boolean = enableTrace

        fun getImageDelegate(): IImageDelegate? = imageDelegate

        fun getLogDelegate(): ILogDelegate? = logDelegate

        fun getRegion(): String? = region

        fun getSystemId(): String? = systemId

        fun getWebViewOptimizeType(): WebViewOptimizeType = webViewOptimizeType

        fun getSkipInitChannelList(): ArrayList<Int>? = skipInitChannelList

        /**
         * @see IActionDelegate 宿主行为回调
         */
        fun setActionDelegate(actionDelegate: IActionDelegate?): T {
            this.actionDelegate = actionDelegate
            return this as T
        }

        //激活时间，毫秒级的时间戳
        fun setActiveTime(activeTime: Long?): T {
            // Expects a timestamp in milliseconds. Passing null stores 0.
            this.activeTime = activeTime ?: 0
            return this as T
        }

        fun setAppId(appId: String?): T {
            // Stores "" rather than null. AppManager.init still rejects it as empty.
            this.appId = appId ?: ""
            return this as T
        }

        /**
         * 品牌信息，必传
         */
        fun setBrand(brand: String?): T {
            // Required: an empty brand makes AppManager.init throw.
            this.brand = brand ?: ""
            return this as T
        }

        /**
         * 应用分发渠道
         */
        fun setChannel(channel: String?): T {
            this.channel = channel ?: ""
            return this as T
        }

        /**
         * Returns Unit, not T, so it cannot be used in a chain of setters. It replaces the context
         * given to the constructor.
         */
        fun setContext(c: Context) {
            this.context = c
        }

        /**
         * 针对图片异步加载提供图片加载的回调
         * @see IImageDelegate 图片加载回调
         */
        fun setImageDelegate(imageDelegate: IImageDelegate?): T {
            this.imageDelegate = imageDelegate
            return this as T
        }

        /**
         * 设置日志回调类，需要宿主实现预定义的日志打印接口
         * @see ILogDelegate 日志打印输出
         */
        fun setLogDelegate(logDelegate: ILogDelegate?): T {
            this.logDelegate = logDelegate
            return this as T
        }

        fun setRegion(region: String?): T {
            // Required, like appId and brand. An empty region makes AppManager.init throw.
            this.region = region ?: ""
            return this as T
        }

        /**
         * 设置需要跳过初始化的渠道列表
         */
        fun setSkipInitChannel(skipInitChannelList: ArrayList<Int>): T {
            // The list is stored without copying, and this parameter is not nullable.
            this.skipInitChannelList = skipInitChannelList
            return this as T
        }

        /**
         * 系统应用ID
         */
        fun setSystemId(systemId: String?): T {
            // Not checked by AppManager.init, so "" is accepted here.
            this.systemId = systemId ?: ""
            return this as T
        }

        /**
         * WebView的优化方案
         */
        fun openWebViewOptimize(openWebViewOptimize: WebViewOptimizeType): T {
            this.webViewOptimizeType = openWebViewOptimize
            return this as T
        }

        /**
         * Subclasses override this to build their own params type from the same builder state.
         */
        open fun build(): InitBaseParams = InitBaseParams(this)
    }

    /**
     * OPTIMIZE_TYPE_NONE is what the builder uses unless openWebViewOptimize is called.
     */
    enum class WebViewOptimizeType {
        //不进行WebView优化
        OPTIMIZE_TYPE_NONE,
        OPTIMIZE_TYPE_ONLY_PROVIDER,
        OPTIMIZE_TYPE_NORMAL,
        OPTIMIZE_TYPE_REFLECT,
    }
}
