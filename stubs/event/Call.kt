// Stand-in for the network SDK's Call (its flat package "event"): the call that an event belongs to.
package event

interface Call
