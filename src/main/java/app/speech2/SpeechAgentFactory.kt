/*
 * Registry of SpeechAgent instances keyed by integer type, with one current agent. registerAgent
 * replaces any agent already stored under the same type. selectAgent and getGoogleAgent overwrite
 * currentAgent with the result of the lookup, even when it is null, and getAgent returns the last
 * selection. The availability checks look only at types 1 and 3 and return false when the context
 * is null or no agent is stored under that type.
 */
package app.speech2

import android.content.Context
import log.Logger2

object SpeechAgentFactory {
    private var currentAgent: SpeechAgent? = null
    private val agentMap: HashMap<Int, SpeechAgent> = HashMap()
    private const val TAG = "SpeechServiceAgentFactory"
    private const val SPEECH_LOCAL_TYPE = 1
    private const val SPEECH_GOOGLE_TYPE = 3
    fun registerAgent(type: Int, agent: SpeechAgent) {
        agentMap[type] = agent
    }

    fun getAgent(): SpeechAgent? {
        return currentAgent
    }

    fun selectAgent(agentId: Int): SpeechAgent? {
        // An unknown agentId sets currentAgent to null instead of keeping the previous agent.
        currentAgent = agentMap[agentId]
        Logger2.info(TAG, "agent is :${currentAgent}")
        return currentAgent
    }

    fun getGoogleAgent(): SpeechAgent? {
        currentAgent = agentMap[SPEECH_GOOGLE_TYPE]
        if (currentAgent == null) {
            Logger2.info(TAG, "agent is null")
        }
        return currentAgent
    }

    fun hasLocalAgent(): Boolean {
        // The loop works as a key lookup and returns true at the first entry with type 1.
        for ((key, value) in agentMap) {
            if (key == SPEECH_LOCAL_TYPE) {
                Logger2.info(TAG, "agents key:${key}")
                return true
            }
        }
        return false
    }

    fun isLocalEnable(context: Context?): Boolean {
        for ((key, value) in agentMap) {
            // When context is null every entry fails this test, so the loop ends and false is
            // returned without calling isAvailable.
            if (context != null && key == SPEECH_LOCAL_TYPE) {
                val isEnable = value.isAvailable(context)
                Logger2.info(TAG, "isEnable:${isEnable}")
                return isEnable
            }
        }
        return false
    }

    fun isGoogleEnable(context: Context?): Boolean {
        for ((key, value) in agentMap) {
            if (context != null && key == SPEECH_GOOGLE_TYPE) {
                val isEnable = value.isAvailable(context)
                Logger2.info(TAG, "isSupportGoogle isEnable:${isEnable}")
                return isEnable
            }
        }
        return false
    }
}
