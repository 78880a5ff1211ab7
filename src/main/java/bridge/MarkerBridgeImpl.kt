package bridge

import com.coloros.calendar.framework.dependeninjectability.injection.MarkerBridge

/**
 * The todo task ability's entry in Koin: MarkerBridge declares no members, so this only marks the
 * ability as loaded.
 */
object MarkerBridgeImpl : MarkerBridge
