package app.dragonfly.card

import com.oplus.smartsdk.ISmartViewApi
import com.oplus.smartsdk.SmartSdk
import java.util.concurrent.ConcurrentHashMap

/**
 * The smart card engine of this process: its drawing API when the device has one, and the cards'
 * error callbacks by card key.
 */
object SmartEngineManager {
    private val errorCallbacks = ConcurrentHashMap<String, ErrorCallback>()

    /** Runs [block] with the engine's API; nothing runs when there is no engine. */
    fun withApi(block: (ISmartViewApi) -> Unit) {
        SmartSdk.getViewApi()?.let(block)
    }

    fun addErrorCallback(cardKey: String, callback: ErrorCallback) {
        errorCallbacks[cardKey] = callback
    }

    fun removeErrorCallback(cardKey: String) {
        errorCallbacks.remove(cardKey)
    }
}
