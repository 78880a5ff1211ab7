/*
 * Stand-in for the card data-channel server SDK (com.oplus.channel.server): the channel of this
 * process, bound to a context, with one business server per provider authority.
 */
package com.oplus.channel.server

import android.content.Context
import com.oplus.os.IUserContext
import java.util.concurrent.ConcurrentHashMap

object ServerChannel {
    private val servers = ConcurrentHashMap<String, IServerBusiness>()

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun initChannel(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun initChannel(userContext: IUserContext) = initChannel(userContext.context)

    /** The business server of [authority]; a second one for the same authority is refused. */
    @JvmStatic
    fun createBusinessServer(authority: String): IServerBusiness {
        val server = ServerBusiness(authority)
        check(servers.putIfAbsent(authority, server) == null) { "server of $authority exists" }
        return server
    }

    @JvmStatic
    fun destroyBusinessServer(authority: String): Boolean = servers.remove(authority) != null

    @JvmStatic
    fun destroyServer() {
        servers.clear()
        context = null
    }
}
