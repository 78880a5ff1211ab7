/*
 * Initializes and destroys the card service SDK. The service comes from ServerDI when this object
 * is first loaded and can be null, in which case both calls do nothing. initGarsatia builds a
 * fixed Configuration, with a launch interceptor that holds the given context only weakly, and
 * passes it to the service together with the application context.
 */
package com.coloros.subscriptionplatform.manager

import android.content.Context
import com.oplus.channel.server.utils.ServerDI
import java.lang.ref.WeakReference
import log.Logger2
import garsatia.app.bean.CardCategory
import garsatia.app.bean.Configuration
import garsatia.app.bean.Mode
import garsatia.app.seedling.SeedingEngineType
import garsatia.app.seedling.SeedlingConfiguration

/**
 * Pantanal卡片初始化帮助类
 */
object GarsatiaCardInitHelper {
    /**
     * Looked up once; a null result is never retried.
     */
    private val garsatiaManager: CardService? = ServerDI.injectNullable<CardService>()

    /**
     * 初始化Pantanal卡片服务
     * @param context 应用上下文，为空时不做初始化
     */
    @JvmStatic
    fun initGarsatia(context: Context?) {
        if (context == null) {
            Logger2.w("GarsatiaCardInitHelper", "init garsatia SDK error:context is null")
            return
        }
        try {
            // 构建卡片服务配置
            val configuration = Configuration.Builder()
                .entrance(8192)
                .setMode(Mode.STANDARD) // 标准模式
                .supportedCardCategory(
                    listOf(
                        CardCategory.APP,        // 原生卡片模式
                        CardCategory.INSTANT,    // 即服务模式
                        CardCategory.SEEDLING    // 种子模式
                    ))
                // 种子模式配置
                .seedlingConfiguration(SeedlingConfiguration(SeedingEngineType.Standard))
                // 卡片启动拦截器
                .launchInterceptor(CardLaunchInterceptor(WeakReference(context)))
                // 通知服务初始化
                .shouldNotifyCardServiceToInit(true)
                .build()

            // 初始化Pantanal卡片SDK
            garsatiaManager?.init(context.applicationContext, configuration)
        } catch (t: Throwable) {
            // Errors from building the configuration or from init are logged and swallowed, so the
            // caller gets no failure.
            Logger2.e("GarsatiaCardInitHelper", "init garsatia SDK error:$t")
        }
    }

    @JvmStatic
    fun destroy() {
        garsatiaManager?.destroy()
    }
}
