package com.garsatia.server.content.sdk

import android.content.Context
import com.oplus.os.IUserContext
import com.garsatia.server.content.servicelog.LogUtils

/**
 * The content service's entry: the card host binds it once to its context (or to the user context
 * of a multi-user host); the decision, UPK and statistics DAOs then read the providers through it.
 */
class StaticSdk private constructor() {

    fun initWithContext(context: Context, isSupportChildThread: Boolean = false) {
        appContext = context.applicationContext ?: context
        childThreadSupportDB = isSupportChildThread
        LogUtils.queryFromUmsLogStatus(appContext!!)
    }

    fun initWithUserContext(userContext: IUserContext, isSupportChildThread: Boolean = false) {
        StaticSdk.userContext = userContext
        initWithContext(userContext.context, isSupportChildThread)
    }

    companion object {
        /** The content service's version, which the decision provider answers for. */
        private const val ENGINE_VERSION = 1

        private val instance = StaticSdk()

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var userContext: IUserContext? = null

        @Volatile
        private var childThreadSupportDB = false

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getContext(): Context = appContext ?: throw IllegalStateException("StaticSdk is not initialized")

        @JvmStatic
        fun getApplicationContext(): Context = getContext().applicationContext ?: getContext()

        /** The user context when the host runs the SDK for another user, else null. */
        @JvmStatic
        fun getUserContext(): IUserContext? = userContext

        @JvmStatic
        fun getEngineVersion() = ENGINE_VERSION

        /** Whether the decision lists may be delivered on the query thread instead of the main one. */
        @JvmStatic
        fun isChildThreadSupportDB() = childThreadSupportDB
    }
}
