/*
 * Base engine that sends a Notion to a remote notion service and reports the status to a
 * StatusListener. roamNotion connects through the inherited ServiceEngine flow, then fetches the
 * INotionService proxy from binderPool and caches it until clearService resets it. The service's
 * status code is passed on to the listener with its message; if no service can be obtained or the
 * connection fails, the listener gets -1000 instead and the engine is destroyed.
 */
package com.oplus.travelengine.engine

import android.content.Context
import com.oplus.travelengine.IRoamNotionCallback
import com.oplus.travelengine.api.INotionService
import com.oplus.travelengine.common.entity.Action
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.common.entity.Notion
import com.oplus.travelengine.listener.CallbackReference
import com.oplus.travelengine.listener.StatusListener
import constants.ExtraKeys
import core.StatusMessages
import java.util.HashMap

internal abstract class BaseNotionEngine : ServiceEngine() {
    private fun fetchService(): INotionService? {
        // A null binder from the pool gives a null proxy, so a failed lookup is retried on the
        // next call.
        if (notionService == null) {
            notionService = INotionService.Stub.asInterface(
                binderPool?.queryBinder(
                    appContext.packageName,
                    0
                )
            )
        }
        return notionService
    }

    /**
     * Forces the next fetchService to query binderPool again.
     */
    override fun clearService() {
        notionService = null
    }

    private var notionService: INotionService? = null

    /**
     * Builds a Notion carrying the address under ExtraKeys.ADDRESS and the final action
     * "OCAR_NAVI".
     */
    fun buildNavigationNotion(address: AddressInfo): Notion {
        return Notion().apply {
            extras = HashMap<String, Any>(2).apply {
                put(ExtraKeys.ADDRESS, address)
            }
            finalAction = Action().apply {
                action = "OCAR_NAVI"
            }
        }
    }

    fun roamNotion(context: Context, notion: Notion, statusListener: StatusListener) {
        CallbackReference(statusListener).apply {
            // The first lambda runs once connected and the second when connecting fails; each ends
            // by handing the wrapped, possibly null listener a result through consume.
            connect(context, {
                fetchService()?.apply {
                    roamNotion(object : IRoamNotionCallback.Stub() {
                        // Arrives asynchronously from the remote service.
                        override fun roamResult(statusCode: Int) {
                            consume {
                                it?.onResult(
                                    statusCode,
                                    StatusMessages.getMessage(statusCode)
                                )
                            }
                        }

                    }, notion)
                } ?: run {
                    // Connected but no proxy could be obtained: report -1000 and tear the engine
                    // down.
                    consume { listener ->
                        listener?.onResult(
                            -1000,
                            StatusMessages.getMessage(-1000)
                        )
                    }
                    this@BaseNotionEngine.destroy()
                }
            }, {
                consume { listener ->
                    listener?.onResult(
                        -1000,
                        StatusMessages.getMessage(-1000)
                    )
                }
                this@BaseNotionEngine.destroy()
            })
        }
    }
}
