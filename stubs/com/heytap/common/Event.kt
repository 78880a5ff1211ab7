// Stand-in for the network SDK's call events (com.heytap.common): the stage of a call that its event
// listeners here are told of.
package com.heytap.common

enum class Event {
    CONNECTION_FAILED
}
