// Stand-in for the network SDK's EventListener (its flat package "event"): told of the stages of each call.
package event

import com.heytap.common.Event

interface EventListener {
    fun onEvent(event: Event, call: Call, vararg obj: Any)
}
