/*
 * Holds the intelligence ability service proxy taken from the shared ServiceEngine binder pool. It
 * is cached lazily and cleared on each reconnection in the same way as CarServiceEngine, but
 * registers no features.
 */
package com.oplus.travelengine.engine

import android.annotation.SuppressLint
import android.os.RemoteException
import com.oplus.travelengine.core.IIntelligenceAbilityInterface

@SuppressLint("StaticFieldLeak")
object IntelligenceEngine: ServiceEngine() {
    private var intelligenceService: IIntelligenceAbilityInterface? = null
    @get:Throws(RemoteException::class)
    val IntelligenceEngine.instance
        get() = intelligenceService ?: getIntelligenceService().also {
            intelligenceService = it
        }


    override fun clearService() {
        intelligenceService = null
    }

    /**
     * 获取智能能力service
     */
    @Throws(RemoteException::class)
    fun getIntelligenceService(): IIntelligenceAbilityInterface? {
        // Asks the pool for code 2; a null pool leaves the cache empty, so the next call retries.
        if (null == intelligenceService) {
            intelligenceService = IIntelligenceAbilityInterface.Stub.asInterface(
                binderPool?.queryBinder(
                    appContext.packageName,
                    2
                )
            )
        }
        return intelligenceService
    }
}
