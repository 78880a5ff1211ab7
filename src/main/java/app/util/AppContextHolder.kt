package app.util

import android.app.Application
import android.content.Context

/**
 * Holds the application for code that has no context of its own. The application sets it with
 * init as it starts; the getters below are the names that callers read it under.
 */
object AppContextHolder {

    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApplication(): Application = app

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun getAppContext(): Context = app

    @JvmStatic
    fun get(): Context = app

    @JvmStatic
    fun a(): Context = app

    @JvmStatic
    fun context(): Context = app

    val application: Application
        @JvmName("application") get() = app

    val context: Context
        @JvmName("contextProperty") get() = app

    val appContext: Context
        @JvmName("appContextProperty") get() = app
}
