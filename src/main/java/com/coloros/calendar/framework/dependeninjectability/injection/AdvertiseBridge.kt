/*
 * Declares advertise operations: exposing a service class, reporting a JSON array of events tagged
 * with an int type, and showing, fetching and flagging advertisements per source page, then
 * releasing.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.framework.interfaceability.router.interfacebean.advertiseability.AdvertiseBean
import org.json.JSONArray

interface AdvertiseBridge {

  fun getServiceClass(): Class<*>

  fun reportAdvertiseEvents(data: JSONArray, eventType: Int)

  fun showAdvertise(hostName: String, adNoParams: Boolean, sourcePageString: String)

  /**
   * Nullable, so callers must handle no AdvertiseBean for a page and host.
   */
  fun getAdvertise(sourcePageString: String, hostName: String): AdvertiseBean?

  fun setAdvertiseFlag(sourcePageString: String, status: Boolean)

  fun release()
}
