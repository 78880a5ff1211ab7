/*
 * Starts Koin with INFO-level Android logging, the application as Android context, and a module
 * that serves the application as a Context singleton. Feature modules are then added by
 * reflection. Each listed class is instantiated through its no-argument constructor, and its named
 * field is read as a Module. Any class that is absent or fails is logged and skipped, so startup
 * continues without that feature.
 */
package com.coloros.calendar.app.app

import android.app.Application
import android.content.Context
import app.repeat.RepeatModule
import log.Logger2 as LogUtils
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModuleLoader {

    /** 默认加载的模块 */
    private val defaultModules: List<Module> = listOf(
        RepeatModule.module
    )

    /** 要加载的业务模块类名和对应字段名 */
    private val moduleClassNames = hashMapOf(
        "com.coloros.calendar.framework.advertiseability.export.AdvertiseModule" to "module",
        "com.coloros.calendar.framework.breenorecognizeability.export.BreenoRecognizeModule" to "module",
        "com.coloros.calendar.framework.caldavability.export.CaldavSubscribeModule" to "module",
        "com.oplus.cloudholidaysjump.export.CloudHolidaysJumpModule" to "module",
        "com.coloros.calendar.framework.cloudsyncability.export.CloudSyncModule" to "module",
        "com.coloros.calendar.framework.contactsbirthday.export.ContactsBirthdayModule" to "module",
        "com.coloros.calendar.framework.exportholidayability.export.ExportHolidayModule" to "module",
        "com.coloros.calendar.framework.feedbackability.export.FeedbackModule" to "module",
        "com.coloros.calendar.framework.holidayability.export.HolidayModule" to "module",
        "com.coloros.calendar.framework.mapability.export.MapModule" to "module",
        "com.coloros.calendar.framework.meetingability.export.MeetingModule" to "module",
        "com.coloros.calendar.framework.notesability.export.NotesModule" to "module",
        "com.oplus.questionnaire.QuestionnaireModule" to "module",
        "com.coloros.calendar.framework.serversubscribeablitity.export.ServerSubscribeModule" to "module",
        "com.coloros.calendar.framework.slpability.export.SlpModule" to "module",
        "com.coloros.calendar.framework.todoability.export.TodoModule" to "module",
        "com.oplus.todotaskability.export.TodoTaskModule" to "module",
        "com.coloros.calendar.framework.urlsubscribeability.export.UrlSubscribeModule" to "module",
        "com.coloros.calendar.framework.weatherability.export.WeatherModule" to "module",
        "com.galnerel.calendar.exportadloader.export.ExportAdLoaderModule" to "module",
        "com.galnerel.calendar.collectprivacy.api.CollectPrivacyModule" to "module"
    )

    @JvmStatic
    fun initKoin(application: Application) {
        // The lambda receives the KoinApplication being started and hands it to configureKoin.
        startKoin { configureKoin(application, this) }
    }

    private fun configureKoin(application: Application, koinApp: KoinApplication) {
        koinApp.androidLogger(Level.INFO)
        koinApp.androidContext(application)
        // 进行应用启动之后就创建一个可以获取到Context的数据结构
        koinApp.modules(module { declareModule(application, this) })
        // Added after the Context module, holding the defaults first and then whatever reflection
        // found.
        koinApp.modules(loadModules())
    }

    private fun declareModule(application: Application, module: Module) {
        // Every Context request gets this same application object.
        module.single<Context> { application }
    }

    fun loadModules(): List<Module> {
        val modules: MutableList<Module> = ArrayList()
        modules.addAll(defaultModules)

        // Iterates in HashMap order rather than written order, so the order of the found modules
        // in the result is unspecified.
        for ((className, fieldName) in moduleClassNames) {
            val module = runCatching {
                val clazz = Class.forName(className)
                // A class without a reflectively callable no-argument constructor throws here, and
                // the failure is caught and logged below.
                val instance = clazz.getDeclaredConstructor().newInstance()
                // The field is looked up on this class only, not on superclasses; making it
                // accessible lets a private field be read.
                val field = clazz.getDeclaredField(fieldName)
                field?.isAccessible = true
                // A field that is not a Module yields null without throwing, so it is logged as
                // module = null but not as an error.
                field?.get(instance) as? Module
            }.onFailure { e ->
                LogUtils.error("KoinRegister", "className = $className error: ${e.message}")
            }.getOrNull()
            LogUtils.info("KoinRegister", "module = $module, className = $className")
            // Only non-null results are kept.
            module?.let { modules.add(it) }
        }

        return modules
    }
}
