/*
 * An empty interface with no members, usable only as a type marker.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

interface MarkerBridge
